/*
 * Shows the ID and password of the comp passed in the "comp" extra, with the comp ID as the screen
 * title, and opens the invite-friends options when its button is tapped.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBComp;
import com.renravex.utility.ShowMessage;

public class SNCompCongratulationsActivity extends SNBaseActivity implements
		View.OnClickListener {

	// UI elements
	// ----------------------------------------------
	RelativeLayout backButtonContainer;
	TextView compID;
	TextView compPassword;
	Button inviteFirends;
	TextView tvHeaderTitle;
	// ----------------------------------------------

	BYBComp comp;

	ShowMessage messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The comp is read before super.onCreate because its ID becomes the back-style action bar
		// title there, so the intent must carry a "comp" extra or this line throws.
		comp = (BYBComp) getIntent().getSerializableExtra("comp");
		super.onCreate(savedInstanceState,
				ActivityActionBarType.ActivityActionBarTypeBack, comp
						.getCompIDString());
		String compid=comp.getCompIDString();
		this.setTitle(compid);
		setContentView(R.layout.activity_comp_create_congratulations);

		this.compID = (TextView) findViewById(R.id.compID);
		this.compPassword = (TextView) findViewById(R.id.compPassword);
		this.inviteFirends = (Button)findViewById(R.id.inviteFirends);
		inviteFirends.setOnClickListener(this);

		messageDialog = ShowMessage.getInstance();

		// Extract comp
		comp = (BYBComp) getIntent().getSerializableExtra("comp");
		compID.setText(comp.getCompIDString());
		compPassword.setText(comp.getCompPasswordString());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inviteFirends:
			// A progress dialog is raised, and the invite-friends options screen then starts on
			// top of this one.
			messageDialog.showPDialog(this, R.string.loadingCompMessages, null);
			Intent intent = new Intent(this,
					SNInviteFriendsOptionActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
			break;
		}
	}

}
