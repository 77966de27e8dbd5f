/*
 * Robolectric tests of the preview screens' options menu. Each one runs on both the
 * GenericPreviewActivity that the Facebook editor opens and the PreviewActivity that the Google+
 * editor opens. previews() builds that pair, and choose() picks a menu item and a dialog button.
 * The test then checks the started intent, the toast, or the PNG written under the public
 * FakeWalls folder. The DrawnWebView width decides whether a page counts as drawn; @Before sets it
 * to 320 and @After clears the Facebook token.
 */
package com.alvitix.fakewall.ui;

import static com.alvitix.fakewall.Screens.field;
import static com.alvitix.fakewall.Screens.idle;
import static com.alvitix.fakewall.Screens.launch;
import static com.alvitix.fakewall.Screens.offline;
import static com.alvitix.fakewall.Screens.openNext;
import static com.alvitix.fakewall.Screens.signIn;
import static com.alvitix.fakewall.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.alvitix.fakewall.FormManager.GenericPreviewActivity;
import com.alvitix.fakewall.R;
import com.alvitix.fakewall.facebook.FacebookLoginActivity;
import com.facebook.AccessToken;
import com.facebook.GraphServer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's WebView draws no page and its media scanner never calls back: the two shadows below
 * stand in for just those calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PreviewMenuTest.DrawnWebView.class, PreviewMenuTest.CallingBackScanner.class})
public class PreviewMenuTest {

