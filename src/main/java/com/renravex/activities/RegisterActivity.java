/*
 * Validates the four fields when the button is tapped, then runs SNRegisterOperation behind a
 * progress dialog that both listener callbacks hide. A reply counts as success only when its
 * status is not failure and a user was parsed. In that case the id and token are stored and the
 * fragments container is started as a new, cleared task. Otherwise a specific, server-given or
 * generic error is shown as a toast.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNRegisterOperation;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

/**
 * Sign-up by e-mail: first name, last name, e-mail and password. On success the new account's id
 * and token are stored and the app opens as after the other sign-ups (not implicit, so the
 * dashboard starts the onboarding wizard).
 */
public class RegisterActivity extends SNBaseActivity {

	private EditText etFirstName, etLastName, etEmail, etPassword;
	private Button btnRegister;
	private BYBPreferences mPreference;
	ShowMessage messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "Sign Up");
		setContentView(R.layout.activity_register);

		mPreference = BYBPreferences.getInstance(this);
		messageDialog = ShowMessage.getInstance();

		etFirstName = (EditText) findViewById(R.id.registerFirstName);
		etLastName = (EditText) findViewById(R.id.registerLastName);
		etEmail = (EditText) findViewById(R.id.registerEmail);
		etPassword = (EditText) findViewById(R.id.registerPassword);
		btnRegister = (Button) findViewById(R.id.registerButton);

		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four fields are trimmed, so a password made only of spaces counts as empty,
				// and leading or trailing spaces are never sent.
				String firstName = etFirstName.getText().toString().trim();
				String lastName = etLastName.getText().toString().trim();
				String email = etEmail.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				hideKeyBoard();
				// The empty check runs before the format check, so an empty e-mail reports the
				// fill-in message rather than the invalid-email one.
				if (firstName.length() == 0 || lastName.length() == 0 || email.length() == 0 || password.length() == 0) {
					Toast.makeText(RegisterActivity.this, "Please fill in all fields.", Toast.LENGTH_SHORT).show();
				} else if (!Utility.isEmailValid(email)) {
					Toast.makeText(RegisterActivity.this, "Please enter a valid email id.", Toast.LENGTH_SHORT).show();
				} else {
					registerUser(firstName, lastName, email, password);
				}
			}
		});
	}

	private void registerUser(String firstName, String lastName, String email, String password) {
		// Checked before the dialog is shown, so going offline never leaves a progress dialog on
		// screen.
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}
		SNRegisterOperation registerOperation = new SNRegisterOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// The cast relies on the listener receiving the same SNAPIUserResponse that is
				// passed to registerUser below.
				BYBUser user = ((SNAPIUserResponse) response).getUser();
				// A null user is treated as failure even when the status is not failure.
				if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusFailure || user == null) {
					// Error order: the already-registered code first, then the server's own
					// description, then the generic unknown-error text.
					if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorEmailAlreadyRegistered) {
						Toast.makeText(RegisterActivity.this, "Email ID already registered, please log in.", Toast.LENGTH_SHORT).show();
					} else if (response.getErrorDescription() != null) {
						Toast.makeText(RegisterActivity.this, response.getErrorDescription(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RegisterActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
					}
				} else {
					// Same state as the Facebook and Twitter sign-ups in WelcomeActivity.
					mPreference.updateUserIDandAccessToken(user.getID(), ((SNAPIUserResponse) response).getAccessTokenString());
					mPreference.setIsImplicitLogin(false);

					Intent i = new Intent(RegisterActivity.this, SNFragmentsContainerActivity.class);
					// NEW_TASK together with CLEAR_TASK drops this screen and everything under it,
					// so Back cannot return to sign-up.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
					overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
					finish();
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(RegisterActivity.this, error);
			}
		});
		// The dialog is shown before the request is sent, so that either callback has a dialog to
		// hide.
		messageDialog.showPDialog(this, R.string.signing_up, null);
		registerOperation.registerUser(firstName, lastName, email, password, new SNAPIUserResponse(), this);
	}

	/**
	 * The e-mail field's window token stands for the whole window, so any keyboard the screen
	 * opened is hidden.
	 */
	protected void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
	}
}
