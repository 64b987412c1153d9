/*
 * Keeps a static reference to the running Application, set in onCreate, and a field for the
 * current activity that other code sets and reads.
 */
package com.renravex;

import android.app.Activity;
import android.app.Application;

/**
 * The app's Application: a context for the Volley queue, and the activity that is in front now.
 */
public class SNApplication extends Application {

    private static SNApplication instance;

    private Activity mCurrentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static SNApplication getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }
}
