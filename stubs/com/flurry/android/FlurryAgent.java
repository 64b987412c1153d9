// Stand-in for Flurry's FlurryAgent (analytics). The real SDK is not served and nothing may be
// sent to an outside service: the agent only writes its start and the events it is given to the device log when logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.i(TAG, "init for " + context.getPackageName() + " with key " + apiKey);
        }
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        if (logEnabled) {
            Log.i(TAG, "event " + eventId + " " + parameters);
        }
    }
}
