/*
 * Keeps one process-wide helper that reads and writes the user id, access token, email and
 * password as strings in the app's default SharedPreferences. Each setter opens an editor, writes
 * its key and commits at once, so the values persist for later getInstance calls. Getters return
 * null for keys that were never written.
 */
package com.renravex.APIResponse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores the user's id, access token and credentials in the default shared preferences.
 */
public class SNAPITokenHelper extends SNAPIResponse
{
	private static final String UID = "UID";
	private static final String TOKEN = "TOKEN";
	private static final String EMAIL = "EMAIL";
	private static final String PASSWORD = "PASSWORD";
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static SNAPITokenHelper tokenHelper;
	private SharedPreferences sharedPreferences;

	private SNAPITokenHelper(Context context)
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Only the first call's context is used to open the preferences. Later contexts are ignored
	 * once the instance exists.
	 */
	static public SNAPITokenHelper getInstance(Context context)
	{
		if (tokenHelper == null)
		{
			tokenHelper = new SNAPITokenHelper(context);
		}

		return tokenHelper;
	}

	// UID
	public String getUidString()
	{
		// Null means no user id has been stored yet.
		return sharedPreferences.getString(UID, null);
	}

	public void setUidString(String uidString)
	{
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString(UID, uidString);
		// commit writes to disk synchronously before returning. Its boolean result is not checked
		// here.
		e.commit();
	}

	// Token
	public String getTokenString()
	{
		return sharedPreferences.getString(TOKEN, null);
	}

	public void setTokenString(String tokenString)
	{
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString(TOKEN, tokenString);
		e.commit();
	}

	// Email
	public String getEmailString()
	{
		return sharedPreferences.getString(EMAIL, null);
	}

	public void setEmailString(String emailString)
	{
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString(EMAIL, emailString);
		e.commit();
	}

	// Password
	public String getPasswordString()
	{
		return sharedPreferences.getString(PASSWORD, null);
	}

	public void setPasswordString(String passwordString)
	{
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString(PASSWORD, passwordString);
		e.commit();
	}

	/**
	 * Writes both keys in one editor and one commit, so email and password are saved together and
	 * not one without the other.
	 */
	public void setCredentials(String email, String password)
	{
		SharedPreferences.Editor e = sharedPreferences.edit();
		e.putString(EMAIL, email);
		e.putString(PASSWORD, password);
		e.commit();
	}

	public SharedPreferences getmSharedPreferences()
	{
		return sharedPreferences;
	}

	public void setmSharedPreferences(SharedPreferences mSharedPreferences)
	{
		this.sharedPreferences = mSharedPreferences;
	}

}
