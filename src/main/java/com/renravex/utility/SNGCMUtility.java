/*
 * Registers the device for push messages with the GCM client library, tells the app's server about
 * the registration through BYBRegisterDevice, and turns incoming messages into alert dialogs that
 * open chats, profiles, challenges or matches. One shared instance is created by the first
 * getInstance call, and its constructor starts registration when the stored preference says
 * notifications are on. startRegister registers a receiver for the DISPLAY_MESSAGE action once,
 * then either asks GCM for an id or runs a background task that reports the id to the server. The
 * four handler callbacks then write two preference flags. The receiver parses the JSON "message"
 * extra and builds a dialog from its "sc" value; the dialog buttons start activities directly or
 * after fetching user or match details.
 */
package com.renravex.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gcm.GCMRegistrar;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIOtherUserResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.BYBRegisterDevice;
import com.renravex.R;
import com.renravex.SNApplication;
import com.renravex.WakeLocker;
import com.renravex.activities.SNChallengesActivity;
import com.renravex.activities.SNChatActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.enums.SNChallengeDataSourceType;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.volleyHelper.SNConnectionOprListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BYBRegisterDevice reports its outcome to this class, and each of the four callbacks below writes
 * the registered and unregistered pair of flags in BYBPreferences.
 */
public class SNGCMUtility implements BYBRegisterDevice.BYBRegisterDeviceHandler {
	/**
	 * Static, so one instance is kept for the life of the process and handed out by getInstance.
	 */
	private static  SNGCMUtility gcmUtility;
	/**
	 * The activity given to the first getInstance call. It is the context for the GCM calls and
	 * the receiver, and it starts activities from the dialog buttons.
	 */
	private Activity acticityContext;
	private BYBPreferences mPreference;
	/**
	 * Holds the running register or unregister task, and is set back to null in onPostExecute.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask; 
	BYBUser user;
	/**
	 * Stops the same receiver from being registered twice when startRegister runs again on the
	 * shared instance.
	 */
	private boolean mReceiverRegistered = false;
	
	//***********************************************************************
	public static SNGCMUtility getInstance(Activity activityContext){
		// Later calls return the first instance and ignore the activity they pass in.
		if (gcmUtility==null) {
			gcmUtility = new SNGCMUtility(activityContext);
		 }
		return gcmUtility;
	}
	
