/*
 * Fills a fake-post form and turns it into a FakeFbPostModel. A post passed through
 * instantiateComment pre-fills the fields, and a photo saved across recreation then replaces the
 * one reloaded from it. Tapping the photo opens a context menu: the gallery choice returns an
 * image URI, and the Facebook choice fetches taggable friends with a Graph request and opens
 * FriendsListActivity. onActivityResult routes each of those results by request code. getPostData
 * writes the shown photo to a new PNG file and stores its plain path, which setCommentData turns
 * back into a file URI to reload the image.
 */
package com.alvitix.fakewall.facebook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.alvitix.fakewall.R;
import com.alvitix.fakewall.model.FacebookFriend;
import com.alvitix.fakewall.model.FakeFbPostModel;
import com.alvitix.fakewall.singleton.Facebook_Singleton;
import com.alvitix.fakewall.singleton.Tweet_Singleton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for one fake post: name, comment, like count, date and photo. The photo comes from the
 * gallery or from a Facebook friend. A "refresh-list" broadcast makes it collect the form data as
 * Facebook_Singleton's post.
 */
public class PostFragment extends Fragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell a friend pick from a gallery pick; they
     * only have to differ from each other.
     */
    private static final int PICK_FRIENDS_ACTIVITY = 1;
    private static final int SELECT_PICTURE = 2;
    /**
     * Bundle keys: PHOTO_VIEW holds the photo bitmap in the saved state, and EDIT_COMMENT holds
     * the post to edit in the arguments.
     */
    private static final String PHOTO_VIEW = "photo_view";
    private static final String ROTATE_ARROW = "rotate_arrow";
    private static final String EDIT_COMMENT = "edit_comment";
    private View parentView;
    private ProgressBar pbar;
    private URL img_value = null;
    private ImageView photoView;
    private ImageView rotateArrow;
    private CheckBox dateTimecheck;
    private EditText editName;
    private EditText editCom;
    private EditText editLike;
    private EditText editDate;

    public PostFragment() {

    }
    /**
     * The post goes into the arguments bundle, so the fragment still opens pre-filled when the
     * system recreates it.
     */
    public static PostFragment instantiateComment(FakeFbPostModel fakeComment) {
        PostFragment postFragment= new PostFragment();
        Bundle args = new Bundle();
        args.putSerializable(EDIT_COMMENT, fakeComment);
        postFragment.setArguments(args);
        return postFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because the field lookups happen later, in onActivityCreated.
        parentView = inflater.inflate(R.layout.fragment_facebook_post, container, false);
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pbar = (ProgressBar) parentView.findViewById(R.id.progressbar);
        editName = (EditText) parentView.findViewById(R.id.name);
        editCom = (EditText) parentView.findViewById(R.id.comment);
        editLike = (EditText) parentView.findViewById(R.id.nol);
        editDate = (EditText) parentView.findViewById(R.id.datetime);
        photoView = (ImageView) parentView.findViewById(R.id.photo_comment);
        dateTimecheck = (CheckBox) parentView.findViewById(R.id.datecheck);
        // A plain tap also opens the context menu (see onClick), so both a tap and a long press
        // reach the picker choices.
        photoView.setOnClickListener(this);
        registerForContextMenu(photoView);
        dateTimecheck.setOnClickListener(this);
        Bundle bundle = getArguments();
        // With a post to edit, the hint switches to the comment string and the fields are filled;
        // setCommentData needs the lookups above, or the fields are still null.
        if (bundle != null) {
            FakeFbPostModel fakepost = (FakeFbPostModel) bundle.getSerializable(EDIT_COMMENT);
            if (fakepost != null) {
                editCom.setHint(R.string.comment);
                setCommentData(fakepost);
            }
        }

        // Runs after setCommentData, so a photo kept across recreation replaces the one reloaded
        // from the post's file.
        if (savedInstanceState != null) {
            photoView.setImageBitmap((Bitmap) savedInstanceState.getParcelable(PHOTO_VIEW));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.new_post, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        // Context item events also reach the other fragments of the same activity, so only the
        // visible one acts and the rest return false.
        if (getUserVisibleHint()) {
            // The user is currently seeing this fragment
            switch (item.getItemId()) {

                case R.id.action_gallary:
                    // The chooser's result comes back as SELECT_PICTURE, with the picked image's
                    // URI in getData.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                    return true;

                case R.id.action_fb:
                    if (Tweet_Singleton.INSTANCE.IsInternetAvailable(getActivity())) {
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        final ArrayList<FacebookFriend> facebookFriends = new ArrayList<>();
                        // The request is sent only with a present, unexpired token; otherwise the
                        // login screen starts without a result, so the user must choose this item
                        // again after logging in.
                        if (accessToken != null && !accessToken.isExpired()) {
                            new GraphRequest(
                                    AccessToken.getCurrentAccessToken(),
                                    "/me/taggable_friends",
                                    null,
                                    HttpMethod.GET,
                                    new GraphRequest.Callback() {
                                        @Override
                                        public void onCompleted(GraphResponse response) {
                                                    /* handle the result */
                                            Log.e("getFriendsData", "" + response);
                                            JSONObject jsonObject = response.getJSONObject();
                                            // A failed request (no network, a refused token) has no JSON.
                                            if (jsonObject == null) {
                                                Toast.makeText(getActivity(), response.getError().getErrorMessage(), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            try {
                                                // Each entry needs id, name, picture.data.url and
                                                // is_silhouette; getString throws if one is missing,
                                                // and because the catch is outside the loop, one bad
                                                // entry drops the whole list and no activity starts.
                                                JSONArray friendsDisplayableArray = jsonObject.getJSONArray("data");
                                                for (int i = 0; i < friendsDisplayableArray.length(); i++) {
                                                    FacebookFriend facebookFriend = new FacebookFriend();
                                                    JSONObject jsonFriend = friendsDisplayableArray.getJSONObject(i);
                                                    facebookFriend.setId(jsonFriend.getString("id"));
                                                    facebookFriend.setName(jsonFriend.getString("name"));
                                                    JSONObject dataObject = jsonFriend.getJSONObject("picture").getJSONObject("data");
                                                    facebookFriend.setPhoto(dataObject.getString("url"));
                                                    facebookFriend.setIs_silhouette(dataObject.getString("is_silhouette"));
                                                    facebookFriends.add(facebookFriend);
                                                    Log.v("facebookFriends", facebookFriends.toString());
                                                }
                                                // Friends travel as a parcelable list; the chosen
                                                // one comes back under PICK_FRIENDS_ACTIVITY with
                                                // "name" and "photo" extras.
                                                Intent intent = new Intent(getActivity(), FriendsListActivity.class);
                                                intent.putParcelableArrayListExtra("fbFriends", facebookFriends);
                                                startActivityForResult(intent, PICK_FRIENDS_ACTIVITY);
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                            ).executeAsync();

                        } else {
                            // Going to start Facebook login screen
                            getActivity().startActivity(new Intent(getActivity(), FacebookLoginActivity.class));
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please connect to internet and try again.", Toast.LENGTH_SHORT).show();
                       
                    }
                    // Both network branches report the item as handled, even when nothing could be
                    // fetched.
                    return true;

                default:
                    result = super.onContextItemSelected(item);
            }
        }
        return result;
    }

    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Two-digit day and full month name in the default locale, then " at " and a 24-hour time
        // whose hour has no leading zero, for example 9:05 or 19:45.
        SimpleDateFormat date = new SimpleDateFormat("dd MMMMMMMMM", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("H:mm", Locale.getDefault());
        String currentdateandtime = date.format(cal.getTime()) + " at " + time.format(cal.getTime());
        return currentdateandtime;
    }


    /**
     * Captures the photo as the view draws it, so its size is the view's size and not the source
     * image's.
     */
    private Bitmap getPhoto() {
        photoView.buildDrawingCache();
        // Copy the drawing cache into a standalone bitmap
        Bitmap bitmapOrg = photoView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        // After the Bitmap has been used - disable the buildDrawCache()
        photoView.destroyDrawingCache();

        return bitmapOrg;
    }

    private String savePhoto(Bitmap bitmapOrg) {
        // Each call writes a new file, named by the current time in milliseconds, in the public
        // FakeWallTemp folder, and creates the folder first if it is missing.
        File mydir = Environment.getExternalStoragePublicDirectory("FakeWallTemp"); //Public external storage dir
        File file = new File(mydir, System.currentTimeMillis() + ".png");
        try {
            mydir.mkdirs();
            OutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect.
            bitmapOrg.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            // On a write failure only the error is logged, and the path of the intended file is
            // still returned.
            Log.e("IO", e.getMessage());
        }
        return Uri.fromFile(file).toString().replaceFirst("file://", "");
    }

    /**
     * All texts are trimmed, and every call saves the current photo as a new file.
     */
    public FakeFbPostModel getPostData() {

        FakeFbPostModel fakepost = new FakeFbPostModel();
        fakepost.setName(editName.getText().toString().trim());
        fakepost.setComment(editCom.getText().toString().trim());
        fakepost.setDatetime(editDate.getText().toString().trim());
        fakepost.setNol(editLike.getText().toString().trim());
        fakepost.setPhoto(savePhoto(getPhoto()));
        return fakepost;
    }

    /**
     * Needs the views looked up in onActivityCreated, and a photo that is a plain file path as
     * savePhoto produces.
     */
    public void setCommentData(FakeFbPostModel fakeComment) {
        editName.setText(fakeComment.getName());
        editCom.setText(fakeComment.getComment());
        editLike.setText(fakeComment.getNol());
        editDate.setText(fakeComment.getDatetime());
        readImage(Uri.fromFile(new File(fakeComment.getPhoto())));
    }

    private void setNamePhoto(Intent data) {
        // The photo extra is the friend's picture URL set by FbFriendsAdapter; Picasso fetches it
        // and shows the add-photo icon while loading and on failure.
        String photo = data.getStringExtra("photo");

        Picasso.with(getActivity()).load(photo)
                .placeholder(R.drawable.ic_fb_add_photo)
                .error(R.drawable.ic_fb_add_photo)
                .into(photoView);

        String name = data.getStringExtra("name");
        editName.setText(name);
    }

    private void readImage(Uri uri) {
        // Decodes to about 400 by 400 to limit memory; a failed decode passes null and clears the
        // view.
        photoView.setImageBitmap(decodeSampledBitmapFromUri(uri, 400, 400));
    }

    private Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {
        Bitmap bm = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass reads only the bounds and uses up the stream, so a second stream is
            // opened for the real decode.
            InputStream imageStream = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            imageStream = getActivity().getContentResolver().openInputStream(uri);
            bm = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();

        } catch (IOException e) {
            // On failure the user sees the exception text and null is returned.
            e.printStackTrace();
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return bm;
    }

    /**
     * Scales by the shorter side. For 1200 by 800 with 400 by 400 requested, the width is larger,
     * so 800/400 rounds to 2 and the image decodes at 600 by 400. For 300 by 900, 300/400 = 0.75
     * rounds to 1, so there is no scaling; the decoder rounds values such as 3 down to a power of
     * two.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Scale by the shorter side
            if(width > height)
                inSampleSize = Math.round((float) height / (float) reqHeight);
            else
                inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        return inSampleSize;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_comment:
                photoView.showContextMenu();
                break;

            case R.id.datecheck:
                // Checking locks the date field and fills in the current date and time; unchecking
                // unlocks it but keeps that text so it can be edited.
                boolean checked = ((CheckBox) v).isChecked();
                if(checked) {
                    editDate.setEnabled(false);
                    editDate.setText(getCurrentDate());
                }
                else {
                    editDate.setEnabled(true);
                    editDate.setFocusableInTouchMode(true);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The shown photo is stored as a bitmap so onActivityCreated can restore a gallery or
        // friend photo after recreation.
        outState.putParcelable(PHOTO_VIEW, getPhoto());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick changes nothing; a gallery result carries the image URI, and a friend
        // result carries the name and photo extras.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                readImage(selectedImageUri);
            } else if (requestCode == PICK_FRIENDS_ACTIVITY) {
                setNamePhoto(data);
            }
        }
    }

    @Override
    public void onResume() {
        // The receiver is registered only while this fragment is resumed and removed again in
        // onPause, so the pair stays balanced.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mAddedListReceiver, new IntentFilter("refresh-list"));
        super.onResume();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mAddedListReceiver);
        super.onPause();
    }

    /**
     * Each broadcast overwrites the singleton's post, so when several fragments are resumed, the
     * last one to receive it wins.
     */
    private BroadcastReceiver mAddedListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast saves the current photo to a new file and keeps the post as
            // Facebook_Singleton's.
            Facebook_Singleton.INSTANCE.setFakePost(getPostData());
        }
    };
}
