/*
 * Handles push messages delivered by the GCM library. Registration changes are forwarded to
 * ServerUtilities, and each incoming message is turned into a JSON object with alert and sc
 * fields. That object is broadcast to the UI through CommonUtilities.displayMessage, and incoming
 * messages raise a status-bar notification only when Utility.getTopApplication does not report
 * com.renravex. When the chat screen is open and a chat-type message comes from the person being
 * chatted with, the text goes straight into that screen instead. Errors become a broadcast when
 * the network is up and a toast otherwise.
 */
package com.renravex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.renravex.activities.SNChatActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.Developer;
import com.renravex.utility.SNGCMUtility;
import com.renravex.utility.Utility;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {


	public GCMIntentService() {
		// The sender ID is handed to the base class, which uses it when registering with GCM.
		super(CommonUtilities.SENDER_ID);
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		// The current shared user's full name and email are sent along with the new registration
		// ID.
		ServerUtilities.register(context, BYBSharedUser.getInstance().getFullName(), BYBSharedUser.getInstance().getEmail(), registrationId, SNGCMUtility.getInstance(null));
	}

	/**
	 * Method called on device un registred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId, SNGCMUtility.getInstance(null));
	}


	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		JSONObject jsonObject = new JSONObject();
		// Messages without an alert extra are dropped entirely: no broadcast and no notification.
		if(intent.getExtras().getString("alert")!=null)
		{
			String message = intent.getExtras().getString("alert");
			String msg = intent.getExtras().getString("sc");
			message = (message == null ? "No Message." : message );
			// A missing sc extra becomes No Source, whose text after the four-character prefix is
			// Source, so the parsing below still has a string to work on.
			msg = (msg == null ? "No Source" : msg );
			try {
				jsonObject.put("alert", message);
				jsonObject.put("sc", msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(context == null)
			{
				context = getApplicationContext();
			}
			Utility.ViewType ViewType = Utility.getViewType(msg);
			String payload = msg.substring(4, msg.length());  // skip the 4-character screen prefix
			SNApplication snApplication = ((SNApplication)context.getApplicationContext());
			Activity currentActivity = snApplication.getCurrentActivity(); 
			// There are three routes: chat screen open with a chat-type message, chat screen open
			// with another type, and any other screen. Only the first can skip both the
			// notification and the broadcast.
			if(currentActivity != null && currentActivity instanceof SNChatActivity) 
			{
				if(ViewType == ViewType.ScreenTypeFC || ViewType == ViewType.ScreenTypeMC)
				{
					// The payload is split on colons, with the first part as the sender's ID and
					// the last part as the text. For example, 42:hi gives chatUserId 42 and
					// updateChat(hi). With no colon, both are the whole payload.
					String[] parts = payload.split(":");
					String chatUserId = parts[0];
					SNChatActivity chatActivity = (SNChatActivity) currentActivity;
					// IDs are compared ignoring case; a message for a different conversation is
					// broadcast instead.
					if(chatUserId.equalsIgnoreCase(chatActivity.getSendToID()))
					{
						chatActivity.updateChat(parts[parts.length-1]);
					}
					else
					{
						CommonUtilities.displayMessage(context, jsonObject);
						String Top = Utility.getTopApplication(context);
						if(!Top.contentEquals("com.renravex"))
						{
							generateNotification(context, message);
						}
					}

				}
				else
				{
					String Top = Utility.getTopApplication(context);
					if(!Top.contentEquals("com.renravex"))
					{
						generateNotification(context, message);
					}
					CommonUtilities.displayMessage(context, jsonObject);
				}
			}
			else
			{
				String Top = Utility.getTopApplication(context);
				if(!Top.contentEquals("com.renravex"))
				{
					generateNotification(context, message);
				}
				CommonUtilities.displayMessage(context, jsonObject);
			}
		}
	}

	private boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		final String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		// total is the number of messages the server discarded; it is filled into the gcm_deleted
		// text.
		String message = getString(R.string.gcm_deleted, total);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("alert", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CommonUtilities.displayMessage(context,jsonObject);
		// notifies user
		generateNotification(context, message);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {

		// With a network connection the error is broadcast under an error key rather than alert;
		// offline, a short toast is shown instead.
		if(Developer.getInstance().isNetworkConnected(this)){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("error", getString(R.string.gcm_error, errorId));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CommonUtilities.displayMessage(context, jsonObject);
		}
		else{
			Toast.makeText(this, R.string.network_message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Method called on Error
	 * */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		if(Developer.getInstance().isNetworkConnected(this)){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("error", getString(R.string.gcm_recoverable_error,errorId));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CommonUtilities.displayMessage(context, jsonObject);
		}
		else{
			Toast.makeText(this, R.string.network_message, Toast.LENGTH_SHORT).show();
		}
		// The base class's answer is returned, so whether GCM retries is left to
		// GCMBaseIntentService.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message) {
		// Lollipop and later use a different drawable as the small icon.
		int icon = R.drawable.ic_icon_nf;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			icon = R.drawable.ballbarbuttonbackground;
		}
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);

		Intent notificationIntent;
		// Tapping opens the fragments container when SNFragmentsContainerActivity.isAppRuning is
		// set, and the splash screen otherwise.
		if(SNFragmentsContainerActivity.isAppRuning)
		{
			notificationIntent = new Intent(context, SNFragmentsContainerActivity.class);
		}
		else
		{
			notificationIntent = new Intent(context, SplashScreen.class);
		}
		// set intent so it does not start a new activity
		notificationIntent.putExtra("isFromNotification", true);
		// CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front,
		// dropping the activities above it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent =
				PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		// AUTO_CANCEL removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Vibrate if vibrate is enabled
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The fixed ID 0 means each new notification replaces the one still shown.
		notificationManager.notify(0, notification); 

	}
}
