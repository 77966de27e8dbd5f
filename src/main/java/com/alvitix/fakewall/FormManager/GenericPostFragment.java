/*
 * Builds an editable form for a mock social-network post and hands the result to a preview screen.
 * onCreateView inflates the layout, creates the name, post and likes fields in code, reads the
 * network name from FakeWall_Singleton.FRAGMENTNAME, and lets setViews fit the hints, menus and
 * extra Twitter fields to that name. Profile data, statuses and tweets come from the Facebook
 * Graph API, Twitter auth and picker activities, whose request codes onActivityResult sorts out.
 * Comments live in the singleton's shared comment list and are mirrored as rows in a container
 * view, so list index and row position must stay in step. The generate action packs the fields
 * into a FakeGenericPostModel, stores it in the singleton and opens GenericPreviewActivity.
 */
package com.alvitix.fakewall.FormManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.text.InputType;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.alvitix.fakewall.R;
import com.alvitix.fakewall.facebook.FacebookLoginActivity;
import com.alvitix.fakewall.facebook.FriendsListActivity;
import com.alvitix.fakewall.facebook.GetStatusActivity;
import com.alvitix.fakewall.google.GoogleFriendListActivity;
import com.alvitix.fakewall.model.FacebookFriend;
import com.alvitix.fakewall.model.FacebookStatusModel;
import com.alvitix.fakewall.twitter.TweetNameActivity;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericPostFragment extends Fragment {
    /**
     * Values compared with fragmentName, which comes from FakeWall_Singleton.FRAGMENTNAME. The
     * match is case-sensitive, so the stored name must equal these exactly, mixed case included.
     */
    private static final String FACEBOOK = "FaceBook";
    private static final String TWITTER = "Twitter";
    private static final String GOOGLE= "Google";
    private static final String WHATSAPP = "whatsapp";
    /**
     * Request codes for the picker activities, each checked in onActivityResult. They must stay
     * distinct from one another and from ADD_COMMENT_REQUEST (1) and EDIT_COMMENT_REQUEST (2).
     */
    private static final int PICK_FRIENDS_ACTIVITY = 3;
    private static final int SELECT_PICTURE = 4;
    private static final int SELECT_STATUS = 5;
    private static final int GOOGLE_USER_DATA = 6;
    private static final int USERDATATWEET = 9;
    /**
     * Extra key under which the tapped row's position is sent to GenericCommentActivity for
     * editing.
     */
    private static final String COMMENT_ID = "comment_id";
    /**
     * Bundle key for the profile bitmap, saved in onSaveInstanceState and restored in
     * onActivityCreated.
     */
    private static final String PHOTO_VIEW = "photo_view";
    private static int ADD_COMMENT_REQUEST =1;
    private static int EDIT_COMMENT_REQUEST = 2;
    /**
     * Argument key used by instantiateComment to carry a comment model into a new fragment.
     */
    private static final String EDIT_COMMENT = "edit_comment";
    private  View parentView;
    /**
     * Holder for the post model and the HTML templates. It is the same object as
     * FakeWall_Singleton.INSTANCE, which other methods use directly.
     */
    private FakeWall_Singleton fwGenericInstance = FakeWall_Singleton.INSTANCE;
    /**
     * Empty until onCreateView reads FRAGMENTNAME. With an empty name, onCreateOptionsMenu
     * inflates no network menu and setViews applies no network branch.
     */
    String fragmentName = "";
    LinearLayout midForumLayout;
    EditText enterName;
    EditText enterPost;
    EditText enterLikes;
    EditText enterDate;
    CheckBox timeDateCheckBox;
    ImageView profileImage;
    TextView getStatus;
    /**
     * Tag for the next comment row. It is reset to 0 in onActivityCreated and only ever
     * incremented, so tags stay unique even after rows are deleted.
     */
    private int assigningTag;
    /**
     * Row index captured on long-press. The action-mode delete reads it, together with
     * selectedTag.
     */
    private int selectedCommentPosition;
    private int selectedTag;
    LinearLayout bot_comments_layout;
    /**
     * Created only in the Twitter branch of setViews and null for other networks, which is why
     * onActivityResult checks it before forwarding.
     */
    TwitterAuthClient mTwitterAuthClient;
    /**
     * Both Twitter-only inputs are created only in the Twitter branch of setViews. getPostData
     * reads them only when fragmentName is TWITTER.
     */
    EditText editText_TweetId;
    EditText editText_ReTweet;
    /**
     * Position of the row last tapped for editing; it is sent to GenericCommentActivity as
     * COMMENT_ID.
     */
    private int editableCommentPosition;
    public GenericPostFragment() {

    }
    /**
     * Builds a fragment with no arguments. All setup depends on FakeWall_Singleton.FRAGMENTNAME at
     * view creation.
     */
    public static GenericPostFragment newInstance() {
        GenericPostFragment fragment = new GenericPostFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items the activity added, so only the network's own menu shows. A name that
        // matches none of the three networks leaves the menu empty.
        menu.clear();
        if(getActivity()!=null&&fragmentName.equals(FACEBOOK)){
            getActivity().getMenuInflater().inflate(R.menu.generic_fb_menu, menu);
        }
        else if(getActivity()!=null&&fragmentName.equals(TWITTER)){
            getActivity().getMenuInflater().inflate(R.menu.generic_twitter_menu, menu);
        }
        else if(getActivity()!=null&&fragmentName.equals(GOOGLE)){
            getActivity().getMenuInflater().inflate(R.menu.generic_google_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Only profileImage is registered for a context menu, in setViews. The new_post menu
        // supplies the Facebook and gallery choices handled in onContextItemSelected.
        getActivity().getMenuInflater().inflate(R.menu.new_post, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_facebook:
                // Opens the Facebook login screen only when a connection is available. Offline, a
                // toast is shown and the item still counts as handled.
                if(FakeWall_Singleton.INSTANCE.IsInternetAvailable(getActivity())){
                startActivity(new Intent(getActivity(), FacebookLoginActivity.class));
                }else{
                    Toast.makeText(getActivity(),"Please connect to internet and try again.",Toast.LENGTH_SHORT).show();

                }
                return true;
            case R.id.action_generate:
                // getPostData writes the current profile image to a new PNG file on each call. The
                // model goes into the singleton rather than the intent; only the network name
                // travels, as the Data extra.
                fwGenericInstance.setFakePost(getPostData(fragmentName));
                Intent intent = new Intent(getActivity(),GenericPreviewActivity.class);
                intent.putExtra("Data",fragmentName);
                startActivity(intent);
                return true;
            case R.id.action_google_login:
                if(FakeWall_Singleton.INSTANCE.IsInternetAvailable(getActivity())){
                Intent friendsIntent = new Intent(getActivity(), GoogleFriendListActivity.class);
                // Started from the host activity with GOOGLE_USER_DATA. The name and url extras of
                // the result are applied in onActivityResult.
                getActivity().startActivityForResult(friendsIntent,GOOGLE_USER_DATA);
                }else{
                    Toast.makeText(getActivity(),"Please connect to internet and try again.",Toast.LENGTH_SHORT).show();

                }
                return true;
            case R.id.action_twitter_login:
                if(FakeWall_Singleton.INSTANCE.IsInternetAvailable(getActivity())){
                // The Twitter menu is the only one offering this item, and only the Twitter branch
                // of setViews creates mTwitterAuthClient. The login result returns through
                // onActivityResult, which forwards results to the client.
                mTwitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> twitterSessionResult) {
                        Toast.makeText(getActivity(),"Twitter Successfully logged in",Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void failure(TwitterException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),"Twitter failure ",Toast.LENGTH_SHORT).show();

                    }
                });
                }else{
                    Toast.makeText(getActivity(),"Please connect to internet and try again.",Toast.LENGTH_SHORT).show();

                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated first because initLayouts and initViews look up children through
        // parentView.
        parentView = inflater.inflate(R.layout.fragment_generic, container, false);
        initLayouts();
        initViews();
        setHasOptionsMenu(true);
        // Read after initViews but before setViews, which needs it to choose the network branch.
        fragmentName = FakeWall_Singleton.FRAGMENTNAME;
        // The three code-created fields go into midForumLayout in a fixed order: name, post,
        // likes. generateTwitterAdditional later appends the Twitter extras after them.
        midForumLayout.setOrientation(LinearLayout.VERTICAL);
        midForumLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        midForumLayout.addView(enterName);
        midForumLayout.addView(enterPost);
        midForumLayout.addView(enterLikes);
        setViews(fragmentName);
        return parentView;
    }

    /**
     * Adds one comment row for the model just returned. Nothing is drawn while the shared comment
     * list is empty. Each row gets the next value of assigningTag as its tag, which the delete path
     * later uses to find the view.
     */
    private void generateCommentsSection(FakeGenericPostModel fakeGenericPostModel,LayoutInflater inflater, ViewGroup container) {
        if (!FakeWall_Singleton.INSTANCE.getFakeCommentList().isEmpty()) {
            // The container field is assigned here, so on the first call the container argument
            // passed from onActivityResult is still null.
            bot_comments_layout = (LinearLayout) parentView.findViewById(R.id.container_comments_bot);
                final View child = inflater.inflate(R.layout.generic_comment_sample,container, false);
                TextView commentname = (TextView) child.findViewById(R.id.gen_commentname);
                commentname.setText(fakeGenericPostModel.getName());
                TextView commentcom = (TextView) child.findViewById(R.id.gen_commentcom);
                commentcom.setText(fakeGenericPostModel.getComment());
                TextView commentdate = (TextView) child.findViewById(R.id.gen_commentdate);
                commentdate.setText(fakeGenericPostModel.getDatetime());
                TextView commentlike = (TextView) child.findViewById(R.id.gen_commentlike);
                commentlike.setText(fakeGenericPostModel.getNol());
                ImageView gen_commenticon = (ImageView) child.findViewById(R.id.gen_commenticon);
                // The stored photo is a plain file path. It is wrapped in a file Uri and decoded
                // at reduced size for a 100 by 100 target.
                gen_commenticon.setImageBitmap(decodeSampledBitmapFromUri(Uri.fromFile(new File(fakeGenericPostModel.getPhoto())), 100, 100));

                bot_comments_layout.addView(child);
                // The tag is set after the row is added. Because assigningTag only grows, a
                // deleted row's tag is never reused: with rows tagged 0, 1 and 2 and row 1
                // deleted, the next row is tagged 3.
                child.setTag(assigningTag);
                assigningTag++;
            child.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only one action mode runs at a time. A long-press while one is open is not
                    // consumed.
                    if (mActionMode != null) {
                        return false;
                    }
                    // The position removes the model from the shared list, and the tag finds the
                    // view again. Positions shift after deletions, but tags do not.
                    selectedCommentPosition=bot_comments_layout.indexOfChild(child);
                    selectedTag = (int) v.getTag();
                    // Start the CAB using the ActionMode.Callback defined below
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    // The cast requires the host activity to be an AppCompatActivity.
                    mActionMode = activity.startSupportActionMode(mActionModeCallback);
                    v.setSelected(true);
                    return true;
                }
            });

            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(),"edit",Toast.LENGTH_SHORT).show();
                    // Position at tap time. onActivityResult later reads an index extra from the
                    // edit screen's result and redraws that row.
                    editableCommentPosition = bot_comments_layout.indexOfChild(child);
                    Intent intent = new Intent(getActivity(),GenericCommentActivity.class);
                    intent.putExtra(COMMENT_ID,editableCommentPosition);
                    getActivity().startActivityForResult(intent,EDIT_COMMENT_REQUEST);
                }
            });
        }
    }

    /**
     * Non-null while the contextual action bar is showing; onDestroyActionMode clears it.
     */
    private ActionMode mActionMode;

    /**
     * Drives the contextual bar opened by a long-press on a comment row. Delete is its only
     * handled action.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.comment_list, menu);
            return true;
        }
        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // selectedCommentPosition is a primitive int, so remove takes the index
                    // overload rather than removing by object. The model goes first, then the
                    // view, so the list and the rows shrink together.
                    FakeWall_Singleton.INSTANCE.getFakeCommentList().remove(selectedCommentPosition);
                    // findViewWithTag boxes selectedTag to an Integer, which equals the boxed int
                    // given to setTag in generateCommentsSection.
                    View childNorm = parentView.findViewWithTag(selectedTag);
                    ViewGroup parent = (ViewGroup) childNorm.getParent();
                    parent.removeView(childNorm);
                    mode.finish(); // Action picked, so close the CAB
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the field lets the next long-press start a new action mode.
            mActionMode = null;
        }

    };

    private void initLayouts() {
        midForumLayout = (LinearLayout)  parentView.findViewById(R.id.midForumLayout);

    }

    private void initViews() {
         // Starts GenericCommentActivity with ADD_COMMENT_REQUEST. The new model arrives as the
         // comment extra in onActivityResult.
         parentView.findViewById(R.id.btn_add_comment_generic)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivityForResult(new Intent(getActivity(),GenericCommentActivity.class),ADD_COMMENT_REQUEST);
                    }
                });

        getStatus = (TextView)  parentView.findViewById(R.id.get_status);
        timeDateCheckBox = (CheckBox) parentView.findViewById(R.id.datecheck_main);
        enterDate=(EditText) parentView.findViewById(R.id.datetime_main);
        profileImage =(ImageView)  parentView.findViewById(R.id.photo_comment);
        // These fields are created in code rather than in the layout, and onCreateView adds them
        // to midForumLayout. Creating them needs getActivity(), so this must run while the
        // fragment is attached.
        enterName = new EditText(getActivity());
        enterPost=new EditText(getActivity());
        enterLikes=new EditText(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Every result goes to the Twitter client first, whatever its request code, so its login
        // flow can complete.
        if(mTwitterAuthClient!=null){
            mTwitterAuthClient.onActivityResult(requestCode,resultCode,data);
        }
        // Results that are not RESULT_OK are ignored entirely.
        if (resultCode == Activity.RESULT_OK){
            if(requestCode==ADD_COMMENT_REQUEST){
                // The comment extra holds a serialized FakeGenericPostModel, which becomes a new
                // row.
                FakeGenericPostModel fakeGenericPostModel = (FakeGenericPostModel) data.getExtras().getSerializable("comment");
                generateCommentsSection(fakeGenericPostModel,getActivity().getLayoutInflater(),bot_comments_layout);
            }
            else if(requestCode==EDIT_COMMENT_REQUEST){
                // -1 is the default when the result carries no index extra.
                int commentIndex = data.getIntExtra("index",-1);
                editCommentsSection(bot_comments_layout, commentIndex);
            } else if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                // The picked image is decoded at reduced size into profileImage by readImage.
                readImage(selectedImageUri);
            }
            else if(requestCode==PICK_FRIENDS_ACTIVITY){
                String photo = data.getStringExtra("photo");
                // Picasso loads the friend's picture URL asynchronously and shows the add-photo
                // drawable while loading and on error.
                Picasso.with(getActivity())
                        .load(photo)
                        .placeholder(R.drawable.ic_fb_add_photo)
                        .error(R.drawable.ic_fb_add_photo)
                        .into(profileImage);
                String name = data.getStringExtra("name");
                enterName.setText(name);


            }
            else if (requestCode == SELECT_STATUS) {
                // GetStatusActivity returns the status text and its date, which fill the post and
                // date fields.
                String status = data.getStringExtra("status");
                String date = data.getStringExtra("date");
                enterPost.setText(status);
                enterDate.setText(date);
            }
            else if (requestCode == USERDATATWEET) {
                if (data != null) {
                    // The tweet picker's extras fill the shared fields and both Twitter-only
                    // fields. The follow extra goes into the likes field.
                    enterName.setText(data.getStringExtra("screen_name"));
                    editText_TweetId.setText(data.getStringExtra("tweetID"));
                    enterDate.setText(data.getStringExtra("date"));
                    enterPost.setText(data.getStringExtra("details"));
                    editText_ReTweet.setText(data.getStringExtra("retweet"));
                    enterLikes.setText(data.getStringExtra("follow"));
                    Picasso.with(getActivity()).load(data.getStringExtra("url")).placeholder(R.drawable.ic_fb_add_photo)
                            .error(R.drawable.ic_fb_add_photo).into(profileImage);
                }
            }
            else if (requestCode == GOOGLE_USER_DATA) {
                if (data != null) {
                    enterName.setText(data.getStringExtra("name"));
                    Picasso.with(getActivity()).load(data.getStringExtra("url")).placeholder(R.drawable.ic_fb_add_photo)
                            .error(R.drawable.ic_fb_add_photo).into(profileImage);
                }
            }

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean value = false;
        // Context-menu selections are offered to each fragment of the activity, so only the
        // visible fragment handles them.
        if (getUserVisibleHint()) {
            switch (item.getItemId()) {
                case R.id.action_fb:
                    if(FakeWall_Singleton.INSTANCE.IsInternetAvailable(getActivity())){
                    // A present, unexpired token leads to a Graph request. Otherwise the Facebook
                    // login screen opens.
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    final ArrayList<FacebookFriend> facebookFriends = new ArrayList<>();
                    if (accessToken != null && !accessToken.isExpired()) {
                        // Requests /me/taggable_friends asynchronously. The callback runs after
                        // the response arrives and builds the friend list there.
                        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/taggable_friends", null, HttpMethod.GET, new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                FacebookFriend facebookFriend = null;
                                Log.e("getFriendsData", "" + response);
                                JSONObject jsonObject = response.getJSONObject();
                                // A failed request (no network, a refused token) has no JSON.
                                if (jsonObject == null) {
                                    Toast.makeText(getActivity(), response.getError().getErrorMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                try {
                                    // Each entry needs id, name and picture.data with url and
                                    // is_silhouette. A missing key throws JSONException, which
                                    // ends parsing and skips opening the list.
                                    JSONArray friendsDisplayableArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < friendsDisplayableArray.length(); i++) {
                                        facebookFriend = new FacebookFriend();
                                        JSONObject jsonFriend = friendsDisplayableArray.getJSONObject(i);
                                        facebookFriend.setId(jsonFriend.getString("id"));
                                        facebookFriend.setName(jsonFriend.getString("name"));
                                        JSONObject dataObject = jsonFriend.getJSONObject("picture").getJSONObject("data");
                                        facebookFriend.setPhoto(dataObject.getString("url"));
                                        facebookFriend.setIs_silhouette(dataObject.getString("is_silhouette"));
                                        facebookFriends.add(facebookFriend);
                                        Log.v("facebookFriends", facebookFriends.toString());
                                    }
                                    // The list opens only after every entry has parsed. The chosen
                                    // friend's name and photo return under PICK_FRIENDS_ACTIVITY.
                                    Intent intent = new Intent(getActivity(), FriendsListActivity.class);
                                    intent.putParcelableArrayListExtra("fbFriends", facebookFriends);
                                    getActivity().startActivityForResult(intent, PICK_FRIENDS_ACTIVITY);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        request.executeAsync();
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), FacebookLoginActivity.class));
                    }
                    }else{
                        Toast.makeText(getActivity(),"Please connect to internet and try again.",Toast.LENGTH_SHORT).show();

                    }
                    // The item counts as handled even when offline or when the login screen opened
                    // instead.
                    value = true;
                    break;
                case R.id.action_gallary:
                    // Opens the system image picker; the chosen Uri comes back under
                    // SELECT_PICTURE.
                    getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_PICTURE);
                    value = true;
                    break;
                default:
                    value = super.onContextItemSelected(item);
                    break;
            }
        }
        return value;
    }

    /**
     * Looks the comment up by index in the shared list and the row by the same position in the
     * comments container, where the index came from (indexOfChild); tags stay put after a delete.
     */
    private void editCommentsSection(LinearLayout bot_comments_layout, int commentIndex) {
        // Only the row is refreshed here. The list entry is read as it stands at this index.
        FakeGenericPostModel fakeGenericPostModel = FakeWall_Singleton.INSTANCE.getFakeCommentList().get(commentIndex);
        View child = bot_comments_layout.getChildAt(commentIndex);
            TextView commentname = (TextView) child.findViewById(R.id.gen_commentname);
            commentname.setText(fakeGenericPostModel.getName());
            TextView commentcom = (TextView) child.findViewById(R.id.gen_commentcom);
            commentcom.setText(fakeGenericPostModel.getComment());
            TextView commentdate = (TextView) child.findViewById(R.id.gen_commentdate);
            commentdate.setText(fakeGenericPostModel.getDatetime());
            TextView commentlike = (TextView) child.findViewById(R.id.gen_commentlike);
            commentlike.setText(fakeGenericPostModel.getNol());
            ImageView gen_commenticon = (ImageView) child.findViewById(R.id.gen_commenticon);
            // Decoded the same way as in generateCommentsSection, for a 100 by 100 target.
            gen_commenticon.setImageBitmap(decodeSampledBitmapFromUri(Uri.fromFile(new File(fakeGenericPostModel.getPhoto())), 100, 100));
    }

    /**
     * Sets up the widgets that all networks share, then applies the network-specific hints, input
     * types and extra fields. The Facebook case loads its post and comment templates; the Twitter
     * case also loads its HTML template and creates the auth client used by login and
     * onActivityResult.
     */
    private void setViews(String fragmentName) {
        enterName.setHint("Enter Name");
        // profileImage gets a context menu, and a plain tap opens the same menu, so the photo
        // sources are offered on tap as well as long-press.
        registerForContextMenu(profileImage);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.showContextMenu();
            }
        });

        getStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FakeWall_Singleton.INSTANCE.IsInternetAvailable(getActivity())){
                // The listener captures the method parameter, so it switches on the network name
                // as it was when setViews ran.
                switch (fragmentName) {
                    case FACEBOOK:
                        getFacebookStatus();
                        break;
                    case TWITTER:
                        getTweets();
                        break;
                    case GOOGLE:
                        getGooglePosts();
                        break;
                    default:
                        break;
                }
                }else{
                    Toast.makeText(getActivity(),"Please connect to internet and try again.",Toast.LENGTH_SHORT).show();

                }
            }
        });

        switch (fragmentName) {
            case FACEBOOK:
                // The Facebook SDK is initialized only in this branch.
                FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
                profileImage.setBackgroundResource(R.drawable.ic_fb_add_photo);
                getStatus.setText("Get Status");
                enterPost.setHint("Enter Status");
                enterLikes.setHint("Enter Likes count");
                enterDate.setHint("Enter Date");
                enterLikes.setInputType(InputType.TYPE_CLASS_NUMBER);
                enterDate.setInputType(InputType.TYPE_CLASS_DATETIME);
                initFacebookHtmlStrings();
                break;
            case TWITTER:
                getStatus.setText("Get Tweets");
                profileImage.setBackgroundResource(R.drawable.ic_twitter_dp);
                enterPost.setHint("Enter Tweet");
                enterLikes.setHint("Enter Retweet count");
                enterLikes.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The Twitter-only fields must exist before generateTwitterAdditional places them
                // in the form.
                editText_TweetId = new EditText(getActivity());
                editText_ReTweet = new EditText(getActivity());
                generateTwitterAdditional();
                initTwitterHtmlStrings();
                mTwitterAuthClient = new TwitterAuthClient();
                break;
            case GOOGLE:
                getStatus.setText("Get Posts");
                // The Google branch hides the fetch button, so the GOOGLE case of its listener
                // cannot be reached by a tap.
                getStatus.setVisibility(View.GONE);
                profileImage.setBackgroundResource(R.drawable.ic_google_profile);
                enterPost.setHint("Enter Post");
                enterLikes.setHint("Enter Number of +1");
                enterLikes.setInputType(InputType.TYPE_CLASS_NUMBER);
                initGoogleHtmlStrings();

                break;
            case WHATSAPP:
                break;
        }
        // Checking the box fills the date with the current time and locks the field. Unchecking
        // unlocks it but keeps the text.
        timeDateCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    enterDate.setEnabled(false);
                    enterDate.setText(getCurrentDate());
                } else {
                    enterDate.setEnabled(true);
                    enterDate.setFocusableInTouchMode(true);
                }
            }
        });

    }

    private void generateTwitterAdditional() {
        // Appends two Twitter-only inputs below the shared fields. onCreateView adds name, post
        // and likes before setViews runs, so these appear after them.
        editText_TweetId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        editText_TweetId.setHint("@TweetId ");
        midForumLayout.addView(editText_TweetId);

        editText_ReTweet.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        editText_ReTweet.setHint("Retweet ");
        editText_ReTweet.setInputType(InputType.TYPE_CLASS_NUMBER);
        midForumLayout.addView(editText_ReTweet);
    }

    private void getGooglePosts() {
    }

    private void getTweets() {
        // The fetch button already checks connectivity; the check runs again here before the tweet
        // picker opens with USERDATATWEET.
        if(FakeWall_Singleton.INSTANCE.IsInternetAvailable(getActivity())){
        Intent intent = new Intent(getActivity(),TweetNameActivity.class);
        getActivity().startActivityForResult(intent, USERDATATWEET);
        }else{
            Toast.makeText(getActivity(),"Please connect to internet and try again.",Toast.LENGTH_SHORT).show();

        }
    }

    private void getFacebookStatus() {
        // Same token rule as the friends lookup: a present, unexpired token triggers an async
        // /me/posts request; otherwise the login screen opens.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        final ArrayList<FacebookStatusModel> facebookStatuses = new ArrayList<>();
        if (accessToken != null && !accessToken.isExpired()) {
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/posts", null, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    FacebookStatusModel facebookStatusModel = null;
                    Log.v("Statuses", "" + response);
                    JSONObject jsonObject = response.getJSONObject();
                    // A failed request (no network, a refused token) has no JSON.
                    if (jsonObject == null) {
                        Toast.makeText(getActivity(), response.getError().getErrorMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONArray profileFeedArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < profileFeedArray.length(); i++) {
                            facebookStatusModel = new FacebookStatusModel();
                            JSONObject jsonPost = profileFeedArray.getJSONObject(i);
                            facebookStatusModel.setId(jsonPost.getString("id"));
                            // Posts without a message keep the model's default status. id and
                            // created_time are required, and a missing one aborts parsing through
                            // JSONException.
                            if (jsonPost.has("message"))
                                facebookStatusModel.setStatus(jsonPost.getString("message"));
                            facebookStatusModel.setCreated_time(jsonPost.getString("created_time"));
                            facebookStatuses.add(facebookStatusModel);
                            Log.v("facebookFeed", facebookStatusModel.toString());
                        }
                        // GetStatusActivity returns the picked status and date under
                        // SELECT_STATUS.
                        Intent intent = new Intent(getActivity(), GetStatusActivity.class);
                        intent.putParcelableArrayListExtra("fbPosts", facebookStatuses);
                        getActivity().startActivityForResult(intent, SELECT_STATUS);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            request.executeAsync();
        } else {
            getActivity().startActivity(new Intent(getActivity(), FacebookLoginActivity.class));
        }
    }
    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Four or more M letters give the full month name. The result is the day of the month, the
        // month name, the word at, then a 24-hour time with no leading zero on the hour.
        SimpleDateFormat date = new SimpleDateFormat("dd MMMMMMMMM", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("H:mm", Locale.getDefault());
        String currentdateandtime = date.format(cal.getTime()) + " at " + time.format(cal.getTime());
        return currentdateandtime;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared comment list is reset through setFakeCommentList(null), and tags restart at 0
        // alongside it.
        FakeWall_Singleton.INSTANCE.setFakeCommentList(null);
        assigningTag = 0;
        if (savedInstanceState != null) {
            // Restores the bitmap saved by onSaveInstanceState into the profileImage that
            // onCreateView rebuilt.
            profileImage.setImageBitmap((Bitmap) savedInstanceState.getParcelable(PHOTO_VIEW));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // getPhoto copies the view's drawing cache, so the saved bitmap is the image as rendered
        // on screen.
        outState.putParcelable(PHOTO_VIEW, getPhoto());
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads every field, trimmed, into a new model. The photo is rendered from profileImage and
     * written to a fresh file, and the model stores that file's path.
     */
    public FakeGenericPostModel getPostData(String fragmentName) {
        FakeGenericPostModel fakepost = new FakeGenericPostModel();
        fakepost.setName(enterName.getText().toString().trim());
        fakepost.setComment(enterPost.getText().toString().trim());
        fakepost.setDatetime(enterDate.getText().toString().trim());
        fakepost.setNol(enterLikes.getText().toString().trim());
        fakepost.setPhoto(savePhoto(getPhoto()));
        if(fragmentName.equals(TWITTER)){
            // An empty retweet field becomes 0; otherwise the trimmed text is parsed as an int, so
            // " 12 " becomes 12.
            if(editText_ReTweet.getText()!=null&&!editText_ReTweet.getText().toString().trim().equals(""))
            {
                fakepost.setNumberOfRetweets(Integer.parseInt(editText_ReTweet.getText().toString().trim()));
            }else{
                fakepost.setNumberOfRetweets(0);
            }
            fakepost.setTweetId(editText_TweetId.getText().toString().trim());
        }
        return fakepost;
    }

    private Bitmap getPhoto() {
        // Builds the drawing cache and copies it as ARGB_8888 so the bitmap outlives
        // destroyDrawingCache, then releases the cache.
        profileImage.buildDrawingCache();
        Bitmap bitmapOrg = profileImage.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        profileImage.destroyDrawingCache();
        return bitmapOrg;
    }

    private String savePhoto(Bitmap bitmapOrg) {
        // Files go to a public external directory named FakeWallTemp, each named after the current
        // time in milliseconds, so every call writes a new PNG.
        File mydir = Environment.getExternalStoragePublicDirectory("FakeWallTemp");
        File file = new File(mydir, System.currentTimeMillis() + ".png");

        OutputStream fOut;

        try {
            // mkdirs creates the folder on first use. An IOException is only logged, and the path
            // is still returned.
            mydir.mkdirs();
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmapOrg.compress(Bitmap.CompressFormat.PNG, 90,
                    fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            Log.e("IO", e.getMessage());
        }
        return Uri.fromFile(file).toString().replaceFirst("file://", "");
    }
    /**
     * Puts the comment model into the new fragment's arguments under EDIT_COMMENT.
     */
    public static GenericPostFragment instantiateComment(FakeGenericPostModel fakeComment) {
        GenericPostFragment postFragment = new GenericPostFragment();
        Bundle args = new Bundle();
        args.putSerializable(EDIT_COMMENT,fakeComment);
        postFragment.setArguments(args);
        return postFragment;
    }
    private Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth,
                                              int reqHeight) {

        Bitmap bm = null;

        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size. The stream is then reopened because the
            // first decode has already consumed it.
            options.inJustDecodeBounds = true;
            InputStream imageStream = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            imageStream = getActivity().getContentResolver().openInputStream(uri);
            bm = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            // On failure the error is shown and null is returned, which clears the ImageView it is
            // set into.
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }

        return bm;
    }
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the target keep a sample size of 1. For 1200 by 800 at a 100 by
        // 100 target, width is larger, so the size is round(800/100) = 8, giving a 150 by 100
        // bitmap.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        return inSampleSize;
    }
    /**
     * Loads the tweet template from assets into the singleton. Any failure is logged and the
     * setter is not called.
     */
    private void initTwitterHtmlStrings(){
        try
        {
            InputStream is = getResources().getAssets().open("Twitter.htm");
            fwGenericInstance.setFakeTweetHtmlString(convertStreamToString(is));
        }catch(Exception e)
        {
            Log.e("FakeTweet","File Error" +e.getMessage());
        }
    }
    private void initFacebookHtmlStrings(){
        try
        {
            // Both templates load in one try block, so if the post file fails the comment file is
            // not read.
            fwGenericInstance.setFakeWallHtmlString(convertStreamToString(getResources().getAssets().open("facebook_post.htm")));
            fwGenericInstance.setCommentHtmlString(convertStreamToString(getResources().getAssets().open("facebook_comment.htm")));
        }catch(Exception e)
        {
            Log.e("FakeWall","File Error" +e.getMessage());
        }
    }
    private void initGoogleHtmlStrings(){
        try
        {
            InputStream is = getResources().getAssets().open("google.htm");
            fwGenericInstance.setFakeGoogleHTMLString(convertStreamToString(is));
        }catch(Exception e)
        {
            Log.e("FakeTweet","File Error" +e.getMessage());
        }
    }
    /**
     * readLine drops line breaks, so the template comes back as a single line, read with the
     * platform default charset.
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        is.close();
        return sb.toString();
    }
    private void readImage(Uri uri) {
        // Gallery picks are decoded for a 400 by 400 target, larger than the 100 by 100 comment
        // icons.
        profileImage.setImageBitmap(decodeSampledBitmapFromUri(uri, 400, 400));
    }

}
