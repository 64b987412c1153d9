package com.renravex;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Helper class used to communicate data between activities.
 */
public final class CommonUtilities {

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	static final String SERVER_URL = "";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "AndroidHive GCM";

	/**
	 * Intent's action for sending messages to registered receivers.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.renravex.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 */
	public static void displayMessage(Context context, JSONObject message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message.toString());
		context.sendBroadcast(intent);
	}
}
