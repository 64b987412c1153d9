package com.renravex.activities;

import android.os.Bundle;

import com.renravex.R;
import com.renravex.customviews.customControll.SNViewActivityControl;

/**
 * Messages screen opened from the dashboard's unread-messages tile. It hosts the same activity
 * control as the home fragment and opens it on its Messages tab.
 */
public class SNActivity extends SNBaseActivity {

	SNViewActivityControl activityControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Messages");
		setContentView(R.layout.activity_sn_activity);

		activityControl = (SNViewActivityControl) findViewById(R.id.snActivityControl);
		// The control needs this activity to start the profile and chat screens.
		activityControl.init(this);
		activityControl.setActiveTab(SNViewActivityControl.SelectedRelativeType.MessagesTab);
	}
}
