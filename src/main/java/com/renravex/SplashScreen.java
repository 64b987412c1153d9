package com.renravex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.crashlytics.android.Crashlytics;
import com.renravex.activities.SNActivityWelcome;
import com.renravex.volleyHelper.SNConnectionProvider;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

/**
 * Launch screen that shows for one second and then opens the welcome screen.
 */
public class SplashScreen extends Activity {

    private static final String      TWITTER_KEY      = "YOUR_TWITTER_KEY";
    private static final String      TWITTER_SECRET   = "YOUR_TWITTER_SECRET";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        // Fabric must be set up with Twitter and Crashlytics before any later code uses either
        // kit.
        Fabric.with(this, new Twitter(authConfig),new Crashlytics());

		// check to see if our main application activity belongs to the current
		// task. If it doesn't, stop and exit as the application is not starting
		// from the correct route (possibly a intent because of some kind of
		// notification has started up).
		if (!isTaskRoot()) {
			// Finish this splash activity since the main task is already
			// running
			finish();
		} else {
			// Otherwise show the splash screen
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.splashscreen);



			// After 1000 ms opens the welcome screen and finishes itself; the Handler is tied to
			// the main looper.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Load the main activity
					Intent mainIntent = new Intent(getApplicationContext(),
							SNActivityWelcome.class);
					startActivity(mainIntent);
					overridePendingTransition(R.anim.slide_right_to_left,
							R.anim.fadeout_animation);
					// Finishing removes the splash from the back stack so Back does not return to
					// it.
					finish();
				}
			}, 1000);

			// Creates the connection provider early, while the splash is visible.
			SNConnectionProvider.getInstance();
		}

    }
}