	private SNGCMUtility(Activity context){
		acticityContext = context;
		// Preferences are read before registration because the flag checked just below decides
		// whether to start it now.
		mPreference = BYBPreferences.getInstance(acticityContext);
		// Registration starts at creation only when the flag is set; otherwise a caller must call
		// startRegister itself.
		if (mPreference.getIsNotificationRegistered() ) {
			startRegister();
		}
	}
	//***********************************************************************
	//Start register device to GCM and connect to renravex server for push notifications
	public void startRegister(){
		// The GCM library checks device support and the manifest setup before any receiver or
		// registration work is done.
		GCMRegistrar.checkDevice(acticityContext);
		GCMRegistrar.checkManifest(acticityContext);
		if (!mReceiverRegistered) {
			// The application context is used so the receiver stays registered beyond the life of
			// the activity that built this instance.
			Context appContext = acticityContext.getApplicationContext();
			// On TIRAMISU and later the flag form is used, and RECEIVER_NOT_EXPORTED keeps other
			// apps from sending this action to the receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				appContext.registerReceiver(mHandleMessageReceiver, new IntentFilter("com.renravex.DISPLAY_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
			} else {
				// Older releases take no export flag, so the receiver is registered with the
				// filter alone.
				appContext.registerReceiver(mHandleMessageReceiver, new IntentFilter("com.renravex.DISPLAY_MESSAGE"));
			}
			mReceiverRegistered = true;
		}
		// An empty string means GCM holds no id yet for this app.
		final String regId = GCMRegistrar.getRegistrationId(acticityContext);
		// With no id, a new GCM registration is requested and no server call is made from this
		// method.
		if (regId.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar.register(acticityContext, "YOUR_GCM_SENDER_ID");
			 
		} else {
			// Device is already registered on GCM, check server.
			if (GCMRegistrar.isRegisteredOnServer(acticityContext)) { 
			GCMRegistrar.register(acticityContext, "YOUR_GCM_SENDER_ID");
			    // The flags are set as registered here directly, without waiting for a handler
			    // callback.
			    mPreference.setSuccessFullyRegistered(true);
			    mPreference.setSuccessFullyUnRegistered(false);
			} else {
			// The server call runs off the main thread. The true argument asks for registration,
			// and getInstance supplies this shared instance as the handler for the result.
			mRegisterTask = new AsyncTask<Void, Void, Void>() { 
			@Override 
			protected Void doInBackground(Void... params) { 
				//New BYBRegisterDevice instance  with self as delegate 
				new  BYBRegisterDevice(acticityContext).
						registerForRemoteNotifications(true, regId, getInstance(acticityContext)); 
				// The task returns nothing, because the result reaches this class only through the
				// handler callbacks.
				return null; } 
				
				protected void onPostExecute(Void result) { 
				// Clearing the field drops the finished task, so a later call starts a fresh one.
				mRegisterTask = null; 
			} 
 
		}; 
		//execute async task 
		mRegisterTask.execute(new Void[]{ null, null, null}); 
	} 
} 
	}
	//***********************************************************************
	//Stop receiving push notifications for the device
	public void unregisterDevice(){
		// The id is read before unregister so the server call can still name the id being removed.
		final String regId = GCMRegistrar.getRegistrationId(acticityContext);
		// Only a device the GCM library marks as registered on the server is unregistered;
		// otherwise the method does nothing.
		if (GCMRegistrar.isRegisteredOnServer(acticityContext)) {
			GCMRegistrar.unregister(acticityContext);
			// Same task pattern as in startRegister, but false asks the server to remove the id.
			mRegisterTask = new AsyncTask<Void, Void, Void>() { 
				 
				@Override 
				protected Void doInBackground(Void... params) { 
					//New BYBRegisterDevice instance  with self as delegate 
					new  BYBRegisterDevice(acticityContext).
							registerForRemoteNotifications(false, regId, getInstance(acticityContext)); 
					return null; } 
					
					protected void onPostExecute(Void result) { 
					mRegisterTask = null; 
				} 
	 
			}; 
			//execute async task 
			mRegisterTask.execute(new Void[]{ null, null, null}); 
		}
	}
	
	@Override
	public void successfullyRegistered() {
	    // A successful registration leaves registered true and unregistered false; other code
	    // reads this pair through BYBPreferences.
	    mPreference.setSuccessFullyRegistered(true);
	    mPreference.setSuccessFullyUnRegistered(false);
	}

	@Override
	public void failedToRegistered() {
		// A failed registration leaves the flags as for a device that is not registered.
		mPreference.setSuccessFullyRegistered(false);
		mPreference.setSuccessFullyUnRegistered(true);
	}

	@Override
	public void successfullyUnRegistered() {
	    // A successful unregister clears registered and sets unregistered.
	    mPreference.setSuccessFullyRegistered(false );
	    mPreference.setSuccessFullyUnRegistered(true);
	}

	@Override
	public void faileToUnRegistered() {
		// A failed unregister writes the same flag values as a successful one.
		mPreference.setSuccessFullyRegistered(false);
		mPreference.setSuccessFullyUnRegistered(true);
	}
