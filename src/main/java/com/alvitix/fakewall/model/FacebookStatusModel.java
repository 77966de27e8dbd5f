/*
 * Holds one Facebook post as id, status text and created_time, and carries it across Intent extras
 * as a Parcelable. writeToParcel and the Parcel constructor, reached through CREATOR, move the
 * three strings in the same order. Instances are filled through the setters, and only status and
 * created_time can be read back.
 */
package com.alvitix.fakewall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's own posts; Parcelable so the list travels as an Intent extra.
 */
public class FacebookStatusModel implements Parcelable {

    private String id;
    private String status;
    private String created_time;

    public FacebookStatusModel() {
    }

    /**
     * The order has to match writeToParcel: id, status, created_time.
     */
    protected FacebookStatusModel(Parcel in) {
        id = in.readString();
        status = in.readString();
        created_time = in.readString();
    }

    public static final Creator<FacebookStatusModel> CREATOR = new Creator<FacebookStatusModel>() {
        @Override
        public FacebookStatusModel createFromParcel(Parcel in) {
            return new FacebookStatusModel(in);
        }

        @Override
        public FacebookStatusModel[] newArray(int size) {
            return new FacebookStatusModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(created_time);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Kept as the string it was set to; nothing here parses it.
     */
    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }
}
