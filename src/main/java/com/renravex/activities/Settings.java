/*
 * Lets the signed-in user edit name, email and avatar, change the password, link or unlink Twitter
 * and Facebook, pick a country and log out. Each server change puts the edited keys into the
 * shared user's JSON object and sends it through SNOperations, behind a progress dialog that the
 * reply callbacks hide. A successful reply updates BYBSharedUser, and refreshAccountViews then
 * redraws the link and country rows. A new avatar takes a round trip: gallery pick, decode,
 * SNCropActivity, then the static croppedImage picked up in onResume, where it waits for the next
 * profile save. Facebook and Twitter results both arrive through onActivityResult, which routes
 * them by request code.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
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
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBSharedUser;
import com.renravex.operations.SNOperations;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.BYBTwitterUtility;
import com.renravex.utility.Constants;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.auth.RequestToken;

/**
 * Account settings: profile and avatar, password, Twitter and Facebook links, country and log
 * out. Opened for a result (request code 100) by SNMoreFragment and SNActivityCompPreview.
 */
public class Settings extends SNBaseActivity implements View.OnClickListener {

	/**
	 * Callback that InAppTwitterUpdateActivity recognises as the settings screen.
	 */
	public static final String TWITTER_CALLBACK_URL_SETTINGS = "oauth://com.byb.gambler.Settings";

	/**
	 * Both codes must differ from the Facebook login's request code, because onActivityResult
	 * passes every code other than these two to the Facebook callback manager.
	 */
	private static final int REQUEST_PICK_IMAGE = 101;
	private static final int REQUEST_TWITTER_AUTH = 200;

	/**
	 * Static handoff from SNCropActivity; taken and cleared in onResume.
	 */
	private static Bitmap croppedImage;

	/**
	 * Static so the crop outlives the SNCropActivity that made it; only one crop waits at a time,
	 * and a later call replaces an earlier one before onResume reads it.
	 */
	public static void setCroppedImage(Bitmap image) {
		croppedImage = image;
	}

	RoundedImageView avatarImage;
	EditText etFirstName, etLastName, etEmail, etNewPassword, etConfirmPassword;
	Button btnSaveProfile, btnChangePassword, btnTwitter, btnFacebook, btnLogout;
	TextView tvTwitterStatus, tvFacebookStatus, tvCountry;
	RelativeLayout countryRow;

	ShowMessage messageDialog;
	SNImageLoaderExtentionHelper imageLoader;
	private Bitmap avatarBitmap;
	/**
	 * True from the moment onResume takes a crop until an update succeeds; it tells
	 * getUserDetailUpdate whether avatarBitmap is to be uploaded.
	 */
	private boolean isImageSet = false;

