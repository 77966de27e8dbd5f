/*
 * Holds one Facebook friend as four strings and carries it across Intent extras as a Parcelable.
 * writeToParcel writes id, name, photo and is_silhouette. The Parcel constructor, reached through
 * CREATOR, reads them back in that order. Setters fill an instance, and only name and photo have
 * getters.
 */
package com.alvitix.fakewall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the user's taggable friends; Parcelable so the list travels as an Intent extra.
 */
public class FacebookFriend implements Parcelable {

    private String id;
    private String name;
    private String photo;
    private String is_silhouette;

    public FacebookFriend() {
    }

    /**
     * Reads in the order writeToParcel writes; a field added to one method but not the other
     * shifts later values into the wrong fields.
     */
    protected FacebookFriend(Parcel in) {
        id = in.readString();
        name = in.readString();
        photo = in.readString();
        is_silhouette = in.readString();
    }

    public static final Creator<FacebookFriend> CREATOR = new Creator<FacebookFriend>() {
        @Override
        public FacebookFriend createFromParcel(Parcel in) {
            return new FacebookFriend(in);
        }

        @Override
        public FacebookFriend[] newArray(int size) {
            return new FacebookFriend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(is_silhouette);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setIs_silhouette(String is_silhouette) {
        this.is_silhouette = is_silhouette;
    }

    @Override
    public String toString() {
        // Gives "id : name", e.g. "42 : Eva Marsh"; a field never set prints as "null".
        return id + " : " + name;
    }
}
