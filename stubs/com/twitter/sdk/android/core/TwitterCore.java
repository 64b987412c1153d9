// Stand-in for Twitter Kit's TwitterCore: the session manager and the API client of the signed-in
// user. Twitter Kit is not served; no call reaches Twitter.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    /** The API client acts for the active session, so there must be one. */
    public TwitterApiClient getApiClient() {
        TwitterSession session = sessionManager.getActiveSession();
        if (session == null) {
            throw new IllegalStateException("Must have an active session to get an API client");
        }
        // Builds a new client on every call, where Twitter Kit reuses one per session.
        return new TwitterApiClient(session);
    }
}