	/**
	 * The login button is never added to the layout; it exists only to start the SDK login through
	 * performClick, and facebookResponseManager receives the result that onActivityResult
	 * forwards.
	 */
	private LoginButton facebookLoginButton;
	private CallbackManager facebookResponseManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "Settings");
		setContentView(R.layout.activity_settings);

		messageDialog = ShowMessage.getInstance();
		imageLoader = new SNImageLoaderExtentionHelper(this);

		avatarImage = (RoundedImageView) findViewById(R.id.settingsAvatar);
		etFirstName = (EditText) findViewById(R.id.settingsFirstName);
		etLastName = (EditText) findViewById(R.id.settingsLastName);
		etEmail = (EditText) findViewById(R.id.settingsEmail);
		etNewPassword = (EditText) findViewById(R.id.settingsNewPassword);
		etConfirmPassword = (EditText) findViewById(R.id.settingsConfirmPassword);
		btnSaveProfile = (Button) findViewById(R.id.settingsSaveProfile);
		btnChangePassword = (Button) findViewById(R.id.settingsChangePassword);
		btnTwitter = (Button) findViewById(R.id.settingsTwitterButton);
		btnFacebook = (Button) findViewById(R.id.settingsFacebookButton);
		btnLogout = (Button) findViewById(R.id.settingsLogout);
		tvTwitterStatus = (TextView) findViewById(R.id.settingsTwitterStatus);
		tvFacebookStatus = (TextView) findViewById(R.id.settingsFacebookStatus);
		tvCountry = (TextView) findViewById(R.id.settingsCountry);
		countryRow = (RelativeLayout) findViewById(R.id.settingsCountryRow);

		avatarImage.setOnClickListener(this);
		btnSaveProfile.setOnClickListener(this);
		btnChangePassword.setOnClickListener(this);
		btnTwitter.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		countryRow.setOnClickListener(this);

		// The text fields are filled once, here; later server replies refresh the link and country
		// rows but never rewrite these fields.
		BYBSharedUser user = BYBSharedUser.getInstance();
		etFirstName.setText(user.getmFirstName());
		etLastName.setText(user.getmLastName());
		etEmail.setText(user.getEmail());
		imageLoader.displayUserImage(user.getFullAvatarURL(), avatarImage, null, null);

		// The Facebook login button is driven from btnFacebook, as in LoginActivity.
		facebookLoginButton = new LoginButton(this);
		facebookResponseManager = CallbackManager.Factory.create();
		facebookLoginButton.registerCallback(facebookResponseManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(final LoginResult loginResult) {
				// newMeRequest fetches the logged-in Facebook user's own profile; its id and the
				// access token are then put into the user JSON and sent in one update.
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
						new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
								JSONObject userJson = BYBSharedUser.getInstance().getBYBUserJSONObject();
								try {
									userJson.put("facebookId", object.get("id"));
									userJson.put("facebookAccessToken", loginResult.getAccessToken().getToken());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								updateUser(userJson, null, false, "Facebook account connected.");
							}
						});
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				// onCancel and onError hide the dialog that onActivityResult showed before
				// forwarding the login result; on success updateUser shows its own.
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(Settings.this, "Canceled");
			}

			@Override
			public void onError(FacebookException exception) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(Settings.this, "Facebook Error");
			}
		});

		// Every return counts as a change, so callers refresh what they show of the user. The intent
		// is not null because SNFragmentsContainerActivity hands on only results with data.
		setResult(RESULT_OK, new Intent());
	}

	@Override
	public void onResume() {
		super.onResume();
		// A crop made in SNCropActivity becomes the new avatar, sent with the next profile save.
		if (croppedImage != null) {
			// Clearing the static field at once means each crop is taken only once; a later resume
			// without a new crop keeps the current avatarBitmap.
			avatarBitmap = croppedImage;
			croppedImage = null;
			isImageSet = true;
			avatarImage.setImageBitmap(avatarBitmap);
		}
		// Runs on every resume, so a country picked in SNTourCountry shows as soon as this screen
		// returns.
		refreshAccountViews();
	}

	private void refreshAccountViews() {
		BYBSharedUser user = BYBSharedUser.getInstance();
		// A Twitter link counts when the id is non-zero, a Facebook link when the id is non-null
		// and non-empty; onClick uses the same tests to choose between detaching and connecting,
		// so the button label matches what a tap does.
		if (user.getTwitterId() != 0) {
			tvTwitterStatus.setText("Twitter: connected");
			btnTwitter.setText("Disconnect");
		} else {
			tvTwitterStatus.setText("Twitter: not connected");
			btnTwitter.setText("Connect");
		}
		if (user.getFB_ID() != null && user.getFB_ID().length() > 0) {
			tvFacebookStatus.setText("Facebook: connected");
			btnFacebook.setText("Disconnect");
		} else {
			tvFacebookStatus.setText("Facebook: not connected");
			btnFacebook.setText("Connect");
		}
		tvCountry.setText(BYBPreferences.getInstance(this).getCountry());
	}

	@Override
	public void onClick(View v) {
		// Country and logout are handled before the network check; every other control stops with
		// a toast when offline, the avatar pick included.
		if (v == countryRow) {
			Intent intent = new Intent(this, SNTourCountry.class);
			intent.putExtra("Tourcountryfromsetting", true);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			return;
		}
		if (v == btnLogout) {
			confirmLogout();
			return;
		}
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}
		if (v == avatarImage) {
			Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			galleryIntent.setType("image/*");
			// The picked image comes back in onActivityResult under REQUEST_PICK_IMAGE.
			startActivityForResult(galleryIntent, REQUEST_PICK_IMAGE);
		} else if (v == btnSaveProfile) {
			saveProfile();
		} else if (v == btnChangePassword) {
			changePassword();
		} else if (v == btnTwitter) {
			if (BYBSharedUser.getInstance().getTwitterId() != 0) {
				detachSocialMedia("twitterAction");
			} else {
				// Connecting Twitter starts with the background request-token fetch; the auth
				// screen and the token save follow in TwitterAuthenticateTask and
				// onActivityResult.
				new TwitterAuthenticateTask().execute();
			}
		} else if (v == btnFacebook) {
			if (BYBSharedUser.getInstance().getFB_ID() != null && BYBSharedUser.getInstance().getFB_ID().length() > 0) {
				detachSocialMedia("facebookAction");
			} else {
				// The click on the hidden button starts the SDK login; its result reaches
				// facebookResponseManager through the last branch of onActivityResult.
				facebookLoginButton.performClick();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_IMAGE) {
			// A cancelled pick or a result without a URI does nothing.
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				Bitmap picked = null;
				try {
					Uri uri = data.getData();
					InputStream is = getContentResolver().openInputStream(uri);
					// decodeStream returns null when the data is not an image, and any exception
					// leaves picked null; in both cases no crop screen opens.
					picked = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (picked != null) {
					// SNCropActivity hands the crop back through setCroppedImage.
					SNCropActivity.setOrignalImage(picked);
					// Started without a request code; the crop comes back through setCroppedImage
					// and onResume, not through onActivityResult.
					startActivity(new Intent(this, SNCropActivity.class));
					overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				}
			}
		} else if (requestCode == REQUEST_TWITTER_AUTH) {
			if (resultCode == RESULT_OK) {
				// InAppTwitterUpdateActivity stores the granted tokens in the default preferences.
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String twitterId = settings.getString(Constants.PREFERENCE_TWITTER_ID, "");
				// An empty id means no Twitter tokens were stored, so nothing is sent.
				if (twitterId.length() > 0) {
					JSONObject userJson = BYBSharedUser.getInstance().getBYBUserJSONObject();
					try {
						// The id is stored as a number, matching the non-zero test in
						// refreshAccountViews.
						userJson.put("twitterId", Long.parseLong(twitterId));
						userJson.put("twitterAccessToken", settings.getString(Constants.PREFERENCE_TWITTER_OAUTH_TOKEN, ""));
						userJson.put("twitterSecretToken", settings.getString(Constants.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, ""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					updateUser(userJson, null, false, "Twitter account connected.");
				}
			}
		} else {
			// Anything else is the Facebook login result.
			messageDialog.showPDialog(this, R.string.processing, null);
			// The dialog comes up before forwarding so it covers the Graph request that onSuccess
			// starts.
			facebookResponseManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void saveProfile() {
		String firstName = etFirstName.getText().toString().trim();
		String lastName = etLastName.getText().toString().trim();
		String email = etEmail.getText().toString().trim();
		hideKeyBoard();
		// Names are trimmed first, so a name of only spaces counts as empty.
		if (firstName.length() == 0 || lastName.length() == 0) {
			Toast.makeText(this, "Please enter your first and last name.", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!Utility.isEmailValid(email)) {
			Toast.makeText(this, "Please enter a valid email id.", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject userJson = BYBSharedUser.getInstance().getBYBUserJSONObject();
		try {
			userJson.put("firstName", firstName);
			userJson.put("lastName", lastName);
			// For example "Ann" and "Lee" give the fullName "Ann Lee".
			userJson.put("fullName", firstName + " " + lastName);
			userJson.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The avatar is uploaded only when isImageSet is true; otherwise the bitmap is passed
		// along with imageSet false.
		updateUser(userJson, avatarBitmap, isImageSet, "Profile updated.");
	}

	/**
	 * Sends the user object (and the avatar when one was cropped) to the server. On success the
	 * shared user is refreshed from the reply.
	 */
	private void updateUser(final JSONObject userJson, Bitmap avatar, boolean imageSet, final String successMessage) {
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess) {
					// Without a user in the reply the sent values are merged into the shared user.
					if (((SNAPIUserResponse) response).getUser() == null) {
						BYBSharedUser.getInstance().updateBybUser(userJson);
					}
					// Cleared on success so the same crop is not uploaded again with the next
					// save.
					isImageSet = false;
					refreshAccountViews();
					Toast.makeText(Settings.this, successMessage, Toast.LENGTH_SHORT).show();
				} else {
					showFailure(response);
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(Settings.this, error);
			}
		});
		// The dialog goes up before the request starts; each callback hides it, whatever the
		// outcome.
		messageDialog.showPDialog(this, R.string.updating, null);
		// The reply is parsed into the SNAPIUserResponse passed here, which is why the success
		// branch can cast it back.
		operations.getUserDetailUpdate(BYBSharedUser.getInstance().getID(), userJson, avatar, imageSet, new SNAPIUserResponse());
	}

	private void changePassword() {
		// Both entries are trimmed, so leading and trailing spaces are never part of the password
		// sent.
		String newPassword = etNewPassword.getText().toString().trim();
		String confirmPassword = etConfirmPassword.getText().toString().trim();
		hideKeyBoard();
		// Only emptiness is checked; for example "abc" typed in both fields passes and is sent.
		if (newPassword.length() == 0) {
			Toast.makeText(this, "Please enter a new password.", Toast.LENGTH_SHORT).show();
			return;
		}
		// For example "abc" and "abd" stop here, and no request is made.
		if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(this, "Passwords do not match.", Toast.LENGTH_SHORT).show();
			return;
		}
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess) {
					// The fields are cleared only on success, so after a failure the user can
					// retry without retyping.
					etNewPassword.setText("");
					etConfirmPassword.setText("");
					Toast.makeText(Settings.this, "Password changed.", Toast.LENGTH_SHORT).show();
				} else {
					showFailure(response);
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(Settings.this, error);
			}
		});
		messageDialog.showPDialog(this, R.string.updating_password, null);
		operations.changePassword(newPassword, new SNAPIOKResponse());
	}

	/**
	 * action is "twitterAction" or "facebookAction".
	 */
	private void detachSocialMedia(final String action) {
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess) {
					// The reply's user lacks the detached id, and merging it into the shared user
					// keeps the old one, so the link is cleared here.
					if (action.equals("twitterAction")) {
						BYBSharedUser.getInstance().setTwitterId(0);
					} else {
						BYBSharedUser.getInstance().setFB_ID(null);
					}
					refreshAccountViews();
				} else {
					showFailure(response);
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(Settings.this, error);
			}
		});
		messageDialog.showPDialog(this, R.string.processing, null);
		// The action string is sent unchanged; it also decides which link the success branch
		// clears.
		operations.detachFromSocialMedia(action, new SNAPIUserResponse());
	}

	private void showFailure(SNAPIResponse response) {
		// Checks run from the specific to the general: the two already-attached codes, then the
		// server's own description, then a generic message.
		if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorTwitterIdAlreadyAttached) {
			Toast.makeText(this, "This Twitter account is already attached to another user.", Toast.LENGTH_SHORT).show();
		} else if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorFacebookIdAlreadyAttached) {
			Toast.makeText(this, "This Facebook account is already attached to another user.", Toast.LENGTH_SHORT).show();
		} else if (response.getErrorDescription() != null) {
			Toast.makeText(this, response.getErrorDescription(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void confirmLogout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Log Out");
		builder.setMessage("Are you sure you want to log out?");
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("Log Out", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Dismissed first, so the dialog is gone before logout leaves the screen.
				logout();
			}
		});
		builder.show();
	}

	/**
	 * Clears the request credential and the stored login, then starts over at the welcome screen
	 * in a fresh task.
	 */
	private void logout() {
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				// The stored login is cleared and the welcome screen opened only after the server
				// confirms the logout.
				BYBPreferences.getInstance(Settings.this).logout();
				Intent intent = new Intent(Settings.this, SNActivityWelcome.class);
				// NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to signed-in
				// screens; finish ends this one as well.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				finish();
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
			}
		});
		operations.logout();
	}

	private void hideKeyBoard() {
		View view = getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// Fetches a Twitter request token and opens the in-app authentication screen
	class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {
		@Override
		protected void onPostExecute(RequestToken requestToken) {
			// A null token gets a toast and no auth screen.
			if (requestToken == null) {
				Toast.makeText(Settings.this, "Twitter Login Failed. Please try again.", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(Settings.this, InAppTwitterUpdateActivity.class);
			intent.putExtra("callBackURL", TWITTER_CALLBACK_URL_SETTINGS);
			intent.putExtra("url", Uri.parse(requestToken.getAuthenticationURL()).toString());
			// Opened for a result so that onActivityResult can read the stored tokens under
			// REQUEST_TWITTER_AUTH.
			startActivityForResult(intent, REQUEST_TWITTER_AUTH);
		}

		@Override
		protected RequestToken doInBackground(String... params) {
			// The shared callback is set before the token is fetched, so InAppTwitterUpdateActivity
			// recognises the redirect.
			Constants.TWITTER_CALLBACK_URL = TWITTER_CALLBACK_URL_SETTINGS;
			// doInBackground keeps the token fetch off the main thread; onPostExecute then runs on
			// the main thread to start the activity.
			return BYBTwitterUtility.getInstance().getRequestToken();
		}
	}
}
