// Stand-in for the Facebook Messenger SDK's MessengerUtils. The Facebook SDK is replaced by plain
// stand-ins. shareToMessenger hands the content to the Messenger app with an ACTION_SEND intent
// for a result, as the real one does (no server is reached); getMessengerThreadParamsForIntent
// reads the thread a reply from Messenger carries in EXTRA_METADATA / EXTRA_PARTICIPANTS, and is
// null for an intent that did not come from Messenger.
package com.facebook.messenger;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MessengerUtils {

    public static final String PACKAGE_NAME = "com.facebook.orca";
    public static final String EXTRA_METADATA = "com.facebook.messenger.METADATA";
    public static final String EXTRA_PARTICIPANTS = "com.facebook.messenger.PARTICIPANTS";

    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_NAME);
        intent.setType(params.mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, params.uri);
        intent.putExtra(EXTRA_METADATA, params.metaData);
        // There is no check that Messenger is installed. The SDK opens its store listing in that
        // case, while here startActivityForResult throws ActivityNotFoundException.
        activity.startActivityForResult(intent, requestCode);
    }

    public static MessengerThreadParams getMessengerThreadParamsForIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_METADATA)) {
            return null;
        }
        List<String> participants = intent.getStringArrayListExtra(EXTRA_PARTICIPANTS);
        return new MessengerThreadParams(intent.getStringExtra(EXTRA_METADATA),
                participants != null ? participants : new ArrayList<String>());
    }
}
