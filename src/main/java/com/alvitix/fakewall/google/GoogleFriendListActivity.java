/*
 * Lets the user pick one person from their Google account for the calling screen. onCreate copies
 * each person from PeopleService.loadVisible into the friends list. That list is shown through an
 * ArrayAdapter whose rows get the name and a Picasso-loaded photo. A tap returns that person's
 * name and url as extras and finishes.
 */
package com.alvitix.fakewall.google;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.model.GoogleFriendListModel;
import com.google.android.gms.plus.PeopleService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the people of the user's Google account. A tap answers with result code 1, the code that
 * GoogleMainFragment waits for, and the extras "name" and "url" (the person's photo address).
 */
public class GoogleFriendListActivity extends AppCompatActivity {

    /**
     * Not RESULT_OK, which is -1, so the caller has to test for 1 or it ignores the answer.
     */
    private static final int RESULT_GOOGLE_FRIEND = 1;
    private final ArrayList<GoogleFriendListModel> friends = new ArrayList<GoogleFriendListModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_friends);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_logo));
        setSupportActionBar(toolbar);

        // Filled once here, before the adapter is made. The adapter and the click listener read
        // the same list, so a position means the same person in both.
        for (PeopleService.Person person : PeopleService.loadVisible()) {
            friends.add(new GoogleFriendListModel(person.getDisplayName(), person.getImageUrl(), person.getImageUrl()));
        }
        ListView friendList = (ListView) findViewById(R.id.list_google_friends);
        friendList.setAdapter(new ArrayAdapter<GoogleFriendListModel>(this, R.layout.google_friend_sample,
                R.id.google_friend_name, friends) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base call inflates or reuses the row and writes the item's toString() into
                // google_friend_name; the next line overwrites that text with the name.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.google_friend_name)).setText(getItem(position).getGoogleName());
                // Shows the placeholder until the photo has loaded; when a row is reused, Picasso
                // drops the earlier request for that ImageView.
                Picasso.with(getContext()).load(getItem(position).getGooglePhoto())
                        .placeholder(R.drawable.ic_google_profile)
                        .into((ImageView) row.findViewById(R.id.google_friend_photo));
                return row;
            }
        });
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("name", friends.get(position).getGoogleName());
                data.putExtra("url", friends.get(position).getUrl());
                setResult(RESULT_GOOGLE_FRIEND, data);
                finish();
            }
        });
    }
}
