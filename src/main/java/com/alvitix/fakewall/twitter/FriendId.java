/*
 * Retrofit endpoint for the friend ID list; the raw JSON object reply reaches the callback
 * asynchronously.
 */
package com.alvitix.fakewall.twitter;

import com.google.gson.JsonObject;
import com.twitter.sdk.android.core.Callback;

import retrofit.http.GET;

interface FriendId {
    @GET("/1.1/friends/ids.json")
    void show(Callback<JsonObject> cb);

}