//**********************************GCM functions*********************************************//
	//This broadcast reciever reacts upon the incoming push notification and displays as
	//popup according to the selected option like, view chat, view user profile etc...
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// Receives the DISPLAY_MESSAGE broadcast registered in startRegister.
		@Override
		public void onReceive(Context context, Intent intent) {
			Utility.getTopActivityClassName(context);
		try{	
		 if(context!=null){
			// The "message" extra is a JSON string. If the intent carries no extras, the outer
			// catch handles the resulting exception.
			final String newMessage = intent.getExtras().getString("message");
				// Waking up mobile if it is sleeping
				WakeLocker.acquire(acticityContext);
				// This try pairs with a finally that releases the wake lock taken just above, even
				// when building or showing the dialog throws.
				try {
				// The dialog needs an activity window. The SNApplication current activity is used,
				// with the static activity of SNFragmentsContainerActivity as the fallback when
				// there is none.
				Activity currentActivity = ((SNApplication) context.getApplicationContext()).getCurrentActivity();
				if (currentActivity == null) {
					currentActivity = SNFragmentsContainerActivity.activity;
				}
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
				// The title is set before parsing, so it shows even when the JSON cannot be read.
				alertDialogBuilder.setTitle("Renravex");
				try {
					// A body that is not valid JSON goes to the JSONException catch, and the
					// dialog is still created below with only its title.
					final JSONObject jo = new JSONObject(newMessage);
					// sc picks the dialog case and carries the target id after its first four
					// characters; alert becomes the dialog text.
					final String sc = jo.getString("sc");
					final String alert = jo.getString("alert");
					
					// getString above already throws JSONException when "sc" or "alert" is absent,
					// so a payload missing either key skips the switch and an empty dialog titled
					// "Renravex" is still shown below.
					if(jo.get("sc") != null){
							// Utility.getViewType maps the sc string to a case; a type not handled
							// here falls to default and leaves only the title.
							Utility.ViewType type = Utility.getViewType(sc);
							switch (type) {
								case ScreenTypeFC:
							//************FC
									alertDialogBuilder.setMessage(alert)
							            .setCancelable(false)
							            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
											// In every case, Cancel only closes the dialog.
											@Override
											public void onClick( DialogInterface dialog, int id) {
												// if this button is clicked, just close the dialog box and do nothing
												dialog.cancel();
												return;
									
											}
								
										})
										.setPositiveButton("Reply",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												// substring(4) drops the first four characters and
												// split keeps the text before the first colon. For
												// example, "ABCD42:7" gives "42", which is passed as
												// the user id.
												String[] mID = sc.substring(4, sc.length()).split(":");
												// openPrivateChat fetches the user first, so the
												// chat opens only after that request succeeds.
												openPrivateChat(mID[0]);
												return;
											}
										});
									// Each case ends with break, so a message sets only its own
									// buttons.
									break;
								case ScreenTypeFP://FP
									alertDialogBuilder.setMessage(alert)
						            .setCancelable(false)
						            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
										@Override
										public void onClick( DialogInterface dialog, int id) {
											// if this button is clicked, just close the dialog box and do nothing
											dialog.cancel();
											return;
								
										}
									
									})
									.setPositiveButton("View",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int id) {
											// This case keeps the whole rest of sc as the user id,
											// without splitting. For example, "ABCD42" gives "42".
											String inputString = sc.substring(4, sc.length());
											
											Intent intent = new Intent(acticityContext,SNOtherProfileActivity.class);
											intent.putExtra("user_id", inputString);
											// The profile starts at once from the stored activity
											// context, with no fetch first.
											acticityContext.startActivity(intent,null);
											return;
										}
									});
									break;
								case ScreenTypeMC://MC
									alertDialogBuilder.setMessage(alert)
							            .setCancelable(false)
							            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
											@Override
											public void onClick( DialogInterface dialog, int id) {
												// if this button is clicked, just close the dialog box and do nothing
												dialog.cancel();
												return;
									
											}
								
										})
										.setPositiveButton("Reply",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												// Same split as the FC case. For example, "ABCD9:1"
												// gives "9", which is passed as the match id.
												String[] mID = sc.substring(4, sc.length()).split(":");
												// getMatchDetails opens the match chat only after
												// the match fetch succeeds.
												getMatchDetails(mID[0]);
												return;
											}
										});
									break;
								case ScreenTypeCS:
									//************CS
									alertDialogBuilder.setMessage(alert)
						            .setCancelable(false)
						            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
										@Override
										public void onClick( DialogInterface dialog, int id) {
											// if this button is clicked, just close the dialog box and do nothing
											dialog.cancel();
											return;
								
										}
									
									})
									.setPositiveButton("View",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int id) {
											// CS, CP and CR open the same challenges screen with
											// the id after the first four characters; they differ
											// only in the tabID extra: suggested, private or
											// completed.
											Intent intent = new Intent(acticityContext,SNChallengesActivity.class);
											intent.putExtra("challengeId", sc.substring(4, sc.length()));
											intent.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested.Value());
									        acticityContext.startActivity(intent,null);
											return;
										}
									});
									
									break;
								case ScreenTypeChallengesPrivate://CP
									alertDialogBuilder.setMessage(alert)
						            .setCancelable(false)
						            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
										@Override
										public void onClick( DialogInterface dialog, int id) {
											// if this button is clicked, just close the dialog box and do nothing
											dialog.cancel();
											return;
								
										}
									
									})
									.setPositiveButton("View",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int id) {
											String inputString = sc.substring(4, sc.length());
											Intent intent = new Intent(acticityContext,SNChallengesActivity.class);
											intent.putExtra("challengeId", inputString);
											intent.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate.Value());
									        acticityContext.startActivity(intent,null);
											return;
										}
									});
									break;
								case ScreenTypeCR://CR
									alertDialogBuilder.setMessage(alert)
						            .setCancelable(false)
						            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
										@Override
										public void onClick( DialogInterface dialog, int id) {
											// if this button is clicked, just close the dialog box and do nothing
											dialog.cancel();
											return;
								
										}
									})
									.setPositiveButton("View",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int id) {
											String inputString = sc.substring(4, sc.length());
											Intent intent = new Intent(acticityContext,SNChallengesActivity.class);
											intent.putExtra("challengeId", inputString);
											intent.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted.Value());
									        acticityContext.startActivity(intent,null);
											
											return;
										}
									});
									break;
								case ScreenTypeMB://MB
									alertDialogBuilder.setMessage(alert)
						            .setCancelable(false)
						            .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
										@Override
										public void onClick( DialogInterface dialog, int id) {
											// if this button is clicked, just close the dialog box and do nothing
											dialog.cancel();
											return;
								
										}
									})
									.setPositiveButton("View",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int id) {
									// MB opens the match challenges screen, passing the id after
									// the first four characters as match_object_id.
									final String mbMatchId = sc.substring(4, sc.length());
									Intent intentLaunchMatch = new Intent(acticityContext,SNMatchChallengesActivity.class);
									intentLaunchMatch.putExtra("match_object_id", mbMatchId);
									acticityContext.startActivity(intentLaunchMatch);
											return;
										}
									});
									break;
								default:
									break;
							}
						}
					
				} catch (JSONException e) {
					// A parse failure is only printed, and control goes on to show the dialog
					// below.
					e.printStackTrace();
				}
				
				// The dialog is created and shown whether or not the JSON parsed, with the buttons
				// chosen above if there are any.
				final AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show alert
				alertDialog.show();
				
				} finally {
				//Releasing wake lock
				WakeLocker.release();
				}
			 }
			
			} catch (Exception e) {
				// Any other failure, such as missing extras, is printed and dropped so that it
				// leaves onReceive.
				e.printStackTrace();
			}
	             
		}
	};
