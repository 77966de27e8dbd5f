package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's SessionManager (not served): keeps the active session.
 */
public class SessionManager<T> {

    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
