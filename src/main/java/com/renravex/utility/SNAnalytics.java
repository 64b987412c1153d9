package com.renravex.utility;

import android.content.Context;
import android.util.Log;

/**
 * Records how long a screen was shown. The analytics stand-in (FlurryAgent) offers no event call
 * that the app uses, so each event is written to the log.
 */
public class SNAnalytics {

	private static final String TAG = "SNAnalytics";
	private static SNAnalytics analytics;

	private SNAnalytics() {
	}

	public static SNAnalytics sharedInstance(Context context) {
		if (analytics == null) {
			analytics = new SNAnalytics();
		}
		return analytics;
	}

	public void logEvent(Context context, String screenName, long duration, String eventName) {
		Log.i(TAG, "event=" + eventName + " screen=" + screenName + " duration=" + duration);
	}
}
