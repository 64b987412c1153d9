// Stand-in for the Facebook SDK's LoginManager. The Facebook SDK is replaced by plain stand-ins
// here; the app only fetches the instance, and sign-in itself is in the stand-in LoginButton.
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }
}
