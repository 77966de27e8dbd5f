/*
 * Robolectric tests of the Google+ post editor that drawer entry 2 shows. They fill its fields,
 * pick a main picture and a friend through started activities whose results are handed back by
 * hand, and then check the page the preview writes, the rotate arrows, the progress bar and the
 * toasts on cancel, offline and load failure. pickFriend drives the friend list that the editor
 * opens and returns its result to MainActivity. The dialog shown while a friend's photo loads
 * closes only later, so tests poll with waitFor before they assert.
 */
package com.alvitix.fakewall.google;

import static com.alvitix.fakewall.Screens.answer;
import static com.alvitix.fakewall.Screens.launch;
import static com.alvitix.fakewall.Screens.offline;
import static com.alvitix.fakewall.Screens.openNext;
import static com.alvitix.fakewall.Screens.picture;
import static com.alvitix.fakewall.Screens.shown;
import static com.alvitix.fakewall.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.ui.MainActivity;
import com.alvitix.fakewall.ui.PreviewActivity;
import com.alvitix.fakewall.widget.TransparentDialogClass;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest {

    /**
     * This is the full path: text fields, a gallery picture, a friend, then the preview. The page
     * must carry every typed value and two different local image files.
     */
    @Test
    public void postWithFriendAndPictureIsPreviewed() throws Exception {
        MainActivity activity = launch(2);
        final GoogleMainFragment google = (GoogleMainFragment) shown(activity);
        // Each value typed here comes back in the page as one of the slots checked below. For
        // example, a like count of "7" appears as "7 +1" and a share count of "3" appears as "3
        // shares".
        google.sharingDetails.setText("Public");
        google.date.setText("1 June 2016");
        google.details.setText("Our new garden");
        google.like.setText("7");
        google.share.setText("3");

        // Clicking the main image opens its context menu, and the gallery item starts a chooser.
        // Its RESULT_OK answer, with a file Uri from picture(activity), is fed back as if the user
        // had picked that file.
        google.mainImage.performClick();
        assertTrue(google.onContextItemSelected(new RoboMenuItem(R.id.gallery)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(activity))));
        // A visible main rotate arrow shows that the gallery result reached the fragment.
        assertEquals(View.VISIBLE, google.mainRotate.getVisibility());

        // The friend at position 1 of the two-entry list is picked. The name is set at once, while
        // the transparent dialog stays up during the photo load.
        pickFriend(activity, 1);
        assertEquals("Raj Patel", google.name.getText().toString());
        assertTrue(TransparentDialogClass.TransparentDialog.isShowing());
        // The dialog closes and the person's rotate arrow appears only once the photo has arrived,
        // so both are polled together.
        waitFor(() -> google.personRotate.getVisibility() == View.VISIBLE && !TransparentDialogClass.TransparentDialog.isShowing());
        assertEquals(View.GONE, google.progressbar.getVisibility());
        assertFalse(TransparentDialogClass.TransparentDialog.isShowing());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_g_preview));
        PreviewActivity preview = openNext(activity, PreviewActivity.class);
        // The preview writes google.htm into the app's files directory, and the test reads it back
        // as UTF-8.
        String page = new String(Files.readAllBytes(preview.getFileStreamPath("google.htm").toPath()), StandardCharsets.UTF_8);
        for (String slot : new String[] {"<b>Raj Patel</b>", "Public - 1 June 2016", "<p style=\"clear:both\">Our new garden</p>", "7 +1", "3 shares"}) {
            assertTrue(slot, page.contains(slot));
        }
        // The first two src attributes in the page must name two different paths, and both must be
        // existing files rather than URLs.
        Matcher photos = Pattern.compile("src=\"([^\"]+)\"").matcher(page);
        assertTrue(photos.find());
        String person = photos.group(1);
        assertTrue(photos.find());
        assertNotEquals(person, photos.group(1));
        assertTrue(new File(person).isFile() && new File(photos.group(1)).isFile());
    }

    /**
     * The launch-time image is not square, so a quarter turn can be seen. For example, 400 by 300
     * becomes a drawable whose intrinsic size is 300 by 400.
     */
    @Test
    public void rotateArrowTurnsThePictureAQuarter() {
        GoogleMainFragment google = (GoogleMainFragment) shown(launch(2));
        int width = google.mainImage.getWidth();
        int height = google.mainImage.getHeight();
        assertNotEquals(width, height);
        google.mainRotate.performClick();
        Drawable turned = google.mainImage.getDrawable();
        assertEquals(height, turned.getIntrinsicWidth());
        assertEquals(width, turned.getIntrinsicHeight());
    }

    /**
     * Backing out of the friend list gives MainActivity a result with no data. The name, the very
     * same photo drawable instance and the hidden progress bar must all stay unchanged.
     */
    @Test
    public void cancelledFriendPickChangesNothing() {
        MainActivity activity = launch(2);
        GoogleMainFragment google = (GoogleMainFragment) shown(activity);
        Drawable before = google.personImage.getDrawable();
        google.personImage.performClick();
        GoogleFriendListActivity friends = openNext(activity, GoogleFriendListActivity.class);
        friends.onBackPressed();
        answer(activity, friends);
        assertEquals("", google.name.getText().toString());
        assertSame(before, google.personImage.getDrawable());
        assertEquals(View.GONE, google.progressbar.getVisibility());
    }

    /**
     * With the network reported down, picking a friend still sets the name. A toast is shown
     * instead of loading the photo, so the old drawable stays and the person's rotate arrow stays
     * hidden.
     */
    @Test
    public void offlineFriendPhotoIsNotLoaded() throws Exception {
        MainActivity activity = launch(2);
        GoogleMainFragment google = (GoogleMainFragment) shown(activity);
        Drawable before = google.personImage.getDrawable();
        offline();
        pickFriend(activity, 0);
        assertEquals("Ann Lee", google.name.getText().toString());
        assertEquals("Network Error :: Please connect to internet to load image", ShadowToast.getTextOfLatestToast());
        assertSame(before, google.personImage.getDrawable());
        assertEquals(View.GONE, google.personRotate.getVisibility());
    }

    /**
     * Result code 1 carries a file Uri that does not exist. When the load fails, the progress bar
     * must be gone, the person image visible again and an error toast shown, so a failed load
     * cannot leave the wait on screen.
     */
    @Test
    public void friendPhotoThatFailsToLoadEndsTheWait() throws Exception {
        MainActivity activity = launch(2);
        final GoogleMainFragment google = (GoogleMainFragment) shown(activity);
        google.personImage.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1,
                new Intent().putExtra("name", "Ann Lee").putExtra("url", "file:///nowhere/ann.png"));
        waitFor(() -> google.progressbar.getVisibility() == View.GONE);
        assertEquals(View.GONE, google.progressbar.getVisibility());
        assertEquals(View.VISIBLE, google.personImage.getVisibility());
        assertEquals("Network Error :: Image could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Leaves the screen while the dialog is still showing. After pause, stop and destroy, two
     * seconds of main-looper time let any pending callback run, and the test passes only if none
     * of it throws on the destroyed activity.
     */
    @Test
    public void screenLeftWhileTheFriendLoads() {
        // The activity is built directly rather than through launch, so the controller is at hand
        // for the lifecycle calls. Drawer item 2 is then clicked by hand.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ListView) controller.get().findViewById(R.id.drawer_list)).performItemClick(null, 2, 2);
        // Lets the drawer click take effect before the friend list is opened.
        com.alvitix.fakewall.Screens.idle();
        pickFriend(controller.get(), 0);
        assertTrue(TransparentDialogClass.TransparentDialog.isShowing());
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(controller.get().isDestroyed());
    }

    /**
     * Opens the friend list from the person image, asserts that it holds two entries, clicks the
     * row at position and hands the list's result back to MainActivity. Callers must have drawer
     * entry 2 on screen.
     */
    private static void pickFriend(MainActivity activity, int position) {
        ((GoogleMainFragment) shown(activity)).personImage.performClick();
        GoogleFriendListActivity friends = openNext(activity, GoogleFriendListActivity.class);
        ListView list = (ListView) friends.findViewById(R.id.list_google_friends);
        assertEquals(2, list.getAdapter().getCount());
        // A row view built by the adapter is passed, because performItemClick hands that view on
        // to the item click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        answer(activity, friends);
    }
}
