// Stand-in for the Facebook SDK's ShareDialog. The Facebook SDK is replaced by plain stand-ins and
// nothing may reach Facebook. As with the real dialog, show() lets the user share and the outcome
// comes back through the activity's onActivityResult, which hands it to the CallbackManager, which
// reports to the callback registered here. The post the share makes is the id a test gave
// setSharePostId; with none, the user cancels.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    private static final String EXTRA_POST_ID = "com.facebook.share.postId";
    private static String sharePostId;

    /**
     * The activity is ignored; show is given its own.
     */
    public ShareDialog(Activity activity) {
    }

    /** Id of the post the next share makes, as if the user posted it; null makes it a cancel. */
    public static synchronized void setSharePostId(String postId) {
        sharePostId = postId;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        // Only success or cancel ever reaches the callback here; the SDK also
                        // reports failed shares through onError.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            callback.onSuccess(new Sharer.Result(data.getStringExtra(EXTRA_POST_ID)));
                        } else {
                            callback.onCancel();
                        }
                        return true;
                    }
                });
    }

    public static void show(final Activity activity, ShareContent content) {
        String postId;
        synchronized (ShareDialog.class) {
            postId = sharePostId;
        }
        final int resultCode = postId != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // The outcome comes from the static post id; the real dialog opens Facebook's share
        // screen, where the user decides.
        final Intent data = postId != null ? new Intent().putExtra(EXTRA_POST_ID, postId) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CallbackManagerImpl.deliverResult(activity, CallbackManagerImpl.SHARE_REQUEST_CODE, resultCode, data);
            }
        });
    }
}
