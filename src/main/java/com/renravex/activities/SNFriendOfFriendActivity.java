/*
 * Shows a pull-to-refresh, load-more list of suggested users fetched from the server, and lets the
 * user follow or unfollow them from their rows or open their profiles. onCreate wires the list,
 * its refresh listener and the no-results view, starts the first fetch, and builds the follow
 * service whose handler updates each user's metadata. Every fetch goes through
 * getFriendsOfFriends, which creates the adapter on the first non-empty reply and afterwards
 * passes new lists to it. The refresh and load-more paths set the adapter's update type before
 * fetching, and the no-results view is toggled from the adapter's row count.
 */
package com.renravex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNFreindsOfFriendsAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.SNListViewFooter;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.modals.BYBUser;
import com.renravex.modals.BYBUserFriendStateMetaData;
import com.renravex.modals.Developer;
import com.renravex.operations.SNInviteOperations;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNFriendOfFriendActivity extends SNBaseActivity implements AdapterView.OnItemClickListener, SNFreindsOfFriendsAdapter.SNFOFListAdapterInterface , SNNoResultsView.SNNoResultsViewInterface
{

	SNFreindsOfFriendsAdapter friendListAdapter;
	ListView 	friendListView;
	TextView 	header_title_tv;
	TextView 	header_right_tv;
	ProgressDialog 	dialog;
	SNListViewFooter 	footer;

	boolean 	isLoadMore;
	BYBUser 	currentUser;
	ShowMessage 				messageDialog;
	SNInviteOperations 			fsm;
	SNFollowUnFollowReactiveService followUnfollowService;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState,SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount ,"Similar to you");	

		this.messageDialog = ShowMessage.getInstance();
		this.setContentView(R.layout.activity_friends_of_friends);
		improvedListView = (ImprovedSimpleListView)findViewById(R.id.improvedSimpleListView);
		friendListView = improvedListView.getListView();
		friendListView.setOnItemClickListener(this);
		// The two refresh types are OR-ed into one bitmask, so both the pull gesture and load-more
		// are enabled.
		improvedListView.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore.Value() | ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
		improvedListView.setNoResultsViewInterface(this);

		improvedListView.setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener()
		{
			@Override
			public void pullToRefresh() 
			{
				// Hides the empty-state view before the refresh starts, so the list area is
				// visible while data loads.
				refreshNoResultView(false);
				pullRefreshData();

			}

			@Override
			public void loadmore() 
			{
				loadMoreData();	
			}
		});

		// The first page is requested before any adapter exists, so the offset sent is 0.
		getFriendsOfFriends(0);

		followUnfollowService = new SNFollowUnFollowReactiveService(new SNFollowUnFollowReactiveServiceHandlerImplimentation() {
			
			@Override
			public void response(BYBUser user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType type) 
			{

				// The handler sets the following flag on the same user object the adapter holds,
				// then redraws the list, so the row's button reflects the result. A user with no
				// metadata (followUser treats it as not followed) gets an empty one first.
				if (user.getmMetaData() == null)
				{
					user.setmMetaData(new BYBUserFriendStateMetaData());
				}
				switch (type) 
				{
					case SNFollowUnFollowReactiveServiceTypeFollow:
						user.getmMetaData().setFollowing(true);
						break;
					case SNFollowUnFollowReactiveServiceTypeUnfollow:
						user.getmMetaData().setFollowing(false);
					default:
						break;
				}
				
				friendListAdapter.notifyDataSetChanged();
				Log.d("Response User: ", user.getEmail() + "*******" +user.getFullName());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View v, int position, long id) 
	{
		// Row taps only report a missing connection; follow and profile actions arrive through the
		// adapter callbacks followUser(int) and profileVisit.
		if(! Developer.getInstance().isNetworkConnected(this))
		{
			ShowMessage.getInstance().showMessage(R.string.network_message , this);
		}
	}

	public void getFriendsOfFriends(int skip)
	{
		SNInviteOperations snOperation = new SNInviteOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) 
			{
				// The refresh indicator is stopped before the reply is inspected, so it also ends
				// when the reply is empty.
				improvedListView.setIsStillRefreshing(false);
				messageDialog.hidePDialog();
				SNAPIUsersResponse fResponse = (SNAPIUsersResponse) response;

				// A null or empty user list only shows a toast; an existing adapter keeps the rows
				// it already has.
				if(fResponse.getUsers() != null && fResponse.getUsers().size() != 0)
				{
					ArrayList<BYBUser> friendArrayList = fResponse.getUsers();
					// The first non-empty reply creates the adapter and registers this activity as
					// its row callback. Later replies go through setNewList, after loadMoreData or
					// pullRefreshData has set the adapter's update type.
					if(friendListAdapter == null)
					{
						friendListAdapter = new SNFreindsOfFriendsAdapter(SNFriendOfFriendActivity.this, friendArrayList);
						friendListAdapter.setFollowUserListAdapterInterface(SNFriendOfFriendActivity.this);
						friendListView.setAdapter(friendListAdapter);
					}
					else
					{
						friendListAdapter.setNewList(friendArrayList);
					}
				}
				else
				{
					Toast.makeText(SNFriendOfFriendActivity.this, "No friend of friends found.", Toast.LENGTH_SHORT).show();
				}
				// The empty-state view shows when there is no adapter or it has zero rows. For
				// example, a pull-to-refresh clears the list, and if the reply is then empty the
				// count stays 0 and the view appears.
				if(friendListAdapter == null)
				{
					refreshNoResultView(true);
				}
				else
				{
					if(friendListAdapter.getCount() == 0)
					{
						refreshNoResultView(true);
					}
					else
					{
						refreshNoResultView(false);
					}
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) 
			{
				// A failed request leaves the current rows and the empty-state view as they were.
				improvedListView.setIsStillRefreshing(false);
				Utility.showToastOnAPICallFelure(SNFriendOfFriendActivity.this, error);
			}
		});


		// The offset sent is the adapter's current row count. For example, with 20 rows loaded the
		// next request skips 20, and after clearList it skips 0.
		snOperation.getFreindsOfFriend((friendListAdapter == null) ? 0 : friendListAdapter.getCount(), new SNAPIUsersResponse());
	}

	/**
	 * When shown, the view is refreshed, so it redraws from this activity's answers to the
	 * no-results interface below.
	 */
	private void refreshNoResultView(Boolean status)
	{
		if(status)
		{
			improvedListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
			improvedListView.getNoResultsView().refresh();
		}
		else
		{
			improvedListView.getNoResultViewContainer().setVisibility(View.GONE);
		}
	}
	@Override
	public void followUser(int position) 
	{

		BYBUser friend = (BYBUser) friendListAdapter.getItem(position);
		// A user with no metadata counts as not followed, so the tap follows them.
		if(friend.getmMetaData() == null || friend.getmMetaData().getFollowing() == false)
		{
			followUser(friend);

		}
		else
		{
			unFollowUser(friend);
		}
	}

	/**
	 * Shows a progress dialog and sends the "unfollow" action for this id. On success it hides the
	 * dialog and reloads from offset 0; on failure it hides the dialog and shows the error toast.
	 */
	private void unFollow(String friendID)	
	{
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() 
		{
			@Override
			public void OperationSuceed(SNAPIResponse response) 
			{
				messageDialog.hidePDialog();
				getFriendsOfFriends(0);
			}

			@Override
			public void OperationFailed(SNAPIResponse error) 
			{
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNFriendOfFriendActivity.this, error);
			}
		});


		messageDialog.showPDialog(this, R.string.unfollowing , null);
		newOperations.celebFollowUnfollow(friendID, "unfollow", new SNAPIOKResponse());
	}

	/**
	 * Mirrors unFollow with the "follow" action string and the following progress message.
	 */
	private void follow(String friendID)	
	{
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() 
		{

			@Override
			public void OperationSuceed(SNAPIResponse response) 
			{
				messageDialog.hidePDialog();
				getFriendsOfFriends(0);
			}

			@Override
			public void OperationFailed(SNAPIResponse error) 
			{
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNFriendOfFriendActivity.this, error);
			}
		});


		messageDialog.showPDialog(this, R.string.following , null);
		newOperations.celebFollowUnfollow(friendID, "follow", new SNAPIOKResponse());
	}

	private void followUser(BYBUser user)
	{

		// The service reports its result through the handler built in onCreate, which sets the
		// following flag. The redraw here refreshes the rows straight away.
		this.followUnfollowService.followUnfollowUser(user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
		friendListAdapter.notifyDataSetChanged();
	}
	
	private void unFollowUser(BYBUser user)
	{

		this.followUnfollowService.followUnfollowUser(user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);
		friendListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void profileVisit(int position) 
	{
		// The profile screen receives the user's id and full name as extras.
		BYBUser friend = (BYBUser) friendListAdapter.getItem(position);
		Intent profileActivity = new Intent(this , SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id" , friend.getID());
		profileActivity.putExtra("currentUserName" , friend.getFullName());
		startActivity(profileActivity);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}

	/**
	 * Requires the adapter, which exists only after a non-empty reply, because both the update
	 * type and the offset come from it.
	 */
	public void loadMoreData() 
	{
		friendListAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
		getFriendsOfFriends(friendListAdapter.getCount());

	}

	/**
	 * Clearing the adapter first makes its count 0, so the request starts from the beginning and
	 * the rows are rebuilt from the reply.
	 */
	public void pullRefreshData()
	{
		if(friendListAdapter != null)
		{
			friendListAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			friendListAdapter.clearList();
		}

		getFriendsOfFriends(0);
	}

	/**
	 * Assigned in onCreate from the layout; the refresh callbacks and every reply handler read it.
	 */
	ImprovedSimpleListView improvedListView;	

	/**
	 * The empty-state view is configured with the empty type, no action button and a hint to pull
	 * to refresh.
	 */
	@Override
	public SNNoResultsView.NOResultType noResultViewType() 
	{
		return SNNoResultsView.NOResultType.NOResultTypeEmpty;
	}


	/**
	 * Left empty because hasAction returns false, so the view offers no button to tap.
	 */
	@Override
	public void noResultViewbuttonDidTap()
	{
	}

	@Override
	public Boolean hasAction() 
	{
		return false;
	}

	@Override
	public String messageToUser()
	{
		return "Pull to refresh.";
	}

	@Override
	public String titleForButton() 
	{
		return "Not Applicable" ;
	}


}
