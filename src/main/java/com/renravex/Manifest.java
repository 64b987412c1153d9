/*
 * Permission name constants: the app's own C2D_MESSAGE permission and Android's wake-lock
 * permission.
 */
package com.renravex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renravex.permission.C2D_MESSAGE";
        public static final String WAKE_LOCK="android.permission.WAKE_LOCK";
    }
}
