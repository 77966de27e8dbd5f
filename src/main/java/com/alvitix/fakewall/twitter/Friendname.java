/*
 * Retrofit endpoint that looks up friendships for the user_id query value and hands the raw JSON
 * array reply to the callback asynchronously.
 */
package com.alvitix.fakewall.twitter;

import com.google.gson.JsonArray;
import com.twitter.sdk.android.core.Callback;

import retrofit.http.GET;
import retrofit.http.Query;

interface Friendname {
    String Url = "/1.1/friendships/lookup.json";

    @GET(Url)
    void show(@Query("user_id") String userId, Callback<JsonArray> cb);
}
