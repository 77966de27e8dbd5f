/*
 * Drives the post editor's Facebook features end to end under Robolectric, against the Graph
 * server that Screens.signIn starts. Each test launches MainActivity on the Facebook screen, signs
 * in one account from facebook-data.json and triggers the friend or status action. It then waits
 * for the Graph answer to start a picker, drives that picker and hands its result back with
 * Screens.answer before checking the editor. Further tests cover a refused token, no token and no
 * network, where no picker may open.
 */
package com.alvitix.fakewall.facebook;

import static com.alvitix.fakewall.Screens.answer;
import static com.alvitix.fakewall.Screens.field;
import static com.alvitix.fakewall.Screens.launch;
import static com.alvitix.fakewall.Screens.offline;
import static com.alvitix.fakewall.Screens.openNext;
import static com.alvitix.fakewall.Screens.shown;
import static com.alvitix.fakewall.Screens.signIn;
import static com.alvitix.fakewall.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvitix.fakewall.FormManager.GenericCommentActivity;
import com.alvitix.fakewall.R;
import com.alvitix.fakewall.ui.MainActivity;
import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookAccountTest {

    /**
     * The current AccessToken is static SDK state, so without this reset the next test would start
     * signed in.
     */
    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void pickedFriendBecomesThePoster() throws Exception {
        MainActivity activity = launch(0);
        // The token is set after launch, while the editor is already shown, and the friend action
        // below still finds it.
        signIn("Ann Lee");
        // Calls the fragment's context-menu handler directly with an action_fb item, as choosing
        // that menu entry would.
        shown(activity).onContextItemSelected(new RoboMenuItem(R.id.action_fb));
        FriendsListActivity picker = answered(activity, FriendsListActivity.class);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_list);
        assertEquals(Arrays.asList("Eva Marsh", "Sam Ortiz", "Tom Reyes"), texts(list, R.id.fbname));
        // The adapter sets the picker's result. answer hands it to MainActivity, whose
        // onActivityResult passes it on to the editor fragment.
        list.getChildAt(1).performClick();
        answer(activity, picker);

        // Field 0 of the editor is the poster's name.
        assertEquals("Sam Ortiz", field(activity, 0).getText().toString());
        final ImageView profile = (ImageView) shown(activity).getView().findViewById(R.id.photo_comment);
        // The photo arrives through Picasso off the main thread, so the test lets the looper run
        // until the ImageView holds a drawable of a Picasso class.
        waitFor(() -> profile.getDrawable().getClass().getName().startsWith("com.squareup.picasso"));
        assertTrue(profile.getDrawable().getClass().getName().startsWith("com.squareup.picasso"));
    }

    @Test
    public void pickedStatusFillsThePost() throws Exception {
        MainActivity activity = launch(0);
        signIn("Ann Lee");
        shown(activity).getView().findViewById(R.id.get_status).performClick();
        GetStatusActivity picker = answered(activity, GetStatusActivity.class);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_list);
        assertEquals(Arrays.asList("Status not Found", "New bike, old roads", "Back from the lake"), texts(list, R.id.fb_status));
        list.getChildAt(2).performClick();
        answer(activity, picker);
        // Field 1 is the post text; the picked post's created_time string shows unchanged in
        // datetime_main.
        assertEquals("Back from the lake", field(activity, 1).getText().toString());
        assertEquals("2016-05-05T09:00:00+0000",
                ((TextView) shown(activity).getView().findViewById(R.id.datetime_main)).getText().toString());
    }

    @Test
    public void commentEditorTakesAFriendsName() throws Exception {
        MainActivity activity = launch(0);
        signIn("Ann Lee");
        shown(activity).getView().findViewById(R.id.btn_add_comment_generic).performClick();
        // The comment editor is its own activity with its own fragment, so the picker's result
        // goes back to it and not to MainActivity.
        GenericCommentActivity editor = openNext(activity, GenericCommentActivity.class);
        editor.getSupportFragmentManager().findFragmentById(R.id.container_comment_generic)
                .onContextItemSelected(new RoboMenuItem(R.id.action_fb));
        FriendsListActivity picker = answered(editor, FriendsListActivity.class);
        ((RecyclerView) picker.findViewById(R.id.recycler_list)).getChildAt(0).performClick();
        answer(editor, picker);
        assertEquals("Eva Marsh", ((TextView) editor.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void friendWithoutPictureOpensNoPicker() throws Exception {
        MainActivity activity = launch(0);
        signIn("Tom Reyes");
        shown(activity).onContextItemSelected(new RoboMenuItem(R.id.action_fb));
        // Tom Reyes has a friend, Kim Dale, without a picture. The test waits for the
        // getFriendsData log that names that friend, then checks that no picker started.
        waitFor(() -> !ShadowLog.getLogsForTag("getFriendsData").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("getFriendsData").get(0).msg.contains("Kim Dale"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedTokenShowsGraphsErrorAndOpensNothing() throws Exception {
        MainActivity activity = launch(0);
        signIn("Ann Lee");
        AccessToken ann = AccessToken.getCurrentAccessToken();
        // Same user and permissions, but with the token string "revoked", which the Graph server
        // refuses with an OAuth error.
        AccessToken revoked = new AccessToken("revoked", ann.getApplicationId(), ann.getUserId(), ann.getPermissions(), null, null, null, null);
        AccessToken.setCurrentAccessToken(revoked);
        shown(activity).onContextItemSelected(new RoboMenuItem(R.id.action_fb));
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // Set again before the status action, so that the second request also goes out with the
        // refused token.
        AccessToken.setCurrentAccessToken(revoked);
        shown(activity).getView().findViewById(R.id.get_status).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
        // Two toasts in all, one per action, each carrying the Graph error message as its text.
        assertEquals("Invalid OAuth access token.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutTokenFriendAndStatusAskForLogin() {
        MainActivity activity = launch(0);
        shown(activity).onContextItemSelected(new RoboMenuItem(R.id.action_fb));
        // With no current token each action starts FacebookLoginActivity instead; openNext asserts
        // the class of the started activity.
        openNext(activity, FacebookLoginActivity.class);
        shown(activity).getView().findViewById(R.id.get_status).performClick();
        openNext(activity, FacebookLoginActivity.class);
    }

    @Test
    public void offlineFriendAndStatusOpenNothing() {
        MainActivity activity = launch(0);
        // With no active network both actions toast at once, without waiting, and start nothing.
        offline();
        shown(activity).onContextItemSelected(new RoboMenuItem(R.id.action_fb));
        assertEquals("Please connect to internet and try again.", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the next assertion checks the status action's own toast.
        ShadowToast.reset();
        shown(activity).getView().findViewById(R.id.get_status).performClick();
        assertEquals("Please connect to internet and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The picker that the Graph request's callback opens, once its answer has come. */
    private static <T extends Activity> T answered(Activity from, Class<T> type) throws Exception {
        // The picker is started from the Graph request's callback, so the looper runs until a
        // started activity is queued. peek leaves it queued for openNext to take.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return openNext(from, type);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only the children the RecyclerView has laid out, which covers every row as long as
        // the list fits on the screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