    // Only capturePicture is replaced. pageWidth is static, so every WebView in a test shares it.
    @Implements(WebView.class)
    public static class DrawnWebView extends ShadowWebView {
        /**
         * Zero means no page has been drawn. Any other value is the recorded width, so 320 gives a
         * white 320 by 480 picture.
         */
        static int pageWidth;

        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            if (pageWidth == 0) {
                return picture; // a page not drawn yet
            }
            Canvas canvas = picture.beginRecording(pageWidth, 480);
            canvas.drawColor(Color.WHITE);
            picture.endRecording();
            return picture;
        }
    }

    @Implements(MediaScannerConnection.class)
    public static class CallingBackScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Calls back synchronously with the first path and its file Uri, so code that waits
            // for the scan runs within the same click.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Before
    public void pageDrawn() {
        DrawnWebView.pageWidth = 320;
    }

    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** GenericPreviewActivity as the Facebook editor opens it, PreviewActivity as the Google+ one does. */
    private static Activity[] previews() {
        com.alvitix.fakewall.ui.MainActivity facebook = launch(0);
        field(facebook, 0).setText("Ann Lee");
        shadowOf(facebook).clickMenuItem(R.id.action_generate);
        Activity generic = openNext(facebook, GenericPreviewActivity.class);
        com.alvitix.fakewall.ui.MainActivity google = launch(2);
        shadowOf(google).clickMenuItem(R.id.action_g_preview);
        return new Activity[] {generic, openNext(google, PreviewActivity.class)};
    }

    // Presses the given button of the newest alert dialog, then idles so that work queued by the
    // button has run before the caller checks intents.
    private static void choose(Activity preview, int menuItem, int button) {
        assertTrue(shadowOf(preview).clickMenuItem(menuItem));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    // Asserts that the Uri points into the public FakeWalls directory and that the file starts
    // like a PNG.
    private static File savedPng(Uri uri) throws Exception {
        File file = new File(uri.getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory("FakeWalls"), file.getParentFile());
        png(file);
        return file;
    }

    /** The file's bytes, which open with PNG's signature. */
    private static byte[] png(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // These four bytes, 0x89 followed by the letters PNG, open PNG's eight-byte signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        return bytes;
    }

    @Test
    public void saveWritesAPngAndOpensIt() throws Exception {
        for (Activity preview : previews()) {
            DrawnWebView.pageWidth = 0;
            choose(preview, R.id.opt_mnu_save, AlertDialog.BUTTON_POSITIVE);
            assertEquals("FakeWall loading...", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(preview).getNextStartedActivity());
            DrawnWebView.pageWidth = 320;
            choose(preview, R.id.opt_mnu_save, AlertDialog.BUTTON_POSITIVE);
            Intent viewer = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("image/*", viewer.getType());
            savedPng(viewer.getData());
        }
    }

    // In Share's dialog, the negative button is expected to send by ACTION_SEND and the neutral
    // button to target the Google+ package. Both intents must carry the saved PNG as EXTRA_STREAM.
    @Test
    public void shareToTwitterAndGooglePlusSendsTheSavedPicture() throws Exception {
        for (Activity preview : previews()) {
            choose(preview, R.id.opt_mnu_share, AlertDialog.BUTTON_NEGATIVE);
            Intent tweet = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, tweet.getAction());
            savedPng((Uri) tweet.getParcelableExtra(Intent.EXTRA_STREAM));

            choose(preview, R.id.opt_mnu_share, AlertDialog.BUTTON_NEUTRAL);
            Intent plus = shadowOf(preview).getNextStartedActivity();
            assertEquals("com.google.android.apps.plus", plus.getPackage());
            savedPng((Uri) plus.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    // Share's positive button is the Facebook choice. With no current access token, the preview
    // shows a toast and starts FacebookLoginActivity.
    @Test
    public void facebookShareWithoutTokenOpensLogin() {
        for (Activity preview : previews()) {
            choose(preview, R.id.opt_mnu_share, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Please login to Facebook to share", ShadowToast.getTextOfLatestToast());
            assertEquals(FacebookLoginActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // Two accounts sign in one after the other, and each shares from both previews. Only the
    // second account is expected to upload, both of its photos, while the first account gets none.
    @Test
    public void facebookShareUploadsThePageOnlyWithPublishActions() throws Exception {
        Activity[] previews = previews();
        String tom = signIn("Tom Reyes");
        shareOnFacebook(previews);
        String ann = signIn("Ann Lee");
        shareOnFacebook(previews);
        waitFor(() -> GraphServer.uploaded(ann).length == 2);
        for (File photo : GraphServer.uploaded(ann)) {
            // The IHDR width sits at byte 16: 8 bytes of signature, then 4 of chunk length and 4
            // of chunk type. ByteBuffer reads it big-endian, as PNG stores it.
            assertEquals(320, ByteBuffer.wrap(png(photo), 16, 4).getInt()); // IHDR width: the drawn page
        }
        assertEquals(0, GraphServer.uploaded(tom).length);
    }

    /** Share, Facebook, then OK in the confirmation. */
    private static void shareOnFacebook(Activity[] previews) {
        for (Activity preview : previews) {
            choose(preview, R.id.opt_mnu_share, AlertDialog.BUTTON_POSITIVE);
            // The confirmation is a second dialog and is now the latest one, so its positive
            // button is pressed separately.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void shareOfflineSaysSo() {
        Activity[] previews = previews();
        offline();
        for (Activity preview : previews) {
            // Clearing the latest dialog before each preview keeps a dialog left from the previous
            // preview from hiding a wrong result.
            ShadowAlertDialog.reset();
            assertTrue(shadowOf(preview).clickMenuItem(R.id.opt_mnu_share));
            assertEquals("Please connect to internet and try again.", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    // checkActivities(true) makes startActivity fail for any intent that nothing resolves. With
    // only an http viewer installed, More apps must fall back to the web. Once a market viewer
    // exists, it must open the store.
    @Test
    public void moreAppsOpensTheStoreOrElseTheWeb() {
        Activity[] previews = previews();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installViewer("http");
        for (Activity preview : previews) {
            shadowOf(preview).clickMenuItem(R.id.opt_mnu_more);
            assertEquals("http", shadowOf(preview).getNextStartedActivity().getData().getScheme());
        }
        installViewer("market");
        for (Activity preview : previews) {
            shadowOf(preview).clickMenuItem(R.id.opt_mnu_more);
            assertEquals("market", shadowOf(preview).getNextStartedActivity().getData().getScheme());
        }
    }

    // Registers a made-up activity under an ACTION_VIEW filter with CATEGORY_DEFAULT for the
    // scheme. Implicit startActivity needs that category for the intent to resolve.
    private static void installViewer(String scheme) {
        ComponentName viewer = new ComponentName("org.example." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
