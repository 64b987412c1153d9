/*
 * Wraps one SharedPreferences instance and one SNAPITokenHelper in a lazily created singleton, so
 * every screen reads and writes the same stored state. Credential getters and setters pass
 * straight through to the token helper. Flags, country, entry point and the Facebook session are
 * kept under the private keys below. Login state is not stored but worked out: isUserLoggedIn
 * checks the helper's user id and token, and logout clears those together with the Facebook keys
 * and the implicit-login flag. Every setter writes with commit, so the value is on disk when the
 * call returns.
 */
package com.renravex.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renravex.APIResponse.SNAPITokenHelper;

/**
 * The app's stored state, in the default shared preferences. The user id, access token, email and
 * password are the ones SNAPITokenHelper stores, read and written through it.
 */
public class BYBPreferences {

	/**
	 * Keys under which the values are kept in the default preferences. Renaming one loses the
	 * value saved under the old name.
	 */
	private static final String APP_ENTRY_POINT = "APP_ENTRY_POINT";
	private static final String COUNTRY = "COUNTRY";
	private static final String IS_FIRST_LOGIN = "IS_FIRST_LOGIN";
	private static final String IS_IMPLICIT_LOGIN = "IS_IMPLICIT_LOGIN";
	private static final String NOTIFICATION_REGISTERED = "NOTIFICATION_REGISTERED";
	private static final String NOTIFICATION_UNREGISTERED = "NOTIFICATION_UNREGISTERED";
	private static final String FB_ID = "FB_ID";
	private static final String FB_SESSION_TOKEN = "FB_SESSION_TOKEN";
	private static final String INVITE_MESSAGE_TYPE = "INVITE_MESSAGE_TYPE";

	/**
	 * The single instance, built by the first getInstance call with the context that call passes.
	 */
	private static BYBPreferences preferences;
	private SharedPreferences sharedPreferences;
	private SNAPITokenHelper tokenHelper;

	/**
	 * Where the user entered the tour or the app from; Value() is what is stored.
	 */
	public enum TourLaunchedFrom {
		TourLaunchedFromCelebArea("CelebArea"),
		TourLaunchedFromGetStarted("GetStarted"),
		TourLaunchedFromHaveAnAccount("HaveAnAccount"),
		// Also the title of the menu row that opens the More screen.
		TourLaunchedFromMore("More");

		private String value;

		TourLaunchedFrom(String value) {
			this.value = value;
		}

		public String Value() {
			return value;
		}
	}

	private BYBPreferences(Context context) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		tokenHelper = SNAPITokenHelper.getInstance(context);
	}

	/**
	 * Later calls ignore their context argument and return the instance the first call built.
	 */
	public static BYBPreferences getInstance(Context context) {
		if (preferences == null) {
			preferences = new BYBPreferences(context);
		}
		return preferences;
	}

	// Credentials (shared with SNAPITokenHelper)

	public String getUserID() {
		return tokenHelper.getUidString();
	}

	public String getAccessToken() {
		return tokenHelper.getTokenString();
	}

	public String getEmailID() {
		return tokenHelper.getEmailString();
	}

	public String getPassword() {
		return tokenHelper.getPasswordString();
	}

	/**
	 * Both values go through the token helper. Passing null or "" for either makes isUserLoggedIn
	 * false.
	 */
	public void updateUserIDandAccessToken(String userID, String accessToken) {
		tokenHelper.setUidString(userID);
		tokenHelper.setTokenString(accessToken);
	}

	/**
	 * A user is logged in while both a user id and an access token are stored.
	 */
	public boolean isUserLoggedIn() {
		String userID = getUserID();
		String accessToken = getAccessToken();
		// Empty strings count as absent. For example, a user id of "" with a non-empty token still
		// reads as logged out.
		return userID != null && userID.length() > 0 && accessToken != null && accessToken.length() > 0;
	}

	public boolean getIsLoggedin() {
		return isUserLoggedIn();
	}

	/**
	 * Clears the login state: the credentials, the Facebook session and the implicit-login flag.
	 */
	public void logout() {
		// The credentials are cleared through the token helper first. The Facebook keys and the
		// flag are then removed in one editor commit. IS_FIRST_LOGIN, country and entry point
		// survive a logout.
		tokenHelper.setUidString(null);
		tokenHelper.setTokenString(null);
		tokenHelper.setCredentials(null, null);
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.remove(FB_ID);
		e.remove(FB_SESSION_TOKEN);
		e.remove(IS_IMPLICIT_LOGIN);
		e.commit();
	}

	// Login flags

	public boolean isImplicitLogin() {
		return sharedPreferences.getBoolean(IS_IMPLICIT_LOGIN, false);
	}

	public void setIsImplicitLogin(boolean isImplicitLogin) {
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putBoolean(IS_IMPLICIT_LOGIN, isImplicitLogin);
		e.commit();
	}

	public boolean getIsFirstLogin() {
		// Defaults to true, so a fresh install reads as a first login until setIsFirstLogin(false)
		// is written.
		return sharedPreferences.getBoolean(IS_FIRST_LOGIN, true);
	}

	public void setIsFirstLogin(boolean isFirstLogin) {
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putBoolean(IS_FIRST_LOGIN, isFirstLogin);
		e.commit();
	}

	// Entry point of the tour (a TourLaunchedFrom value; "" when none was set)

	public String getAppEntryPoint() {
		return sharedPreferences.getString(APP_ENTRY_POINT, "");
	}

	public void setAppEntryPoint(String appEntryPoint) {
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString(APP_ENTRY_POINT, appEntryPoint);
		e.commit();
	}

	// Country ("default" until the user picks one)

	public String getCountry() {
		return sharedPreferences.getString(COUNTRY, "default");
	}

	public void setCountry(String country) {
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString(COUNTRY, country);
		e.commit();
	}

	// Push notification registration

	public boolean getIsNotificationRegistered() {
		return sharedPreferences.getBoolean(NOTIFICATION_REGISTERED, false);
	}

	/**
	 * Stores the flag that getIsNotificationRegistered reads back.
	 */
	public void setSuccessFullyRegistered(boolean registered) {
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putBoolean(NOTIFICATION_REGISTERED, registered);
		e.commit();
	}

	public void setSuccessFullyUnRegistered(boolean unRegistered) {
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putBoolean(NOTIFICATION_UNREGISTERED, unRegistered);
		e.commit();
	}

	// Facebook session ("default" id when none is stored)

	public String getFBID() {
		// When nothing is stored, including after logout removes FB_ID, this returns the string
		// "default" rather than null.
		return sharedPreferences.getString(FB_ID, "default");
	}

	public String getFBSessionToken() {
		// Returns an empty string, not null, when no session token is stored or after logout.
		return sharedPreferences.getString(FB_SESSION_TOKEN, "");
	}

	/**
	 * True when invite and share texts come from the competition invite rather than the share
	 * message.
	 */
	public boolean getBYBInviteMessageType() {
		// Reads false (the share message) when the key was never written. No setter in this class
		// writes it.
		return sharedPreferences.getBoolean(INVITE_MESSAGE_TYPE, false);
	}
}
