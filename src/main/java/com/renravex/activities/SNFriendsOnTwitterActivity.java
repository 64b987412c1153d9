/*
 * Shows which of the signed-in user's Twitter followers, or accounts the user follows, are also
 * known to the app's backend, and lets the user follow or unfollow them. On create, loadData
 * either triggers a Twitter login or builds the follower and following services from the active
 * session and loads followers. Each load fetches Twitter ids, passes them to syncContactsFromUser,
 * which sends them to the backend and fills the list adapter with the users it returns. The shared
 * counter loadRequestId stamps every load, so callbacks from an older request are dropped after a
 * tab switch. Follow taps go through a reactive service whose response updates the user's follow
 * state and count.
 */
package com.renravex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.adapters.SNFollowingListAdapter;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNInviteOperations;
import com.renravex.operations.SNTwitterFollowersOperation;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Acts as the adapter's callback target for follow and profile taps, which arrive as list
 * positions.
 */
public class SNFriendsOnTwitterActivity extends SNBaseActivity implements AdapterView.OnItemClickListener, SNFollowingListAdapter.SNFollowUserListAdapterInterface {

	RelativeLayout rl_followers, rl_following, backButton, noDataFound;
	Button inviteAll, followAll;
	ArrayList<BYBUser> socialMediaContacts,  friendsAvailAbleOnSNList;

	BYBUser friend;
	TextView header_title_tv, header_right_tv, tv_followers, tv_following;
	private TransparentProgressDialog loadingDialog;
	ShowMessage messageDialog;
	RelativeLayout rl_followers_triangle, rl_following_triangle;
	TwitterLoginButton twitterLoginButton;
	TwitterSession session;
	SNTwitterFollowersOperation operation;
	ProgressDialog dialog;
	ArrayList<BYBUser> twitterFollowersList;
	JSONArray frnArray;
	SNFollowingListAdapter friendListAdapter;
	ListView friendListView;
	View optionSeperator;
	SNTwitterFollowersOperation.FollowingService followingService;
	SNTwitterFollowersOperation.FollowersService followersService;
	/**
	 * Raised by each load start and captured by its callbacks. Example: followers load takes 1,
	 * the user taps the following tab and it becomes 2; when the followers reply arrives, 1 != 2
	 * and it is ignored.
	 */
	private int loadRequestId;

