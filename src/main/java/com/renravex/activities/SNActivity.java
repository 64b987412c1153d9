/*
 * Passes the signed-in user's id to SNViewProfileControll with the my-chat type and the Messages
 * tab, and acts as that control's interface. Taps on another user open that user's profile, and
 * taps on a match open the match's challenges.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;

import com.renravex.R;
import com.renravex.customviews.customControll.SNViewProfileControll;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;

/**
 * Messages screen opened from the dashboard's unread-messages tile. It hosts the own profile's
 * control and opens it on its Messages tab, the signed-in user's private messages.
 */
public class SNActivity extends SNBaseActivity implements SNViewProfileControll.ProfileControllInterface {

	SNViewProfileControll profileControll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Messages");
		setContentView(R.layout.profile_layout);

		profileControll = (SNViewProfileControll) findViewById(R.id.viewProfileControll);
		profileControll.setProfileControllInterface(this);
		profileControll.setUserDetails(BYBSharedUser.getInstance().getID(), SNChatType.SNChatTypeMyChat,
				SNViewProfileControll.SelectedTabType.MessageTab);
	}

	@Override
	public void visitProfile(BYBUser user) {
		Intent profileActivity = new Intent(this, SNOtherProfileActivity.class);
		// SNOtherProfileActivity is handed the user's id and full name under these two keys.
		profileActivity.putExtra("user_id", user.getID());
		profileActivity.putExtra("currentUserName", user.getFullName());
		startActivity(profileActivity);
	}

	/**
	 * Nothing on this screen reacts to user updates or to the follow button's visibility, so both
	 * callbacks are left empty.
	 */
	@Override
	public void updateCurrentUser(BYBUser user) {
	}

	@Override
	public void showMatchDetails(String matchId) {
		Intent intentLaunchMatch = new Intent(this, SNMatchChallengesActivity.class);
		// The match id alone is passed; the challenges screen is given nothing else.
		intentLaunchMatch.putExtra("match_object_id", matchId);
		startActivity(intentLaunchMatch);
	}

	@Override
	public void setVisibilityStatusForFollowButtonOnHeader(Boolean isVisible) {
	}
}
