// Stand-in for Twitter Kit's TwitterAuthConfig (the app's consumer key and secret). Twitter Kit is
// not served; this stand-in reaches no server, so it has no use for the keys.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    /** Request code of the sign-in result that the login button waits for. */
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    /**
     * Accepts null keys, unlike Twitter Kit, which throws IllegalArgumentException.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
