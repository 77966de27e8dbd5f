/*
 * Shows a list of Facebook statuses, each row with the status text and its creation time, and
 * turns a tap on a row into the result of the hosting activity. onCreateViewHolder inflates the
 * row layout and wraps it in the inner ViewHolder, which looks up its views and registers itself
 * as the click listener. onBindViewHolder fills the two texts from the entry at the given
 * position. A click returns that entry's status under "status" and its creation time under "date",
 * then finishes the activity.
 */
package com.alvitix.fakewall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.model.FacebookStatusModel;

import java.util.List;

public class FbStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; getItemCount, binding and clicks all index this one list.
     */
    private List<FacebookStatusModel> fbStatusAdapterList;
    private Activity context;

    public FbStatusAdapter(Activity context, List<FacebookStatusModel> fbStatusList) {
        this.context = context;
        this.fbStatusAdapterList = fbStatusList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_status_sample, parent, false);// attach the view by inflating layout
        RecyclerView.ViewHolder vh = new ViewHolder(v); // The ViewHolder that attach holds the inflated View
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FacebookStatusModel currentFbfriends = fbStatusAdapterList.get(position);
        ViewHolder vh = (ViewHolder) viewHolder;
        // A missing status or time shows a fixed message instead, so a recycled row never keeps
        // the text of the entry it showed before.
        if (currentFbfriends.getStatus() != null) {
            vh.tv_status.setText(currentFbfriends.getStatus());
        } else {
            vh.tv_status.setText("Status not Found");
        }

        if (currentFbfriends.getCreated_time() != null) {
            vh.tv_time.setText(currentFbfriends.getCreated_time());
        } else {
            vh.tv_time.setText("Created time not Found");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Set the views, which are inflated view reference.
        private TextView tv_status;
        private TextView tv_time;
        private RelativeLayout rl_friendLayout;

        public ViewHolder(View v) {
            super(v);
            tv_status = (TextView) v.findViewById(R.id.fb_status);
            tv_time = (TextView) v.findViewById(R.id.fb_time);
            rl_friendLayout = (RelativeLayout) v.findViewById(R.id.fb_friend_layout);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Extras are read straight from the model, so a null status or time is returned as
            // null, not as the fallback text shown in the row.
            Intent resultIntent = new Intent();
            String status = fbStatusAdapterList.get(getAdapterPosition()).getStatus();
            String date = fbStatusAdapterList.get(getAdapterPosition()).getCreated_time();
            resultIntent.putExtra("status", status);
            resultIntent.putExtra("date", date);
            context.setResult(Activity.RESULT_OK, resultIntent);
            context.finish();
        }
    }

    @Override
    public int getItemCount() {
        return fbStatusAdapterList.size();
    }
}
