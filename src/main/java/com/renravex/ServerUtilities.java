package com.renravex;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class used to register and unregister the device on the server.
 */
public final class ServerUtilities {

    private static final int MAX_ATTEMPTS = 5;
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final Random random = new Random();
    /**
     * Register this account/device pair within the server.
     */
    public static void register(Context context, String strUserName, String regEmail,
            String regId, BYBRegisterDevice.BYBRegisterDeviceHandler bybRegisterDeviceHandler) {
        // The params object is built but never sent; the request below takes regId directly.
        JSONObject params = new JSONObject();
        try {
            params.put("regId", regId);
            params.put("name", strUserName);
            params.put("email", regEmail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Retry wait starts between 2000 and 2999 ms; the random part spreads out retries from
        // many devices.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        // Once GCM returns a registration id, we need to register on our server
        // As the server might be down, we will retry it a couple
        // times.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            try {
                // Place a registration request here.
                GCMRegistrar.setRegisteredOnServer(context, true);
                BYBRegisterDevice bybRegisterDevice = new BYBRegisterDevice(context);
                bybRegisterDevice.registerForRemoteNotifications(true, regId, bybRegisterDeviceHandler);
                return;
            } catch (Exception e) {
                // No sleep after the last failed attempt; fall through to the error report
                // instead.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    // Blocks the calling thread, so this method must not run on the main thread.
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted while waiting - exit.
                    Thread.currentThread().interrupt();
                    // The interrupt flag is restored and the method returns without reporting an
                    // error.
                    return;
                }
                // increase backoff exponentially
                backoff *= 2;

            }
        }
        // Reached only when all MAX_ATTEMPTS attempts threw; the message is formatted with the
        // attempt count.
        JSONObject jo = new JSONObject();
        try {
            jo.put("error", context.getString(R.string.server_register_error,
                    MAX_ATTEMPTS));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtilities.displayMessage(context, jo);
        return;
    }

    /**
     * Unregister this account/device pair within the server.
     */
    public static void unregister(final Context context, final String regId,
            BYBRegisterDevice.BYBRegisterDeviceHandler bybRegisterDeviceHandler) {
        JSONObject jsonObject = new JSONObject();
        try {
            try {
                jsonObject.put("regId", regId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Single attempt with no retry, unlike register.
            BYBRegisterDevice bybRegisterDevice = new BYBRegisterDevice(context);
            bybRegisterDevice.registerForRemoteNotifications(false, regId,
                    bybRegisterDeviceHandler);
            // The registered flag is cleared only after the server call returns without throwing.
            GCMRegistrar.setRegisteredOnServer(context, false);
        } catch (Exception e) {
            // Unregistering on the server failed; report the error.
            JSONObject jo = new JSONObject();
            try {
                // The error text carries the exception message, which may be null.
                jo.put("error", context.getString(R.string.server_unregister_error,
                        e.getMessage()));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            CommonUtilities.displayMessage(context, jo);
            return;
        }
    }
}
