/*
 * Twitter kit API client bound to one session that exposes the three Retrofit endpoint interfaces
 * of this package as services, so their requests run with that session.
 */
package com.alvitix.fakewall.twitter;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

public class ApiClientTwitter extends TwitterApiClient {

    public ApiClientTwitter(TwitterSession session) {
        super(session);
    }

    public FriendId getFriendId() {
        return getService(FriendId.class);
    }

    public Friendname getFriendname() {
        return getService(Friendname.class);
    }

    public RecentTweets getRecentTweets() {
        return getService(RecentTweets.class);
    }
}
