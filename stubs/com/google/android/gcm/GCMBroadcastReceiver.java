/*
 * Stand-in for the GCM client library's broadcast receiver (the GCM push service can't be had).
 * It hands each GCM intent it receives to the app's GCMIntentService, as the real receiver does.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlike the library's receiver, no wake lock is taken before the service is started.
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService"));
        context.startService(intent);
    }
}
