/*
 * Signs a user in by email and password, by Facebook or by Twitter, and on success stores the
 * returned user ID and access token in preferences and opens SNFragmentsContainerActivity. The
 * Facebook and Twitter SDK buttons are created in code rather than found in the layout; taps on
 * the visible social layouts call their performClick, and onActivityResult forwards each SDK
 * result back to the matching button or callback manager. Every path builds a request for
 * SNSignInOperation and reacts in its listener, showing and hiding the shared ShowMessage progress
 * dialog. onResume repeats an email sign-in from stored credentials when preferences report a
 * logged-in user.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIResponse.SNAPIResponseStatus;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.operations.SNSignInOperation;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.Constants;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself only for the Facebook and Twitter layouts; every other view
 * gets its own anonymous listener in onCreate.
 */
public class LoginActivity extends Activity implements OnClickListener {

	RelativeLayout backButton;
	private EditText etEmail;
	private EditText etPassword;
	private Button btnSignIn;
	public final String APP_ID = Constants.FACEBOOK_ID;
	private BYBPreferences mPreference;
	ShowMessage messageDialog;
	private TextView forgotPassword;
	/**
	 * Created in onCreate, so it handles messages on the main thread: what 0 hides the progress
	 * dialog and what 1 shows it with the signing-up text.
	 */
	private Handler processDialogHandler = null;
	
	RelativeLayout relativeLayoutFacebook,relativeLayoutTwitter;
	TwitterLoginButton button;
	
