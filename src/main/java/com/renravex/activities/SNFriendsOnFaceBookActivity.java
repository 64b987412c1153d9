/*
 * Shows the signed-in user's Facebook friends as the server knows them, and lets the user follow
 * or unfollow them or open their profiles. On create it takes the current Facebook token, or
 * starts a login through a button built in code when there is none. Either way it asks the Graph
 * API for the friend list and passes the friend IDs to syncContactsFromUser, which posts them to
 * the server and fills the list adapter. Taps on a row come back through the adapter interface and
 * are routed to the follow/unfollow service or the profile screen. onActivityResult must hand
 * results to the CallbackManager, or the login callback never runs.
 */
package com.renravex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.adapters.SNFollowingListAdapter;
import com.renravex.adapters.SNFriendsNotOnSNAdapter;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNInviteOperations;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The adapter calls followUser(Integer) and profileVisit(Integer) through this interface, because
 * onCreate sets this activity as its followUserListAdapterInterface.
 */
public class SNFriendsOnFaceBookActivity extends SNBaseActivity  implements SNFollowingListAdapter.SNFollowUserListAdapterInterface{
	RelativeLayout backButton;

    ShowMessage messageDialog;

	ArrayList<BYBUser> socialMediaContacts;
	JSONArray frnArray;
	BYBUser friend;
	ArrayList<BYBUser> friendsAvailAbleOnSNList;
	ListView friendListView;
	TextView header_right_tv;
	TextView header_title_tv;
	private static int prev = -1;
	RelativeLayout noDataFound;
	boolean isLoadMore;
	Button followAll;
	Button inviteAll;
	ProgressDialog dialog;
	SNFollowingListAdapter friendListAdapter;
	SNFriendsNotOnSNAdapter friendsNotOnSNAdapter;
	SNFollowUnFollowReactiveService followUnfollowService;
	
	/**
	 * Shown in onCreate and hidden by whichever comes first: the sync result, a login cancel or a
	 * login error.
	 */
	private TransparentProgressDialog loadingDialog;

	private LoginButton facebookLoginButton;
	private CallbackManager facebookResponseManager;
	private static final String[] PERMISSIONS = new String[] {"read_stream", "email", "user_birthday", "publish_actions" };
	private BYBComp comp;


	
	/**
	 * Each call builds a new ProgressDialog and replaces the field, so hideDialog only reaches the
	 * latest one and needs showDialog to have run first.
	 */
	private void showDialog(String msg) {
		dialog = new ProgressDialog(this);	
		dialog.setMessage(msg);
		dialog.show();
	}

