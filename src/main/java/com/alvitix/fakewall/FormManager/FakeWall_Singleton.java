/*
 * Keeps in-memory state that the editing screens share: the current post, the list of comments, a
 * single comment, and HTML strings for the wall, tweet and comment views. Screens read and change
 * the comment list by index, as the comment editor does. notifyList then sends a local broadcast
 * so that registered listeners can redraw. Nothing here is saved, so the state lasts only as long
 * as the process, and a network connectivity check is also offered.
 */
package com.alvitix.fakewall.FormManager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * A single enum constant gives one shared instance that the JVM creates on first use, with no
 * locking code needed.
 */
public enum  FakeWall_Singleton {
    INSTANCE;

    private FakeGenericPostModel fakePost;
    private ArrayList<FakeGenericPostModel> fakeCommentList;
    private FakeGenericPostModel fakeGenericComment;

    private String fakeWallHtmlString;
    private String fakeTweetHtmlString;
    private String commentHtmlString;


    public static final String FACEBOOK = "FaceBook";
    public static final String TWITTER = "Twitter";
    public static final String GOOGLE = "Google";
    public static final String WHATSAPP = "whatsapp";
    /**
     * FRAGMENTNAME is a mutable static that starts with the Facebook label; any code can reassign
     * it, and it is separate from the INSTANCE fields.
     */
    public static String FRAGMENTNAME = FACEBOOK;

    /**
     * This is the action of the refresh broadcast, and receivers must register for this same
     * string to hear notifyList.
     */
    private static String REFRESH_LIST = "refresh-list";

    /**
     * This returns true only when an active network exists and is connected or connecting; when
     * there is no active network, getActiveNetworkInfo yields null and the result is false.
     */
    public boolean IsInternetAvailable (Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public FakeGenericPostModel getFakeGenericComment() {
        return fakeGenericComment;
    }

    public void setFakeGenericComment(FakeGenericPostModel fakeGenericComment) {
        this.fakeGenericComment = fakeGenericComment;
    }
    public void notifyList (Context context){
        Intent intent = new Intent(REFRESH_LIST);
        // LocalBroadcastManager keeps the refresh signal inside the app
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public FakeGenericPostModel getFakePost() {
        return fakePost;
    }

    public void setFakePost(FakeGenericPostModel fakePost) {
        this.fakePost = fakePost;
    }

    public ArrayList<FakeGenericPostModel> getFakeCommentList() {
        // The list is created lazily, so this getter never returns null; after
        // setFakeCommentList(null), the next call starts a new empty list.
        if (fakeCommentList == null){
            fakeCommentList = new ArrayList<FakeGenericPostModel>();
        }
        return fakeCommentList;
    }

    public void setFakeCommentList(ArrayList<FakeGenericPostModel> fakeCommentList) {
        this.fakeCommentList = fakeCommentList;
    }

    public String getFakeWallHtmlString() {
        return fakeWallHtmlString;
    }

    public void setFakeWallHtmlString(String fakeWallHtmlString) {
        this.fakeWallHtmlString = fakeWallHtmlString;
    }

    public String getCommentHtmlString() {
        return commentHtmlString;
    }

    public void setCommentHtmlString(String commentHtmlString) {
        this.commentHtmlString = commentHtmlString;
    }

    public String getFakeTweetHtmlString() {
        return fakeTweetHtmlString;
    }

    public void setFakeTweetHtmlString(String fakeTweetHtmlString) {
        this.fakeTweetHtmlString = fakeTweetHtmlString;
    }
    public String getFakeGoogleHTMLString() {
        return fakeTweetHtmlString;
    }

    public void setFakeGoogleHTMLString(String fakeTweetHtmlString) {
        this.fakeTweetHtmlString = fakeTweetHtmlString;
    }

}
