/*
 * Holds one post or comment as plain serializable fields: author name, text, a date-time string, a
 * like count kept as text, and a photo location, plus a retweet count and tweet id that only their
 * setters fill. Because it is Serializable, an instance can travel as an Intent extra, which is
 * how the comment editor returns its result to the caller.
 */
package com.alvitix.fakewall.FormManager;

import java.io.Serializable;

public class FakeGenericPostModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String comment;
    private String datetime;
    private String numberOfLikes;
    private String photo;
    private int numberOfRetweets;
    private String tweetId;
    public int getNumberOfRetweets() {
        return numberOfRetweets;
    }

    public void setNumberOfRetweets(int numberOfRetweets) {
        this.numberOfRetweets = numberOfRetweets;
    }

    public String getTweetId() {
        return tweetId;
    }

    public void setTweetId(String tweetId) {
        this.tweetId = tweetId;
    }

    public FakeGenericPostModel() {
    }

    public FakeGenericPostModel(String name, String comment, String datetime, String number_of_like, String photo) {
        this.name = name;
        this.comment = comment;
        this.datetime = datetime;
        this.numberOfLikes = number_of_like;
        // A null photo falls back to the bundled asset image, so objects built by this constructor
        // never hold a null photo; the no-argument constructor and setPhoto apply no such default.
        if (photo == null) {
            this.photo = "file:///android_asset/andee.png";
        } else {
            this.photo = photo;
        }
    }

    /**
     * Joins name and comment with a colon, so name "Sam" and comment "hi" give "Sam : hi".
     */
    public String toString() {
        return (name + " : " + comment);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * The Nol accessors read and write numberOfLikes, which is a string, so nothing checks that
     * the count is numeric.
     */
    public String getNol() {
        return numberOfLikes;
    }

    public void setNol(String nol) {
        numberOfLikes = nol;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
