/*
 * Feeds a list view with Twitter accounts, one row per entry showing the display name and the
 * screen name. getView reuses a recycled row when one is given and otherwise inflates a new one.
 * It then fills both texts from the entry at that position.
 */
package com.alvitix.fakewall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.model.TweetNamesModel;

import java.util.ArrayList;

public class TweetNameListAdapter extends BaseAdapter {

    private ArrayList<TweetNamesModel> tweetNames;
    private Context context;

    public TweetNameListAdapter(Context context, ArrayList<TweetNamesModel> tweetNames) {
        this.context = context;
        this.tweetNames = tweetNames;
    }

    @Override
    public int getCount() {
        return tweetNames.size();
    }

    @Override
    public Object getItem(int position) {
        return tweetNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when nothing is recycled; it is inflated without a parent, so the
        // layout's own root parameters are not applied.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.twitter_name_list, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView screenname = (TextView) convertView.findViewById(R.id.screen_name);

        name.setText(tweetNames.get(position).getTweetNames());
        // The screen name gets an "@" prefix for display.
        screenname.setText("@"+tweetNames.get(position).getScreenName());

        return convertView;
    }

}
