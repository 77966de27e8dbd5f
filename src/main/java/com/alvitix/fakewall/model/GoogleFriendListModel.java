/*
 * Serializable record of one friend entry: name, photo location and a URL string. A null photo
 * passed to the full constructor becomes the bundled thumbnail asset; the URL is stored as given.
 */
package com.alvitix.fakewall.model;

import java.io.Serializable;

public class GoogleFriendListModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String googlePhoto;
    private String googleName;
    private String Url;

    public GoogleFriendListModel() {
    }

    /**
     * The parameters come as name, photo, URL, which differs from the field order, so callers must
     * pass the photo second.
     */
    public GoogleFriendListModel(String googleName, String googlePhoto,
                                 String Url) {
        super();
        this.googleName = googleName;
        this.Url = Url;

        if (googlePhoto == null)
            this.setGooglePhoto("file:///android_asset/thumb.jpg");
        else
            this.setGooglePhoto(googlePhoto);

    }

    public String getGoogleName() {
        return googleName;
    }

    public void setGoogleName(String googleName) {
        this.googleName = googleName;
    }

    public String getGooglePhoto() {
        return googlePhoto;
    }

    public void setGooglePhoto(String googlePhoto) {
        this.googlePhoto = googlePhoto;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
