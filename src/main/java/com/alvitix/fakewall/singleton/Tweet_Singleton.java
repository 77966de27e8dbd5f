/*
 * Enum single instance that carries the current tweet model and its HTML string between screens,
 * plus a network connectivity check.
 */
package com.alvitix.fakewall.singleton;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvitix.fakewall.model.FakeTweetModel;

public enum Tweet_Singleton {
    INSTANCE;

    private FakeTweetModel faketweet;
    private String fakeTweetHtmlString;

    /**
     * Returns true when an active network exists and is connected or still connecting, so it can
     * be true before the link is usable. No active network gives false. The check needs the
     * ACCESS_NETWORK_STATE permission.
     */
    public boolean IsInternetAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public FakeTweetModel getFaketweet() {
        return faketweet;
    }

    public void setFaketweet(FakeTweetModel faketweet) {
        this.faketweet = faketweet;
    }

    public String getFakeTweetHtmlString() {
        return fakeTweetHtmlString;
    }

    public void setFakeTweetHtmlString(String fakeTweetHtmlString) {
        this.fakeTweetHtmlString = fakeTweetHtmlString;
    }
}
