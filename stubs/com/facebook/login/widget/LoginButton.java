// Stand-in for the Facebook SDK's LoginButton. The Facebook SDK is replaced by plain stand-ins and
// no sign-in may reach Facebook. As with the real button, a click starts the sign-in and its
// outcome comes back through the activity's onActivityResult, which hands it to the
// CallbackManager, which reports to the callback registered here. The user who signs in is the
// token a test or the start gave setSignInToken; with none, the sign-in is cancelled.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private static AccessToken signInToken;

    private AccessToken pendingToken;

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /** The token the next sign-in yields, as if its user signed in; null makes it a cancel. */
    public static synchronized void setSignInToken(AccessToken token) {
        signInToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        AccessToken token = pendingToken;
                        pendingToken = null;
                        if (resultCode == Activity.RESULT_OK && token != null) {
                            AccessToken.setCurrentAccessToken(token);
                            // This LoginResult carries only the token; the SDK's also holds the
                            // granted and denied permissions.
                            callback.onSuccess(new LoginResult(token));
                        } else {
                            callback.onCancel();
                        }
                        return true;
                    }
                });
    }

    /** Facebook grants a sign-in the permissions asked for here; the stand-in's sign-ins carry none. */
    public void setReadPermissions(String... permissions) {
    }

    private void signIn() {
        synchronized (LoginButton.class) {
            // The static token decides the outcome; the real button instead starts Facebook's
            // sign-in screen with startActivityForResult.
            pendingToken = signInToken;
        }
        final int resultCode = pendingToken != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CallbackManagerImpl.deliverResult((Activity) getContext(), CallbackManagerImpl.LOGIN_REQUEST_CODE, resultCode, null);
            }
        });
    }
}
