// Stand-in for the Facebook SDK's FacebookSdk (SDK set-up). The real SDK 4.5.0 is served but needs
// its own resources and reaches Facebook's servers at start, so plain stand-ins replace it; they
// reach no server and need no set-up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * Empty; the real call reads the manifest's app id.
     */
    public static void sdkInitialize(Context context) {
    }
}
