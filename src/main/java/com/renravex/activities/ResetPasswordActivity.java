/*
 * A tap validates the e-mail, and then resetPassword sends it through SNOperations behind a
 * progress dialog that both callbacks hide. Only a success status leads to the blocking dialog,
 * whose OK closes the screen through backClick. Any other reply leaves the screen open with a
 * toast, so the user can try again.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.operations.SNOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

/**
 * "Forgot password?" screen opened from LoginActivity: asks for the account's e-mail, asks the
 * server to reset the password, shows the outcome and closes.
 */
public class ResetPasswordActivity extends SNBaseActivity {

	private EditText etEmail;
	ShowMessage messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "Forgot Password");
		setContentView(R.layout.activity_reset_password);

		messageDialog = ShowMessage.getInstance();
		etEmail = (EditText) findViewById(R.id.resetPasswordEmail);
		Button btnReset = (Button) findViewById(R.id.resetPasswordButton);
		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = etEmail.getText().toString().trim();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
				// There is no separate empty check; an empty entry is judged by isEmailValid
				// alone.
				if (!Utility.isEmailValid(email)) {
					Toast.makeText(ResetPasswordActivity.this, "Please enter a valid email id.", Toast.LENGTH_SHORT).show();
				} else {
					resetPassword(email);
				}
			}
		});
	}

	/**
	 * email is final because the listener below puts it into the success message.
	 */
	private void resetPassword(final String email) {
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess) {
					showResultAndFinish("A new password has been sent to " + email + ".");
				} else if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIRespoceEmailNotFound) {
					Toast.makeText(ResetPasswordActivity.this, "No account found for this email id.", Toast.LENGTH_SHORT).show();
				} else if (response.getErrorDescription() != null) {
					Toast.makeText(ResetPasswordActivity.this, response.getErrorDescription(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ResetPasswordActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(ResetPasswordActivity.this, error);
			}
		});
		messageDialog.showPDialog(this, R.string.processing, null);
		// SNAPIOKResponse is used because only the status and error fields of the reply are read.
		operations.resetPassword(email, new SNAPIOKResponse());
	}

	private void showResultAndFinish(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Reset Password");
		builder.setMessage(message);
		// The dialog cannot be cancelled, so the only way out is OK, which always closes the
		// screen.
		builder.setCancelable(false);
		builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				backClick();
			}
		});
		builder.show();
	}
}
