/*
 * Lets the user search the server for other users by keyword, shows the matches in a list, and
 * lets them follow, unfollow or open a profile from each row. A search starts in one of two ways:
 * the keyboard's search action, after the typed text passes validation, or a debounce timer that
 * fires once the text has stayed at three or more characters for DELAY ms. Each successful search
 * replaces friendArrayList and builds a new friendListAdapter. The adapter calls back into
 * followUser(Integer) and profileVisit. Follow changes go through followUnfollowService, whose
 * response handler updates the user's following flag and follower count and then redraws the list.
 */
package com.renravex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.adapters.SNFollowingListAdapter.SNFollowUserListAdapterInterface;
import com.renravex.adapters.SNSearchContactsOnBYBServerAdapter;
import com.renravex.adapters.SNSearchContactsOnBYBServerAdapter.SNFollowFriendAdapterInterface;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SNSearchFriendsOnSN extends SNBaseActivity implements
		OnItemClickListener, SNFollowFriendAdapterInterface, SNFollowUserListAdapterInterface{

	EditText search_friend_edit_text;
	RelativeLayout noDataFound;
	ListView friendListView;
	TextView header_title_tv, header_right_tv;
	Button backButton;
	RelativeLayout backButtonContainer;
	BYBComp comp;
	/**
	 * Users from the latest search response; it is replaced on each successful search.
	 */
	ArrayList<BYBUser> friendArrayList;
	/**
	 * Rebuilt on each successful search and null until then, so the follow and profile paths that
	 * read it expect a search to have finished first.
	 */
	SNSearchContactsOnBYBServerAdapter friendListAdapter;
	boolean isLoadMore;
	ProgressDialog dialog;
	ShowMessage messageDialog;
	LinearLayout add_new_friends_ll;

	SNFollowUnFollowReactiveService followUnfollowService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because window features cannot be requested once the
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_sn_user);

		search_friend_edit_text = (EditText) findViewById(R.id.friends_search_edit_text);
		noDataFound = (RelativeLayout) findViewById(R.id.relaHeaderProgress);
		friendListView = (ListView) findViewById(R.id.friends_list);
		messageDialog = ShowMessage.getInstance();

		// Read as a Serializable extra under the key "comp"; it is null when the starting intent
		// did not supply it.
		comp = (BYBComp) this.getIntent().getSerializableExtra("comp");
		backButtonContainer = (RelativeLayout) findViewById(R.id.backButtonContainer);

		search_friend_edit_text
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The checks run in order, and the first failing one shows its toast:
						// empty text, a first character (after trimming) from the listed symbols,
						// text that is exactly one space, then a length of 2 or less. For example,
						// "ab" gets "Search text is very short.", while "abc" goes on to the
						// action and character checks.
						boolean handled = false;
						if (v.length() == 0) {
							Toast.makeText(SNSearchFriendsOnSN.this,
									"Please enter keyword.", Toast.LENGTH_LONG)
									.show();
						}
						else if (v.getText().subSequence(0, 1).toString().trim()
								.matches("[!@#$%^ &*()_]")) {
							Toast.makeText(SNSearchFriendsOnSN.this,
									"Please enter valid keyword.",
									Toast.LENGTH_LONG).show();
						}
						// Checking for space
						else if (v.getText().toString()
								.equalsIgnoreCase(" ")) {
							Toast.makeText(SNSearchFriendsOnSN.this,
									"Please enter valid keyword.",
									Toast.LENGTH_LONG).show();
						}

						else if (v.length() <= 2) {
							Toast.makeText(SNSearchFriendsOnSN.this,
									"Search text is very short.",
									Toast.LENGTH_LONG).show();
						} else {
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								if (search_friend_edit_text.getText()
										.toString()
										.matches("[a-zA-Z. 0123456789]*")) {
									if (Developer.getInstance()
											.isNetworkConnected(
													SNSearchFriendsOnSN.this)) {
										hideKeyboard();
										// Cancels any pending debounce search so the explicit
										// search is not followed by a second, timer-driven one.
										if (timer != null) {
											timer.cancel();
										}
										searchStringFromServer(search_friend_edit_text
												.getText().toString());
										// Returns true only when a search was started; otherwise
										// the editor's default handling still runs.
										handled = true;
									} else {
										ShowMessage.getInstance().showMessage(
												R.string.network_message,
												SNSearchFriendsOnSN.this);
									}
								}
							} else {
								ShowMessage
										.getInstance()
										.showMessage(
												R.string.name_invalid_special_char,
												SNSearchFriendsOnSN.this);
							}
						}
						return handled;
					}
				});

		search_friend_edit_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each edit cancels the pending search, so only the last edit within DELAY leads
				// to a request.
				if (timer != null) {
					timer.cancel();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Search automatically once the text has stayed unchanged for DELAY ms
				if (s.length() >= 3) {
					// A fresh Timer is needed because a cancelled java.util.Timer throws
					// IllegalStateException if anything is scheduled on it. For example, typing
					// "abc" and pausing for 3 s gives one search, while typing "d" inside that
					// window cancels it and reschedules for "abcd".
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							// TimerTask runs on the Timer's background thread, and
							// searchStringFromServer touches views and dialogs, so the call is
							// posted to the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									searchStringFromServer(search_friend_edit_text
											.getText().toString());
								}
							});
						}
					}, DELAY);
				}
			}
		});

		// Since value is empty, the cross icon starts hidden; the second text watcher shows it
		// once text is typed.
		String value = "";
		final Drawable x = getResources().getDrawable(R.drawable.cross);
		x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());

		search_friend_edit_text
				.setCompoundDrawables(
						null,
						null,
						value.equals("") ? null : x, null);

		search_friend_edit_text.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// With no right-hand drawable there is nothing to clear; returning false lets the
				// EditText handle the touch as usual.
				if (search_friend_edit_text.getCompoundDrawables()[2] == null) {
					return false;
				}

				// Cross button clicked...cancel search button
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}

				// The hit test covers the icon's strip at the right edge. With a width of 400,
				// right padding of 10 and an icon width of 24, a release at x greater than 366
				// clears the text.
				if (event.getX() > search_friend_edit_text.getWidth()
						- search_friend_edit_text.getPaddingRight()
						- x.getIntrinsicWidth()) {
					// Clearing fires both text watchers: the debounce watcher cancels its timer
					// and schedules nothing for empty text, and the icon watcher hides the cross.
					search_friend_edit_text.setText("");
					search_friend_edit_text.setCompoundDrawables(null, null,
							null, null);
				}

				return false;
			}

		});
		// On change Text handling
		// When user changed the Text
		search_friend_edit_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// The cross is shown only while the field holds text.
				search_friend_edit_text.setCompoundDrawables(
						null,
						null,
						search_friend_edit_text.getText().toString()
								.equals("") ? null : x, null);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		friendListView.setOnItemClickListener(this);

		backButtonContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so that this exit uses the slide animations.
				overridePendingTransition(R.anim.slide_half_left_to_right,
						R.anim.slide_left_to_right);
			}
		});

		// The handler receives the affected user object itself, so any change made to it shows up
		// in the adapter's rows after notifyDataSetChanged.
		followUnfollowService = new SNFollowUnFollowReactiveService(
				new SNFollowUnFollowReactiveServiceHandlerImplimentation() {
					@Override
					public void response(
							BYBUser abstractSNUserModal,
							com.renravex.reactiveservices.SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType type) {
						// The follower count is kept as a string: null counts as 0, and a
						// non-numeric value makes parseInt throw. For example, "5" becomes "6"
						// after a follow and "4" after an unfollow.
						int followersCount = 0;
						
						abstractSNUserModal.getmMetaData().setFollowing(true);
						
						if (abstractSNUserModal.getFollowers() != null) {
							followersCount = Integer
									.parseInt(abstractSNUserModal.getFollowers());
						}						
						
						switch (type) {
						// Following is set to true above and again here; only the unfollow case
						// turns it to false.
						case SNFollowUnFollowReactiveServiceTypeFollow:
							abstractSNUserModal.getmMetaData().setFollowing(
									true);
							followersCount++;
							abstractSNUserModal
									.setFollowers("" + followersCount);
							break;
						case SNFollowUnFollowReactiveServiceTypeUnfollow:
							abstractSNUserModal.getmMetaData().setFollowing(
									false);
							followersCount--;
							abstractSNUserModal
									.setFollowers("" + followersCount);
							break;
						default:
							break;
						}
						ArrayList<BYBUser> modalArrayList = new ArrayList<BYBUser>();
						modalArrayList.add(abstractSNUserModal);
						friendListAdapter
								.notifyDataSetChanged();
						Log.d("Response User: ", abstractSNUserModal.getEmail() + "*******" + abstractSNUserModal.getFullName() );
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		final BYBUser friend;
		friend = friendArrayList.get(position);

		Boolean isFollowing = false;

	}

	
	
	/**
	 * Builds the request with its callbacks first, then sends it only if the network is up. The
	 * progress dialog shown before sending is hidden in both callbacks.
	 */
	public void searchStringFromServer(String searchString) {

		SNOperations snOperation = new SNOperations(new SNConnectionOprListener() {

					public void OperationSuceed(SNAPIResponse result) {
						messageDialog.hidePDialog();

						SNAPIUsersResponse response = (SNAPIUsersResponse) result;
						ArrayList<BYBUser> tempFriendArrayList = response.getUsers();

						// An empty list shows the toast and the no-data view, while a null list
						// falls to the else branch and hides that view.
						if (tempFriendArrayList != null && tempFriendArrayList.size() == 0) {
							Toast.makeText(SNSearchFriendsOnSN.this,
									"No Result Found", Toast.LENGTH_SHORT)
									.show();
							noDataFound.setVisibility(View.VISIBLE);
						} else {
							noDataFound.setVisibility(View.GONE);
						}
						friendArrayList = response.getUsers();
						friendListAdapter = new SNSearchContactsOnBYBServerAdapter(
								SNSearchFriendsOnSN.this,
								tempFriendArrayList,
								com.renravex.adapters.SNSearchContactsOnBYBServerAdapter.SearchContactForType.SearchContactForTypeDefault);
						// Makes this activity the receiver of row actions, which arrive as
						// followUser(Integer) and profileVisit.
						friendListAdapter.followUserListAdapterInterface = SNSearchFriendsOnSN.this;
						friendListView.setAdapter(friendListAdapter);
						hideKeyboard();
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
						// On failure the no-data view is shown, and any earlier list stays in
						// place.
						noDataFound.setVisibility(View.VISIBLE);
						Utility.showToastOnAPICallFelure(
								SNSearchFriendsOnSN.this, error);
					}
				});

		if (Developer.getInstance().isNetworkConnected(this)) {
			messageDialog
					.showPDialog(this, R.string.searching, null);
			snOperation.searchUserOnServer(searchString, null,
							new SNAPIUsersResponse());
		} else {
			Toast.makeText(this, "Network Error: Please try again later",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A user with null metadata counts as not followed, so they are followed.
	 */
	@Override
	public void followFriend(BYBUser friend) {

		if (friend.getmMetaData() != null && friend.getmMetaData().getFollowing()) {
			unFollowUser(friend);	
		} else {
			followUser(friend);
		}			

	}

	/**
	 * Calls the API directly with "unfollow". On success it flips the flag and lowers the count,
	 * so "3" becomes "2", but a null count becomes "0" with no decrement.
	 */
	public void unFollow(final BYBUser friend) {

		SNOperations newOperations = new SNOperations(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse result) {
						messageDialog.hidePDialog();

						Toast.makeText(
								SNSearchFriendsOnSN.this,
								"\"Now your are un-following "
										+ friend.getFullName()
										+ " on renravex\"", Toast.LENGTH_LONG)
								.show();

						friend.getmMetaData().setFollowing(!friend.getmMetaData()
								.getFollowing());

						Integer temp = 0;

						if (friend.getFollowers() != null) {
							temp = Integer.valueOf(
									Integer.parseInt(friend.getFollowers()))
									.intValue() - 1;
						}

						friend.setFollowers("" + temp);

						friendListAdapter
								.setNewList(friendArrayList);
					}

					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
						Utility.showToastOnAPICallFelure(
								SNSearchFriendsOnSN.this, error);
					}

				});

		// The dialog is shown before the request is sent and is hidden by whichever callback
		// answers.
		messageDialog.showPDialog(this, R.string.processing, null);
		newOperations.celebFollowUnfollow(friend.getID(), "unfollow",
						new SNAPIOKResponse());

	}

	/**
	 * Calls the API directly with "follow". On success it flips the flag and adds one to the
	 * count, so a null count becomes "1".
	 */
	public void follow(final BYBUser friend) {

		SNOperations newOperations = new SNOperations(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse result) {
						messageDialog.hidePDialog();

						Toast.makeText(
								SNSearchFriendsOnSN.this,
								"\"Now your are following "
										+ friend.getFullName()
										+ " on renravex\"", Toast.LENGTH_LONG)
								.show();

						friend.getmMetaData().setFollowing(!friend.getmMetaData()
								.getFollowing());

						Integer temp = 0;

						if (friend.getFollowers() != null) {
							temp = Integer.parseInt(friend.getFollowers());
						}

						temp = temp + 1;
						friend.setFollowers("" + temp);

						friendListAdapter
								.setNewList(friendArrayList);
					}

					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
						Utility.showToastOnAPICallFelure(
								SNSearchFriendsOnSN.this, error);
					}

				});

		messageDialog.showPDialog(this, R.string.processing, null);
		newOperations.celebFollowUnfollow(friend.getID(), "follow",
				new SNAPIOKResponse());

	}

	private void hideKeyboard() {
		// getCurrentFocus is null when no view has focus, and then there is no window token to
		// hide the keyboard from.
		View v = getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Starts as an unscheduled Timer, so the cancel calls made before the first schedule have
	 * nothing to stop.
	 */
	private Timer timer = new Timer();
	/**
	 * Idle time in milliseconds before the automatic search fires.
	 */
	private final long DELAY = 3000;

	@Override
	public void followUser(Integer position) {
		BYBUser user = friendListAdapter.getUserAtIndex(position);
		// IDs are compared with the shared current user's ID, ignoring case, so the user cannot
		// follow themselves. Otherwise the metadata flag decides between follow and unfollow.
		if (user.getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
			Toast.makeText(this, "Sorry! Unable to Follow Yourself.",
					Toast.LENGTH_SHORT).show();
		} else if (user.getmMetaData() != null && user.getmMetaData().getFollowing()) {
			unFollowUser(user);
		} else {
			followUser(user);
		}
	}

	private void followUser(BYBUser user) {
		followUnfollowService
				.followUnfollowUser(
						user,
						com.renravex.reactiveservices.SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
		// Redraws right away; the service's response handler redraws again after changing the flag
		// and the count.
		friendListAdapter
				.notifyDataSetChanged();
	}

	private void unFollowUser(BYBUser user) {
		followUnfollowService
				.followUnfollowUser(
						user,
						com.renravex.reactiveservices.SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);
		friendListAdapter
				.notifyDataSetChanged();
	}

	@Override
	public void profileVisit(Integer position) {
		BYBUser user = friendListAdapter.getUserAtIndex(position);
		// Passes the user's ID and full name as extras to the profile screen.
		Intent in = new Intent(this, SNOtherProfileActivity.class);
		in.putExtra("user_id", user.getID());
		in.putExtra("currentUserName", user.getFullName());
		startActivity(in);
		overridePendingTransition(R.anim.slide_right_to_left,
				R.anim.fadeout_animation);		
	}
	
	
}
