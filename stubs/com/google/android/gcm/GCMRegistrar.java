// Stand-in for the GCM client library's GCMRegistrar (push registration). The library is not
// served and no call may reach Google's servers. The registration id and the "registered on
// server" flag are kept in SharedPreferences. register() makes an id from the app's package and
// the sender ids and hands it to the app's GCMIntentService in a REGISTRATION intent, as the GCM
// service would; that service stores it and calls onRegistered. unregister() hands it an
// "unregistered" intent the same way.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public final class GCMRegistrar {

    static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_MESSAGE_TYPE = "message_type";
    static final String EXTRA_TOTAL_DELETED = "total_deleted";
    static final String VALUE_DELETED_MESSAGES = "deleted_messages";
    static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** GCM needs Android 2.2 (API 8) or later. */
    public static void checkDevice(Context context) {
        // Only the API level is checked; the library also throws UnsupportedOperationException
        // when the device lacks the Google services framework package.
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /** The stand-in needs no manifest entry beyond the app's GCMIntentService, so nothing is checked. */
    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        String source = context.getPackageName() + "/" + TextUtils.join(",", senderIds);
        // The id is a name-based UUID of "<package>/<sender ids joined by commas>", so the same
        // package and ids always give the same id; the library gets its id from Google's servers.
        String registrationId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
        Intent intent = new Intent(INTENT_REGISTRATION);
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        startIntentService(context, intent);
    }

    public static void unregister(Context context) {
        Intent intent = new Intent(INTENT_REGISTRATION);
        intent.putExtra(EXTRA_UNREGISTERED, context.getPackageName());
        startIntentService(context, intent);
    }

    /** The id of this app's registration, or "" when it is not registered. */
    public static String getRegistrationId(Context context) {
        // Unlike the library, the id is not cleared when the app's version changes.
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    static void setRegistrationId(Context context, String registrationId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
    }

    /** The app's service is <package>.GCMIntentService, the name the GCM client looks for. */
    private static void startIntentService(Context context, Intent intent) {
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
