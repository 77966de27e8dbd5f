/*
 * Shows the Facebook friends handed in by the starting activity and lets the user pick one.
 * onCreate reads the parcelled FacebookFriend list from the "fbFriends" extra and gives it to
 * FbFriendsAdapter in a vertical RecyclerView. Setting the result and finishing on a tap happen
 * inside the adapter, not here.
 */
package com.alvitix.fakewall.facebook;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.adapter.FbFriendsAdapter;
import com.alvitix.fakewall.model.FacebookFriend;

import java.util.ArrayList;

/**
 * Picks a friend from the "fbFriends" extra; the adapter returns the tapped one's name and photo.
 */
public class FriendsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_logo));
        setSupportActionBar(toolbar);
        // The list is rebuilt from parcels through FacebookFriend.CREATOR.
        ArrayList<FacebookFriend> friends = getIntent().getParcelableArrayListExtra("fbFriends");
        RecyclerView friendsList = (RecyclerView) findViewById(R.id.recycler_list);
        friendsList.setLayoutManager(new LinearLayoutManager(this));
        friendsList.setAdapter(new FbFriendsAdapter(this, friends));
    }
}
