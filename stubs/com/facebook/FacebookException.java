// Stand-in for the Facebook SDK's FacebookException (a sign-in, Graph or share failure). The
// Facebook SDK is replaced by plain stand-ins here.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
