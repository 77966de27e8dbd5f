/*
 * Shows the user's Facebook posts handed in by the starting activity and lets the user pick one.
 * onCreate reads the parcelled FacebookStatusModel list from the "fbPosts" extra and gives it to
 * FbStatusAdapter in a vertical RecyclerView. The adapter answers the tap, so this activity holds
 * no state of its own.
 */
package com.alvitix.fakewall.facebook;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.adapter.FbStatusAdapter;
import com.alvitix.fakewall.model.FacebookStatusModel;

import java.util.ArrayList;

/**
 * Picks one of the user's posts from the "fbPosts" extra; the adapter returns its status and date.
 */
public class GetStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_logo));
        setSupportActionBar(toolbar);
        // The list is rebuilt from parcels through FacebookStatusModel.CREATOR.
        ArrayList<FacebookStatusModel> posts = getIntent().getParcelableArrayListExtra("fbPosts");
        RecyclerView statusList = (RecyclerView) findViewById(R.id.recycler_list);
        statusList.setLayoutManager(new LinearLayoutManager(this));
        statusList.setAdapter(new FbStatusAdapter(this, posts));
    }
}
