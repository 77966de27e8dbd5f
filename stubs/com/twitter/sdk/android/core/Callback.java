package com.twitter.sdk.android.core;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stand-in for Twitter Kit's Callback (not served): a Retrofit 1 callback that hands success and
 * failure on as a Result and a TwitterException.
 */
public abstract class Callback<T> implements retrofit.Callback<T> {

    @Override
    public final void success(T data, Response response) {
        success(new Result<T>(data, response));
    }

    @Override
    public final void failure(RetrofitError error) {
        failure(new TwitterException(error.getMessage(), error));
    }

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