//***********************************************************************************//
	//Fetches the user's details and opens their profile
	public void getUserDetails(String userID){
		// getUserDetails fetches the user by id. On success it opens that user's profile from
		// SNFragmentsContainerActivity.activity; a failure does nothing.
		SNOperations  opr = new SNOperations(new SNConnectionOprListener() {					
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				// The cast holds because an SNAPIOtherUserResponse is the response object passed
				// to getUserDetail at the end of this method.
				SNAPIOtherUserResponse res = (SNAPIOtherUserResponse)response;
				BYBUser user = res.getUser();
				
				Intent intent = new Intent(SNFragmentsContainerActivity.activity,SNOtherProfileActivity.class);
				intent.putExtra("user_id", user.getID());
				intent.putExtra("currentUserName", user.getFullName());
				SNFragmentsContainerActivity.activity.startActivity(intent);
			    // overridePendingTransition right after startActivity sets the animation for that
			    // transition.
			    SNFragmentsContainerActivity.activity.overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
			}
		});
		opr.getUserDetail(userID,new SNAPIOtherUserResponse());
	}
//***********************************************************************************//
	public void openPrivateChat(String userID){
		// Same fetch as getUserDetails, but success opens a private chat addressed to the fetched
		// user's id and full name.
		SNOperations  opr = new SNOperations(new SNConnectionOprListener() {					
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIOtherUserResponse res = (SNAPIOtherUserResponse)response;
				BYBUser user = res.getUser();
				
				Intent internalIntent=new Intent(SNFragmentsContainerActivity.activity,SNChatActivity.class);
				internalIntent.putExtra(Constants.SEND_TO_ID, user.getID());
				internalIntent.putExtra(Constants.CHAT_FRIEND_NAME, user.getFullName());
				// The chat type extra tells SNChatActivity to open a private chat rather than a
				// match chat.
				internalIntent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypePrivateChat);
				SNFragmentsContainerActivity.activity.startActivity(internalIntent);
				SNFragmentsContainerActivity.activity.overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
			}
		});
		opr.getUserDetail(userID,new SNAPIOtherUserResponse());
	}
