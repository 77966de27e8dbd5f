/*
 * Enum-based single instance that keeps shared in-memory state for the post screens: a current
 * post, a lazily created list of comment entries, and two HTML strings. notifyList sends a local
 * broadcast with the "refresh-list" action, so receivers registered for that action in the same
 * app can reload. Nothing here synchronizes access to the fields.
 */
package com.alvitix.fakewall.singleton;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alvitix.fakewall.model.FakeFbPostModel;

import java.util.ArrayList;

public enum Facebook_Singleton {INSTANCE;

    private FakeFbPostModel fakePost;
    /**
     * Receivers must register for exactly this action string to get notifyList broadcasts.
     */
    private static String REFRESH_LIST = "refresh-list";

    //Facebook Wall Posters private variables
    private ArrayList<FakeFbPostModel> fakeCommentList;
    //Facebook Wall Posters variables
    private String fakeWallHtmlString;

    //Fake Post Listing variables
    private String commentHtmlString;

    /*
     * For notifying the list
     */
    public void notifyList(Context context) {
        // LocalBroadcastManager delivers the intent only inside this app's process, not
        // system-wide.
        Intent intent = new Intent(REFRESH_LIST);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /*
     * Getters and Setters for Facebook Wall Posters
     */
    public FakeFbPostModel getFakePost() {
        return fakePost;
    }

    public void setFakePost(FakeFbPostModel fakePost) {
        this.fakePost = fakePost;
    }

    public ArrayList<FakeFbPostModel> getFakeCommentList() {
        // Created on first use so callers never get null. Every later call returns the same
        // instance, so changes made through the returned list are shared; after
        // setFakeCommentList(null), the next call makes a fresh empty list.
        if (fakeCommentList == null)
            fakeCommentList = new ArrayList<FakeFbPostModel>();
        return fakeCommentList;
    }

    public void setFakeCommentList(ArrayList<FakeFbPostModel> fakeCommentList) {
        // Keeps the caller's list by reference, so later changes to it by the caller show up here
        // too.
        this.fakeCommentList = fakeCommentList;
    }

    public String getFakeWallHtmlString() {
        return fakeWallHtmlString;
    }

    public void setFakeWallHtmlString(String fakeWallHtmlString) {
        this.fakeWallHtmlString = fakeWallHtmlString;
    }

    /*
     * Getters and Setters for Fake Post Listing
     */
    public String getCommentHtmlString() {
        return commentHtmlString;
    }

    public void setCommentHtmlString(String commentHtmlString) {
        this.commentHtmlString = commentHtmlString;
    }

}
