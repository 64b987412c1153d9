/*
 * Shows the signed-in user's following or followers list behind a segmented toggle, with a follow
 * or unfollow action on each row. onCreate wires the adapter and loads the following list.
 * Choosing a segment sets currentType and reloads the matching list, or opens the invite screen
 * instead. Each load shows a progress dialog, sends the request through SNOperations, and on
 * success clears and refills the one shared adapter. The adapter calls followUser with a row
 * position. That toggles the row's follow state, and on success reloads whichever list currentType
 * names.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.adapters.SNFollowingListAdapter;
import com.renravex.adapters.SNFollowingListAdapter.SNFollowingListAdapterType;
import com.renravex.customviews.SegmentedRadioGroup;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNFollowActivity extends SNBaseActivity implements OnCheckedChangeListener, OnClickListener,OnItemClickListener,SNFollowingListAdapter.SNFollowUserListAdapterInterface{

	SegmentedRadioGroup optionSegment = null;
	ListView listview;
	ShowMessage messageDialog;
	BYBSharedUser user;
	SNFollowingListAdapter followingAdapter;
	ArrayList<BYBUser> list ;
	/**
	 * Records which list is on screen. The follow and unfollow success handlers read it to choose
	 * which list to reload, and the follow-more value matches neither of their cases.
	 */
	SNFollowingListAdapterType currentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBack,
		               "Following List");
		setContentView(R.layout.following_event_list);
		listview = (ListView)findViewById(R.id.listview);
		messageDialog = ShowMessage.getInstance();
		followingAdapter = new SNFollowingListAdapter(this);
		listview.setAdapter(followingAdapter);
		// Registers this activity to receive the adapter's per-row follow taps, which arrive in
		// followUser.
		followingAdapter.followUserListAdapterInterface = this;
		optionSegment = (SegmentedRadioGroup) findViewById(R.id.optionSegment);
		optionSegment.setOnCheckedChangeListener(this);
		currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFollowing;
		this.getFollowingList(BYBSharedUser.getInstance().getID());
	}


	@Override
	public void onClick(View v) {
		Intent nextActivity ;

		// Handles the same three ids as onCheckedChanged. Unlike that handler, the followMore
		// branch here also changes currentType.
		switch (v.getId()) {
		case R.id.following:{
			currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFollowing;
			user = BYBSharedUser.getInstance();
			getFollowingList(user.getID());
			break;
		}
		case R.id.followers:{
			currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFollowers;
			user = BYBSharedUser.getInstance();
			getFollowersList(user.getID());
			break;
		}
		case R.id.followMore:
			// With currentType set to follow-more, a later follow or unfollow success falls to the
			// default case and reloads neither list.
			currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeTypeFollowMore;
			user = BYBSharedUser.getInstance();
			nextActivity = new Intent(this,SNInviteFriendsOptionActivity.class);
			startActivity(nextActivity);
			overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);

			break;
		default:
			break;
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Intent nextActivity ;
		// checkedId is the id of the segment button that just became checked.
		switch (checkedId) {
		case R.id.following:{
			currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFollowing;
			user = BYBSharedUser.getInstance();
			getFollowingList(user.getID());
			break;
		}
		case R.id.followers:{
			currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFollowers;
			user = BYBSharedUser.getInstance();
			getFollowersList(user.getID());
			break;
		}
		// Leaves currentType as it was, so follow results after returning from the invite screen
		// still reload the previously shown list.
		case R.id.followMore:
			nextActivity = new Intent(this,SNInviteFriendsOptionActivity.class);
			startActivity(nextActivity);
			overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			break;
		default:
			break;
		}
	}


	/**
	 * Builds the callbacks first, then shows the loader, then starts the request. The success
	 * handler casts the reply to SNAPIUsersResponse, the same type passed as the last request
	 * argument.
	 */
	private void getFollowingList(String userID){
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIUsersResponse apiResponse = (SNAPIUsersResponse)response;
				//Setting interface for following/unfollow call back
				followingAdapter.followUserListAdapterInterface = SNFollowActivity.this;
				//if the there are users then do the things
				if(apiResponse.getUsers() !=null){
					messageDialog.hidePDialog();
					// onCreate already creates the adapter, so this branch only runs if the field
					// was cleared. It rebuilds the adapter and reattaches it and its callback.
					if(followingAdapter==null){
						followingAdapter = new SNFollowingListAdapter(SNFollowActivity.this);
						followingAdapter.followUserListAdapterInterface = SNFollowActivity.this;
						listview.setAdapter(followingAdapter);
					}
					// Clearing before updating replaces the rows instead of appending to the
					// previous list.
					followingAdapter.clearDataSource();
					followingAdapter.updateDataSource(apiResponse.getUsers());
				}else{
					//"Sorry there is no data " show toast
					Toast.makeText(getApplication(), "Sorry there is no data ", Toast.LENGTH_LONG).show();
				}

				// Runs on both branches, so the loader is also dismissed after the no-data toast.
				messageDialog.hidePDialog();

			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNFollowActivity.this, error);
			}
		});
		//showing the loader
		messageDialog.showPDialog(this, R.string.loading_following, null);
		//make the call now
		newOperations.getFollowingList(userID, 0, new SNAPIUsersResponse());

	}

	/**
	 * Follows the same pattern as getFollowingList but has no separate no-data branch. It hands
	 * the users to the adapter directly and also keeps them in the list field.
	 */
	private void getFollowersList(String userID){

		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIUsersResponse apiResponse = (SNAPIUsersResponse)response;
				// The only place the list field is assigned.
				list = apiResponse.getUsers();

				//Setting interface for following/unfollow call back
				if(followingAdapter==null){
					followingAdapter = new SNFollowingListAdapter(SNFollowActivity.this);
					followingAdapter.followUserListAdapterInterface = SNFollowActivity.this;
					listview.setAdapter(followingAdapter);
				}
				followingAdapter.clearDataSource();
				followingAdapter.updateDataSource(apiResponse.getUsers());

				messageDialog.hidePDialog();
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNFollowActivity.this, error);
			}
		});
		//showing the loader
		messageDialog.showPDialog(this, R.string.loading_followers, null);
		//make the call now
		newOperations.getFollowersList(userID, 0, new SNAPIUsersResponse());

	}


	/**
	 * position is the adapter row index. The row's metadata decides the action, and if the
	 * metadata is missing the row is treated as not followed.
	 */
	@Override
	public void followUser(Integer position) {
		BYBUser user = followingAdapter.getUserAtIndex(position);

		// Example: a row whose metadata reports following true sends an unfollow for its ID, while
		// a row with null metadata sends a follow.
		if(user.getmMetaData()!=null && user.getmMetaData().getFollowing()){
			unFollow(user.getID());
		}else{
			follow(user.getID());
		}
	}

	/**
	 * Sends the "unfollow" action for the given user ID. On success it refetches the current list
	 * so each row's follow state reflects the server.
	 */
	public void unFollow(String friendUserID){
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// Only the following and followers types trigger a reload, and any other type
				// falls to default.
				switch (currentType) {
				case SNFollowingListAdapterTypeFollowing:{
					getFollowingList(BYBSharedUser.getInstance().getID());
					break;
				}
				case SNFollowingListAdapterTypeFollowers:{
					getFollowersList(BYBSharedUser.getInstance().getID());
					break;
				}
				default:
					break;
				}

			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNFollowActivity.this, error);
			}
		});
		//showing the loader
		messageDialog.showPDialog(this, R.string.unfollowing, null);
		//make the call now
		newOperations.celebFollowUnfollow(friendUserID,"unfollow", new SNAPIOKResponse());

	}

	/**
	 * Mirrors unFollow, but sends the "follow" action and shows the following loader text.
	 */
	private void follow(String friendID){
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// Same reload rule as in unFollow: follow-more reloads nothing.
				switch (currentType) {
				case SNFollowingListAdapterTypeFollowing:{
					getFollowingList(BYBSharedUser.getInstance().getID());
					break;
				}
				case SNFollowingListAdapterTypeFollowers:{
					getFollowersList(BYBSharedUser.getInstance().getID());
					break;
				}
				default:
					break;
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNFollowActivity.this, error);
			}
		});
		//showing the loader
		messageDialog.showPDialog(this, R.string.following, null);
		//make the call now
		newOperations.celebFollowUnfollow(friendID, "follow", new SNAPIOKResponse());
	}


	@Override
	public void profileVisit(Integer position) {

	}
}
