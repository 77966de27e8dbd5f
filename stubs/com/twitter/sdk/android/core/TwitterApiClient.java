package com.twitter.sdk.android.core;

import java.util.concurrent.ConcurrentHashMap;

import retrofit.RestAdapter;

/**
 * Stand-in for Twitter Kit's TwitterApiClient (not served): builds the Retrofit 1.9 services for a
 * session, answered by TwitterRestService, the stand-in for Twitter's REST service.
 */
public class TwitterApiClient {

    private final RestAdapter restAdapter;
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

    public TwitterApiClient(TwitterSession session) {
        restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://api.twitter.com")
                .setClient(new TwitterRestService(session))
                .build();
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> cls) {
        if (!services.containsKey(cls)) {
            services.putIfAbsent(cls, restAdapter.create(cls));
        }
        return (T) services.get(cls);
    }
}
