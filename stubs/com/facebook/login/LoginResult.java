// Stand-in for the Facebook SDK's LoginResult (the outcome of a successful sign-in). The Facebook
// SDK is replaced by plain stand-ins here.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
