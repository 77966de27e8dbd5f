/*
 * Serializable holder for one tweet entry: display name, handle, date, text, two counters and two
 * image locations, all strings. Only tweetPhoto gets a default, and only in the full constructor.
 * RecentTweetFragment fills an instance through the setters instead, putting the favourite count
 * into follow and the profile image address into Url, so tweetPhoto stays null on that path.
 */
package com.alvitix.fakewall.model;

import java.io.Serializable;

public class FakeTweetModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tweetname;
    private String tweetid;
    private String date;
    private String details;
    private String retweet;
    private String follow;
    private String tweetPhoto;
    private String Url;

    public FakeTweetModel() {
    }

    public FakeTweetModel(String tweetname, String tweetid, String date,
                          String details, String retweet, String follow, String tweetPhoto,
                          String Url) {
        super();
        this.tweetname = tweetname;
        this.tweetid = tweetid;
        this.date = date;
        this.details = details;
        this.retweet = retweet;
        this.follow = follow;
        // Url gets no default, unlike tweetPhoto below, so a null here stays null.
        this.Url = Url;

        // A null photo becomes the bundled thumbnail asset; an empty string is stored as given.
        if (tweetPhoto == null)
            this.setTweetPhoto("file:///android_asset/thumb.jpg");
        else
            this.setTweetPhoto(tweetPhoto);

    }

    public String getTweetname() {
        return tweetname;
    }

    public void setTweetname(String tweetname) {
        this.tweetname = tweetname;
    }

    public String getTweetid() {
        return tweetid;
    }

    public void setTweetid(String tweetid) {
        this.tweetid = tweetid;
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

    public String getRetweet() {
        return retweet;
    }

    public void setRetweet(String retweet) {
        this.retweet = retweet;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getTweetPhoto() {
        return tweetPhoto;
    }

    public void setTweetPhoto(String tweetPhoto) {
        this.tweetPhoto = tweetPhoto;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
