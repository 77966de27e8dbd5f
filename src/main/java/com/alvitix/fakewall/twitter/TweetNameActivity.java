/*
 * Shows the Twitter accounts the signed-in user follows and opens a tweet list for the one tapped.
 * onCreate binds the empty tweetNames list to TweetNameListAdapter first. Then, if a Twitter
 * session exists, loadFriends fills that list through two chained requests and refreshes the
 * adapter. A tap hides the list and adds a RecentTweetFragment for that screen name into
 * container_tweets. Without a session the list stays empty and a toast asks the user to log in.
 */
package com.alvitix.fakewall.twitter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.adapter.TweetNameListAdapter;
import com.alvitix.fakewall.model.TweetNamesModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;

/**
 * Lists the accounts that the signed-in Twitter user follows; a tap shows that account's recent
 * tweets (RecentTweetFragment), whose own tap sets this activity's result and finishes it.
 */
public class TweetNameActivity extends AppCompatActivity {

    /**
     * Shared by the adapter, the click listener and loadFriends. It is filled in place, so the
     * adapter shows the new rows once notified.
     */
    private ArrayList<TweetNamesModel> tweetNames = new ArrayList<TweetNamesModel>();
    private TweetNameListAdapter adapter;
    private ListView nameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet_names);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_logo));
        setSupportActionBar(toolbar);
        nameList = (ListView) findViewById(R.id.list_tweet_names);
        adapter = new TweetNameListAdapter(this, tweetNames);
        nameList.setAdapter(adapter);
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentTweetFragment recentTweetFragment = new RecentTweetFragment();
                Bundle args = new Bundle();
                // RecentTweetFragment gets the account through this "screen_name" argument.
                args.putString("screen_name", tweetNames.get(position).getScreenName());
                recentTweetFragment.setArguments(args);
                // Hidden so the fragment added to container_tweets takes its place; the
                // transaction is not put on the back stack.
                nameList.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container_tweets, recentTweetFragment).commit();
            }
        });

        // Nothing is requested without an active session, since both API calls are built from it.
        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        if (session == null) {
            Toast.makeText(this, "Please get Logged in Twitter", Toast.LENGTH_SHORT).show();
        } else {
            loadFriends(new ApiClientTwitter(session));
        }
    }

    /**
     * friends/ids gives the followed accounts' ids; friendships/lookup, with them joined by commas,
     * gives their names.
     */
    private void loadFriends(final ApiClientTwitter apiClient) {
        apiClient.getFriendId().show(new Callback<JsonObject>() {
            @Override
            public void success(Result<JsonObject> result) {
                // Joins the ids with commas and no trailing one. For example, ids [12, 34, 56]
                // give "12,34,56", and an empty ids array gives an empty string, which is still
                // sent to the lookup.
                StringBuilder ids = new StringBuilder();
                for (JsonElement id : result.data.getAsJsonArray("ids")) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(id.getAsString());
                }
                // The second request starts only inside the first one's success, since it needs
                // the joined ids.
                apiClient.getFriendname().show(ids.toString(), new Callback<JsonArray>() {
                    @Override
                    public void success(Result<JsonArray> result) {
                        // Each user object needs name and screen_name; if one is missing, get
                        // returns null and getAsString throws.
                        for (JsonElement element : result.data) {
                            JsonObject user = element.getAsJsonObject();
                            tweetNames.add(new TweetNamesModel(user.get("name").getAsString(),
                                    user.get("screen_name").getAsString()));
                        }
                        // Tells the ListView that tweetNames grew; without it the added rows would
                        // not appear.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(TwitterException e) {
                        // Failures in either request are only logged; the list keeps what it had
                        // and the user sees no message.
                        Log.e("TweetNames", "" + e.getMessage());
                    }
                });
            }

            @Override
            public void failure(TwitterException e) {
                Log.e("TweetNames", "" + e.getMessage());
            }
        });
    }
}
