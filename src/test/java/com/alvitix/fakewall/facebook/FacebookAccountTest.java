package com.alvitix.fakewall.facebook;

import static com.alvitix.fakewall.Screens.answer;
import static com.alvitix.fakewall.Screens.field;
import static com.alvitix.fakewall.Screens.launch;
import static com.alvitix.fakewall.Screens.offline;
import static com.alvitix.fakewall.Screens.openNext;
import static com.alvitix.fakewall.Screens.picture;
import static com.alvitix.fakewall.Screens.shown;
import static com.alvitix.fakewall.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.model.FacebookFriend;
import com.alvitix.fakewall.model.FacebookStatusModel;
import com.alvitix.fakewall.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookAccountTest {

    /** GenericPostFragment's request codes for the two pickers. */
    private static final int PICK_FRIENDS_ACTIVITY = 3;
    private static final int SELECT_STATUS = 5;

    @Test
    public void pickedFriendBecomesThePoster() throws Exception {
        MainActivity activity = launch(0);
        File photo = picture(activity);
        ArrayList<FacebookFriend> friends = new ArrayList<>();
        friends.add(friend(null, "file:///nowhere.png"));
        friends.add(friend("Eva Marsh", "file://" + photo.getAbsolutePath()));
        // as the taggable_friends callback starts the picker
        activity.startActivityForResult(new Intent(activity, FriendsListActivity.class)
                .putParcelableArrayListExtra("fbFriends", friends), PICK_FRIENDS_ACTIVITY);
        FriendsListActivity picker = openNext(activity, FriendsListActivity.class);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Image not found", ((TextView) list.getChildAt(0).findViewById(R.id.fbname)).getText().toString());
        list.getChildAt(1).performClick();
        answer(activity, picker);

        assertEquals("Eva Marsh", field(activity, 0).getText().toString());
        final ImageView profile = (ImageView) shown(activity).getView().findViewById(R.id.photo_comment);
        waitFor(() -> profile.getDrawable().getClass().getName().startsWith("com.squareup.picasso"));
        assertTrue(profile.getDrawable().getClass().getName().startsWith("com.squareup.picasso"));
    }

    @Test
    public void pickedStatusFillsThePost() {
        MainActivity activity = launch(0);
        FacebookStatusModel post = new FacebookStatusModel();
        post.setStatus("Back from the lake");
        post.setCreated_time("2016-05-05T09:00:00+0000");
        ArrayList<FacebookStatusModel> posts = new ArrayList<>();
        posts.add(post);
        activity.startActivityForResult(new Intent(activity, GetStatusActivity.class)
                .putParcelableArrayListExtra("fbPosts", posts), SELECT_STATUS);
        GetStatusActivity picker = openNext(activity, GetStatusActivity.class);
        ((RecyclerView) picker.findViewById(R.id.recycler_list)).getChildAt(0).performClick();
        answer(activity, picker);
        assertEquals("Back from the lake", field(activity, 1).getText().toString());
        assertEquals("2016-05-05T09:00:00+0000",
                ((TextView) shown(activity).getView().findViewById(R.id.datetime_main)).getText().toString());
    }

    @Test
    public void withoutTokenFriendAndStatusAskForLogin() {
        MainActivity activity = launch(0);
        shown(activity).onContextItemSelected(new RoboMenuItem(R.id.action_fb));
        openNext(activity, FacebookLoginActivity.class);
        shown(activity).getView().findViewById(R.id.get_status).performClick();
        openNext(activity, FacebookLoginActivity.class);
    }

    @Test
    public void offlineFriendAndStatusOpenNothing() {
        MainActivity activity = launch(0);
        offline();
        shown(activity).onContextItemSelected(new RoboMenuItem(R.id.action_fb));
        assertEquals("Please connect to internet and try again.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        shown(activity).getView().findViewById(R.id.get_status).performClick();
        assertEquals("Please connect to internet and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static FacebookFriend friend(String name, String photo) {
        FacebookFriend friend = new FacebookFriend();
        friend.setName(name);
        friend.setPhoto(photo);
        return friend;
    }
}
