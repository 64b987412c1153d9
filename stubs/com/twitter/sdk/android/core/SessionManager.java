// Stand-in for Twitter Kit's SessionManager, which holds the active (signed-in) session. Twitter
// Kit is not served; this one keeps the session in memory. With none set, getActiveSession()
// returns null and the app takes its sign-in path.
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {

    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    /** Sets (or, with null, clears) the signed-in session; the login button sets it on success. */
    public synchronized void setActiveSession(T session) {
        activeSession = session;
    }
}
