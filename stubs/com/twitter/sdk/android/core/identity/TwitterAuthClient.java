package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterRestService;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's sign-in client (a sign-in service, not rebuilt): authorize signs in
 * the stand-in REST service's own account and makes it the active session.
 */
public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = TwitterRestService.signedInAccount();
        Twitter.getSessionManager().setActiveSession(session);
        callback.success(new Result<TwitterSession>(session, null));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the stand-in signs in without starting an activity, so no result is its own
    }
}
