/*
 * Builds a fake social-media post page from data held in three singletons, writes it as an HTML
 * file in app-private storage and shows it in a WebView, then lets the user save or share a bitmap
 * of what the WebView drew. onCreate picks the Facebook, Twitter or Google builder from the "Data"
 * extra; each builder fills a template by literal string replacement, stores the result in
 * fakewall, writes it with its matching writer and loads that file. Save and share capture the
 * WebView's Picture, so they need a rendered page; an empty capture yields a loading toast
 * instead. Facebook sharing posts the bitmap through ShareApi, while Twitter and Google+ first
 * write a PNG to public storage and pass its scanned content URI to their composers.
 */
package com.alvitix.fakewall.ui;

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
import com.alvitix.fakewall.singleton.Facebook_Singleton;
import com.alvitix.fakewall.singleton.FakeGoogleSingleton;
import com.alvitix.fakewall.singleton.Tweet_Singleton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PreviewActivity extends AppCompatActivity {

    /**
     * Request code for the Google+ share intent; onActivityResult forwards every result to the
     * Facebook callback manager, whatever its code.
     */
    private static final int REQ_START_SHARE = 2;
    private CallbackManager callbackmanager;
    /**
     * Working copy of a template while a builder's replacements run; each gen method overwrites
     * it.
     */
    private String htmlpost;
    /**
     * One filled comment block, rebuilt for every entry in genComment.
     */
    private String htmlcomment;
    /**
     * Finished HTML of the current page; each make method sets it and then calls its writer, which
     * reads it, so setting must come before writing.
     */
    private String fakewall;
    /**
     * Accumulates the concatenated comment blocks; makeFakeFaceBook resets it before every build.
     */
    private String allcomments = "";
    private boolean SHARED = true;
    /**
     * True for Twitter, false for Google+, as set by the share dialog buttons.
     */
    private boolean share;
    /**
     * Assigned in initilization, which must run before any make method calls loadUrl on it.
     */
    private WebView myWebView = null;
    /**
     * The singletons hold the user-entered post data and the HTML templates; this activity only
     * reads them.
     */
    private Tweet_Singleton tweetInstance = Tweet_Singleton.INSTANCE;
    private Facebook_Singleton fwFacebookInstance = Facebook_Singleton.INSTANCE;
    private FakeGoogleSingleton googleInstance = FakeGoogleSingleton.INSTANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        callbackmanager = CallbackManager.Factory.create();
        // The SDK is set up here, before the share paths use AccessToken and ShareApi.
        FacebookSdk.sdkInitialize(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(getResources().getDrawable(R.drawable.ic_logo));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The WebView has to exist before the builders below load their files into it.
        initilization();
        Intent intent = getIntent();
        Bundle value = intent.getExtras();
        if (value != null) {
            // Builders are chosen by exact, case-sensitive match; a value matching none of the
            // three loads no page.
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
        Fabric.with(this, new TweetComposer());
    }

    /*
   * This Method is used to initialize some basic member variables
   */
    private void initilization() {
        myWebView = (WebView) findViewById(R.id.wv_webview);
        // A plain WebViewClient keeps page loads inside this WebView instead of handing them to an
        // external browser.
        myWebView.setWebViewClient(new WebViewClient());

    }

    /*
       * This Method fetches the information from different Singleton Objects i.e, fwFacebookInstance,tweetInstance
       * /googleInstance and replace the contents in HTML to make fake screen shots.
       */
    /*
        * Method for Creating fakewall for Facebook
       */
    /*
    * This Method is Used to create Fake FaceBook Wall
    *If The user wants to add comments to his post then will get comments from the user
    */
    public void makeFakeFaceBook() {

        // Reset so comments from an earlier build in this activity are not repeated.
        allcomments = "";
        if (fwFacebookInstance.getFakeCommentList().isEmpty()) {
            fakewall = genFacebookPost();
            writeFacebookstring();
        } else {
            // Comment blocks are spliced in at the HTML comment marker of the post template; if
            // the template has no such marker the comments do not appear.
            fakewall = genFacebookPost().replace("<!--addcomment-->", genComment());
            writeFacebookstring();
        }
        // getFileStreamPath points into the same private directory that openFileOutput wrote to,
        // so the page just written is what loads.
        myWebView.loadUrl(getFileStreamPath("myWall.htm").toURI().toString());
    }


    /*
       * This Method is used to write the new HTML string to save WebPage
       */
    private void writeFacebookstring() {
        try {
            final FileOutputStream fos;
            // MODE_PRIVATE truncates the earlier page, so each build replaces the file rather than
            // appending to it.
            fos = openFileOutput("myWall.htm", Context.MODE_PRIVATE);
            fos.write(fakewall.getBytes());
            fos.close();
        } catch (IOException e) {
            // A failed write is only logged; the WebView then loads whatever file was already
            // there, if any.
            Log.e("Fwall", e.getMessage());
        }
    }

    /*
       * This Method is used to get the strings from the Facebook singleton and replace the values in HTML and return the edited string.
       */
    private String genFacebookPost() {
        htmlpost = fwFacebookInstance.getFakeWallHtmlString();
        // String.replace substitutes every occurrence, so each placeholder is filled throughout
        // the template.
        htmlpost = htmlpost.replace("Fake Name", fwFacebookInstance.getFakePost().getName());
        htmlpost = htmlpost.replace("Fake comment", fwFacebookInstance.getFakePost().getComment());
        // An empty likes value deletes the whole likes block between the delnol markers instead of
        // filling in a count.
        if (fwFacebookInstance.getFakePost().getNol().equals("")) {
            // The cut runs from the opening marker up to, not including, the closing one, so the
            // closing marker stays: "a<!--delnol-->X<!--delnolend-->b" becomes
            // "a<!--delnolend-->b". Both markers must be in the template, as indexOf gives -1
            // otherwise and substring throws.
            String nolstring = htmlpost.substring(htmlpost.indexOf("<!--delnol-->"), htmlpost.indexOf("<!--delnolend-->"));
            // replace removes every copy of the cut text, not only the one located.
            htmlpost = htmlpost.replace(nolstring, "");
            // The watermark text is added at the end of the Facebook page only in this empty-likes
            // branch.
            htmlpost = htmlpost.concat("Generated by FakeWall");
        } else
            htmlpost = htmlpost.replace("# people", fwFacebookInstance.getFakePost().getNol());
        htmlpost = htmlpost.replace("Date Month at hr:min", fwFacebookInstance.getFakePost().getDatetime());
        // The bundled placeholder image path is swapped for whatever photo string the post holds.
        htmlpost = htmlpost.replace("file:///android_asset/andee.png", fwFacebookInstance.getFakePost().getPhoto());
        return htmlpost;
    }

    /*
       * This Method generates the comments form the list of fakecomments using the getFakeCommentList of Facebook singleton class
       * and generate a nodes with new comments from the user.
       */
    private String genComment() {


        // Comments are emitted in list order; an empty list yields an empty string, though
        // makeFakeFaceBook calls this only for a non-empty list.
        for (int i = 0; i < fwFacebookInstance.getFakeCommentList().size(); i++) {

            // Each pass starts from a fresh copy of the template, so one comment's values never
            // leak into the next.
            htmlcomment = fwFacebookInstance.getCommentHtmlString();
            htmlcomment = htmlcomment.replace("Fake cName", fwFacebookInstance.getFakeCommentList().get(i).getName());
            htmlcomment = htmlcomment.replace("Fake cComment", fwFacebookInstance.getFakeCommentList().get(i).getComment());
            if (fwFacebookInstance.getFakeCommentList().get(i).getNol().equals("")) {
                // Same cut as for the post: text from delcomnol up to delcomnolend goes, the end
                // marker stays, and both markers must exist.
                String comnolstring = htmlcomment.substring(htmlcomment.indexOf("<!--delcomnol-->"), htmlcomment.indexOf("<!--delcomnolend-->"));
                htmlcomment = htmlcomment.replace(comnolstring, "");
            } else
                htmlcomment = htmlcomment.replace("#oflikes", fwFacebookInstance.getFakeCommentList().get(i).getNol());
            htmlcomment = htmlcomment.replace("Fake Comment Date", fwFacebookInstance.getFakeCommentList().get(i).getDatetime());
            // Only the bare file name is matched here, unlike the full asset URI used for the post
            // photo, so every occurrence of that name in the comment block is swapped.
            htmlcomment = htmlcomment.replace("andee.png", fwFacebookInstance.getFakeCommentList().get(i).getPhoto());
            // Relies on the caller having reset allcomments; without that, a second call would
            // repeat the earlier comments.
            allcomments = allcomments.concat(htmlcomment);

        }
        return allcomments;
    }

    /*
    * This Method is Used to get FakeTweet from user .This Method also fetches fake Tweet details and
    * replaces the details in fakeTwitter HTML page
    * And this method generates Tweets with new Details from the User.
    */
    public void makeFakeTweet() {
        // Same build, write and load sequence as Facebook, but with its own file, so the three
        // network pages never overwrite one another.
        fakewall = genTweetPost();
        writeTwitterstring();
        myWebView.loadUrl(getFileStreamPath("Twitter.htm").toURI().toString());
    }

    /*
       * This Method is used to write the new HTML string to save FakeTweet WebPage
       */
    private void writeTwitterstring() {

        try {
            final FileOutputStream fos;
            fos = openFileOutput("Twitter.htm", Context.MODE_PRIVATE);
            fos.write(fakewall.getBytes());
            fos.close();
        } catch (IOException e) {
            Log.e("Fwall...", e.getMessage());
        }
    }


    /*
    * This Method is Used to get the fake tweet details from tweetInstance using getFaketweet and
    * replaces them in the fakeTwitter HTML page string.
    * And this method generates Tweets with new Details from the User.
    */
    private String genTweetPost() {
        // Plain words are used as placeholders here. "retweet" and "follow" are replaced
        // everywhere in the template, including inside longer words: "follows" becomes the follow
        // value plus "s". They go first, so the name, id and text put in after them keep theirs.
        htmlpost = tweetInstance.getFakeTweetHtmlString();
        htmlpost = htmlpost.replace("retweet", tweetInstance.getFaketweet().getRetweet());
        htmlpost = htmlpost.replace("follow", tweetInstance.getFaketweet().getFollow());
        htmlpost = htmlpost.replace("Fake Name", tweetInstance.getFaketweet().getTweetname());
        htmlpost = htmlpost.replace("Fake Id", tweetInstance.getFaketweet().getTweetid());
        htmlpost = htmlpost.replace("Fake Date", tweetInstance.getFaketweet().getDate());
        htmlpost = htmlpost.replace("Fake Details", tweetInstance.getFaketweet().getDetails());
        // The Twitter template's bundled thumbnail path is replaced by the user's photo string.
        htmlpost = htmlpost.replace("file:///android_asset/thumb.jpg", tweetInstance.getFaketweet().getTweetPhoto());
        // For tweets the watermark text is appended unconditionally.
        htmlpost = htmlpost.concat("Generated by FakeWall");
        return htmlpost;
    }

    /*
   * This Method is Used to get Fake Google Post from googleInstance and
   * replace the google post strings to create new google post
   */
    public void makeFakeGoogle() {
        // Mirrors makeFakeTweet using the Google template and google.htm.
        fakewall = genGooglePost();
        writeGooglestring();
        myWebView.loadUrl(getFileStreamPath("google.htm").toURI().toString());

    }

    /**
     * Fills the Google template by literal replacement of underscore-style tokens, the +Liking
     * token and two image paths, then appends the watermark text every time.
     */
    private String genGooglePost() {
        htmlpost = googleInstance.getFakeGoogleHTMLString();
        htmlpost = htmlpost.replace("Name_add", googleInstance.getFakeGoogleModel().getName());
        htmlpost = htmlpost.replace("Shared_it_public", googleInstance.getFakeGoogleModel().getSharingDetails());
        htmlpost = htmlpost.replace("Current_Date", googleInstance.getFakeGoogleModel().getDate());
        htmlpost = htmlpost.replace("Details_of_user", googleInstance.getFakeGoogleModel().getDetails());
        // replace matches literally, not as a regular expression, so the plus sign needs no
        // escaping.
        htmlpost = htmlpost.replace("+Liking", googleInstance.getFakeGoogleModel().getLikes());
        htmlpost = htmlpost.replace("Two_pic", googleInstance.getFakeGoogleModel().getShare());
        htmlpost = htmlpost.replace("file:///android_asset/featured.jpg", googleInstance.getFakeGoogleModel().getUserPhoto());
        // Runs after the user-photo replacement, so a user photo string containing this asset path
        // would be replaced as well.
        htmlpost = htmlpost.replace("file:///android_asset/th.png", googleInstance.getFakeGoogleModel().getMainPhoto());
        htmlpost = htmlpost.concat("Generated by FakeWall");

        return htmlpost;
    }

    /*
    * This Method is used to write the new HTML string to save page
    */
    private void writeGooglestring() {

        try {
            FileOutputStream fos;
            fos = openFileOutput("google.htm", Context.MODE_PRIVATE);
            fos.write(fakewall.getBytes());
            fos.close();
        } catch (IOException e) {
            Log.e("Fwall...", e.getMessage());
        }
    }


    /*
    * This Method is Used to get Menu Items
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Nothing is inflated here; the menu is built in onPrepareOptionsMenu.
        return super.onCreateOptionsMenu(menu);
    }

    /*
   * This Method clears previous Resources and gets new Resources
   */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs before each display of the menu, so clearing first prevents inflate from
        // adding a duplicate set of items every time.
        menu.clear();
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onPrepareOptionsMenu(menu);
    }
    /*
    * This Method handles the selected options menu item.
    */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three items this activity handles return true; any other id goes to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.opt_mnu_share:
                // Connectivity is checked through the Twitter singleton; saving below works
                // offline and has no such check.
                if (Tweet_Singleton.INSTANCE.IsInternetAvailable(this)) {
                    onShareClick();

                } else
                    Toast.makeText(this, "Please connect to internet and try again.", Toast.LENGTH_SHORT).show();

                break;
            case R.id.opt_mnu_save:
                saveClick();
                break;
            case R.id.opt_mnu_more:
                // The store app URI is tried first; if no activity can handle it, the web search
                // page is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Apps")));
                } catch (ActivityNotFoundException e) {
                    Log.e("Market Not Available On Mobile", e.getMessage());
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:Example Apps")));
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /*
    * This method Shows the dialog to share the fakewall
    */
    public void shareClickFacebook() {
        // Only asks for confirmation; the upload itself happens in sharewall.
        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setTitle("Share on FaceBook")
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sharewall();

                    }
                })
                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        b.show();
    }

    /*
    * This Method is used to save the fakewall to the public external storage
    * Takescreenshot method takes the screenshot of the WebView fakewall and adds a promotional line to the bottom of the snapshot and saves it.
    */
    public void saveClick() {
        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setTitle("Save FakeWall?")
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        takescreenshot();

                    }
                })
                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        b.show();
    }

    /**
     * Renders the WebView's recorded page into a full-size bitmap, stamps a small line of text
     * near the bottom-right, writes it as a PNG under a public FakeWalls directory and opens it in
     * an image viewer.
     */
    public void takescreenshot() {
        Picture p = myWebView.capturePicture();
        // A zero width means the page has not been drawn yet, so nothing is captured and the user
        // is asked to wait.
        if (p.getWidth() == 0)
            Toast.makeText(this, "FakeWall loading...", Toast.LENGTH_SHORT).show();
        else {
            // The bitmap covers the whole page, not just the visible part: a 1080 x 5000 capture
            // at 4 bytes per pixel needs about 21.6 MB.
            Bitmap viewCapture = Bitmap.createBitmap(p.getWidth(), p.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(viewCapture);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(10);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // The page is drawn first so the stamped text lands on top of it.
            p.draw(c);
            // Text starts 250 px left of the right edge with its baseline 10 px above the bottom;
            // a 1080 px wide capture puts it at x = 830, and a capture narrower than 250 px gives
            // a negative x, clipping the start.
            c.drawText("Check us out at http://www.example-studio.example/fakewall", viewCapture.getWidth() - 250, viewCapture.getHeight() - 10, paint );
            File mydir = Environment.getExternalStoragePublicDirectory("FakeWalls");
            // Millisecond timestamp names keep successive saves from overwriting each other.
            File file = new File(mydir, System.currentTimeMillis() + ".png");
            try {
                // The result of mkdirs is not checked; a missing directory shows up as an
                // IOException from the stream below.
                mydir.mkdirs();
                OutputStream fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 is ignored by the encoder.
                viewCapture.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
                fOut.close();
                // Scanning registers the file with the media store so gallery apps list it; this
                // callback only logs.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            } catch (IOException e) {
                Log.e("IO", e.getMessage());
                Toast.makeText(this, "FakeWall not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a written file is opened in the viewer.
            Intent intent = new Intent();
            // The viewer gets a file URI with a wildcard image type.
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }


    }

    /**
     * Reached only through onShareClick, which has already checked that a current, unexpired token
     * exists; without publish_actions on it nothing is uploaded and no message is shown.
     */
    private void sharewall() {
        SHARED = false;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken.getPermissions().contains("publish_actions")) {
            Log.d("fromSession", "into condition");

            uploadWall();
        }

    }

    /**
     * Captures the page as takescreenshot does, but with no stamped text and no file, then posts
     * the bitmap as a user-generated photo; the null callback means the outcome is not reported
     * back.
     */
    private void uploadWall() {
        Picture p = myWebView.capturePicture();
        if (p.getWidth() == 0)
            Toast.makeText(this, "FakeWall loading...", Toast.LENGTH_SHORT).show();
        else {
            Bitmap viewCapture = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(viewCapture);
            p.draw(c);
            SharePhoto sharePhoto = new SharePhoto.Builder()
                    .setBitmap(viewCapture).setUserGenerated(true).build();
            ShareApi.share(new SharePhotoContent.Builder().addPhoto(sharePhoto).build(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK finish any flow it started from this activity; results
        // for REQ_START_SHARE pass through here too.
        callbackmanager.onActivityResult(requestCode, resultCode, data);
    }


    public void onShareClick() {
        // Positive maps to Facebook, negative to Twitter and neutral to Google+.
        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setTitle("Share Fakewall on !")
                .setPositiveButton("Facebook", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        // A missing or expired token sends the user to the login screen instead of
                        // sharing.
                        if (accessToken != null && !accessToken.isExpired())
                            shareClickFacebook();
                        else {
                            startActivity(new Intent(PreviewActivity.this, FacebookLoginActivity.class));
                            Toast.makeText(PreviewActivity.this, "Please login to Facebook to share", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton("Twitter", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // uploadFakewall reads its own parameter, which shadows this field.
                        share = true;
                        uploadFakewall(share);


                    }
                })
                .setNeutralButton("Google+", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share = false;
                        uploadFakewall(share);


                    }
                });

        b.show();
    }

    /**
     * Same capture, stamp and save steps as takescreenshot, but the hand-off to Twitter or Google+
     * waits for the media-scan callback, because both composers are given the content URI the
     * scanner returns.
     */
    public void uploadFakewall(final boolean share) {
        Picture p = myWebView.capturePicture();
        if (p.getWidth() == 0)
            Toast.makeText(this, "FakeWall loading...", Toast.LENGTH_SHORT).show();
        else {
            Bitmap viewCapture = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(viewCapture);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(10);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.draw(c);
            c.drawText("Check us out at http://www.example-studio.example/fakewall", viewCapture.getWidth() - 250, viewCapture.getHeight() - 10, paint);
            File mydir = Environment.getExternalStoragePublicDirectory("FakeWalls");
            final File file = new File(mydir, System.currentTimeMillis() + ".png");
            try {
                mydir.mkdirs();
                OutputStream fOut = new FileOutputStream(file);
                viewCapture.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
                fOut.close();
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                ContentResolver cr = getContentResolver();
                                // The MIME type looked up from the scanned URI is used only by the
                                // Google+ intent; the tweet composer gets just the URI.
                                String mime = cr.getType(uri);
                                // This is the final parameter captured by the callback; in the
                                // else branch a local PlusShare.Builder named share shadows it.
                                if (share) {
                                    TweetComposer.Builder builder = new TweetComposer.Builder(PreviewActivity.this)
                                            .text("Hello everyone!")
                                            .image(uri);
                                    builder.show();
                                } else {
                                    PlusShare.Builder share = new PlusShare.Builder(PreviewActivity.this);
                                    share.setText("Hello everyone!");
                                    share.addStream(uri);
                                    share.setType(mime);
                                    // Started for a result, so the share outcome comes back
                                    // through onActivityResult with REQ_START_SHARE.
                                    startActivityForResult(share.getIntent(), REQ_START_SHARE);
                                }
                            }
                        });


            } catch (IOException e) {
                // On an I/O failure the error is only logged: no toast appears and neither
                // composer opens.
                Log.e("IO", e.getMessage());
            }
        }//End of Else


    }

}
