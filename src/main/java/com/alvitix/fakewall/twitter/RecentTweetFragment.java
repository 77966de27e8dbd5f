/*
 * Fragment that lists up to four recent tweets for the screen name in its arguments and returns
 * the row the user taps to the calling activity. onCreateView inflates the list and ties an
 * adapter to the tweetDetails list. It then builds an API client from the active Twitter session
 * and requests the timeline. The callback parses each entry into a FakeTweetModel and appends it
 * on the UI thread. A tap packs that row's fields into a RESULT_OK intent and finishes the
 * activity. Rows load profile images through the global image loader and fade each URI in only the
 * first time it is shown.
 */
package com.alvitix.fakewall.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.alvitix.fakewall.R;
import com.alvitix.fakewall.model.FakeTweetModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentTweetFragment extends Fragment {

    public ListView recentTweetList;
    private ArrayList<FakeTweetModel> tweetDetails;
    public RecentTweetsListAdapter adapter;
    private View parentView;

    TwitterMainFragment TwitterMainFragment;

    /**
     * Null until currentSession finds an active session; showRecentTweet checks it before sending
     * any request.
     */
    ApiClientTwitter apiClient;
    private ImageLoader tweetImageLoader;
    DisplayImageOptions tweetOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Rows show a stub while loading, an empty-URI drawable for a null address and an error
        // drawable on failure. Images are cached in memory and on disk and drawn with a corner
        // radius of 50.
        tweetOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(50)).build();

        tweetImageLoader = ImageLoader.getInstance();
        // The process-wide loader must be initialized before getView calls displayImage, which is
        // why this runs in onCreate, before any view exists.
        tweetImageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        parentView = inflater.inflate(R.layout.fragment_recent_tweet, container, false);
        // Must run before showRecentTweet, because the callback appends to tweetDetails and
        // notifies the adapter created here.
        initilization();

        // Sets apiClient, or shows a toast and leaves it null, in which case showRecentTweet sends
        // nothing.
        currentSession();

        Bundle bundle = getArguments();
        // With no arguments, no request is made and the list stays empty.
        if (bundle != null) {
            String name = bundle.getString("screen_name");
            showRecentTweet(name);
        }

        return parentView;
    }

    private void initilization() {
        recentTweetList = (ListView) parentView.findViewById(R.id.list_tweet_details);
        recentTweetList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        recentTweetList.setOnItemClickListener(new recentTweetClickListener());
        // The adapter gets this same list object, so appending to tweetDetails in the callback is
        // what makes rows appear once notifyDataSetChanged runs.
        tweetDetails = new ArrayList<FakeTweetModel>();
        adapter = new RecentTweetsListAdapter(getActivity(), tweetDetails);
        recentTweetList.setAdapter(adapter);
    }

    public void currentSession() {
        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        if (session != null) {
            apiClient = new ApiClientTwitter(session);
        } else {
            Toast.makeText(getActivity(), "Please get Logged in Twitter",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tweetid;
        TextView date;
        TextView details;
        TextView name;
        TextView retweet;
        TextView follow;
        ImageView tweetImage;

    }

    protected void showRecentTweet(String screenName) {
        // No active Twitter session: nothing to load
        if (apiClient == null) {
            return;
        }
        RecentTweets recentTweets = apiClient.getRecentTweets();

        // Four is the most entries the timeline call returns; fewer may come back.
        recentTweets.show(4, screenName, new Callback<JsonArray>() {
            @Override
            public void success(Result<JsonArray> result) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                JsonArray jsonResponse = result.data;
                // The Gson array is turned back into text and parsed again with org.json. A
                // missing field then throws JSONException, which ends the loop for all remaining
                // entries.
                String data = jsonResponse.toString();
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);
                        String dateComplete = object.getString("created_at");

                        // Twitter's created_at looks like "Wed Aug 27 13:08:45 +0000 2008", which
                        // splits into six tokens, so tokens 1 and 2 give the date "Aug 27". The
                        // value needs at least three tokens.
                        String[] splited = dateComplete.split("\\s+");

                        String date = splited[1] + " " + splited[2];
                        final String details = object.getString("text");
                        final String retweet_count = object.getString("retweet_count");
                        // The favourite count is stored in the follow field, which the row's
                        // follow view shows.
                        final String favorite_count = object.getString("favorite_count");

                        JSONObject userDetail = object.getJSONObject("user");

                        final String name = userDetail.getString("name");
                        String screenID = userDetail.getString("screen_name");
                        String imageURL = userDetail.getString("profile_image_url");
                        // Swaps the "normal" size marker for "bigger" to get the larger avatar,
                        // e.g. "…_normal.jpg" becomes "…_bigger.jpg". Every "normal" in the URL is
                        // replaced.
                        imageURL = imageURL.replace("normal", "bigger");
                        /*
                         * Sending Multiple Values to List
						 */

                        final FakeTweetModel recentTweetView = new FakeTweetModel();
                        // The image address goes into Url, which getView and the click handler
                        // read; tweetPhoto is left null.
                        recentTweetView.setTweetname(name);
                        recentTweetView.setTweetid(screenID);
                        recentTweetView.setDate(date);
                        recentTweetView.setDetails(details);
                        recentTweetView.setRetweet(retweet_count);
                        recentTweetView.setFollow(favorite_count);
                        recentTweetView.setUrl(imageURL);

                        // The list and the adapter are changed on the UI thread, where the
                        // ListView reads them. Each tweet posts its own runnable, so the list
                        // refreshes once per entry.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                tweetDetails.add(recentTweetView);
                                adapter.notifyDataSetChanged();
                            }

                        });

                    }
                } catch (JSONException e) {
                    // Entries appended before the parse error stay on screen.
                    Log.e("Exception", e.toString());
                }
            }

            @Override
            public void failure(TwitterException result) {
                // Failures are only logged; the list keeps its current rows and the user sees no
                // message.
                Log.e("Error getting Recent Tweet", result.toString());
            }
        });
    }

    private class recentTweetClickListener implements
            AdapterView.OnItemClickListener {
        /**
         * The position i indexes tweetDetails directly, because the adapter shows that list in
         * order.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                long l) {

            String screenName = tweetDetails.get(i).getTweetname();
            String tweetID = tweetDetails.get(i).getTweetid();
            String date = tweetDetails.get(i).getDate();
            String details = tweetDetails.get(i).getDetails();
            String retweet = tweetDetails.get(i).getRetweet();
            String follow = tweetDetails.get(i).getFollow();
            String url = tweetDetails.get(i).getUrl();

            // The "screen_name" extra carries the display name from getTweetname, and "tweetID"
            // carries the handle. The code that receives the result must read them that way.
            Intent data = new Intent();
            data.putExtra("screen_name", screenName);
            data.putExtra("tweetID", tweetID);
            data.putExtra("date", date);
            data.putExtra("details", details);
            data.putExtra("retweet", retweet);
            data.putExtra("follow", follow);
            data.putExtra("url", url);

            // The intent goes back as the result to whoever started this activity for a result;
            // finish then returns control to it.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();

        }
    }

    public class RecentTweetsListAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<FakeTweetModel> tweetDetails;
        /**
         * Each adapter has its own listener, but the record of faded-in URIs is static and shared
         * by all of them.
         */
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public RecentTweetsListAdapter(Context context,
                                       ArrayList<FakeTweetModel> tweetNames) {
            this.context = context;
            this.tweetDetails = tweetNames;
        }

        @Override
        public int getCount() {
            // Reads the fragment's own list object, so a row count change only appears after
            // notifyDataSetChanged.
            return tweetDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return tweetDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the ID; rows have no stable IDs of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = convertView;

            ViewHolder holder;
            // Only brand-new rows are inflated; a recycled row reuses the holder stored in its
            // tag.
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.recent_tweets_activity, parent, false);

                holder.tweetid = (TextView) view.findViewById(R.id.et_tweetid);
                holder.date = (TextView) view.findViewById(R.id.et_date);
                holder.details = (TextView) view.findViewById(R.id.et_details);
                holder.name = (TextView) view.findViewById(R.id.et_name);
                holder.retweet = (TextView) view.findViewById(R.id.et_retweet);
                holder.follow = (TextView) view.findViewById(R.id.et_follow);
                holder.tweetImage = (ImageView) view.findViewById(R.id.img_recent_tweet);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.name.setText(tweetDetails.get(position).getTweetname());
            holder.tweetid.setText(tweetDetails.get(position).getTweetid());
            holder.date.setText(tweetDetails.get(position).getDate());
            holder.details.setText(tweetDetails.get(position).getDetails());
            holder.retweet.setText(tweetDetails.get(position).getRetweet());
            holder.follow.setText(tweetDetails.get(position).getFollow());

            String Url = tweetDetails.get(position).getUrl();
            // Uses the global loader set up in onCreate, with the fragment's tweetOptions; a null
            // Url shows the empty-URI drawable.
            ImageLoader tweetListIL = ImageLoader.getInstance();
            tweetListIL.displayImage(Url, holder.tweetImage, tweetOptions,
                    animateFirstListener);
            return view;
        }
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Keeps every URI already faded in for the life of the process; nothing here ever clears
         * it. The synchronizedList wrapper makes each single call atomic.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A first-time URI fades in over 500 ms; later loads of the same URI, such as when
                // scrolling back, appear at once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
