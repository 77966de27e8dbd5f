/*
 * Serializable holder for one post entry: a poster name, comment text, date-time, like count and
 * photo location, all kept as strings. Only the full constructor gives the photo a default; the
 * empty constructor and the setters leave it as given, so it can still be null.
 */
package com.alvitix.fakewall.model;

import java.io.Serializable;

public class FakeFbPostModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String comment;
    private String datetime;
    private String numberOfLikes;
    private String photo;

    public FakeFbPostModel() {
    }

    public FakeFbPostModel(String name, String comment, String datetime,
                           String numberOfLikes, String photo) {
        super();
        this.name = name;
        this.comment = comment;
        this.datetime = datetime;
        this.numberOfLikes = numberOfLikes;
        // A null photo becomes a bundled asset URI, so readers of getPhoto get a loadable
        // location. An empty string is kept as it is.
        if (photo == null)
            this.photo = "file:///android_asset/andee.png";
        else
            this.photo = photo;
    }

    @Override
    public String toString() {
        // Joins the two fields with " : ", e.g. name "Ann" and comment "hi" give "Ann : hi"; a
        // null field prints as "null".
        return name + " : " + comment;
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

    public String getNol() {
        return numberOfLikes;
    }

    public void setNol(String nol) {
        this.numberOfLikes = nol;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
