/*
 * Registers or unregisters this device's push token with the backend.
 * registerForRemoteNotifications builds the request body on a new thread and hands it to
 * registerUser or unRegisterUser. Each of those creates an SNOperations with a listener and
 * reports the outcome through the shared handler field. Success and failure callbacks map
 * one-to-one to the four BYBRegisterDeviceHandler methods.
 */
package com.renravex;

import android.content.Context;
import android.util.Log;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.operations.SNOperations;
import com.renravex.utility.BYBPreferences;
import com.renravex.volleyHelper.SNConnectionOprListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBRegisterDevice {
	private BYBPreferences mPreference;

	public BYBRegisterDevice(Context context) {
		setmPreference(BYBPreferences.getInstance(context));
	}

	/**
	 * Receives the outcome of a request: the register pair after registerUser, the unregister pair
	 * after unRegisterUser.
	 */
	public static interface BYBRegisterDeviceHandler {
		public void successfullyRegistered();

		public void failedToRegistered();

		public void successfullyUnRegistered();

		public void faileToUnRegistered();
	}

	private BYBRegisterDeviceHandler handler;

	public BYBRegisterDeviceHandler getHandler() {
		return handler;
	}

	public void setHandler(BYBRegisterDeviceHandler handler) {
		this.handler = handler;
	}

	public void registerForRemoteNotifications(final Boolean needRegister,
			final String deviceToken, final BYBRegisterDeviceHandler myHandler) {
		Log.d("Marlo", "registerForRemoteNotifications");
		// The body is built and the request started on a new thread, so the caller returns at
		// once.
		new Thread() {
			public void run() {

				try {

					// Stored in the shared field that the listeners read, so with overlapping
					// calls the results go to whichever handler was set last.
					handler = myHandler;

					JSONObject jobj = null;

					if (needRegister != null) {

						jobj = new JSONObject();
						// The body holds just two keys, device_token and app_id, the latter fixed
						// to INTER_ANDROID.
						jobj.put("device_token", deviceToken);
						jobj.put("app_id", "INTER_ANDROID");
					}// if ends compare with null

					if (needRegister) {
						registerUser(jobj);
					} else {
						unRegisterUser(jobj);
					}

				} // try ends
				catch (JSONException e) {
					e.printStackTrace();
				}
				// catch ends
			} // run ends
		}.start();
	}

	@SuppressWarnings("deprecation")
	private void registerUser(JSONObject params) {

		SNOperations op = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				if (handler != null) {
					handler.successfullyRegistered();
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				if (handler != null) {
					handler.failedToRegistered();
				}

			}
		});
		op.registerDevice(params, new SNAPIOKResponse());
	}

	@SuppressWarnings("deprecation")
	private void unRegisterUser(JSONObject params) {
		SNOperations op = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				if (handler != null) {
					handler.successfullyUnRegistered();
				}

			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				if (handler != null) {
					handler.faileToUnRegistered();
				}
			}
		});
		op.unRegisterDevice(params, new SNAPIOKResponse());
	}

	public BYBPreferences getmPreference() {
		return mPreference;
	}

	public void setmPreference(BYBPreferences mPreference) {
		this.mPreference = mPreference;
	}
}
