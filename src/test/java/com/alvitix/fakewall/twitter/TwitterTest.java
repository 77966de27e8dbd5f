/*
 * Robolectric tests of the Twitter editor that drawer entry 1 shows. Signing in, picking a
 * followed account and then one of its recent tweets fills the editor's fields, and Generate turns
 * those fields into the page. signedInNames logs in through the menu and opens TweetNameActivity
 * through Get Tweets. The account list and the tweets arrive later, so tests poll with waitFor,
 * and click runs the main-thread work that each list click queues. The @Before step clears the
 * active session so each test starts signed out.
 */
package com.alvitix.fakewall.twitter;

import static com.alvitix.fakewall.Screens.answer;
import static com.alvitix.fakewall.Screens.field;
import static com.alvitix.fakewall.Screens.generate;
import static com.alvitix.fakewall.Screens.launch;
import static com.alvitix.fakewall.Screens.openNext;
import static com.alvitix.fakewall.Screens.shown;
import static com.alvitix.fakewall.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvitix.fakewall.R;
import com.alvitix.fakewall.ui.MainActivity;
import com.twitter.sdk.android.Twitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

    @Before
    public void signedOut() {
        Twitter.getSessionManager().setActiveSession(null);
    }

    /**
     * This is the full path from login to page. The test expects two followed accounts in the list
     * and four tweets from the first account in the fragment.
     */
    @Test
    public void recentTweetOfAFollowedAccountFillsTheTweet() throws Exception {
        MainActivity activity = launch(1);
        TweetNameActivity names = signedInNames(activity);
        assertEquals("Twitter Successfully logged in", ShadowToast.getTextOfLatestToast());
        final ListView accounts = (ListView) names.findViewById(R.id.list_tweet_names);
        waitFor(() -> accounts.getAdapter().getCount() == 2);
        assertEquals(2, accounts.getAdapter().getCount());
        click(accounts, 0);

        // Clicking an account places RecentTweetFragment in container_tweets of the same activity.
        final RecentTweetFragment tweets = (RecentTweetFragment) names.getSupportFragmentManager().findFragmentById(R.id.container_tweets);
        waitFor(() -> tweets.adapter.getCount() == 4);
        assertEquals(4, tweets.adapter.getCount()); // five in the account's timeline, four asked for
        // Picking tweet 1 finishes the name list, and answer returns its result to MainActivity.
        // Fields 0 to 4 then hold the name, the text, the likes, the handle and the retweets.
        click(tweets.recentTweetList, 1);
        assertTrue(names.isFinishing());
        answer(activity, names);

        assertEquals("Mia Chen", field(activity, 0).getText().toString());
        assertEquals("Halfway up and the view is already worth it.", field(activity, 1).getText().toString());
        assertEquals("30", field(activity, 2).getText().toString());
        assertEquals("mia_chen", field(activity, 3).getText().toString());
        assertEquals("12", field(activity, 4).getText().toString());
        // The date is shown as month and day only.
        assertEquals("Aug 27", ((android.widget.EditText) shown(activity).getView().findViewById(R.id.datetime_main)).getText().toString());
        final ImageView profile = (ImageView) shown(activity).getView().findViewById(R.id.photo_comment);
        // The profile photo is loaded by Picasso, so the test waits until the image view holds one
        // of Picasso's drawables.
        waitFor(() -> profile.getDrawable().getClass().getName().startsWith("com.squareup.picasso"));

        String page = generate(activity);
        // Likes and retweets must appear in bold before their labels. For example, field 4 set to
        // "12" gives "<b>12</b> Retweets".
        for (String value : new String[] {"<b>Mia Chen</b>", "@mia_chen", "Aug 27", "view is already worth it", "<b>12</b> Retweets", "<b>30</b> Likes"}) {
            assertTrue(value, page.contains(value));
        }
    }

    /**
     * Removes the tweets fragment right after its request has been sent. When the answer later
     * reaches the main thread, the detached adapter must stay empty.
     */
    @Test
    public void tweetsThatComeAfterTheListIsLeftAreDropped() throws Exception {
        MainActivity activity = launch(1);
        TweetNameActivity names = signedInNames(activity);
        final ListView accounts = (ListView) names.findViewById(R.id.list_tweet_names);
        waitFor(() -> accounts.getAdapter().getCount() == 2);
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        names.getSupportFragmentManager().executePendingTransactions();
        RecentTweetFragment tweets = (RecentTweetFragment) names.getSupportFragmentManager().findFragmentById(R.id.container_tweets);
        names.getSupportFragmentManager().beginTransaction().remove(tweets).commitNow();
        // Sleeps in 10 ms steps, at most 500 times (5 s), while the main looper has nothing
        // queued, so the idle call below runs the late answer.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the answer is due on the main thread
        }
        com.alvitix.fakewall.Screens.idle();
        assertEquals(0, tweets.adapter.getCount());
    }

    /**
     * Words such as follow and retweet in the tweet text must reach the page unchanged, while the
     * two count fields still render as numbers.
     */
    @Test
    public void countWordsInTheTweetStayWords() throws Exception {
        MainActivity activity = launch(1);
        field(activity, 1).setText("Please follow and retweet");
        field(activity, 2).setText("30");
        field(activity, 4).setText("12");
        String page = generate(activity);
        assertTrue(page.contains("Please follow and retweet"));
        assertTrue(page.contains("<b>12</b> Retweets") && page.contains("<b>30</b> Likes"));
    }

    /**
     * Uses a screen_name that matches no account. The request fails, exactly one error is logged
     * under that tag and no tweets are added.
     */
    @Test
    public void unknownAccountLeavesTheListEmpty() throws Exception {
        MainActivity activity = launch(1);
        TweetNameActivity names = signedInNames(activity);
        RecentTweetFragment tweets = new RecentTweetFragment();
        Bundle args = new Bundle();
        args.putString("screen_name", "nobody_here");
        tweets.setArguments(args);
        names.getSupportFragmentManager().beginTransaction().add(R.id.container_tweets, tweets).commitNow();
        // The log entry is written only after the failed answer, so waiting for it also waits for
        // the request to end.
        waitFor(() -> !ShadowLog.getLogsForTag("Error getting Recent Tweet").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("Error getting Recent Tweet").size());
        assertEquals(0, tweets.adapter.getCount());
    }

    /**
     * Without a session, Get Tweets still opens the name list, but it shows a login toast and an
     * empty list.
     */
    @Test
    public void getTweetsWithoutSessionAsksToLogIn() {
        MainActivity activity = launch(1);
        shown(activity).getView().findViewById(R.id.get_status).performClick();
        TweetNameActivity names = openNext(activity, TweetNameActivity.class);
        assertEquals("Please get Logged in Twitter", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) names.findViewById(R.id.list_tweet_names)).getAdapter().getCount());
    }

    /**
     * A retweet count that is not a number makes Generate throw NumberFormatException out of the
     * menu click. No preview activity is started.
     */
    @Test
    public void retweetsThatAreNotANumberStopGenerate() {
        MainActivity activity = launch(1);
        field(activity, 4).setText("many");
        try {
            shadowOf(activity).clickMenuItem(R.id.action_generate);
            fail();
        } catch (NumberFormatException expected) {
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** Signs in to Twitter, then Get Tweets opens the account list. */
    private static TweetNameActivity signedInNames(MainActivity activity) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_twitter_login));
        shown(activity).getView().findViewById(R.id.get_status).performClick();
        return openNext(activity, TweetNameActivity.class);
    }

    /**
     * Clicks a row, passing a view built by the adapter, then runs the main-thread work that the
     * click queued.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        com.alvitix.fakewall.Screens.idle();
    }
}
