/*
 * Shows the profile of any user, named by the intent extras "user_id" and "currentUserName", by
 * hosting an SNViewProfileControll that calls back through ProfileControllInterface. If the id
 * matches the shared signed-in user, the control gets the my-chat type; otherwise it gets private
 * chat. A follow tap runs followButtonClicked, then followUserByObject, which sets the Updateing
 * state, then follow or unFollow. Those show the loading button and send the request, and their
 * callbacks set the state, following flag, button label and control details. currentUser is shared
 * by all of these and is set only by updateCurrentUser.
 */
package com.renravex.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNCompListAdapter;
import com.renravex.adapters.SNFollowingListAdapter;
import com.renravex.adapters.SNLeaderBoardAdapter;
import com.renravex.customviews.customControll.SNViewProfileControll;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNObjectBase;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNOtherProfileActivity extends SNBaseActivity implements
		SNFollowingListAdapter.SNFollowUserListAdapterInterface,
		SNViewProfileControll.ProfileControllInterface {
	/**
	 * Set only in updateCurrentUser. followButtonClicked ignores taps while it is null, and the
	 * follow paths assume it is set.
	 */
	private BYBUser currentUser;
	Button tv_rank;
	TabWidget tw;
	TabHost.TabSpec spec;
	SNFollowingListAdapter.SNFollowingListAdapterType currentType;
	ArrayList<BYBUser> list;
	SNLeaderBoardAdapter leaderAdapter;
	SNCompListAdapter ownedCompsAdapter;
	private String currentUserID;
	private String currentUserName;
	/**
	 * This is boxed from getInt, which returns 0 for an absent key. visitProfile adds no
	 * "selectedTab", so such launches open on the followers tab only if FollowersTab.Value() is 0.
	 */
	private Integer seletedTab;

	SNFollowUnFollowReactiveService followUnfollowService;
	ShowMessage messageDialog;
	SNViewProfileControll profileControll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate because the user name is passed to it as the
		// title.
		currentUserID = getIntent().getExtras().getString("user_id");
		currentUserName = getIntent().getExtras().getString("currentUserName");
		seletedTab = getIntent().getExtras().getInt("selectedTab");
		
		super.onCreate(savedInstanceState,
				ActivityActionBarType.ActivityActionBarTypeBackWithButton,
				currentUserName);
		setContentView(R.layout.profile_layout);
		messageDialog = ShowMessage.getInstance();
		profileControll = (SNViewProfileControll) findViewById(R.id.viewProfileControll);
		
		// The id check ignores case. Both branches call the three-argument setUserDetails only
		// when the requested tab is the followers tab.
		if (currentUserID.equalsIgnoreCase(BYBSharedUser.getInstance()
				.getID())) {
			if (seletedTab != null && seletedTab.intValue() == SNViewProfileControll.SelectedTabType.FollowersTab.Value())
				profileControll.setUserDetails(currentUserID,
					SNChatType.SNChatTypeMyChat, SNViewProfileControll.SelectedTabType.FollowersTab);
			else
				profileControll.setUserDetails(currentUserID,
						SNChatType.SNChatTypeMyChat);
		} else {
			if (seletedTab != null && seletedTab.intValue() == SNViewProfileControll.SelectedTabType.FollowersTab.Value())
				profileControll.setUserDetails(currentUserID,
					SNChatType.SNChatTypePrivateChat, SNViewProfileControll.SelectedTabType.FollowersTab);
			else
				profileControll.setUserDetails(currentUserID,
						SNChatType.SNChatTypePrivateChat);
		}
		// Registers this activity to receive updateCurrentUser, followButtonClicked,
		// showMatchDetails and visitProfile from the control.
		profileControll.setProfileControllInterface(this);
	}

	/**
	 * The follow button is hidden on one's own profile. Its label comes from the metadata
	 * following flag, and missing metadata counts as not following. Then the title is set to the
	 * full name and the activity list is loaded.
	 */
	@Override
	public void updateCurrentUser(BYBUser currentUser) {
		this.currentUser = currentUser;
		if (currentUserID != null	&& currentUserID.equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
			setVisibilityStatusForFollowButton(false);
		} else {
			setVisibilityStatusForFollowButton(true);
		}
		if (this.currentUser.getmMetaData() != null	&& this.currentUser.getmMetaData().getFollowing()) {
			setStatusUnfollow();
		} else {
			setStatusFollow();
		}
		
		if (this.currentUser != null) {
			this.setTitleString(this.currentUser.getFullName());
		}
		profileControll.loadActivityList();
	}

	@Override
	public void setVisibilityStatusForFollowButtonOnHeader(Boolean status) {

	}


	/**
	 * Opens another instance of this activity for the tapped user, sliding in from the right.
	 */
	@Override
	public void visitProfile(BYBUser user) {
		Intent profileActivity = new Intent(this,
				SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id", user.getID());
		profileActivity.putExtra("currentUserName", user.getFullName());
		startActivity(profileActivity);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}

	@Override
	public void followUser(Integer position) {

	}

	@Override
	public void profileVisit(Integer position) {
	}
	
	/**
	 * On success, the state becomes Updated, the button shows Follow and the metadata following
	 * flag is cleared. The control then gets the user details again, with the chat type picked by
	 * the same self check as in onCreate.
	 */
	public void unFollow(String userID) {

		final SNOperations newOperations = new SNOperations(
				new SNConnectionOprListener() {
					@Override
					public void OperationSuceed(SNAPIResponse unfollowResponse) {
						currentUser
								.setObjectState(SNObjectBase.ObjectState.ObjectStateUpdated
										.Value());
						setStatusFollow();
						currentUser.getmMetaData().setFollowing(false);
						if (currentUserID
								.equalsIgnoreCase(BYBSharedUser.getInstance()
										.getID())) {
							profileControll.setUserDetails(currentUserID,
									SNChatType.SNChatTypeMyChat);
						} else {
							profileControll.setUserDetails(currentUserID,
									SNChatType.SNChatTypePrivateChat);
						}
						
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						// On failure the Error bit is ORed in and Updateing is cleared, so the
						// button goes back to Unfollow.
						currentUser
								.setObjectState((currentUser.getObjectState()
										& ~SNObjectBase.ObjectState.ObjectStateUpdateing
												.Value())
										| SNObjectBase.ObjectState.ObjectStateError
												.Value());
						setStatusUnfollow();
						Utility.showToastOnAPICallFelure(
								SNOtherProfileActivity.this, error);
					}
				});
		// followUserByObject has already set Updateing, so the button shows "Loading" in yellow
		// while the request is pending.
		this.updateFollowUnfollowButton();
		newOperations.celebFollowUnfollow(userID, "unfollow",
				new SNAPIOKResponse());
	}

	/**
	 * Works like unFollow with the action "follow". Its failure path also hides the progress
	 * dialog and resets the button to Follow.
	 */
	private void follow(String friendID) {

		final SNOperations newOperations = new SNOperations(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse followResponse) {
						currentUser
								.setObjectState(SNObjectBase.ObjectState.ObjectStateUpdated
										.Value());
						currentUser.getmMetaData().setFollowing(true);
						setStatusUnfollow();

						if (currentUserID
								.equalsIgnoreCase(BYBSharedUser.getInstance()
										.getID())) { //if self chat
							profileControll.setUserDetails(currentUserID,
									SNChatType.SNChatTypeMyChat);
						} else {
							profileControll.setUserDetails(currentUserID,
									SNChatType.SNChatTypePrivateChat);
						}
						
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
						currentUser
								.setObjectState((currentUser.getObjectState()
										& ~SNObjectBase.ObjectState.ObjectStateUpdateing
												.Value())
										| SNObjectBase.ObjectState.ObjectStateError
												.Value());
						setStatusFollow();
						Utility.showToastOnAPICallFelure(
								SNOtherProfileActivity.this, error);
					}
				});

		// The state is already Updateing at this point, so the yellow "Loading" label appears
		// before the request goes out.
		this.updateFollowUnfollowButton();
		newOperations.celebFollowUnfollow(friendID, "follow",
				new SNAPIOKResponse());

	}

	// Reflects the current object state (updating / error) on the follow button
	private void updateFollowUnfollowButton() {
		// The test state & mask == mask holds whenever the Updateing bit is set, whatever other
		// bits are set. For example, it holds right after followUserByObject assigns exactly
		// Updateing.
		if ((this.currentUser.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing
				.Value()) == (SNObjectBase.ObjectState.ObjectStateUpdateing
				.Value())) {
			Integer color = Color.rgb(225, 225, 70);
			this.updateButtonStatusAndColor("Loading", color);
		} else if ((this.currentUser.getObjectState() & SNObjectBase.ObjectState.ObjectStateError
				.Value()) == (SNObjectBase.ObjectState.ObjectStateError
				.Value())
				&& (this.currentUser.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing
						.Value()) == (SNObjectBase.ObjectState.ObjectStateUpdateing
						.Value())) {

			Integer color = Color.rgb(185, 48, 49);
			this.updateButtonColor(color);
		}
	}

	@Override
	public void followButtonClicked() {
		if (this.currentUser != null) {
			this.followUserByObject(this.currentUser);
		}
	}

	/**
	 * The current following flag picks the action: following leads to unFollow, and anything else,
	 * including null metadata, leads to follow. The state is assigned rather than ORed, so an
	 * Error bit left from an earlier attempt is dropped.
	 */
	public void followUserByObject(BYBUser followUser) {
		if (followUser.getmMetaData() != null
				&& followUser.getmMetaData().getFollowing()) {
			currentUser
					.setObjectState(SNObjectBase.ObjectState.ObjectStateUpdateing
							.Value());
			this.unFollow(followUser.getID());
		} else {
			currentUser
					.setObjectState(SNObjectBase.ObjectState.ObjectStateUpdateing
							.Value());
			this.follow(followUser.getID());
		}
	}
	
	@Override
	public void showMatchDetails(String matchId) {
		// The match id goes under "match_object_id". Passing null options makes this behave like
		// the one-argument startActivity.
		Intent intentLaunchMatch = new Intent(SNOtherProfileActivity.this,	SNMatchChallengesActivity.class);
		intentLaunchMatch.putExtra("match_object_id", matchId);
		startActivity(intentLaunchMatch, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Chat data is refreshed on each return to the screen, but only while the message tab is
		// selected.
		if (profileControll != null	&&	profileControll.getSelectedTabType() == SNViewProfileControll.SelectedTabType.MessageTab)
			profileControll.reloadChatData();
	}

}