	private LoginButton facebookLoginButton;
	private CallbackManager facebookResponseManager;
	/**
	 * Static, so its value is shared by every instance of this activity; when non-empty,
	 * twitterLoginHandler adds it to the Twitter request as the email and then sets it to null.
	 */
	private static String emailID = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_email_login);
		// The Facebook callback below fires only when facebookResponseManager receives the
		// activity result, which onActivityResult passes on for every request code other than 100
		// and 140.
		facebookLoginButton = new LoginButton(LoginActivity.this);
		facebookResponseManager = CallbackManager.Factory.create();
		facebookLoginButton.registerCallback(facebookResponseManager, new FacebookCallback<LoginResult>() {
			
			@Override
			public void onSuccess(final LoginResult loginResult) {
				Log.d("response",loginResult.toString());
				// The login result holds only a token, so a Graph "me" request fetches the profile
				// whose "id" is sent along with that token.
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
							new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object,GraphResponse response) {
								Log.d("User",object.toString());
								JSONObject jobj = new JSONObject();
								try {
									// The request carries empty email and password strings, so
									// only facebook_id and facebook_access_token identify the user
									// in it.
									jobj.put("app_id","AUS");
									jobj.put("email","");
									jobj.put("password","");
					                jobj.put("facebook_id",object.get("id"));
					                jobj.put("facebook_access_token", loginResult.getAccessToken().getToken());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								floginUser(jobj);
							}
				});
				request.executeAsync();	
			}
			
			@Override
			public void onCancel() {
				// onActivityResult shows the progress dialog before this callback runs, so cancel
				// and error must hide it here.
				if (messageDialog != null) {
					messageDialog.hidePDialog();
				}
				Utility.showToastOnAPICallFelure(LoginActivity.this,
	                        			     "Canceled");
			}
			
			@Override
			public void onError(FacebookException exception) {
                Log.d("Exception",exception.toString());
				if (messageDialog != null) {
					messageDialog.hidePDialog();
				}
				Utility.showToastOnAPICallFelure(LoginActivity.this,
                        			     "Facebook Error");
			}
		});
		forgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
		backButton = (RelativeLayout) findViewById(R.id.backButtonContainer);
		messageDialog = ShowMessage.getInstance();
		
		relativeLayoutFacebook = (RelativeLayout) findViewById(R.id.relativeLayoutFacebook);
		relativeLayoutFacebook.setOnClickListener(this);
		
		relativeLayoutTwitter = (RelativeLayout) findViewById(R.id.relativeLayoutTwitter);
		relativeLayoutTwitter.setOnClickListener(this);
		
		mPreference = BYBPreferences.getInstance(this);
		getHashKey();
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_half_left_to_right,
						R.anim.slide_left_to_right);
			}
		});
		// The HTML link only styles the text; the click listener set below is what opens
		// ResetPasswordActivity.
		forgotPassword
				.setText(Html
						.fromHtml("<a href='com.renravex.activities.ResetPasswordActivity://Kode'>Forgot password?</a>"));
		forgotPassword.setClickable(true);
		forgotPassword.setMovementMethod(LinkMovementMethod.getInstance());
		forgotPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,
						ResetPasswordActivity.class));
				overridePendingTransition(R.anim.slide_right_to_left,
						R.anim.fadeout_animation);
			}
		});
		button = new TwitterLoginButton(this);
		button.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				twitterLoginHandler(result.data);
			}
			@Override
			public void failure(TwitterException exception) {
				// Two SDK messages are treated as the user backing out and get a cancel toast; any
				// other failure, including one with a null message, shows the network message.
				if(exception.getMessage() != null
						 && (exception.getMessage().equalsIgnoreCase("Failed to get authorization, bundle incomplete") 
								 || exception.getMessage().equalsIgnoreCase("Authorization failed, request was canceled."))) {
					 Toast.makeText(LoginActivity.this, "Twitter Login Cancelled", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LoginActivity.this, R.string.network_message, Toast.LENGTH_SHORT).show();
				}
			}
		});
		etEmail = (EditText) findViewById(R.id.etEmail);
		etPassword = (EditText) findViewById(R.id.etPassword);
		btnSignIn = (Button) findViewById(R.id.btnSignIn);
		// Sign-in starts disabled and is enabled only by TextchangeListner once both fields are
		// filled and the email passes Utility.isEmailValid.
		btnSignIn.setEnabled(false);
		btnSignIn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String email = etEmail.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				hideKeyBoard();
				// Empty fields or an invalid email are ignored here without a message; the text
				// watcher normally keeps the button disabled in those cases.
				if (!isEditTextNull()) {
					if (Utility.isEmailValid(email)) {
						loginUserViaEmail(email, password);
					}

				}
			}
		});
		etEmail.addTextChangedListener(new TextchangeListner());
		etPassword.addTextChangedListener(new TextchangeListner());
		processDialogHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					messageDialog.hidePDialog();
					break;
				case 1:
					messageDialog.showPDialog(LoginActivity.this,
							R.string.signing_up, null);
					break;
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the screen returns to the foreground with a logged-in user, loginUser() signs
		// in again from the stored email and password.
		if (mPreference.isUserLoggedIn()) {
			loginUser();
		}
	}
	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{   
	    // Request code 100 carries an "emailID" extra in its result and, on RESULT_OK, signs in
	    // with the current active Twitter session plus that email; other result codes for 100 are
	    // ignored.
	    if (requestCode == 100) {
	    	if(resultCode == RESULT_OK) {
	    		TwitterSession session = Twitter.getSessionManager().getActiveSession();
				String email = data.getStringExtra("emailID");
				twitterLoginWithEmailHandler(session,email);
	    	}
	    } else {
	    	if(requestCode == 140) {
	    		// Code 140 is passed to the Twitter button so its callback's success or failure
	    		// runs.
	    		button.onActivityResult(requestCode, resultCode, data);
	    	} else {
	    		// Every remaining code is treated as the Facebook result, and the logging-in
	    		// dialog is shown first; floginUser's listener or the Facebook cancel and error
	    		// callbacks hide it later.
	    		messageDialog.showPDialog(LoginActivity.this, R.string.logging_in, null);
	    		facebookResponseManager.onActivityResult(requestCode, resultCode, data); 
	    	}
	    }
	}
	
	/**
	 * The listener is built before the network check, but signIn runs only when Developer reports
	 * a connection; otherwise a toast is shown and no dialog appears.
	 */
	protected void loginUserViaEmail(String email, String password) {
		SNSignInOperation sInOperation = new SNSignInOperation(
				new SNConnectionOprListener() {
					
					@Override
					public void OperationSuceed(SNAPIResponse response) {
						// A non-null error description counts as bad credentials even though the
						// call arrived through OperationSuceed.
						if(response.getErrorDescription() != null) {
							messageDialog.hidePDialog();
							Toast.makeText(LoginActivity.this.getApplicationContext(), "Invalid Email id or password.", Toast.LENGTH_SHORT).show();
						} else {
							BYBUser user = ((SNAPIUserResponse)response).getUser();
							// Unlike the social paths, the token stored here comes from the
							// response itself rather than from the user object.
							String accessToken = ((SNAPIUserResponse)response).getAccessTokenString();
							mPreference.updateUserIDandAccessToken(user.getID(),accessToken);
							mPreference.setIsImplicitLogin(true);
							Intent intent = new Intent(LoginActivity.this,
                                    				   SNFragmentsContainerActivity.class);
							// NEW_TASK together with CLEAR_TASK starts the container as the only
							// activity in a fresh task, so Back cannot return to this screen.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
			   			 	 Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_right_to_left, 
											  	  	  R.anim.fadeout_animation);
							messageDialog.hidePDialog();
							hideKeyBoard();
							finish();
						}
					}
					@Override
					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
						Utility.showToastOnAPICallFelure(LoginActivity.this, 
													 	 error);
					}
				});
		if (Developer.getInstance().isNetworkConnected(this)) {
			messageDialog.showPDialog(LoginActivity.this, R.string.logging_in, null);
			sInOperation.signIn(email, password,
										   new SNAPIUserResponse(), this);
		} else {
			Toast.makeText(LoginActivity.this, R.string.network_message,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns true when either field is null or holds only whitespace; for example an email of "
	 * " trims to length 0 and gives true.
	 */
	protected boolean isEditTextNull() {
		if (etEmail.getText() != null && etEmail.getText().toString().trim().length() > 0
				&& etPassword.getText() != null
				&& etPassword.getText().toString().trim().length() > 0) {
			return false;
		}
		return true;
	}

	protected void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
	}

	/**
	 * Android calls before, on and after in that order for each edit, so the state left by
	 * afterTextChanged is the one that stays. Deleting one character gives count 0 in
	 * onTextChanged and disables the button, then afterTextChanged enables it again if both fields
	 * still pass.
	 */
	private class TextchangeListner implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			if (isEditTextNull() || !Utility.isEmailValid(etEmail.getText().toString().trim())) {
				btnSignIn.setEnabled(false);
			} else {
				btnSignIn.setEnabled(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			if (isEditTextNull() || !Utility.isEmailValid(etEmail.getText().toString().trim()) || count == 0) {
				btnSignIn.setEnabled(false);
			} else {
				btnSignIn.setEnabled(true);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (isEditTextNull() || !Utility.isEmailValid(etEmail.getText().toString().trim()) || count == 0) {
				btnSignIn.setEnabled(false);
			} else {
				btnSignIn.setEnabled(true);
			}
		}
	}
	
	@Override
	protected void onStart() {	
		super.onStart();
		
		// The first-login flag is always the inverse of the stored logged-in flag, refreshed each
		// time the activity starts.
		if (!mPreference.getIsLoggedin()) {
			mPreference.setIsFirstLogin(true);
		} else {
			mPreference.setIsFirstLogin(false);
		}
	
		// Paired with the end marker logged in onStop.
		Log.i("Flurry", "Flurry Start");
	}
	@Override
	public void onClick(View v) {
		// Without a network connection, taps on the social layouts do nothing and show no message.
		if (Developer.getInstance().isNetworkConnected(this))
		{
			switch (v.getId()) {
			case R.id.relativeLayoutTwitter:
				button.performClick();
				break;
			case R.id.relativeLayoutFacebook:
				facebookLoginButton.performClick();
				break;

			default:
				break;
			}
		}

	}
	private void twitterLoginHandler(TwitterSession session) {
		TwitterAuthToken authToken = session.getAuthToken();
		JSONObject jobj = new JSONObject();
		try {
			// The email goes into the request only when emailID is non-empty, and is then dropped
			// so a later Twitter login does not reuse it.
			if(emailID.length() > 0) {
				jobj.put("email",emailID);
				emailID = null;
			}
            jobj.put("twitter_id",session.getUserId());
            jobj.put("twitter_oauth_token",authToken.token);
            jobj.put("twitter_secret_token",authToken.secret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sends the Twitter id with both oauth token and secret through the shared Twitter sign-in
		// in loginUser(JSONObject).
		loginUser(jobj);
	}
	
	/**
	 * Handles sign-in results from both loginUser overloads. A failure status maps error codes to
	 * toasts, with the existing-email and already-attached codes falling through to one message; a
	 * success stores the ID and token and opens the container; any other status only hides the
	 * dialog.
	 */
	private void alertOrProceedToNextScreen(SNAPIResponse response) {
		messageDialog.hidePDialog();
		if (response.getResponseStatus() == SNAPIResponseStatus.SNAPIResponseStatusFailure) {
			switch (response.getResponseErrorCode()) {
			case SNAPIResponseErrorTwitterSignUpEmailMandatory: {
				Toast.makeText(LoginActivity.this.getApplicationContext(),
						"Please signup via twitter first!", Toast.LENGTH_SHORT)
				.show();
			}
			break;
			case SNAPIResponseErrorTwitterSignUpEmailExisting:
			case SNAPIResponseErrorTwitterIdAlreadyAttached:	{			
				Toast.makeText(LoginActivity.this.getApplicationContext(), "Email ID already exist, please signup via facebook or email.",
						Toast.LENGTH_SHORT).show();
			}
			break;
			default: {			
				Toast.makeText(LoginActivity.this.getApplicationContext(),
						"Unknown Error.", Toast.LENGTH_SHORT)
				.show();
			}
			}
		} else if (response.getResponseStatus() == SNAPIResponseStatus.SNAPIResponseStatusSuccess) {
			BYBUser user = ((SNAPIUserResponse)response).getUser();
			mPreference.updateUserIDandAccessToken(user.getID(),user.getAccessToken());
			mPreference.setIsImplicitLogin(true);
			Intent i = new Intent(LoginActivity.this,
					SNFragmentsContainerActivity.class);
			// CLEAR_TOP removes activities above an existing container in this task, and finish()
			// then removes this screen as well.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			messageDialog.hidePDialog();
			finish();
		}
	}
	
	/**
	 * Used by both Twitter handlers; shows the logging-in dialog itself before calling
	 * signTwitter, and hands the success response on to alertOrProceedToNextScreen.
	 */
	private void loginUser(JSONObject jobj) {
		SNSignInOperation sInOperation = new SNSignInOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				alertOrProceedToNextScreen(response);
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(LoginActivity.this, error);
			}
		});
		messageDialog.showPDialog(LoginActivity.this, R.string.logging_in, null);
		sInOperation.signTwitter(jobj, new SNAPIUserResponse());
	}
	
	/**
	 * Signs in again with the email and password held in preferences; if either is null or empty,
	 * nothing is sent and no dialog is shown.
	 */
	private void loginUser() {
		SNSignInOperation sInOperation = new SNSignInOperation(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {
						LoginActivity.this.messageDialog.hidePDialog();
						alertOrProceedToNextScreen(response);
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						LoginActivity.this.messageDialog.hidePDialog();
						// A failed automatic sign-in overwrites the stored user ID and access
						// token with empty strings.
						mPreference.updateUserIDandAccessToken("", "");
						Utility.showToastOnAPICallFelure(LoginActivity.this, error);
					}
				});
		String email = mPreference.getEmailID();
		String password = mPreference.getPassword();
		if (email != null && email.length() > 0 && password != null
				&& password.length() > 0) {

			messageDialog.showPDialog(LoginActivity.this, R.string.logging_in, null);
			sInOperation.signIn(email, password, new SNAPIUserResponse(),this);
		}
	}
	
	/**
	 * Shows no dialog of its own, because onActivityResult already showed it before the Facebook
	 * callback led here.
	 */
	private void floginUser(JSONObject jobj) {
		SNSignInOperation sInOperation = new SNSignInOperation(
				new SNConnectionOprListener() {
					
					@Override
					public void OperationSuceed(SNAPIResponse response) {
						// Any failure status gives the generic server-error toast; unlike the
						// Twitter path, error codes are not inspected.
						if (response.getResponseStatus() == SNAPIResponseStatus.SNAPIResponseStatusFailure) {
							messageDialog.hidePDialog();
							Toast.makeText(LoginActivity.this, R.string.server_error, Toast.LENGTH_SHORT)
									.show();
						} else {
							BYBUser user = ((SNAPIUserResponse) response).getUser();
							mPreference.updateUserIDandAccessToken(user.getID(),user.getAccessToken());
							mPreference.setIsImplicitLogin(true);
							Intent i = new Intent(LoginActivity.this,
									SNFragmentsContainerActivity.class);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							messageDialog.hidePDialog();
							// Also posts what 0 to processDialogHandler, so the dialog is hidden a
							// second time through the main-thread queue.
							processDialogHandler.sendEmptyMessage(0);
							finish();
						}
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
						Utility.showToastOnAPICallFelure(LoginActivity.this, error);
					}
				});
		sInOperation.signFacebook(jobj, new SNAPIUserResponse());
	}
	
	// Computes the signing key hashes; the results are not used.
	private void getHashKey() {
		// Each signing certificate of the com.renravex package is hashed with SHA and
		// Base64-encoded in turn; every exception is swallowed, so startup continues whatever
		// happens here.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.renravex", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				new String(Base64.encode(md.digest(), 0));
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
		}
	}
	
	/**
	 * Called after request code 100 returns an email; unlike twitterLoginHandler it always puts
	 * the email, taken from the result rather than from emailID.
	 */
	private void twitterLoginWithEmailHandler(TwitterSession session, String email) {
		TwitterAuthToken authToken = session.getAuthToken();
		JSONObject jobj = new JSONObject();
		try {
            jobj.put("email",email);
            jobj.put("twitter_id",session.getUserId());
            jobj.put("twitter_oauth_token",authToken.token);
            jobj.put("twitter_secret_token",authToken.secret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loginUser(jobj);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Marks the end of the span whose start is logged in onStart.
		Log.i("Flurry", "Flurry End");
	}

}
