/*
 * Static holder for a single wake lock. acquire always releases any earlier lock before it creates
 * and takes a new one, and release lets the lock go and clears the field, so this class holds at
 * most one lock at a time.
 */
package com.renravex;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that wakes the screen while a push message is shown, and releases it again.
 */
public abstract class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// A lock still held from an earlier message is let go before a new one is taken.
		release();

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "renravex:WakeLock");
		// Taken with no timeout, so it stays held until release is called.
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
