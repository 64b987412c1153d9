/*
 * Entry screen for signing up with Facebook, Twitter or email. Facebook and Twitter SDK login
 * buttons are created in code and triggered from the layout tiles. Their results return through
 * onActivityResult, which routes them by request code. Facebook data becomes a JSON payload for
 * floginUser, and Twitter data becomes a payload for loginUser(JSONObject). The server reply goes
 * to alertOrProceedToNextScreen, which may open TwitterSignupActivity with request code 100 and
 * then resubmit with the email. Each resume also attempts an implicit sign-in from the stored
 * email and password. The shared progress dialog and the preferences are used by all these paths.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.operations.SNSignInOperation;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity implements View.OnClickListener {
	
	public static WelcomeActivity welcomeActivity;

    private RelativeLayout relativeLayoutFacebook , relativeLayoutEmail, relativeLayoutTwitter;
   RelativeLayout backButtonContainer;
    Boolean isSignUpViaSelected = true;
    private BYBPreferences mPreference;
    ShowMessage messageDialog;

    /**
     * Receives Facebook login results forwarded from onActivityResult; it must exist before the
     * callback is registered on the button.
     */
    private CallbackManager facebookResponseManager;
    /**
     * Never added to the layout; the Facebook tile calls performClick on it to start the login
     * flow.
     */
    private LoginButton facebookLoginButton;
    /**
     * Likewise not in the layout; the Twitter tile triggers it, and its result is passed back
     * through onActivityResult with request code 140.
     */
    private TwitterLoginButton twitterLoginButton;
    /**
     * Message 0 hides the progress dialog and 1 shows the "signing up" dialog; in this file only
     * message 0 is ever sent, from floginUser.
     */
    private Handler processDialogHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_activity_n);

        
        //Facebook Login Button initialization
        facebookLoginButton = new LoginButton(this);
        facebookResponseManager = CallbackManager.Factory.create();
        
        // Success fetches the user's profile before signing in, while cancel and error only
        // dismiss the progress dialog shown in onActivityResult and show a toast.
        facebookLoginButton.registerCallback(facebookResponseManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(final LoginResult loginResult) {
				Log.d("response", loginResult.toString());
				
				/**
                 * Getting user data from facebook 
                 */
                GraphRequest	request	= GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					/** The GraphJSONObjectCallback delivers the user's information as a JSONObject. **/
					@Override
					public void onCompleted(JSONObject response, GraphResponse response2) {
						Log.d("User",response.toString());
                        // Payload for the Facebook sign-in: a fixed app_id "AUS", empty email and
                        // password, the Facebook user id from the Graph response and the access
                        // token string.
                        JSONObject jobj = new JSONObject();
                        try {
                            jobj.put("app_id", "AUS");
                            jobj.put("email", "");
                            jobj.put("password", "");
                            // If the Graph response has no "id", get throws JSONException, which
                            // is caught below; floginUser then still runs with the partly filled
                            // payload.
                            jobj.put("facebook_id", response.get("id"));
                            jobj.put("facebook_access_token", loginResult.getAccessToken().getToken());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
						floginUser(jobj);
						
					}
				});
				
				// Runs asynchronously, so onCompleted and the sign-in request happen after
				// onSuccess returns.
				request.executeAsync();
				
			}

			@Override
			public void onCancel() {
				// Hide Progress Bar
				if (messageDialog != null)
					messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(WelcomeActivity.this, "Canceled");
			}

			@Override
			public void onError(FacebookException exception) {
				Log.d("Exception", exception.toString());
				if (messageDialog != null)
					messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(WelcomeActivity.this, "Facebook Error");
				
			}
		});
        
       relativeLayoutEmail = (RelativeLayout) findViewById(R.id.relativeLayoutEmail);
       relativeLayoutFacebook = (RelativeLayout)findViewById(R.id.relativeLayoutFacebook);
       relativeLayoutTwitter = (RelativeLayout)findViewById(R.id.relativeLayoutTwitter);
       
       backButtonContainer = (RelativeLayout)findViewById(R.id.backButtonContainer);
       
       twitterLoginButton= new TwitterLoginButton(this);
       // Success passes the session on for sign-in; failures are only examined to show a
       // cancellation toast.
       twitterLoginButton.setCallback(new Callback<TwitterSession>() {
           @Override
           public void success(Result<TwitterSession> result) {
               twitterLoginHandler(result.data);
           }

           @Override
           public void failure(TwitterException exception) {

               // Only these three exact messages (case-insensitive) show "Twitter Login
               // Cancelled."; any other message, or a null message, shows nothing, and at most one
               // toast appears because the texts differ.
               if (exception.getMessage() != null && exception.getMessage().equalsIgnoreCase("Failed to get authorization, bundle incomplete")) {
                   Toast.makeText(WelcomeActivity.this, "Twitter Login Cancelled.",
                           Toast.LENGTH_SHORT).show();
               }

               if (exception.getMessage() != null && exception.getMessage().equalsIgnoreCase("Authorize failed.")){
                   Toast.makeText(WelcomeActivity.this, "Twitter Login Cancelled.",
                           Toast.LENGTH_SHORT).show();
               }

               if (exception.getMessage() != null &&  exception.getMessage().equalsIgnoreCase("Authorization failed, request was canceled.")) {
                   Toast.makeText(WelcomeActivity.this, "Twitter Login Cancelled.",
                           Toast.LENGTH_SHORT).show();

               }

           }
       });
       
       
       relativeLayoutEmail.setOnClickListener(this);
       relativeLayoutTwitter.setOnClickListener(this);
       relativeLayoutFacebook.setOnClickListener(this);
       
       // Back closes this screen and starts SNActivityWelcome explicitly, rather than relying on
       // the back stack.
       backButtonContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
		        startActivity(new Intent(WelcomeActivity.this, SNActivityWelcome.class));
                overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
				
			}
		});

        // Setting up preference instance
        mPreference = BYBPreferences.getInstance(this);
        // Shared dialog instance that shows and hides the progress indicator for every sign-in
        // path in this activity.
        messageDialog = ShowMessage.getInstance();

        // The Handler is created on the main thread, so its messages run there.
        processDialogHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Finishing the dialog
                        messageDialog.hidePDialog();
                        break;

                    case 1:
                        messageDialog.showPDialog(WelcomeActivity.this, R.string.signing_up, null);
                        break;

                    default:
                        break;
                }
            }
        };

    }

    /**
     * Sets the first-login flag to the opposite of the stored logged-in flag on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mPreference.getIsLoggedin()) {
            mPreference.setIsFirstLogin(true);
        } else{
            mPreference.setIsFirstLogin(false);
        }
    }

    /**
     * Runs the implicit sign-in each time the screen comes to the foreground, including on return
     * from the SDK login screens and the email screens.
     */
    @Override
	protected void onResume() {
		super.onResume();
		loginUser();
	}

	/**
	 * @param v - Button clicked
	 */
    @Override
    public void onClick(View v) {
    	// Offline, every tile only shows the network toast and starts no login flow.
    	if(!Developer.getInstance().isNetworkConnected(this)){
			Toast.makeText(this, R.string.network_message, Toast.LENGTH_SHORT).show();
    	} else {
    	switch (v.getId()) {
    	
    	case R.id.relativeLayoutTwitter:
    		twitterLoginButton.performClick();
    		break;
    		
    	case R.id.relativeLayoutFacebook:
    		facebookLoginButton.performClick();
            break;

        case R.id.relativeLayoutEmail:
            // This screen is not finished here, so returning from registration resumes it and
            // repeats the implicit sign-in.
            startActivity(new Intent(this, RegisterActivity.class));
            overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            break;
    	}
    }
    }
    
    
    /**
	 * Handle the response of Twitter Login process
	 * <li>Make JSONObject of Twitter parameters eg. ID, Oauth_token etc.</li>
	 * <li>Call {@link #loginUser(JSONObject)}</li>
	 * @param session
	 */
	private void twitterLoginHandler(TwitterSession session) {
		
		// Builds the Twitter sign-in payload with the user id, OAuth token and secret, and no
		// email.
		TwitterAuthToken authToken = session.getAuthToken();

		JSONObject jobj = new JSONObject();
        try {
            jobj.put("twitter_id", session.getUserId());
            jobj.put("twitter_oauth_token", authToken.token);
            jobj.put("twitter_secret_token", authToken.secret);

        } catch (JSONException e) {
            e.printStackTrace();
        }

		loginUser(jobj);
		
	}

    /**
     * Handle the response of Twitter Login process with the user's email address
     * <li>Make JSONObject of Twitter parameters eg. ID, Oauth_token etc.</li>
     * <li>Call {@link #loginUser(JSONObject)}</li>
     * @param session
     */
    private void twitterLoginWithEmailHandler(TwitterSession session, String emailID) {

        // Same payload as twitterLoginHandler plus the email collected by TwitterSignupActivity,
        // sent after the server said an email is required.
        TwitterAuthToken authToken = session.getAuthToken();

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("email", emailID);
            jobj.put("twitter_id", session.getUserId());
            jobj.put("twitter_oauth_token", authToken.token);
            jobj.put("twitter_secret_token", authToken.secret);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        loginUser(jobj);

    }

    /**
     * Get the response from Facebook & Twitter Sign Up process
     *
     * @param requestCode - the code to specifies the request
     * @param resultCode  - specifies the result code
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 is this activity's own request for the email screen; only RESULT_OK continues,
        // so backing out of that screen does nothing. Code 140 goes to the Twitter button, and
        // every other code is treated as Facebook.
        if (requestCode == 100){//Twitter Sign Up comes back from Twitter Email ID
            if(resultCode == RESULT_OK){
                // The session is taken from the SDK's active session rather than from the earlier
                // callback, so it depends on the Twitter login that came before the email prompt.
                TwitterSession session = Twitter.getSessionManager().getActiveSession();
                String emailID = data.getStringExtra("emailID");
                twitterLoginWithEmailHandler(session, emailID);
            }
        } else if (requestCode == 140) { //Twitter Sign Up button comes here

            twitterLoginButton.onActivityResult(requestCode, resultCode, data);

        } else {//Facebook Sign Up Button Comes Here

            // Start Progress Bar
            messageDialog.showPDialog(this, R.string.signing_up, null);
            // The progress dialog shown just above is dismissed later by the Facebook callbacks or
            // by the floginUser listener.
            facebookResponseManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Alert the user of the Sign up result and navigate user to next activity
     * <li>Ask for an email address if Twitter sign up requires one</li>
     * <li>Notify user to use Facebook login or manual login in case of email exist</li>
     * @param response
     */
    private void alertOrProceedToNextScreen(SNAPIResponse response) {
		// Hide Progress Bar
		messageDialog.hidePDialog();

        // On failure, the error code selects the next step: a required email opens the email
        // screen for result 100; an existing email or an already attached Twitter id shows a toast
        // and closes this screen; any other code shows "Unknown Error.". On success the user is
        // stored and the main container opens. A status that is neither failure nor success gets
        // no further handling after the dialog is hidden.
        if(response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusFailure) {
            switch (response.getResponseErrorCode()) {
                case SNAPIResponseErrorTwitterSignUpEmailMandatory:{
                    Intent i = new Intent(this, TwitterSignupActivity.class);
                    startActivityForResult(i, 100);
                    overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
                    break;
                }
                case SNAPIResponseErrorTwitterSignUpEmailExisting: case SNAPIResponseErrorTwitterIdAlreadyAttached: {
                    Toast.makeText(getApplicationContext(), "Email ID already exist, please signup via facebook or email.", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                }
                default: {
                    Toast.makeText(getApplicationContext(), "Unknown Error.", Toast.LENGTH_SHORT).show();
                    break;
                }
            }

        } else if(response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess ) {

            // Casts without checking, so a success response of another SNAPIResponse subclass
            // would throw ClassCastException here.
            BYBUser user = ((SNAPIUserResponse) response).getUser();
            mPreference.updateUserIDandAccessToken(user.getID(), user.getAccessToken());
            mPreference.setIsImplicitLogin(false);

            Intent i = new Intent(this, SNFragmentsContainerActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing container instance and removes the
            // activities above it, instead of stacking a new copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

            overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
            messageDialog.hidePDialog();

            WelcomeActivity.this.finish();

        }
	}



    /**
	 * <li>Call API connection operation class of SNSingInOperation</li>
	 * @param jobj - the JSONObject contains all the facebook related data eg. FB attribute, Access Tokens etc
	 */
    private void floginUser (final JSONObject jobj) {

        // On success, stores the user id and token and opens the container, as
        // alertOrProceedToNextScreen does, but without its error-code handling. A null user shows
        // a "details are incorrect" toast. A response that is not an SNAPIUserResponse is not
        // handled here at all.
        SNSignInOperation sInOperation = new SNSignInOperation( new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                if (response instanceof SNAPIUserResponse) {
                    BYBUser user = ((SNAPIUserResponse) response).getUser();
                    if (user != null)  {
                    	

                        WelcomeActivity.this.mPreference.updateUserIDandAccessToken(user.getID(), user.getAccessToken());
                        WelcomeActivity.this.mPreference.setIsImplicitLogin(false);

                        Intent i = new Intent(WelcomeActivity.this, SNFragmentsContainerActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        WelcomeActivity.this.startActivity(i);

                        WelcomeActivity.this.messageDialog.hidePDialog();
                        // Queues a second hide through the handler after the direct hide on the
                        // line above.
                        WelcomeActivity.this.processDialogHandler.sendEmptyMessage(0);
                        WelcomeActivity.this.finish();
                    } else {
                        WelcomeActivity.this.messageDialog.hidePDialog();
                        Utility.showToastOnAPICallFelure(WelcomeActivity.this ,"Facebook details are incorrect.");
                    }
                }
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                WelcomeActivity.this.messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(WelcomeActivity.this ,error);
            }
        });

        // A new SNAPIUserResponse is passed as the response object for the operation to fill.
        sInOperation.signFacebook(jobj, new SNAPIUserResponse());
    }

    /**
     * <li>Call API connection operation class of SNSingInOperation</li>
     * @param jobj - the JSONObject contains all the Twitter related data eg. Twitter ID, Access Tokens etc
     */
    private void loginUser(final JSONObject jobj) {

        // Used by both Twitter handlers; both success and failure dismiss the dialog, and success
        // hands the reply to alertOrProceedToNextScreen for the email-required and
        // existing-account cases.
        SNSignInOperation sInOperation = new SNSignInOperation(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                messageDialog.hidePDialog();
                alertOrProceedToNextScreen(response);
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                messageDialog.hidePDialog();
                messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(WelcomeActivity.this, error);
            }
        });

        // Shows the dialog before the request starts so it covers the whole network call.
        messageDialog.showPDialog(this, R.string.logging_in, null);
        sInOperation.signTwitter(jobj, new SNAPIUserResponse());
	}

    /**
     * Implicitly Sign in
     */
	private void loginUser() {

        SNSignInOperation sInOperation = new SNSignInOperation(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                messageDialog.hidePDialog();
                alertOrProceedToNextScreen(response);
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(WelcomeActivity.this, error);
            }
        });

        String emailID = mPreference.getEmailID();
        String password = mPreference.getPassword();

        if (emailID != null && emailID.length() > 0 && password != null && password.length() > 0) {
            messageDialog.showPDialog(this, R.string.logging_in, null);
            sInOperation.signIn(emailID, password, new SNAPIUserResponse(), this);
        }
    }
}
