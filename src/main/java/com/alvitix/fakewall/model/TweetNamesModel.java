/*
 * Serializable pair of strings, a display name and a screen name, with no defaults or checks. Both
 * fields are package-private, so code in the same package can also set them directly.
 */
package com.alvitix.fakewall.model;

import java.io.Serializable;

public class TweetNamesModel implements Serializable {

	private static final long serialVersionUID = 1L;

	String tweetNames;
	String screenName;

	public TweetNamesModel() {
	}

	public TweetNamesModel(String tweetNames, String screenName) {
		this.tweetNames = tweetNames;
		this.screenName = screenName;
	}

	public String getTweetNames() {
		return tweetNames;
	}

	public void setTweetNames(String tweetNames) {
		this.tweetNames = tweetNames;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
}
