/*
 * A lazily made singleton that turns a screen name and a duration into a Flurry event with two
 * string parameters.
 */
package com.renravex.utility;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Records how long a screen was shown, as an analytics event.
 */
public class SNAnalytics {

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
		Map<String, String> params = new HashMap<String, String>();
		params.put("screen", screenName);
		// Flurry parameters are strings, so the duration is sent as decimal text, in the caller's
		// unit.
		params.put("duration", String.valueOf(duration));
		FlurryAgent.logEvent(eventName, params);
	}
}
