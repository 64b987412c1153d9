/*
 * Lists friends of friends with paging, lets the user follow or unfollow each row, and opens a
 * row's profile. Pages come from SNInviteOperations.getFreindsOfFriend with a skip offset. The
 * first non-empty page creates SNFreindsOfFriendsAdapter, and later pages go to setNewList, with
 * the adapter's update type set just before each request. Follow taps go through
 * SNFollowUnFollowReactiveService, whose response handler updates the user's follow flag and
 * follower count and redraws the list. The fragment also answers the no-results view's callbacks,
 * and that view is shown whenever a successful load leaves no rows.
 */
package com.renravex.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNFreindsOfFriendsAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.modals.BYBUser;
import com.renravex.modals.BYBUserFriendStateMetaData;
import com.renravex.modals.Developer;
import com.renravex.operations.SNInviteOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * The fragment is its own item click listener, the adapter's row action callback and the content
 * source for the no-results view.
 */
public class SNFriendOfFriendFragment extends SNBaseFragment implements
		AdapterView.OnItemClickListener, SNFreindsOfFriendsAdapter.SNFOFListAdapterInterface,
		SNNoResultsView.SNNoResultsViewInterface {

	SNInviteOperations fsm;
	ImprovedSimpleListView improvedListView;
	ListView friendListView = null;
	ShowMessage messageDialog;
	ProgressDialog dialog;
	RelativeLayout backButton;
	TextView header_right_tv, header_title_tv;
	BYBUser currentUser;

	SNFreindsOfFriendsAdapter friendListAdapter;
	boolean isLoadMore;
	private TransparentProgressDialog loadingDialog;

	SNFollowUnFollowReactiveService followUnfollowService;

	public SNFriendOfFriendFragment(){}

	public SNFriendOfFriendFragment(FragmentContainerListner listner) {
		super(listner);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_friends_of_friends,
				container, false);

		loadingDialog = new TransparentProgressDialog(getActivity());

		messageDialog = ShowMessage.getInstance();
		improvedListView = (ImprovedSimpleListView) rootView
				.findViewById(R.id.improvedSimpleListView);

		friendListView = improvedListView.getListView();
		// Same bitmask as the chat list: both load more and pull to refresh are enabled.
		improvedListView.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore.Value() | ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
		// The no-results view takes its type, message and button details from the interface
		// methods at the end of this class.
		improvedListView.setNoResultsViewInterface(this);
		friendListView.setOnItemClickListener(this);

		improvedListView
				.setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener() {

					@Override
					public void pullToRefresh() {
						pullRefreshData();
					}
					
					@Override
					public void loadmore() {
						loadMoreData();
					}
				});

		// One service instance serves the whole view, so a follow or unfollow from any row reports
		// back through this handler.
		followUnfollowService = new SNFollowUnFollowReactiveService(
				new SNFollowUnFollowReactiveServiceHandlerImplimentation() {

					@Override
					public void response(BYBUser user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType actionPerformed) {
						// A row's user may have no metadata (followUser treats it as not followed),
						// so it gets an empty one before the follow state is set.
						if (user.getmMetaData() == null) {
							user.setmMetaData(new BYBUserFriendStateMetaData());
						}
						user.getmMetaData().setFollowing(true);
						// The follower count is stored as a string; parseInt throws
						// NumberFormatException if it is null or not an integer.
						int followers = Integer.parseInt(user.getFollowers());
						switch (actionPerformed) {
						case SNFollowUnFollowReactiveServiceTypeFollow:
							user.getmMetaData().setFollowing(true);
							// For example, "12" becomes "13" on follow, and on unfollow it becomes
							// "11".
							followers++;
							user.setFollowers(followers + "");// no of followers
							break;
						case SNFollowUnFollowReactiveServiceTypeUnfollow:
							user.getmMetaData().setFollowing(false);
							followers--;
							user.setFollowers(followers + "");// no of followers
							break;

						default:
							break;
						}
						ArrayList<BYBUser> userList = new ArrayList<BYBUser>();
						userList.add(user);
						// Redraws the rows so the adapter reads the updated follow state and
						// count.
						friendListAdapter.notifyDataSetChanged();
						Log.d("Response User: ",
								user.getEmail() + "*******"
										+ user.getFullName());
					}
				});

		return rootView;
	}
	
	
	// OnHidden change
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			// Data is reloaded each time the fragment becomes visible again, always from the first
			// page; the rows already shown are cleared first, as on pull to refresh.
			pullRefreshData();
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Only warns when offline; with a connection a row tap does nothing here, and profiles
		// open through profileVisit instead.
		if (!Developer.getInstance().isNetworkConnected(getActivity())) {
			ShowMessage.getInstance().showMessage(R.string.network_message,
					getActivity());
		}

	}

	/**
	 * Get Friends From Server
	 * */
	public void getFriendsOfFriends(int skip) {

		// Both callbacks stop the refresh spinner before doing anything else.
		SNInviteOperations snOperation = new SNInviteOperations(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {
						improvedListView.setIsStillRefreshing(false);
						SNAPIUsersResponse fResponse = (SNAPIUsersResponse) response;
						// A null or empty user list counts as no results for this page.
						if (fResponse.getUsers() != null
								&& fResponse.getUsers().size() != 0) {

							ArrayList<BYBUser> friendArrayList = fResponse
									.getUsers();

							// The first non-empty page builds the adapter and registers this
							// fragment for row follow and profile taps. Later pages go to
							// setNewList, after loadMoreData or pullRefreshData has set the update
							// type.
							if (null == friendListAdapter) {
								friendListAdapter = new SNFreindsOfFriendsAdapter(
										getActivity(), friendArrayList);
								friendListAdapter
										.setFollowUserListAdapterInterface(SNFriendOfFriendFragment.this);
								friendListView.setAdapter(friendListAdapter);
							} else {
								friendListAdapter.setNewList(friendArrayList);
							}

						} else {
							// getActivity() returns null once the fragment is detached, so the
							// toast is skipped then.
							if (getActivity() != null) {
								Toast.makeText(getActivity(),
										"No friend of friends found.",
										Toast.LENGTH_SHORT).show();
							}
						}
						// Decided from all the adapter's rows, not just this page. An empty
						// load-more page leaves earlier rows in place, so the view stays hidden;
						// after a pull to refresh has cleared the list, an empty page shows it.
						if (null == friendListAdapter) {
							refreshNoResultView(true);
						} else {
							if (friendListAdapter.getCount() == 0) {
								refreshNoResultView(true);
							} else {
								refreshNoResultView(false);
							}
						}

					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						improvedListView.setIsStillRefreshing(false);
						Utility.showToastOnAPICallFelure(getActivity(), error);

					}

				});

		// skip is the paging offset: 0 for the first page, the adapter's row count for the next.
		snOperation.getFreindsOfFriend(skip,
				new SNAPIUsersResponse());

	}
	
	
	
	/**
	 * This method is used to follow User
	 * */
	private void followUser(BYBUser user) {

		// The service reports back through the handler set up in onCreateView; the redraw here
		// runs right after the call.
		followUnfollowService
				.followUnfollowUser(
						user,
						SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
		friendListAdapter.notifyDataSetChanged();

	}

	private void unFollowUser(BYBUser user) {
		followUnfollowService
				.followUnfollowUser(
						user,
						SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);
		friendListAdapter.notifyDataSetChanged();

	}

	// FreindListAdapter Interface
	@Override
	public void followUser(int position) {
		// find the tapped row
		BYBUser friend = (BYBUser) friendListAdapter.getItem(position);
		// The current flag picks the action, so each tap toggles: a followed user is unfollowed
		// and anyone else is followed.
		if (friend.getmMetaData() != null && friend.getmMetaData().getFollowing()) {
			this.unFollowUser(friend);
		} else {
			this.followUser(friend);
		}
	}

	@Override
	public void profileVisit(int position) {
		// find the tapped row
		BYBUser friend = (BYBUser) friendListAdapter.getItem(position);

		Intent profileActivity = new Intent(getActivity(),
				SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id", friend.getID());
		profileActivity.putExtra("currentUserName", friend.getFullName());
		// The profile Intent is handed to the container listener rather than started here.
		fragmentContainerListner.launchActivity(profileActivity, null);
		
	}

	// Load more
	public void loadMoreData() {
		friendListAdapter
				.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
		// The next page starts where the rows end, e.g. 20 rows shown gives skip 20.
		getFriendsOfFriends(friendListAdapter.getCount());
	}
	
	// Pull to refresh data
	public void pullRefreshData() {
		if (friendListAdapter != null) {
			friendListAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			// Clearing the list first lets the first page replace the rows shown.
			friendListAdapter.clearList();
		}
		// Hidden before the request so the old empty-state view does not sit over the reload; the
		// success callback decides again.
		refreshNoResultView(false);
		getFriendsOfFriends(0);
	}

	// No result methods
	private void refreshNoResultView(Boolean status) {
		// When shown, the container becomes visible and the results view is refreshed. Otherwise
		// the container is set to GONE, so it takes no layout space.
		if (status) {
			improvedListView.getNoResultViewContainer().setVisibility(
					View.VISIBLE);
			improvedListView.getNoResultsView().refresh();
		} else {
			improvedListView.getNoResultViewContainer()
					.setVisibility(View.GONE);
		}

	}

	@Override
	public SNNoResultsView.NOResultType noResultViewType() {
		return SNNoResultsView.NOResultType.NOResultTypeEmpty;
	}

	@Override
	public String messageToUser() {
		// Empty-state text that points the user to the pull gesture, which calls pullRefreshData.
		return "Pull to refresh.";
	}

	@Override
	public String titleForButton() {
		// The button title is fixed text: noResultViewbuttonDidTap does nothing and hasAction
		// reports false.
		return "Not Applicable";
	}

	@Override
	public void noResultViewbuttonDidTap() {

	}

	@Override
	public Boolean hasAction() {

		return false;
	}

}
