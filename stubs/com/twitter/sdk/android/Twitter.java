// Stand-in for Twitter Kit's Twitter kit (com.twitter.sdk.android.Twitter). Twitter Kit is not
// served; the static shortcuts go to the stand-in TwitterCore.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    /**
     * The config is ignored in this stub, while Twitter Kit's constructor uses it to create its
     * TwitterCore kit.
     */
    public Twitter(TwitterAuthConfig authConfig) {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return TwitterCore.getInstance().getSessionManager();
    }

    public static TwitterApiClient getApiClient() {
        return TwitterCore.getInstance().getApiClient();
    }
}
