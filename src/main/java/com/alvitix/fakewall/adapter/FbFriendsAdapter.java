/*
 * Shows a list of Facebook friends, each row with a name and a photo loaded by Picasso, and turns
 * a tap on a row into the result of the hosting activity. onCreateViewHolder inflates the row
 * layout and wraps it in the inner ViewHolder, which looks up its views once and listens for
 * clicks. onBindViewHolder then fills those views from the list entry at the given position. A
 * click puts the chosen friend's name and photo URL into the result under "name" and "photo" and
 * finishes the activity; PostFragment.setNamePhoto reads those same keys.
 */
package com.alvitix.fakewall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.model.FacebookFriend;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FbFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; the item count, binding and clicks all read positions from
     * this same list.
     */
    private List<FacebookFriend> fbFriendsList;
    private Activity context;

    public FbFriendsAdapter(Activity context, List<FacebookFriend> FbFriendsList) {
        this.context = context;
        this.fbFriendsList = FbFriendsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_friend_sample, parent, false);// attach the view by inflating layout
        RecyclerView.ViewHolder vh = new ViewHolder(v); // The ViewHolder that attach holds the inflated View
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FacebookFriend currentFbfriends = fbFriendsList.get(position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder, so there is
        // a single view type.
        ViewHolder vh = (ViewHolder) viewHolder;
        if (currentFbfriends.getName() != null) {
            vh.tv_friend_name.setText(currentFbfriends.getName());
        } else {
            vh.tv_friend_name.setText("Name not found");
        }

        // Picasso shows the add-photo icon while the picture loads and keeps it if loading fails.
        Picasso.with(context).load(currentFbfriends.getPhoto())
                .placeholder(R.drawable.ic_fb_add_photo)
                .error(R.drawable.ic_fb_add_photo)
                .into(vh.imageView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Set the views, which are inflated view reference.
        private TextView tv_friend_name;
        private RelativeLayout rl_friendLayout;
        private ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            tv_friend_name = (TextView) v.findViewById(R.id.fbname);
            rl_friendLayout = (RelativeLayout) v.findViewById(R.id.fb_friend_layout);
            imageView = (ImageView) v.findViewById(R.id.fbimageView);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row's current adapter position picks the friend, and finishing the activity
            // hands the result back to whoever started it for a result.
            Intent resultIntent = new Intent();
            String name = fbFriendsList.get(getAdapterPosition()).getName();
            String photo = fbFriendsList.get(getAdapterPosition()).getPhoto();
            resultIntent.putExtra("name", name);
            resultIntent.putExtra("photo", photo);
            context.setResult(Activity.RESULT_OK, resultIntent);
            context.finish();
        }
    }

    @Override
    public int getItemCount() {
        return fbFriendsList.size();
    }
}
