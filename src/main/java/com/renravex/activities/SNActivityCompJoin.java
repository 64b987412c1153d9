/*
 * Reads the comp ID and password on a tap, packs them into a new BYBComp and sends it through
 * SNCompOperation.joinExistingComp. A progress dialog covers the request, and both callbacks hide
 * it. Success shows a dialog whose OK closes the screen; other replies show the server's error or
 * a wrong-credentials toast and leave the fields in place for another try.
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
import com.renravex.modals.BYBComp;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

/**
 * Joins an existing private comp by its ID and password, as given by the comp's owner.
 */
public class SNActivityCompJoin extends SNBaseActivity {

	EditText etCompId, etCompPassword;
	ShowMessage messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Join Comp");
		setContentView(R.layout.activity_comp_join);

		messageDialog = ShowMessage.getInstance();
		etCompId = (EditText) findViewById(R.id.compJoinId);
		etCompPassword = (EditText) findViewById(R.id.compJoinPassword);
		Button btnJoin = (Button) findViewById(R.id.compJoinButton);
		btnJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String compId = etCompId.getText().toString().trim();
				// Trimmed, so spaces at either end of the password are never sent.
				String password = etCompPassword.getText().toString().trim();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etCompId.getWindowToken(), 0);
				// Both values must be non-empty before any request is made.
				if (compId.length() == 0 || password.length() == 0) {
					Toast.makeText(SNActivityCompJoin.this, "Please enter the comp ID and password.", Toast.LENGTH_SHORT).show();
				} else {
					// Only the id and the password are set on this comp; every other field keeps
					// its default.
					BYBComp comp = new BYBComp();
					comp.setCompIDString(compId);
					comp.setCompPasswordString(password);
					joinComp(comp);
				}
			}
		});
	}

	private void joinComp(BYBComp comp) {
		// When offline, only a toast is shown and no request or dialog starts.
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}
		SNCompOperation compOperation = new SNCompOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SNActivityCompJoin.this);
					builder.setTitle("Join Comp");
					builder.setMessage("You have joined the comp.");
					// Cannot be cancelled, so the screen closes only through OK.
					builder.setCancelable(false);
					builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							backClick();
						}
					});
					builder.show();
				} else if (response.getErrorDescription() != null) {
					Toast.makeText(SNActivityCompJoin.this, response.getErrorDescription(), Toast.LENGTH_SHORT).show();
				} else {
					// When the server gives no description, the failure is reported as bad
					// credentials.
					Toast.makeText(SNActivityCompJoin.this, "Wrong comp ID or password.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNActivityCompJoin.this, error);
			}
		});
		messageDialog.showPDialog(this, R.string.processing, null);
		compOperation.joinExistingComp(comp, new SNAPIOKResponse());
	}
}