//*********************************************************************************
	public void getMatchDetails(final String matchID){
		// Fetches the match, then opens a match chat addressed to matchID with both teams' short
		// names; a failure does nothing.
		final SNTipAndBetsOperations tipBetOpr =  new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIMatchResponse matchRes = (SNAPIMatchResponse)response;
				BYBMatch match = matchRes.getMatch();
				Intent internalIntent=new Intent(SNFragmentsContainerActivity.activity,SNChatActivity.class);
				internalIntent.putExtra(Constants.SEND_TO_ID, matchID);
				// The team names come from the fetched match, while the chat id is the matchID
				// argument itself.
				internalIntent.putExtra(Constants.TEAM_A_NAME, match.getTeamA().getShortName());
				internalIntent.putExtra(Constants.TEAM_B_NAME, match.getTeamB().getShortName());
				internalIntent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypeMatch);
				SNFragmentsContainerActivity.activity.startActivity(internalIntent);
				SNFragmentsContainerActivity.activity.overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				
			}
		});
		// The fetch gets 0, the challenge option type and an SNAPIMatchResponse, which the success
		// cast above relies on.
		tipBetOpr.getMatchDetailsforID(matchID,0 ,SNMatchChallengesActivity.BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeChallenge, new SNAPIMatchResponse());
	}
	
//**************************ALERT POPUP Function****************************************
	public void launchPrivateChat(final BYBUser user,final Utility.ViewType type,final String alert){
		
		// The builder uses the static activity of SNFragmentsContainerActivity as its window. OK
		// only closes the dialog, and View opens a private chat with the given user's id and full
		// name.
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SNFragmentsContainerActivity.activity);
		
			alertDialogBuilder.setMessage(alert)
	            .setCancelable(false)
	            .setNegativeButton("OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick( DialogInterface dialog, int id) {
						// if this button is clicked, just close the dialog box and do nothing
						dialog.cancel();
						return;
			
					}
		
				})
				.setPositiveButton("View",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int id) {
						String inputString = user.getID();
						
						// The chat is started from the activity stored in this instance, not from
						// the activity the builder uses.
						Intent intent = new Intent(acticityContext,SNChatActivity.class);
						intent.putExtra(Constants.SEND_TO_ID, inputString);
						intent.putExtra(Constants.CHAT_FRIEND_NAME, user.getFullName());
						intent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypePrivateChat);
				        acticityContext.startActivity(intent);
						return;
					}
				});
	}
	
	public void launchMatchChat(final BYBMatch match,final String alert){
	}		
}
