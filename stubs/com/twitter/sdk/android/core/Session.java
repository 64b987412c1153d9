// Stand-in for Twitter Kit's Session: an auth token and the id of its owner. Twitter Kit is not
// served.
package com.twitter.sdk.android.core;

public class Session {

    private final TwitterAuthToken authToken;
    private final long id;

    public Session(TwitterAuthToken authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }
}
