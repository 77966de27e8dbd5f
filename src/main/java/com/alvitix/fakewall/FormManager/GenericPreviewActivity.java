/*
 * Builds a preview of a social-media-style post by filling placeholder text in HTML templates
 * taken from FakeWall_Singleton, writing the result to a private file and loading that file into a
 * WebView. The launching intent's "Data" extra picks the Facebook, Twitter or Google+ template.
 * From the options menu the user can save a PNG capture of the WebView to the public "FakeWalls"
 * directory and open it, or share it. Facebook sharing needs a valid token with publish
 * permission; Twitter and Google+ sharing run after the media scanner has indexed the saved PNG.
 * Every capture path first checks that the WebView has drawn something.
 */
package com.alvitix.fakewall.FormManager;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.google.android.gms.plus.PlusShare;
import com.alvitix.fakewall.R;
import com.alvitix.fakewall.facebook.FacebookLoginActivity;
import com.alvitix.fakewall.singleton.Tweet_Singleton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GenericPreviewActivity extends AppCompatActivity {

    /**
     * Created in onCreate and fed every activity result, so the Facebook SDK can receive the
     * outcome of screens it starts.
     */
    private CallbackManager callbackmanager;
    /**
     * Holds the finished HTML. Each makeFake method sets it before the matching write method saves
     * it to a file.
     */
    private String fakewall;
    private WebView myWebView = null;
    /**
     * Supplies the HTML templates and the post and comment data that the user entered on the form.
     */
    private FakeWall_Singleton fwInstance = FakeWall_Singleton.INSTANCE;
    /**
     * Scratch buffers for the generation methods. They are overwritten on each call.
     */
    private String htmlpost, htmlcomment;
    /**
     * Accumulates the HTML of all comments. genComment only appends to it, so makeFakeFaceBook
     * resets it before each build.
     */
    private String allcomments = "";
    /**
     * True picks Twitter and false picks Google+ when passed to uploadFakewall.
     */
    private boolean share;
    /**
     * Request code for the Google+ share intent. Its result comes back through onActivityResult.
     */
    private static final int REQ_START_SHARE = 2;
    private boolean SHARED = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        callbackmanager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_logo));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the makeFake calls below, because they call loadUrl on myWebView, which
        // is null until it is found here.
        initilization();
        // to generate the post as per Social site selected
        Intent intent = getIntent();
        Bundle value = intent.getExtras();
        if (value != null) {
            // The value is compared exactly and case-sensitively, so only "FaceBook", "Twitter" or
            // "Google" builds a post. Any other value leaves the WebView empty.
            String data = value.getString("Data");
            if (data.equals("FaceBook")) {
                makeFakeFaceBook();
            }
            if (data.equals("Twitter")) {
                makeFakeTweet();
            }
            if (data.equals("Google")) {
                makeFakeGoogle();
            }
        }
        // Registers the TweetComposer kit that the Twitter branch of uploadFakewall uses later.
        Fabric.with(this, new TweetComposer());
    }

    private void initilization() {

        myWebView = (WebView) findViewById(R.id.wv_webview);
        // With a plain WebViewClient, links load inside this WebView instead of being handed to
        // another app.
        myWebView.setWebViewClient(new WebViewClient());

    }


    /**
     *
     *  Facebook Post Generation
     *
     */
    public void makeFakeFaceBook() {
        // faking wall as per user selection
        // get data From Facebook Form from Singleton class
        allcomments = "";
        // With no comments, the post is used as is. Otherwise the "<!--addcomment-->" marker in
        // the post template is replaced by the joined HTML of every comment.
        if (fwInstance.getFakeCommentList().isEmpty()) {
            fakewall = genFacebookPost();
            writeFacebookstring();
        } else {
            fakewall = genFacebookPost().replace("<!--addcomment-->", genComment());
            writeFacebookstring();
        }
        // Loads the file just written through its file URI in the app's private files directory.
        // The write must therefore happen before this load.
        myWebView.loadUrl(getFileStreamPath("myWall.htm").toURI().toString());
    }

    private void writeFacebookstring() {
        //save facebook post
        FileOutputStream fos;
        try {
            // MODE_PRIVATE overwrites any earlier myWall.htm, so the preview always shows the
            // latest build.
            fos = openFileOutput("myWall.htm", Context.MODE_PRIVATE);
            fos.write(fakewall.getBytes());
            fos.close();
        } catch (IOException e) {
            Log.e("Fwall", e.getMessage());
        }
    }

    // Generate Facebook post.
    private String genFacebookPost() {
        htmlpost = fwInstance.getFakeWallHtmlString();

        // String.replace swaps every occurrence, so each placeholder may appear any number of
        // times in the template.
        htmlpost = htmlpost.replace("Fake Name", fwInstance.getFakePost().getName());

        htmlpost = htmlpost.replace("Fake comment", fwInstance.getFakePost().getComment());

        if (fwInstance.getFakePost().getNol().equals("")) {
            // Cuts from the start of the "<!--delnol-->" marker up to, but not including,
            // "<!--delnolend-->". For example, "a<!--delnol-->5 people<!--delnolend-->b" becomes
            // "a<!--delnolend-->b", which drops the likes line.
            String nolstring = htmlpost.substring(htmlpost.indexOf("<!--delnol-->"), htmlpost.indexOf("<!--delnolend-->"));
            htmlpost = htmlpost.replace(nolstring, "");
            // The "Generated by FakeWall" text is appended only when the like count is empty.
            htmlpost = htmlpost.concat("Generated by FakeWall");
        } else {
            htmlpost = htmlpost.replace("# people", fwInstance.getFakePost().getNol());
        }

        htmlpost = htmlpost.replace("Date Month at hr:min", fwInstance.getFakePost().getDatetime());
        // The full asset URL of the default avatar is replaced by the user's photo path.
        htmlpost = htmlpost.replace("file:///android_asset/andee.png", fwInstance.getFakePost().getPhoto());

        return htmlpost;
    }

    // Generate Facebook comment against post.
    private String genComment() {
        // Each pass starts from a fresh copy of the comment template, so every comment gets its
        // own filled block.
        for (int i = 0; i < fwInstance.getFakeCommentList().size(); i++) {
            htmlcomment = fwInstance.getCommentHtmlString();
            htmlcomment = htmlcomment.replace("Fake cName", fwInstance.getFakeCommentList().get(i).getName());
            htmlcomment = htmlcomment.replace("Fake cComment", fwInstance.getFakeCommentList().get(i).getComment());
            if (fwInstance.getFakeCommentList().get(i).getNol().equals("")) {
                // Same marker cut as in genFacebookPost, using the comment markers, for a comment
                // whose like count is empty.
                String comnolstring = htmlcomment.substring(htmlcomment.indexOf("<!--delcomnol-->"), htmlcomment.indexOf("<!--delcomnolend-->"));
                htmlcomment = htmlcomment.replace(comnolstring, "");
            } else {
                htmlcomment = htmlcomment.replace("#oflikes", fwInstance.getFakeCommentList().get(i).getNol());
            }
            htmlcomment = htmlcomment.replace("Fake Comment Date", fwInstance.getFakeCommentList().get(i).getDatetime());
            // Replaces just the file name, so any path in front of "andee.png" in the template is
            // kept.
            htmlcomment = htmlcomment.replace("andee.png", fwInstance.getFakeCommentList().get(i).getPhoto());
            // Blocks are appended in list order, so comment 0 appears first.
            allcomments = allcomments.concat(htmlcomment);
        }
        return allcomments;
    }


    /**
     *
     *  Twitter Post Generation
     *
     */

    public void makeFakeTweet() {
        // faking wall as per user selection

        // get data From Twitter Form from Singleton class
        // make post
        fakewall = genTweetPost();
        // Saves to Twitter.htm, which the next line loads, so this order is required.
        writeTwitterstring();
        myWebView.loadUrl(getFileStreamPath("Twitter.htm").toURI().toString());
    }

    private void writeTwitterstring() {
        FileOutputStream fos;
        try {
            fos = openFileOutput("Twitter.htm", Context.MODE_PRIVATE);
            fos.write(fakewall.getBytes());
            fos.close();
        } catch (IOException e) {
            Log.e("Fwall...", e.getMessage());
        }
    }

    // Generate Twitter Post.
    private String genTweetPost() {
        htmlpost = fwInstance.getFakeTweetHtmlString();
        // String.replace swaps every occurrence, so the common words "retweet" and "follow" are
        // replaced before the name, id and text go in, which may hold those words.
        htmlpost = htmlpost.replace("retweet", fwInstance.getFakePost().getNumberOfRetweets() + "");
        htmlpost = htmlpost.replace("follow", fwInstance.getFakePost().getNol());
        htmlpost = htmlpost.replace("Fake Name", fwInstance.getFakePost().getName());
        htmlpost = htmlpost.replace("Fake Id", fwInstance.getFakePost().getTweetId());
        htmlpost = htmlpost.replace("Fake Date", fwInstance.getFakePost().getDatetime());
        htmlpost = htmlpost.replace("Fake Details", fwInstance.getFakePost().getComment());
        htmlpost = htmlpost.replace("file:///android_asset/thumb.jpg", fwInstance.getFakePost().getPhoto());
        // Unlike the Facebook post, the Twitter post always gets the "Generated by FakeWall" text.
        htmlpost = htmlpost.concat("Generated by FakeWall");

        return htmlpost;
    }


    /**
     *
     *  Google Post Generation
     *
     */

    public void makeFakeGoogle() {
        // faking wall as per user selection

        // get data From Google Form from Singleton class
        fakewall = genGooglePost();

        writeGooglestring();

        myWebView.loadUrl(getFileStreamPath("google.htm").toURI().toString());
    }

    // Generate Google Post.
    private String genGooglePost() {

        htmlpost = fwInstance.getFakeGoogleHTMLString();

        htmlpost = htmlpost.replace("Name_add", fwInstance.getFakePost().getName());
        htmlpost = htmlpost.replace("Shared_it_public", fwInstance.getFakePost().getComment());
        htmlpost = htmlpost.replace("Current_Date", fwInstance.getFakePost().getDatetime());
        // The user's name fills three placeholders here: "Name_add", "Details_of_user" and
        // "Two_pic".
        htmlpost = htmlpost.replace("Details_of_user", fwInstance.getFakePost().getName());
        htmlpost = htmlpost.replace("+Liking", fwInstance.getFakePost().getNol());
        htmlpost = htmlpost.replace("Two_pic", fwInstance.getFakePost().getName());
        // The single photo path fills both image slots of the template, the featured image and the
        // thumbnail.
        htmlpost = htmlpost.replace("file:///android_asset/featured.jpg", fwInstance.getFakePost().getPhoto());
        htmlpost = htmlpost.replace("file:///android_asset/th.png", fwInstance.getFakePost().getPhoto());
        htmlpost = htmlpost.concat("Generated by FakeWall");

        return htmlpost;
    }

    private void writeGooglestring() {
        FileOutputStream fos;
        try {
            fos = openFileOutput("google.htm", Context.MODE_PRIVATE);
            fos.write(fakewall.getBytes());
            fos.close();
        } catch (IOException e) {
            Log.e("Fwall...", e.getMessage());
        }
    }



   /**
     *
     *  Menu functionality
     *
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items here. The menu is inflated in onPrepareOptionsMenu instead.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs before each time the menu is shown, so clearing first stops
        // the items from being added again on every inflate.
        menu.clear();
        getMenuInflater().inflate(R.menu.main, menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays true for the three items handled here. Any other item is passed to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.opt_mnu_share:
                // Sharing needs a network connection; saving does not, so only this branch checks.
                if (Tweet_Singleton.INSTANCE.IsInternetAvailable(this)) {
                    onShareClick();
                    
                } else {
                    Toast.makeText(this,
                            "Please connect to internet and try again.", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            case R.id.opt_mnu_save:
                saveClick();
                break;

            case R.id.opt_mnu_more:

                // A market: URI needs a store app. If none can handle it,
                // ActivityNotFoundException is caught and the same search opens as a web URL.
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Example Studio")));
                } catch (ActivityNotFoundException e) {
                    Log.e("Market Not Available On Mobile", e.getMessage());
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:Example Studio")));        
                }
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;    
    }


    /**
     *
     *  Facebook sharing functionality
     *
     */
    public void shareClickFacebook() {
        // Asks for confirmation. Only OK calls sharewall; Cancel just closes the dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(this)
        .setTitle("Share on FaceBook")
        .setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Upload Wall to facebook

                        sharewall();
                    }
                })
        .setNegativeButton(getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        b.show();
    }


    /**
     *
     *  Save functionality
     *
     */
    public void saveClick() {
        // Asks for confirmation. Only OK calls takescreenshot.
        AlertDialog.Builder b = new AlertDialog.Builder(this)
        .setTitle("Save FakeWall?")
        .setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        takescreenshot();

                    }
                })
        .setNegativeButton(getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                         }
                });
        b.show();

    }
    public void takescreenshot() {
        // Records what the WebView currently shows. A width of 0 means the page has not rendered
        // yet, so the user is told to wait.
        Picture p = myWebView.capturePicture();

        if (p.getWidth() == 0) {

            Toast.makeText(GenericPreviewActivity.this, "FakeWall loading...", Toast.LENGTH_SHORT).show();
        } else {
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 3000 capture needs about 13 MB.
            Bitmap viewCapture = Bitmap.createBitmap(p.getWidth(),
                    p.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(viewCapture);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(10);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            p.draw(c);
            // The footer text is 10 px high and starts 250 px left of the right edge with its
            // baseline 10 px above the bottom. On a 1080 by 3000 capture it starts at x=830,
            // y=2990.
            c.drawText("Check us out at http://www.studio.example/fakewall", viewCapture.getWidth() - 250,
                    viewCapture.getHeight() - 10, paint);

            // Files go to the public "FakeWalls" directory on external storage. mkdirs below
            // creates it when it is missing.
            File mydir = Environment.getExternalStoragePublicDirectory("FakeWalls");

            // A millisecond timestamp name gives each save a new file instead of overwriting the
            // last one.
            File file = new File(mydir, System.currentTimeMillis() + ".png");

            try {
                mydir.mkdirs();
                OutputStream fOut = new FileOutputStream(file);

                // PNG is lossless, so Android ignores the quality value of 90.
                viewCapture.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
                fOut.close();

                // make the image visible to the media scanner

                MediaScannerConnection.scanFile(GenericPreviewActivity.this,
                        new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            } catch (IOException e) {
                Log.e("IO", e.getMessage());
                Toast.makeText(GenericPreviewActivity.this, "FakeWall not saved", Toast.LENGTH_SHORT).show();
                // Returning here stops the viewer from being launched for a file that was not
                // written.
                return;
            }

            // Launch image in Gallery
            Intent intent = new Intent();
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }

    }

    private void sharewall() {

        SHARED = false;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Uploads only when the current token holds "publish_actions". Without it, nothing happens
        // and no message is shown.
        if (accessToken.getPermissions().contains("publish_actions")) {
            Log.d("fromSession", "into condition");
            uploadWall();
        }
    }

    private void uploadWall() {

        // Same capture as takescreenshot, but no footer text is drawn and nothing is written to
        // storage.
        Picture p = myWebView.capturePicture();

        if (p.getWidth() == 0) {

            Toast.makeText(GenericPreviewActivity.this, "FakeWall loading...", Toast.LENGTH_SHORT).show();
        } else {
            Bitmap viewCapture = Bitmap.createBitmap(p.getWidth(),
                    p.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(viewCapture);

            p.draw(c);

            // The bitmap goes straight into the share content. A null callback means the result of
            // ShareApi.share is not reported back here.
            SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(viewCapture).setUserGenerated(true).build();
            ShareApi.share(new SharePhotoContent.Builder().addPhoto(sharePhoto).build(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets Facebook SDK callbacks fire for screens the SDK launched.
        callbackmanager.onActivityResult(requestCode, resultCode, data);
    }
    public void onShareClick() {

        // The positive, negative and neutral buttons map to Facebook, Twitter and Google+, so the
        // button roles carry no accept or cancel meaning here.
        AlertDialog.Builder b = new AlertDialog.Builder(this)
        .setTitle("Share Fakewall on !")
        .setPositiveButton("Facebook",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Upload Wall to facebook

                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        // With no token or an expired one, the login screen opens and the user is
                        // asked to try again. Sharing does not resume on its own after login.
                        if ((accessToken == null)
                                || (accessToken.isExpired())) { // no valid login, ask the user to log in

                            startActivity(new Intent(
                                    GenericPreviewActivity.this,
                                    FacebookLoginActivity.class));
                            Toast.makeText(
                                    GenericPreviewActivity.this,
                                    "Please login to Facebook to share",
                                    Toast.LENGTH_SHORT).show();
                        } else {

                            shareClickFacebook();

                        }
                    }
                })
        .setNegativeButton("Twitter",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // The flag picks Twitter inside uploadFakewall's scan callback.
                        share = true;

                        uploadFakewall(share);


                    }

                })
        .setNeutralButton("Google+",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Upload Wall to Google+

                        share = false;
                        uploadFakewall(share);

                    }
                });
        b.show();
    }
    /**
     * Captures and saves the PNG exactly as takescreenshot does, footer included. Sharing waits
     * for the scan to finish, because both services are given the content URI that the scanner
     * returns.
     */
    public void uploadFakewall(final boolean share) {

        Picture p = myWebView.capturePicture();

        if (p.getWidth() == 0) {

            Toast.makeText(GenericPreviewActivity.this, "FakeWall loading...", Toast.LENGTH_SHORT).show();
        } else {

            Bitmap viewCapture = Bitmap.createBitmap(p.getWidth(),
                    p.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(viewCapture);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(10);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            p.draw(c);
            c.drawText("Check us out at http://www.studio.example/fakewall", viewCapture.getWidth() - 250,
                    viewCapture.getHeight() - 10, paint);

            File mydir = Environment.getExternalStoragePublicDirectory("FakeWalls");

            File file = new File(mydir, System.currentTimeMillis() + ".png");

            try {
                mydir.mkdirs();
                OutputStream fOut = new FileOutputStream(file);

                viewCapture.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
                fOut.close();

                // once scanned, share the image through the chosen service

                MediaScannerConnection.scanFile(GenericPreviewActivity.this,
                        new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                ContentResolver cr = getContentResolver();
                                // The MIME type resolved for the scanned URI is handed to the
                                // Google+ share builder.
                                String mime = cr.getType(uri);
                                // Reads the final parameter captured by the listener, which
                                // shadows the field of the same name.
                                if (share) {
                                    TweetComposer.Builder builder = new TweetComposer.Builder(GenericPreviewActivity.this)
                                            .text("Hello everyone!")
                                            .image(uri);
                                    // Opens the Twitter composer prefilled with fixed text and the
                                    // scanned image. The user still has to confirm the tweet.
                                    builder.show();
                                } else {
                                    PlusShare.Builder share = new PlusShare.Builder(GenericPreviewActivity.this);
                                    share.setText("Hello everyone!");
                                    share.addStream(uri);
                                    share.setType(mime);
                                    // Started with REQ_START_SHARE, so its result arrives in
                                    // onActivityResult and is forwarded to callbackmanager.
                                    startActivityForResult(share.getIntent(), REQ_START_SHARE);
                                }
                            }
                        });
            } catch (IOException e) {
                // On a write failure this path only logs; no toast is shown and no share is
                // started.
                Log.e("IO", e.getMessage());
            }

        }
    }
}
