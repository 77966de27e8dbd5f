/*
 * Retrofit endpoint for a user's timeline that sends count and screen_name as query parameters and
 * hands the raw JSON array reply to the callback asynchronously.
 */
package com.alvitix.fakewall.twitter;

import com.google.gson.JsonArray;
import com.twitter.sdk.android.core.Callback;

import retrofit.http.GET;
import retrofit.http.Query;

interface RecentTweets {
    String Url = "/1.1/statuses/user_timeline.json";

    @GET(Url)
    void show(@Query("count") int count, @Query("screen_name") String screenName,
              Callback<JsonArray> cb);
}