	private void hideDialog() {
		dialog.hide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Facebook Contacts");
		setContentView(R.layout.activity_followmore_device_contacts);
		
		
		
		// The button is never put in the layout; it only drives the login flow through
		// performClick, asking for the "user_friends" read permission that the friends request
		// needs.
		facebookLoginButton = new LoginButton(this);
		facebookLoginButton.setReadPermissions("user_friends");
		facebookResponseManager = CallbackManager.Factory.create();
		
		LoginManager.getInstance();
		// A null token means no Facebook session yet, so the login branch runs; otherwise the
		// friend list is requested at once with the stored token.
		AccessToken token = AccessToken.getCurrentAccessToken();
		if(token == null) {
			facebookLoginButton.registerCallback(facebookResponseManager, new FacebookCallback<LoginResult> () {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Log.d("response", loginResult.toString());
					// Only each friend's "id" string is kept. An entry whose id can't be read is
					// logged and skipped, and a null array gives an empty ID list.
					GraphRequest request = GraphRequest.newMyFriendsRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONArrayCallback () {
						@Override
						public void onCompleted (JSONArray objects, GraphResponse response) {
							JSONArray fbIdArray = new JSONArray();
							for(int i = 0; objects != null && i < objects.length(); i++) {
								try {
									fbIdArray.put(objects.getJSONObject(i).getString("id"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							// set the friends and sync with contact data source
							syncContactsFromUser(fbIdArray);
						}
					});
					
					request.executeAsync();
				}
				
				@Override
				public void onCancel () {
					if(loadingDialog != null) {
						loadingDialog.hide();
					}
					Utility.showToastOnAPICallFelure(SNFriendsOnFaceBookActivity.this, "Canceled");
				}
				
				@Override
				public void onError(FacebookException exception) {
					Log.d("Exception", exception.toString());
					if(loadingDialog != null) {
						loadingDialog.hide();
					}
					Utility.showToastOnAPICallFelure(SNFriendsOnFaceBookActivity.this, "Facebook Error") ;
				}
			});
			
			// Starts the login; the outcome comes back through onActivityResult into
			// facebookResponseManager, which calls onSuccess, onCancel or onError.
			facebookLoginButton.performClick();
		} else {
			// Same friend-ID request and sync as after a fresh login, but with the stored token.
			GraphRequest request = GraphRequest.newMyFriendsRequest(token, new GraphRequest.GraphJSONArrayCallback () {
				@Override
				public void onCompleted (JSONArray objects, GraphResponse response) {
					JSONArray fbIdArray = new JSONArray();
					for(int i = 0; objects != null && i < objects.length(); i++) {
						try {
							fbIdArray.put(objects.getJSONObject(i).getString("id"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					// set the friends and sync with contact data source
					syncContactsFromUser(fbIdArray);
				}
			});
			
			request.executeAsync();
		}
		 
		
		messageDialog = ShowMessage.getInstance();
		friendListView = (ListView)findViewById(R.id.explistview);
		noDataFound = (RelativeLayout)findViewById(R.id.linlaHeaderProgress);
		
		friendListAdapter = new SNFollowingListAdapter(this, true);
		friendListAdapter.followUserListAdapterInterface = this;
		friendListView.setAdapter(friendListAdapter);
		
		
		loadingDialog = new TransparentProgressDialog(this);
		loadingDialog.show();
		
		followUnfollowService = new SNFollowUnFollowReactiveService(new SNFollowUnFollowReactiveServiceHandlerImplimentation(){
			@Override
			public void response(BYBUser user,SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType type) {
				
					
					user.getmMetaData().setFollowing(true);
					
					// The follower count is kept as a string, so it is parsed here and written
					// back. For example, "12" becomes "13" after a follow and "11" after an
					// unfollow. A non-numeric value makes parseInt throw.
					int followers = Integer.parseInt(user.getFollowers());
					switch (type) {
					case SNFollowUnFollowReactiveServiceTypeFollow:
					{
						user.getmMetaData().setFollowing(true);
						followers++;
						user.setFollowers(followers+"");
						break;
					}
					case SNFollowUnFollowReactiveServiceTypeUnfollow:
					{
						user.getmMetaData().setFollowing(false);
						followers--;
						user.setFollowers(followers+"");
						break;
					}

					default:
						break;
					}
					ArrayList<BYBUser> userList = new ArrayList<BYBUser>();
					userList.add(user);
					// Redraws the rows so the new following flag and count show.
					friendListAdapter.notifyDataSetChanged();
					
				
				Log.d("Response User: ", user.getEmail()+"*******"+user.getFullName());
				
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the login activity's result on to the Facebook SDK; without this the login
		// callback in onCreate never fires.
		facebookResponseManager.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Shows a progress dialog and sends a "follow" request for the ID. On success it calls the
	 * server again with the adapter's current Facebook IDs, so the list reloads with fresh follow
	 * states; on failure it shows a toast.
	 */
	private void follow(String friendID) {
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				syncContactsFromUser(friendListAdapter.getUserFacebookIDs());
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNFriendsOnFaceBookActivity.this,error);
			}

		});
		messageDialog.showPDialog(SNFriendsOnFaceBookActivity.this, R.string.following, null);
		newOperations.celebFollowUnfollow(friendID, "follow", new SNAPIOKResponse());
	}
	
	/**
	 * Same as follow, but sends "unfollow" and shows the unfollowing message.
	 */
	public void unFollow(String userID) {
		
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener(){
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				syncContactsFromUser(friendListAdapter.getUserFacebookIDs());
				
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNFriendsOnFaceBookActivity.this,error);
				
			}
		});
		messageDialog.showPDialog(SNFriendsOnFaceBookActivity.this, R.string.unfollowing, null);
		newOperations.celebFollowUnfollow(userID, "unfollow", new SNAPIOKResponse());
	}
	
	private void syncContactsFromUser(JSONArray facebookIdsList) {
		
		
		// The cast in OperationSuceed assumes the result has the SNAPIUsersResponse type that is
		// passed to syncfacebookFriends below.
		SNInviteOperations operation = new SNInviteOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIUsersResponse usersResponse = (SNAPIUsersResponse)response;
				ArrayList<BYBUser> allUsers = usersResponse.getUsers();
				// An empty or null user list shows the no-data view and leaves the adapter's
				// earlier rows as they were.
				if(allUsers != null && allUsers.size() > 0) {
					friendListAdapter.updateDataSource(allUsers);
					noDataFound.setVisibility(View.GONE);
				} else {
					noDataFound.setVisibility(View.VISIBLE);
				}
				
				// Hidden on both success and failure, so the spinner from onCreate always ends
				// once the sync answers.
				loadingDialog.hide();

			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				loadingDialog.hide();
				noDataFound.setVisibility(View.VISIBLE);
				Utility.showToastOnAPICallFelure(SNFriendsOnFaceBookActivity.this,error);
			}

		});
		operation.syncfacebookFriends(facebookIdsList, new SNAPIUsersResponse());

	}
	
	/**
	 * Goes through the reactive service, whose response handler in onCreate sets the flag and
	 * adjusts the count. The list is also refreshed right away, before that handler runs.
	 */
	private void followUser(BYBUser user) {
		followUnfollowService.followUnfollowUser(user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
		friendListAdapter.notifyDataSetChanged();
	}
	
	private void unFollowUser(BYBUser user) {
		followUnfollowService.followUnfollowUser(user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);
		friendListAdapter.notifyDataSetChanged();
	}

	// SNFollowUserListAdapterInterface method
	
	@Override
	public void followUser(Integer position) {
		BYBUser user = friendListAdapter.getUserAtIndex(position);
		// A user with no metadata counts as not followed, so a tap on that row follows them.
		if(user.getmMetaData() != null && user.getmMetaData().getFollowing()) {
			unFollowUser(user);
		} else {
			followUser(user);
		}
	}

	@Override
	public void profileVisit(Integer position) {
		// Opens the other user's profile, passing the user's ID and full name as extras, with a
		// slide-in animation.
		BYBUser user = friendListAdapter.getUserAtIndex(position);
		Intent profileActivity = new Intent(this, SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id", user.getID());
		profileActivity.putExtra("currentUserName", user.getFullName());
		startActivity(profileActivity);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}
}
