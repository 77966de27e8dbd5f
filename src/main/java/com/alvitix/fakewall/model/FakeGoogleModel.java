/*
 * Serializable holder for one post card: name, sharing text, date, body text, like and share
 * counts, and two image locations, all strings. The full constructor sends both images through
 * their setters and replaces each null with the same bundled thumbnail asset. The empty
 * constructor applies no defaults, so both images stay null until they are set.
 */
package com.alvitix.fakewall.model;

import java.io.Serializable;

public class FakeGoogleModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String sharingDetails;
    private String date;
    private String details;
    private String likes;
    private String share;
    private String userPhoto;
    private String mainPhoto;

    public FakeGoogleModel() {
    }

    public FakeGoogleModel(String name, String sharingDetails, String date,
                           String details, String likes, String share, String userPhoto,
                           String mainPhoto) {
        super();
        this.name = name;
        this.sharingDetails = sharingDetails;
        this.date = date;
        this.details = details;
        this.likes = likes;
        this.share = share;

        // Each image gets its default on its own, so passing only a main photo still gives the
        // user photo the thumbnail.
        if (userPhoto == null)
            this.setUserPhoto("file:///android_asset/thumb.jpg");
        else
            this.setUserPhoto(userPhoto);

        // Non-null values, including empty strings, are stored unchanged.
        if (mainPhoto == null)
            this.setMainPhoto("file:///android_asset/thumb.jpg");
        else
            this.setMainPhoto(mainPhoto);

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSharingDetails() {
        return sharingDetails;
    }

    public void setSharingDetails(String sharingDetails) {
        this.sharingDetails = sharingDetails;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }
}
