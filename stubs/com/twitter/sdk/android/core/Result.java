package com.twitter.sdk.android.core;

import retrofit.client.Response;

/**
 * Stand-in for Twitter Kit's Result (not served): the answer's data and its HTTP response.
 */
public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
