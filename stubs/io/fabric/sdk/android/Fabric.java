// Stand-in for Fabric (io.fabric.sdk.android.Fabric), which starts the Twitter, Crashlytics and
// TweetComposer kits. The real SDK is not served; the stand-in kits need no start-up and contact
// no server, so with() only hands back the Fabric instance.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
