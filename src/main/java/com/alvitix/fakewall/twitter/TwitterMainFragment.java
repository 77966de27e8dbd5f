package com.alvitix.fakewall.twitter;

import android.support.v4.app.Fragment;

/**
 * Named only as a field type by RecentTweetFragment; the tweet form is GenericPostFragment.
 */
public class TwitterMainFragment extends Fragment {
}
