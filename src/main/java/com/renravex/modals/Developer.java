/*
 * Lazily created single instance that forwards the connectivity check to Utility.
 */
package com.renravex.modals;

import android.content.Context;

import com.renravex.utility.Utility;

/**
 * Shared helper for device state checks.
 */
public class Developer {
    private static Developer sharedDeveloper;

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static Developer getInstance() {
        if (sharedDeveloper == null) {
            sharedDeveloper = new Developer();
        }
        return sharedDeveloper;
    }

    /**
     * True when Wi-Fi or mobile data is connected; the check itself is Utility.isNetworkAvailable.
     */
    public boolean isNetworkConnected(Context context) {
        return Utility.isNetworkAvailable(context);
    }
}
