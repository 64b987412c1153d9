/*
 * Shows the user's badges in a grid. onCreate binds the views and the back button, then asks
 * SNOperations for the badge list. On success the listener installs a new SNBadgesAdapter; on
 * failure it shows a toast. Both paths hide the shared ShowMessage progress dialog. onResume
 * repeats the request, so the grid is rebuilt from fresh data each time the screen comes to the
 * front, including right after onCreate.
 */
package com.renravex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.renravex.APIResponse.SNAPIBadgesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNBadgesAdapter;
import com.renravex.modals.BYBBedge;
import com.renravex.operations.SNOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class BadgeActivity extends Activity {

	GridView badgesGridView;
	RelativeLayout backButton;
	ArrayList<String> badgesList;
	ArrayList<BYBBedge> badgesListUser;
	SNBadgesAdapter  badgesAdapter;
	private TransparentProgressDialog loadingDialog;
	ShowMessage messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.badges);

		// Views must be bound before setEventHandler attaches the click listener to backButton.
		initializeView();
        loadingDialog = new TransparentProgressDialog(this);
        
		setEventHandler();

		updateGrid();
	}

	@Override
	public void onResume() {
		super.onResume();
		updateGrid();
	}

	private void initializeView() {
		badgesGridView = (GridView) findViewById(R.id.bedgeView);
		backButton 		= (RelativeLayout) findViewById(R.id.backButtonContainer);
		// A shared singleton, so showPDialog here and hidePDialog in the callbacks act on the same
		// dialog.
		messageDialog 	= ShowMessage.getInstance();
	}

	private void setEventHandler() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plays the slide animations for this exit instead of the default transition.
				finish();
				overridePendingTransition(R.anim.slide_half_left_to_right,
						R.anim.slide_left_to_right);
			}
		});

	}

	private void updateGrid() {
		getBadges();
	}



	public void getBadges() {

		SNOperations newOperation = new SNOperations(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {
						messageDialog.hidePDialog();
						SNAPIBadgesResponse apiResponse = (SNAPIBadgesResponse) response;
						badgesListUser = apiResponse.getBadges();
						// A new adapter is built on every reply, so the grid always reflects only
						// the latest list.
						badgesAdapter 	= new SNBadgesAdapter(BadgeActivity.this,
								badgesListUser);
						badgesGridView.setAdapter(badgesAdapter);
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
						loadingDialog.hide();
						Utility.showToastOnAPICallFelure(BadgeActivity.this, error); 
					}
				});
		// Shown just before the request starts; both listener paths hide it.
		messageDialog.showPDialog(this, R.string.processing, null);
		// The SNAPIBadgesResponse passed here is the type that OperationSuceed casts the reply to,
		// so the two must stay in step.
		newOperation.getBadgeList(new SNAPIBadgesResponse(), 0);
	}
}
