// Stand-in for the Facebook SDK's AccessToken (the signed-in user's token). The Facebook SDK is
// replaced by plain stand-ins here. The current token is the one a test set, or the one the last
// successful sign-in gave; with none, getCurrentAccessToken() is null.
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        // Only stores the token; the Facebook SDK also saves it to its cache and broadcasts the
        // change.
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
