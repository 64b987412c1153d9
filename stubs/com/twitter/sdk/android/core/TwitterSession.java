// Stand-in for Twitter Kit's TwitterSession (a signed-in Twitter user). Twitter Kit is not served;
// a test creates the session and hands it to TwitterLoginButton.setSignInSession or
// SessionManager.setActiveSession.
package com.twitter.sdk.android.core;

public class TwitterSession extends Session {

    /**
     * Lacks the user name that Twitter Kit's TwitterSession carries.
     */
    public TwitterSession(TwitterAuthToken authToken, long userId) {
        super(authToken, userId);
    }

    public long getUserId() {
        return getId();
    }
}
