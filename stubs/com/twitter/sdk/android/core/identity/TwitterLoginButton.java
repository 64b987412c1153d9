// Stand-in for Twitter Kit's TwitterLoginButton. Twitter Kit is not served and no sign-in may
// reach Twitter. As with the real button, a click starts the sign-in and its outcome comes back
// through the activity's onActivityResult (request code 140), which hands it to
// onActivityResult here, which reports to the callback the app set. The user who signs in is the
// session a test or the start gave setSignInSession; with none, the sign-in is cancelled.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.facebook.internal.CallbackManagerImpl;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {

    /**
     * This is static, so every button signs in as the same session until it is changed.
     */
    private static TwitterSession signInSession;

    private Callback<TwitterSession> callback;
    private TwitterSession pendingSession;

    public TwitterLoginButton(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /** The session the next sign-in yields, as if that user signed in; null makes it a cancel. */
    public static synchronized void setSignInSession(TwitterSession session) {
        signInSession = session;
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE || callback == null) {
            return;
        }
        TwitterSession session = pendingSession;
        // Clearing it means a repeated result for the same click reports a cancel.
        pendingSession = null;
        if (resultCode == Activity.RESULT_OK && session != null) {
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<TwitterSession>(session));
        } else {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }

    /**
     * No OAuth flow or Twitter app starts here; the outcome is only the preset session, delivered
     * later on the main thread with request code 140.
     */
    private void signIn() {
        synchronized (TwitterLoginButton.class) {
            pendingSession = signInSession;
        }
        final int resultCode = pendingSession != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The stand-ins' shared way of handing a result to the activity, as the system would.
                CallbackManagerImpl.deliverResult((Activity) getContext(), TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE, resultCode, null);
            }
        });
    }
}
