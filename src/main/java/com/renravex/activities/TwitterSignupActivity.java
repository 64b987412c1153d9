/*
 * Screen that asks for an email address during Twitter sign-up and hands it back to the activity
 * that started it. A valid address is returned as RESULT_OK with the "emailID" extra. The back
 * area instead clears the stored Twitter credentials and returns RESULT_CANCELED. Because
 * onDestroy also calls reset, the credential wipe runs whenever this screen is destroyed,
 * including after a successful submit.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.utility.BYBTwitterUtility;
import com.renravex.utility.Constants;

public class TwitterSignupActivity extends Activity implements View.OnClickListener {
    private Button signup;
    private RelativeLayout backButtonContainer;
    private EditText twtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.twittersignup);
       
        signup = (Button)findViewById(R.id.btnSignUp);
        backButtonContainer = (RelativeLayout)findViewById(R.id.backButtonContainer);
        twtEmail = (EditText)findViewById(R.id.twtEmail);

        signup.setOnClickListener(this);
        backButtonContainer.setOnClickListener(this);
    }
    
    /**
     * Clears the stored Twitter login state, marks the result as cancelled with an empty intent,
     * then closes with a slide-back animation.
     */
    public void reset() {
		twitterWipeOut();
		Intent returnIntent = new Intent();
		setResult(RESULT_CANCELED,returnIntent);
		finish();
		overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
	}
    
    @Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.btnSignUp:
			if(Patterns.EMAIL_ADDRESS.matcher(twtEmail.getText().toString().trim()).matches()) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("emailID",twtEmail.getText().toString());
				setResult(RESULT_OK,returnIntent);
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard before finishing so it does not stay open over the
					// previous screen.
					imm.hideSoftInputFromWindow(twtEmail.getWindowToken(), 0);
				finish();
			}else {
				Toast.makeText(TwitterSignupActivity.this, "Please enter a valid E-Mail id." ,Toast.LENGTH_LONG).show();
			}
			
			break;
			
		case R.id.backButtonContainer:
			reset();
			break;
		}
	}
    
    /**
     * Blanks the stored OAuth token and secret, sets the logged-in flag to false and writes them
     * synchronously with commit. It then resets the Twitter utility singleton. Any exception is
     * swallowed, so reset() still finishes the screen.
     */
    private void twitterWipeOut() {
        try {
        	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(Constants.PREFERENCE_TWITTER_OAUTH_TOKEN,"");
            editor.putString(Constants.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "");
            editor.putBoolean(Constants.PREFERENCE_TWITTER_IS_LOGGED_IN, false);
            editor.commit();
            BYBTwitterUtility.getInstance().reset();
        } catch (Exception e) { }
    }
    
    
    /**
     * Calling reset() here means the credential wipe also runs on a normal close, not only on the
     * back button.
     */
    @Override
	public void onDestroy(){
		super.onDestroy();
		 reset();
	}

}
