/*
 * Edits one fake comment made of a name, comment text, like count, date and photo, in a form
 * inflated from the post layout. The photo can come from the gallery, from a Facebook friend
 * picked after a Graph request for taggable friends, from a model passed in the fragment
 * arguments, or from saved instance state. While the fragment is resumed, a local "refresh-list"
 * broadcast makes it gather the form into a FakeGenericPostModel, write the shown photo to a PNG
 * on external storage, and store the result in FakeWall_Singleton. The views are looked up in
 * onActivityCreated, so every method that reads or writes the form depends on that having run
 * first.
 */
package com.alvitix.fakewall.FormManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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
import com.alvitix.fakewall.facebook.FacebookLoginActivity;
import com.alvitix.fakewall.facebook.FriendsListActivity;
import com.alvitix.fakewall.model.FacebookFriend;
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
 * One onClick handles both the photo view and the date checkbox, telling them apart by view id.
 */
public class GenericCommentFragment extends Fragment implements View.OnClickListener {
    private View parentView;
    private EditText editName, editCom, editLike, editDate;
    private ImageView photoView, rotateArrow;
    private ProgressBar pbar;
    private CheckBox dateTimecheck;
    private URL img_value = null;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a gallery
     * pick from a friend pick.
     */
    private static final int SELECT_PICTURE = 2;
    private static final int PICK_FRIENDS_ACTIVITY = 1;
    /**
     * Bundle key for the model that instantiateComment places in the fragment arguments.
     */
    private static final String EDIT_COMMENT = "edit_comment";
    /**
     * Bundle key under which onSaveInstanceState stores the photo bitmap, read back in
     * onActivityCreated.
     */
    private static final String PHOTO_VIEW = "photo_view";
    private static final String ROTATE_ARROW = "rotate_arrow";
    /**
     * The receiver reads the EditTexts and the photo view, which is only safe because it is
     * registered in onResume, after onActivityCreated has bound those fields.
     */
    private BroadcastReceiver mAddedListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FakeWall_Singleton.INSTANCE.setFakeGenericComment(getPostData());
        }
    };

    /**
     * Storing the model as a Serializable argument, rather than in a field, lets it survive the
     * fragment being recreated, because onActivityCreated reads it from getArguments each time.
     */
    public static GenericCommentFragment instantiateComment(
            FakeGenericPostModel fakeComment) {
        GenericCommentFragment postFragment = new GenericCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable(EDIT_COMMENT, fakeComment);
        postFragment.setArguments(args);
        return postFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        // parentView is kept so onActivityCreated can find the child views later.
        parentView = inflator.inflate(R.layout.fragment_facebook_post, container, false);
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
        photoView.setOnClickListener(this);
        registerForContextMenu(photoView);
        dateTimecheck.setOnClickListener(this);
        Bundle bundle = getArguments();
        // When no model was passed, the form stays empty apart from its layout defaults.
        if (bundle != null) {
            FakeGenericPostModel fakepost = (FakeGenericPostModel) bundle
                    .getSerializable(EDIT_COMMENT);
            if (fakepost != null) {
                editCom.setHint(R.string.comment);
                setCommentData(fakepost);
            }
        }
        // This runs after the argument model is loaded, so a photo saved in instance state
        // replaces the one read from the model's file.
        if (savedInstanceState != null) {
            photoView.setImageBitmap((Bitmap) savedInstanceState.getParcelable(PHOTO_VIEW));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The photo view is the only view registered for a context menu, so this menu always
        // belongs to the photo.
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.new_post, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context item selections are offered to fragments in turn; returning false when this
        // fragment is not the visible one lets another fragment handle the item.
        if (getUserVisibleHint()) {
            switch (item.getItemId()) {
                case R.id.action_gallary:
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    // The chosen image's Uri comes back through onActivityResult under
                    // SELECT_PICTURE.
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                    return true;
                case R.id.action_fb:
                    if (Tweet_Singleton.INSTANCE.IsInternetAvailable(getActivity())) {
                        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        // Filled inside the asynchronous callback below, so it is only complete
                        // once onCompleted has parsed the whole response.
                        ArrayList<FacebookFriend> facebookFriends = new ArrayList<>();
                        if (accessToken != null && !accessToken.isExpired()) {
                            //Graph request for getting list of facebook friends.
                            new GraphRequest(
                                    AccessToken.getCurrentAccessToken(),
                                    "/me/taggable_friends",
                                    null,
                                    HttpMethod.GET,
                                    new GraphRequest.Callback() {
                                        public void onCompleted(GraphResponse response) {
                                            Log.e("getFriendsData", "" + response);
                                            JSONObject jsonObject = response.getJSONObject();
                                            // A failed request (no network, a refused token) has no JSON.
                                            if (jsonObject == null) {
                                                Toast.makeText(getActivity(), response.getError().getErrorMessage(), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            JSONArray friendsDisplayableArray;
                                            try {
                                                friendsDisplayableArray = jsonObject.getJSONArray("data");
                                                // Each friend must have id, name, picture.data.url
                                                // and is_silhouette; a single missing key throws
                                                // JSONException, which stops the loop and skips
                                                // launching the friend list altogether.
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
                                                Intent intent = new Intent(getActivity(), FriendsListActivity.class);
                                                intent.putParcelableArrayListExtra("fbFriends", facebookFriends);
                                                // The chosen friend's "photo" and "name" extras come
                                                // back through onActivityResult and setNamePhoto.
                                                startActivityForResult(intent, PICK_FRIENDS_ACTIVITY);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                            ).executeAsync();
                        } else {
                            // Without a valid token the login screen opens and nothing is
                            // requested; the user has to choose the menu item again after logging
                            // in.
                            getActivity().startActivity(new Intent(getActivity(), FacebookLoginActivity.class));
                        }

                    } else {
                        Toast.makeText(getActivity(), "Please connect to internet and try again.", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true marks the item as handled in every branch, including the
                    // offline one.
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return false;
    }

    private String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Four or more M letters give the full month name, and H is the 24-hour clock without
        // padding, so 5 March at 9:07 in an English locale gives "05 March at 9:07".
        SimpleDateFormat date = new SimpleDateFormat("dd MMMMMMMMM", Locale.getDefault());
        SimpleDateFormat time = new SimpleDateFormat("H:mm", Locale.getDefault());
        String currentdateandtime = date.format(cal.getTime()) + " at " + time.format(cal.getTime());
        return currentdateandtime;
    }

    private Bitmap getPhoto() {
        photoView.buildDrawingCache();
        // The drawing cache is copied to an immutable ARGB_8888 bitmap before the cache is
        // destroyed on the next line, so the returned bitmap remains usable afterwards.
        Bitmap originalImage = photoView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        photoView.destroyDrawingCache();
        return originalImage;
    }

    private String savePhoto(Bitmap bitmapOrg) {
        File mydir = Environment.getExternalStoragePublicDirectory("FakeWallTemp");
        // Naming the file by the current time in milliseconds means each save adds a new file
        // instead of overwriting an earlier one.
        File file = new File(mydir, System.currentTimeMillis() + ".png");
        try {
            mydir.mkdirs();
            OutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmapOrg.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            Log.e("IO", e.getMessage());
        }
        return Uri.fromFile(file).toString().replaceFirst("file://", "");
    }

    private void rotateImage() {
        photoView.buildDrawingCache();
        Bitmap bitmapOrg = photoView.getDrawingCache();
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        bitmapOrg = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
        BitmapDrawable bmd = new BitmapDrawable(getResources(), bitmapOrg);
        photoView.setImageDrawable(bmd);
        photoView.destroyDrawingCache();
    }

    /**
     * Each call writes a new PNG through savePhoto, so every "refresh-list" broadcast adds another
     * file to FakeWallTemp.
     */
    public FakeGenericPostModel getPostData() {
        FakeGenericPostModel fakepost = new FakeGenericPostModel();
        fakepost.setName(editName.getText().toString().trim());
        fakepost.setComment(editCom.getText().toString().trim());
        fakepost.setDatetime(editDate.getText().toString().trim());
        fakepost.setNol(editLike.getText().toString().trim());
        fakepost.setPhoto(savePhoto(getPhoto()));
        return fakepost;
    }

    public void setCommentData(FakeGenericPostModel fakeComment) {
        editName.setText(fakeComment.getName());
        editCom.setText(fakeComment.getComment());
        editLike.setText(fakeComment.getNol());
        editDate.setText(fakeComment.getDatetime());
        // The photo is decoded from the stored path at about 400 pixels, in the same way as a
        // gallery pick.
        readImage(Uri.fromFile(new File(fakeComment.getPhoto())));
    }

    private void setNamePhoto(Intent data) {
        String photo = data.getStringExtra("photo");
        // Picasso loads the friend's picture URL asynchronously and shows the add-photo drawable
        // while loading and on error.
        Picasso.with(getActivity())
                .load(photo)
                .placeholder(R.drawable.ic_fb_add_photo)
                .error(R.drawable.ic_fb_add_photo)
                .into(photoView);
        String name = data.getStringExtra("name");
        editName.setText(name);
    }

    private void readImage(Uri selectedImageUri) {
        // When decoding fails the bitmap is null, and passing null to setImageBitmap clears the
        // photo view.
        Bitmap bitmap = decodeSampledBitmapFromUri(selectedImageUri, 400, 400);
        photoView.setImageBitmap(bitmap);
    }

    /**
     * Decode and sample down a bitmap from a content uri to the requested width and
     * height.
     *
     * @param uri       The uri of the image data
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return A bitmap sampled down from the original with the same aspect
     * ratio, or null if the uri could not be opened
     */
    private Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {

        InputStream imageStream = null;
        Bitmap bm = null;
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            imageStream = getActivity().getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight
            // are filled in.
            BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // The stream is opened again because the bounds pass has already read the first one.
            imageStream = getActivity().getContentResolver().openInputStream(uri);
            bm = BitmapFactory.decodeStream(imageStream, null, options);
            imageStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return bm;
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link BitmapFactory}. The ratio of the smaller
     * side of the image to the matching requested side is rounded to the closest integer. This
     * implementation does not ensure a power of 2 is returned for inSampleSize.
     *
     * @param options   An options object with out* params already populated (run through a decode*
     *                  method with inJustDecodeBounds==true
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // Worked example: for a 1200x800 image and a 400x400 request, width is greater than
        // height, so the size is round(800 / 400) = 2. For a 1000x700 image it is round(700 / 400)
        // = round(1.75) = 2.
        final int width = options.outWidth;
        int inSampleSize = 1;

        // If neither side exceeds the request, the image is decoded at full size with a value of
        // 1.
        if (height > reqHeight || width > reqWidth) {

            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_comment:
                // A short click opens the same context menu as a long press, because the photo
                // view was registered for it in onActivityCreated.
                photoView.showContextMenu();
                break;
            case R.id.datecheck:
                boolean checked = ((CheckBox) v).isChecked();
                if (checked) {
                    editDate.setEnabled(false);
                    // While the box is checked, the date field holds the current date and time and
                    // cannot be edited.
                    editDate.setText(getCurrentDate());
                } else {
                    editDate.setEnabled(true);
                    // Unchecking makes the field editable again but keeps the generated text.
                    editDate.setFocusableInTouchMode(true);
                }

                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The photo is stored as a bitmap rather than as a path, because a friend photo loaded by
        // Picasso has no local file.
        outState.putParcelable(PHOTO_VIEW, getPhoto());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, which also keeps data from being read when it may be null.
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
        // Registered only while resumed; each "refresh-list" broadcast rebuilds the post data,
        // saves the photo again and keeps both as FakeWall_Singleton's generic comment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mAddedListReceiver,
                new IntentFilter("refresh-list"));
        super.onResume();
    }

    @Override
    public void onPause() {
        // This unregistration pairs with the registration in onResume, so broadcasts arriving
        // while the fragment is paused never reach the form.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mAddedListReceiver);
        super.onPause();
    }
}
