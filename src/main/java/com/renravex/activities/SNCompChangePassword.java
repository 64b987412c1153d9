/*
 * Lets the user set a new password for the comp passed in the "comp" extra. onCreate shows the
 * comp's name and ID. A tap on the header's right button checks that both password fields are
 * filled and equal. Only then does it write the new password onto that comp and send it through
 * loadUpdateCompDetails. When the server answers with a comp, the edited comp goes back to the
 * caller under "newComp" with RESULT_OK and the screen closes; otherwise a toast appears and the
 * screen stays open.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPICompResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNCompListAdapter;
import com.renravex.modals.BYBComp;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNCompChangePassword extends SNBaseActivity implements View.OnClickListener {

	//UI elements
	//----------------------------------------------
	RelativeLayout backButtonContainer;

	EditText newPassword;
	TextView imgBtnHeaderRight;
	EditText compID;
	EditText retypeNewPassword;
	//----------------------------------------------

	BYBComp comp;

	ArrayList<BYBComp> complist;
	ShowMessage messageDialog;

	SNCompListAdapter ownedCompsAdapter;

	SNCompOperation compOperation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comp_resetpassword);

		this.backButtonContainer = (RelativeLayout)findViewById(R.id.backButtonContainer);
		this.imgBtnHeaderRight = (TextView) findViewById(R.id.imgBtnHeaderRight);

		imgBtnHeaderRight.setOnClickListener(this);		

		this.compID = (EditText)findViewById(R.id.compID);
		this.newPassword = (EditText)findViewById(R.id.newPassword);
		this.retypeNewPassword= (EditText)findViewById(R.id.retypeNewPassword);

		// The comp is read without a null check and used a few lines later, so the starting intent
		// must carry a serializable BYBComp under "comp" or onCreate throws.
		comp = (BYBComp) getIntent().getSerializableExtra("comp");
		
		compOperation = new SNCompOperation(null);
		
		messageDialog = ShowMessage.getInstance();
		
		// The read-only field joins the name and ID strings, so a comp named "Weekend" with ID 42
		// shows "Weekend (Comp ID is: 42)".
		compID.setText(comp.getCompNameString()+" (Comp ID is: "+comp.getCompIDString()+")");

		this.backButtonContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The exit animation is set right after finish so this screen slides out to the
				// right.
				SNCompChangePassword.this.finish();
				overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
			}
		});

	}
	
	private boolean validateInput(){
		if(this.newPassword.getText().toString().equals(this.retypeNewPassword.getText().toString()) && (newPassword.getText().length()==0 || retypeNewPassword.getText().length()==0)){
			return true;
		}

		return false;
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.imgBtnHeaderRight:
			AlertDialog.Builder alertDialog = new AlertDialog.Builder (this);
			// Emptiness is checked before equality, so two empty fields get the "fill required"
			// prompt rather than passing as equal; "abc" against "abd" gets past this check and
			// reaches the mismatch dialog.
			if(this.newPassword.getText().length()==0 || this.retypeNewPassword.getText().length()==0 ) {
				alertDialog
				.setMessage("Please fill required password fields.")
				.setNegativeButton("OK", null)				
				.show();
			}
			else
			{
				if(this.newPassword.getText().toString().equals(retypeNewPassword.getText().toString())){
					messageDialog.showPDialog(this, R.string.updatingPassword, null);
					// The password goes onto the same comp object that the success callback later
					// hands back, so the caller receives it already carrying the new value.
					comp.setCompPasswordString(newPassword.getText().toString());
					this.loadUpdateCompDetails(comp);
				}else{
					alertDialog
					.setMessage("New passwords are not same.")
					.setNegativeButton("OK", null)				
					.show();
				}
			}


			break;
		}
	}
	
	//Send the updated comp details
	
	public void loadUpdateCompDetails(BYBComp comp){
		// On failure the progress dialog is hidden and a toast is shown. On success the updated
		// comp goes back to the manage screen as "newComp".
		final BYBComp updatedComp = comp;
		// Both callbacks hide the progress dialog first, so it stays up only while the request is
		// pending.
		SNCompOperation sInOperation = new SNCompOperation(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// A success callback whose reply holds no comp is handled as a failure: the toast
				// shows the server's error description, or "Failed" when there is none, and the
				// screen stays open.
				if (((SNAPICompResponse) response).getComp() == null) {
					Toast.makeText(SNCompChangePassword.this, response.getErrorDescription() != null ? response.getErrorDescription() : "Failed", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent result = new Intent();
				// The extra is the locally edited comp captured above, not the comp object from
				// the server reply.
				result.putExtra("newComp", updatedComp);
				setResult(RESULT_OK, result);
				finish();
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				
				Utility.showToastOnAPICallFelure(SNCompChangePassword.this, error);
			}
		});
		messageDialog.showPDialog(this, R.string.updating_password, null);
		SNAPICompResponse compResponse = new SNAPICompResponse();
		sInOperation.updateCompDetails(comp, compResponse);
	}
}