	/**
	 * Creates a new ProgressDialog on every call and overwrites the field, so hideDialog only
	 * reaches the most recent one.
	 */
	private void showDialog(String message) {
		dialog = new ProgressDialog(this);
		dialog.setMessage(message);
		dialog.show();
	}
	private void hideDialog(){
		dialog.hide();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Twitter Contacts");
		setContentView(R.layout.twitter_tabhost);
		messageDialog=ShowMessage.getInstance();
		loadingDialog = new TransparentProgressDialog(this);
		friendListView = (ListView) findViewById(R.id.listview);
		rl_followers=(RelativeLayout)findViewById(R.id.rl_followers);
		rl_following=(RelativeLayout)findViewById(R.id.rl_following);
		tv_followers=(TextView)findViewById(R.id.tv_followers);
		tv_following=(TextView)findViewById(R.id.tv_following);
		rl_followers_triangle=(RelativeLayout)findViewById(R.id.rl_followers_triangle);
		rl_following_triangle=(RelativeLayout)findViewById(R.id.rl_following_triangle);
		noDataFound = (RelativeLayout) findViewById(R.id.linlaHeaderProgress);

		friendListAdapter = new SNFollowingListAdapter(this,true);
		friendListAdapter.followUserListAdapterInterface = this;
		friendListView.setAdapter(friendListAdapter);
		socialMediaContacts = new ArrayList<BYBUser>();
		frnArray = new JSONArray();
		optionSeperator=findViewById(R.id.optionSeparator);
		// Clears the old rows before loading so the other tab's users never show under this tab;
		// the progress dialog is dismissed again at once if no session exists to build the
		// services.
		rl_followers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Utility.isNetworkAvailable(SNFriendsOnTwitterActivity.this)) {
					friendListAdapter.clearDataSource();
					frnArray = new JSONArray();
					rl_followers_triangle.setVisibility(View.VISIBLE);
					rl_following_triangle.setVisibility(View.GONE);
					noDataFound.setVisibility(View.GONE);
					messageDialog.showPDialog(SNFriendsOnTwitterActivity.this,R.string.loading_twitter_contacts, null);
					if (ensureTwitterServices()) {
						loadTwitterFollowers();
					} else {
						messageDialog.hidePDialog();
					}
				} else {
					noDataFound.setVisibility(View.GONE);
					Toast.makeText(SNFriendsOnTwitterActivity.this, R.string.network_message, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same steps as the followers tab, but loads accounts the user follows.
		rl_following.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Utility.isNetworkAvailable(SNFriendsOnTwitterActivity.this)) {
					friendListAdapter.clearDataSource();
					frnArray = new JSONArray();
					rl_following_triangle.setVisibility(View.VISIBLE);
					rl_followers_triangle.setVisibility(View.GONE);
					messageDialog.showPDialog(SNFriendsOnTwitterActivity.this,R.string.loading_twitter_contacts, null);
					if (ensureTwitterServices()) {
						loadFollowing();
					} else {
						messageDialog.hidePDialog();
					}
				} else {
					noDataFound.setVisibility(View.GONE);
					Toast.makeText(SNFriendsOnTwitterActivity.this, R.string.network_message, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Shown before the login or load decision; it is hidden by whichever path ends first: a
		// load callback, a login failure or the offline branch of loadData.
		loadingDialog.show();
		// Built in code rather than from the layout; loadData clicks it to start login, and its
		// result comes back through onActivityResult.
		twitterLoginButton = new TwitterLoginButton(this);
		twitterLoginButton.setCallback(new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {

				// The services must exist before loadTwitterFollowers, which calls
				// followersService directly.
				setupTwitterOperation();
				loadTwitterFollowers();
			}
			@Override
			public void failure(TwitterException exception) {
				loadingDialog.hide();
				// Without a session neither tab can load, so both tabs and their separator are
				// hidden.
				rl_followers.setVisibility(View.GONE);
				rl_following.setVisibility(View.GONE);
				optionSeperator.setVisibility(View.GONE);
				// Three specific messages are reported as a cancelled login; any other message, or
				// a null one, falls through to the network message.
				if(exception.getMessage()!=null&&exception.getMessage().equalsIgnoreCase("Failed to get authorization, bundle incomplete"))
				{
					Toast.makeText(SNFriendsOnTwitterActivity.this, "Twitter Login Cancelled.", Toast.LENGTH_SHORT).show();
				}
				else if(exception.getMessage()!=null&&exception.getMessage().equalsIgnoreCase("Authorize failed."))
				{
					Toast.makeText(SNFriendsOnTwitterActivity.this, "Twitter Login Cancelled.", Toast.LENGTH_SHORT).show();
				}
				else if(exception.getMessage()!=null&&exception.getMessage().equalsIgnoreCase("Authorization failed, request was canceled."))
				{
					Toast.makeText(SNFriendsOnTwitterActivity.this, "Twitter Login Cancelled.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(SNFriendsOnTwitterActivity.this, R.string.network_message, Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		// Handles the reactive service's reply to a follow or unfollow request and adjusts the
		// user's state in place.
		followUnfollowService = new SNFollowUnFollowReactiveService(new SNFollowUnFollowReactiveServiceHandlerImplimentation() {
			
			@Override
			public void response(BYBUser user,SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType type) {
				// Set before the switch for every type; the unfollow case sets it back to false.
				user.getmMetaData().setFollowing(true);
				// The count is stored as a string, so Integer.parseInt throws if it is not
				// numeric. Example: "12" becomes "13" after a follow and "11" after an unfollow.
				int  followers = Integer.parseInt(user.getFollowers()); 
				switch (type) {
				case SNFollowUnFollowReactiveServiceTypeFollow:
					user.getmMetaData().setFollowing(true);
					followers = followers + 1;
					user.setFollowers(""+followers);
					break;
				case SNFollowUnFollowReactiveServiceTypeUnfollow:
					user.getmMetaData().setFollowing(false);
					followers = followers - 1;
					user.setFollowers(""+followers);
					
					break;

				default:
					break;
				}
				ArrayList<BYBUser> userList = new ArrayList<BYBUser>();
				userList.add(user);
				// The adapter holds the same user object, so redrawing is enough to show the new
				// count and button state.
				friendListAdapter.notifyDataSetChanged();
				Log.d("Response User: ", user.getEmail()+"*******"+user.getFullName());
			}
		});
		
		// Called last so that the login callback, listeners and follow service are already set
		// when loading starts.
		loadData();
	}
	
	/**
	 * Offline, it shows the no-data view and hides the loading dialog instead of loading. Online,
	 * it logs in if there is no session, otherwise it loads followers and marks the followers tab.
	 */
	private void loadData() {
		if (Utility.isNetworkAvailable(this)) {
			noDataFound.setVisibility(View.GONE);
			boolean status = validateTwitterAccount();
			if (!status) {
				twitterLoginButton.performClick();
			} else {
				this.setupTwitterOperation();
				this.loadTwitterFollowers();
				rl_followers_triangle.setVisibility(View.VISIBLE);
			}

		} else {
			Toast.makeText(this, R.string.network_message, Toast.LENGTH_SHORT).show();
			noDataFound.setVisibility(View.VISIBLE);
			loadingDialog.hide();
		}
	}
	
	/**
	 * The services must be built from the active session before either tab can load. The tab click
	 * handlers build them through ensureTwitterServices when they are still missing.
	 */
	private void setupTwitterOperation() {
		session = Twitter.getSessionManager().getActiveSession();
		operation = new SNTwitterFollowersOperation(session);
		followersService= operation.getFollowers();
		followingService = operation.getFollowings();
	}
	/**
	 * Builds the services only when one is missing and a session exists; returns whether both are
	 * now available, so callers can skip loading when it is false.
	 */
	private boolean ensureTwitterServices() {
		if ((followersService == null || followingService == null) && validateTwitterAccount()) {
			setupTwitterOperation();
		}
		return followersService != null && followingService != null;
	}
	private void loadTwitterFollowers() {
		// Pre-increment gives this load a new id before the request, which makes every earlier
		// pending callback stale.
		final int requestId = ++loadRequestId;
		followersService.getTwitterFollowers(200L, -1L, new Callback<Object>() {
					@Override
					public void failure(TwitterException exception) {
						// A stale failure must not touch the view, since a newer load owns it now.
						if (requestId != loadRequestId) return;
						noDataFound.setVisibility(View.VISIBLE);
						loadingDialog.hide();
						messageDialog.hidePDialog();
					}
					@Override
					public void success(Result<Object> result) {
						if (requestId != loadRequestId) return;
						// Parsing the response //
						ArrayList<LinkedTreeMap> users = (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) result.data).get("users");
						JSONArray responseIDs = new JSONArray();
						for (LinkedTreeMap map : users) {
							responseIDs.put((String) map.get("id_str"));
						}
						syncContactsFromUser(responseIDs);
					}
				});
	}
	/**
	 * Same flow as loadTwitterFollowers, using the friends call for accounts the user follows.
	 */
	private void loadFollowing() {
		final int requestId = ++loadRequestId;
		followingService.getTwitterFriends(200L, -1L, new Callback<Object>() {
					@Override
					public void failure(TwitterException exception) {
						if (requestId != loadRequestId) return;
						noDataFound.setVisibility(View.VISIBLE);
						loadingDialog.hide();
						messageDialog.hidePDialog();
					}
					@Override
					public void success(Result<Object> result) {
						if (requestId != loadRequestId) return;
						// Parsing the response //
						ArrayList<LinkedTreeMap> users = (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) result.data).get("users");
						JSONArray responseIDs = new JSONArray();
						for (LinkedTreeMap map : users) {
							responseIDs.put((String) map.get("id_str"));
						}
						syncContactsFromUser(responseIDs);
					}
				});
	}
	/**
	 * True only when the session manager holds an active session; nothing else about the session
	 * is checked.
	 */
	private boolean validateTwitterAccount() {
		TwitterSession session = Twitter.getSessionManager().getActiveSession();
		if (session != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// request code used by the Twitter login flow
		if (requestCode == 140) {
			// Forwards the login result so the button's callback, success or failure, fires; other
			// request codes are not handled here.
			twitterLoginButton.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	SNFollowUnFollowReactiveService followUnfollowService;
	/**
	 * Redraws right away with the current state; the service's response later changes the state
	 * and count and redraws again.
	 */
	private void followUser(BYBUser user) {
		followUnfollowService.followUnfollowUser(user,
				SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
		friendListAdapter.notifyDataSetChanged();
		}
	
	private void unFollowUser(BYBUser user) {
		followUnfollowService.followUnfollowUser(user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);

		friendListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void followUser(Integer position) {
		BYBUser user = friendListAdapter.getUserAtIndex(position);
		if (user.getmMetaData() != null && user.getmMetaData().getFollowing()) {
			this.unFollowUser(user);
		} else {
			this.followUser(user);
		}
	}
	@Override
	public void profileVisit(Integer position) {


		// Opens the profile screen with the user's id and full name as extras, then applies the
		// slide and fade transition.
		BYBUser user = friendListAdapter.getUserAtIndex(position);
		Intent profileActivity = new Intent(this, SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id", user.getID());
		profileActivity.putExtra("currentUserName", user.getFullName());
		this.startActivity(profileActivity);
		super.overridePendingTransition(R.anim.slide_right_to_left,
				R.anim.fadeout_animation);

	
	}
	
	/**
	 * Reads loadRequestId without raising it, so the backend reply belongs to the same load that
	 * supplied the ids and is dropped if a newer load has started.
	 */
	private void syncContactsFromUser(JSONArray twitterIdsList) {
		final int requestId = loadRequestId;
		SNInviteOperations operation = new SNInviteOperations(new SNConnectionOprListener() {

			public void OperationSuceed(SNAPIResponse response) {
				if (requestId != loadRequestId) return;
				SNAPIUsersResponse usersResponse = (SNAPIUsersResponse) response;
				ArrayList<BYBUser> allUsers = usersResponse.getUsers();

				// A null or empty user list shows the no-data view; either way both dialogs are
				// hidden below.
				if (allUsers != null && !allUsers.isEmpty()) {
					friendListAdapter.updateDataSource(allUsers);
					noDataFound.setVisibility(View.GONE);
					} else {
					        noDataFound.setVisibility(View.VISIBLE);
					}
				loadingDialog.hide();
				messageDialog.hidePDialog();
			}

			public void OperationFailed(SNAPIResponse error) {
				// A stale failure is ignored so its toast and no-data view do not overwrite a
				// newer tab's results.
				if (requestId != loadRequestId) return;
				loadingDialog.hide();
				messageDialog.hidePDialog();
				noDataFound.setVisibility(View.VISIBLE);
				Utility.showToastOnAPICallFelure(SNFriendsOnTwitterActivity.this, error);
			}
		});
		// Sends the collected Twitter ids to the backend; the listener above receives the matching
		// users or the error.
		operation.syncTwitterFollowers(twitterIdsList, new SNAPIUsersResponse());
	}

}
