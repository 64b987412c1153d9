/*
 * Shows one league's matches in a swipeable, refreshable list and lets the user pick a team, place
 * or change challenges, and share. The static leagueID drives getMatchLeague, whose reply fills a
 * lazily created SNPrizePoolMatchesAdapter. Swiping a row right or left calls addPick or
 * updatePick. Adapter and match callbacks launch challenge screens through
 * fragmentContainerListner. Their results return through onActivityResultFromFragment, which uses
 * the team, match id and match stored at launch to add or update a bet. Every change ends with
 * updateMatchInList re-fetching that single match and merging it into the adapter entry with the
 * same id.
 */
package com.renravex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIBetResponse;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIMatchesResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.activities.ChallengeActivity;
import com.renravex.activities.SNActivityCompList;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNPrivateChallengeActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNPrizePoolMatchesAdapter;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.CusomMatchBackCellView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * Acts as the swipe list's host and as the listener for the adapter's challenge buttons, for
 * results of launched activities, for the no-results view and for match refresh requests.
 */
public class SNLeagueMatchesFragment extends SNBaseFragment implements
		SNPrizePoolMatchesAdapter.OnChallengeNutsListener, SNOnActivityResultInterface,
		SNNoResultsView.SNNoResultsViewInterface,BYBMatch.BYBMatchDelegate {

	private static final String TAG = SNLeagueMatchesFragment.class
			.getSimpleName();
	/**
	 * Not read or written anywhere else in this class.
	 */
	Boolean isSettings = false;

	SwipeListView swipelistview;
	/**
	 * Width in dp of the back view revealed by a swipe; onCreateView converts it to pixels for
	 * both swipe offsets.
	 */
	private static final int SWIPE_WIDTH = 150;
	/**
	 * Request code used by both the public and the private challenge launches, so both results
	 * take the bet branch of onActivityResultFromFragment.
	 */
	private static final int REQUEST_CHALLENGE_TEAM = 1001;
	int challengeValue;
	/**
	 * teamName, teamId, matchId and match are captured when a challenge screen is launched,
	 * because the result callback receives only the challenge value and comment and needs them to
	 * build the bet request.
	 */
	String teamName;
	String teamId;
	/**
	 * Static, so the id is shared by every instance of this fragment; onHiddenChanged loads only
	 * when it is non-null.
	 */
	public static String leagueID;
	String matchId;
	BYBMatch match;
	/**
	 * Ball count passed to the challenge screen; onChallengedClicked overwrites it only when the
	 * match reports unmatched balls.
	 */
	String selectedBallCount;
	ArrayList<String> hotGamesListString;
	/**
	 * Holds the last page returned by getMatchLeague and is replaced on every reply.
	 */
	ArrayList<BYBMatch> hotGamesList;
	ImprovedSwipeListView improvedSwipeListView;
	/**
	 * Stays null until the first successful getMatchLeague reply, so every method that touches it
	 * either checks for null or runs after a load.
	 */
	SNPrizePoolMatchesAdapter matchesAdapter = null;

	/**
	 * Assigned only by the one-argument constructor, from ShowMessage.getInstance(); every network
	 * operation shows its progress dialog and hides it in the callbacks.
	 */
	ShowMessage messageDialog;

	public SNLeagueMatchesFragment() {
		super();
	}

	/**
	 * The listener is the route for launchActivity calls, which deliver activity results back
	 * through SNOnActivityResultInterface.
	 */
	public SNLeagueMatchesFragment(FragmentContainerListner fragmentContainerListner) {
		super(fragmentContainerListner);
		messageDialog = ShowMessage.getInstance();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_hot_games_old,
				container, false);
		
		improvedSwipeListView = (ImprovedSwipeListView) view.findViewById(R.id.improved_swipe_list_container);
		// Both refresh types are OR-ed into one flag value, so the list offers both
		// pull-to-refresh and load-more.
		improvedSwipeListView.setAvailableRefreshTypes(ImprovedSwipeListView.RefreshType.RefreshTypePullToRefresh.Value()| ImprovedSwipeListView.RefreshType.RefreshTypeLoadMore.Value());
		improvedSwipeListView.setImprovedSwipeListViewListener(new ImprovedSwipeListView.ImprovedSwipeListViewListener() {
			
			@Override
			public void pullToRefresh() {
				// When offline, the refreshing state is reset so the pull indicator does not keep
				// spinning with no request running.
				if (!Utility.isNetworkAvailable(getActivity())) {
					Utility.showNetworkToast(getActivity());
					improvedSwipeListView.setIsStillRefreshing(false);
				} else {
					pullToRefreshData();
				}				
			}
			
			@Override
			public void loadmore() {
				// Offline load-more only shows the toast; nothing is fetched and the adapter's
				// update type is left unchanged.
				if (!Utility.isNetworkAvailable(getActivity())) {
					Utility.showNetworkToast(getActivity());
				} else {
					loadMoreData();
				}				
			}
		});
		swipelistview = improvedSwipeListView.getListView();
		swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onClickFrontView(int position) {
				// Tapping a row opens the match's challenges screen with request code 1002, whose
				// returned match is merged in the non-challenge branch of
				// onActivityResultFromFragment.
				if (!Utility.isNetworkAvailable(getActivity())) {
					Utility.showNetworkToast(getActivity());
				} else {
					Intent intentLaunchMatch = new Intent(getActivity(),
							SNMatchChallengesActivity.class);
					intentLaunchMatch.putExtra("match_object_id",
							matchesAdapter.getItem(position).getID());
					getActivity().overridePendingTransition(
							R.anim.slide_right_to_left,
							R.anim.fadeout_animation);
					fragmentContainerListner.launchActivity(intentLaunchMatch, 1002,SNLeagueMatchesFragment.this);
				}
			}
			
			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
				// Pull-to-refresh is switched off while a row slides. onOpened and onClosed switch
				// it back on once the row settles.
				improvedSwipeListView.isPullAvailable(false);
			}
			
			@Override
			public void onStartOpen(int position, int action, boolean right) {
				super.onStartOpen(position, action, right);
				
				// These locals shadow the fields of the same names, so swiping never changes the
				// state saved for a pending challenge result.
				BYBMatch match = null;
				String teamAId = null;
				String teamBId = null;
				String matchId = null;
				String currentUserId = BYBSharedUser.getInstance().getID();
				
				if(matchesAdapter != null && matchesAdapter.getCount() >= position){
					match		= matchesAdapter.getItem(position);
					teamAId 	= match.getTeamA().getID();
					teamBId 	= match.getTeamB().getID();
					matchId 	= match.getID();
				}
				
				// Swiping right picks team A and swiping left picks team B. With no metadata or no
				// tipped team, a new pick of amount "0" is added. If the other team was tipped,
				// that bet is switched to this team. If this team is already tipped, no request is
				// sent.
				if (right) {
					if (match != null && match.getmMatchMetaData() == null) {
						addPick("0", teamAId, currentUserId, matchId, match);
					} else if (match != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId() == null) {
						addPick("0", teamAId, currentUserId, matchId, match);
					} else if (match != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId().contentEquals(teamBId)) {
						updatePick(match.getmMatchMetaData().getmTippedBetId(),teamAId, match);
					}
				} else {
					if (match != null && match.getmMatchMetaData() == null) {
						addPick("0", teamBId, currentUserId, matchId, match);
					} else if (match != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId() == null) {
						addPick("0", teamBId, currentUserId, matchId, match);
					} else if (match != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId().contentEquals(teamAId)) {
						updatePick(match.getmMatchMetaData().getmTippedBetId(),teamBId, match);
					}
				}
				
				// Show the back view on the swiped side
				int wantedPosition = position;
				int firstPosition = swipelistview.getFirstVisiblePosition() - swipelistview.getHeaderViewsCount(); // This is the same as child #0
				int wantedChild = wantedPosition - firstPosition;
				// Say, first visible position is 8, you want position 10, wantedChild will now be 2
				// So that means your view is child #2 in the ViewGroup:
				if (wantedChild >= 0 && wantedChild < swipelistview.getChildCount()) {
					improvedSwipeListView.isPullAvailable(false);
				    View view 	= swipelistview.getChildAt(wantedChild);
				    CusomMatchBackCellView leftLayout = (CusomMatchBackCellView) view.findViewById(R.id.leftView);
				    CusomMatchBackCellView rightLayout = (CusomMatchBackCellView) view.findViewById(R.id.rightView);
				    // Both back views must exist in the row layout; otherwise visibility is left
				    // unchanged.
				    if (leftLayout != null && rightLayout != null) {
						// The side the user swiped towards shows its back view and the opposite
						// one is hidden, so only one team's panel is seen at a time.
						if (right) {
							leftLayout.setVisibility(View.VISIBLE);
							rightLayout.setVisibility(View.INVISIBLE);
						} else {
							leftLayout.setVisibility(View.INVISIBLE);
							rightLayout.setVisibility(View.VISIBLE);
						}
					}
				}				
			}
			
			@Override
			public void onStartClose(int position, boolean right) {
				super.onStartClose(position, right);
				// Closing also keeps pull disabled until onClosed fires.
				improvedSwipeListView.isPullAvailable(false);
			}
			
			@Override
			public void onClosed(int position, boolean fromRight) {
				super.onClosed(position, fromRight);
				improvedSwipeListView.isPullAvailable(true);				
			}
			
			@Override
			public void allowPullToRefresh(Boolean status) {
				super.allowPullToRefresh(status);
				// Forwards the list's own decision about pull availability to the refresh
				// container unchanged.
				improvedSwipeListView.isPullAvailable(status);
			}
			
			@Override
			public void onOpened(int position, boolean toRight) {
			  super.onOpened(position, toRight);
			  improvedSwipeListView.isPullAvailable(true);
			}
			
			 @Override
			  public void  closeCell() {
				 super.closeCell();
				 // Called when the row's own UI asks to collapse; closes every opened row, not
				 // only one.
				 swipelistview.closeOpenedItems();
			 }
		});
		
		// widthPixels is the current screen width in physical pixels and is read once here, so the
		// offsets are not recomputed later.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int widthScreen = displayMetrics.widthPixels;

		swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_BOTH);
		swipelistview.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		swipelistview.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
		// Both offsets are the screen width minus SWIPE_WIDTH in pixels. For example, if
		// dipToPixels returns 450 on a 1080-pixel-wide screen, both offsets are 630.
		swipelistview.setOffsetLeft(widthScreen
				- Utility.dipToPixels(getActivity(), SWIPE_WIDTH));
		swipelistview.setOffsetRight(widthScreen
				- Utility.dipToPixels(getActivity(), SWIPE_WIDTH));
		swipelistview.setAnimationTime(300); // Animation time
		return view;
	}

	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Each time the fragment becomes visible with a league set, the list is emptied, open rows
		// closed, and the first page reloaded from skip 0 by time order.
		if (hidden == false && leagueID != null) {
			if (matchesAdapter != null){
				matchesAdapter.clearList();
			}
			if (swipelistview != null){
				swipelistview.closeOpenedItems();
			}			
			getMatchLeague(leagueID, SNOperations.APISortOrder.APISortOrderTime,0);
		}
	}

	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode,
			Intent data) {
        
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			// A confirmed challenge uses the match stored at launch. If that match already has
			// both an open challenge bet id and a challenged team id, the existing bet is updated
			// to the new value. Otherwise a new bet is added for the stored team and match. A
			// missing "challenge_value" extra becomes 0.
			if (requestCode == REQUEST_CHALLENGE_TEAM
					&& resultCode == Activity.RESULT_OK) {
				if (data != null) {
					if (match.getmMatchMetaData().getOpenChallengeBetId() != null && match.getmMatchMetaData().getChallengedTeamId() != null) {
						updateBet(
								match.getmMatchMetaData().getOpenChallengeBetId(),
								(new StringBuilder()).append(data.getIntExtra(
										"challenge_value", 0)).toString());
					} else {						
						String comment = data.getStringExtra("comment");
						addBet("" + data.getIntExtra("challenge_value", 0), BYBSharedUser
								.getInstance().getID(), teamId, matchId,
								comment);
					}
				}
			} else if (data != null && data.getExtras() != null){ 

				try {
					String matchID = (String) data.getExtras().getSerializable(
							"match_object_id");
					BYBMatch match = (BYBMatch) data.getExtras().getSerializable(
							"match");

					BYBMatch oldMatch = matchesAdapter
							.getMatchWithID(matchID);
					if (oldMatch != null && match != null) {
						oldMatch.updateMatch(match);
					}
					// Notifies even when no entry was merged, so the list redraws in both cases.
					matchesAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode) {

	}

	@Override
	public void onChallengedClicked(String teamName, String teamId,
			String matchId, BYBMatch match) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			// A team blocked for challenges gets a "Sorry" dialog and nothing is launched or
			// stored.
			if (match.isChallengeRestricted(teamId)) {
				showMessage(Utility.challengeMessage(teamName),
						getActivity(), "Sorry");
			} else {
				Intent intentChallenge = new Intent(getActivity(),
						ChallengeActivity.class);
				intentChallenge.putExtra("teamName", teamName);
				intentChallenge.putExtra("teamID", teamId);
				intentChallenge.putExtra("match", match);

				// Saved before launching so onActivityResultFromFragment can build the bet for
				// this exact team and match.
				this.teamName = teamName;
				this.teamId = teamId;
				this.matchId = matchId;
				this.match = match;
				intentChallenge.putExtra("challengePlaceingType",
						SnChallengePlaceingType.ChallengePlaceingTypePublic);
				String newSelectedBallCount = "0";
				// The ball count is set only when the metadata reports unmatched balls other than
				// "0". A raised challenge resets it to "0" with the public type. An existing
				// challenged team then sets the open challenge amount with the Update type; that
				// check runs second, so it wins when both hold.
				if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getmMyBallsUnmatched() != null && !match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0")) {
					if (match.getmMatchMetaData().getBet() != null && match.getmMatchMetaData().getBet().isRaisedChallenge()){
						newSelectedBallCount = "0";
						intentChallenge
						.putExtra(
								"challengePlaceingType",
								SnChallengePlaceingType.ChallengePlaceingTypePublic);
					}
					if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getChallengedTeamId() != null){
						newSelectedBallCount = "" + match.getmMatchMetaData().getOpenChallengeAmount();
						intentChallenge
								.putExtra(
										"challengePlaceingType",
										SnChallengePlaceingType.ChallengePlaceingTypeUpdate);
					}
					selectedBallCount = newSelectedBallCount;
					intentChallenge.putExtra("CURRENT_CHALLENGED_NUTS_COUNT",
						selectedBallCount);			
				}
				// Even after the fields above are stored, a match the user has not picked yet gets
				// an alert instead of the challenge screen.
				if (match.isMatchNotYetChallenged()) {
					showMessage(
							"Sorry, you must Pick a Team before you send a challenge.",
							getActivity(), "Alert");
				} else {
					getActivity().overridePendingTransition(
							R.anim.slide_right_to_left,
							R.anim.fadeout_animation);
					fragmentContainerListner.launchActivity(intentChallenge,
							REQUEST_CHALLENGE_TEAM,SNLeagueMatchesFragment.this);
				}
			}
		}
	}

	/**
	 * Add the bet.
	 */
	public void addBet(String amount, String initiatorUserId, String teamId,
			final String matchId, String comment) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							// A success callback can still carry the invalid-funds error code. In
							// that case only the funds message and the user refresh happen, and
							// the match is not re-fetched.
							if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
								Utility.showMessageonInvalidFund(getActivity());
								Utility.updateUserObject(getActivity());
							} else {
								Utility.updateUserObject(getActivity());								
								updateMatchInList(matchId);
							}							
						}
						
						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(),error);
						}
					});
			messageDialog.showPDialog(getActivity(), R.string.betting, null);
			operations.addNewBet(amount, initiatorUserId, teamId, matchId,
					comment, new SNAPIBetResponse());
		}
	}

	/**
	 * Update the bet.
	 */
	public void updateBet(String betId, String amount) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							Utility.updateUserObject(getActivity());
							// Uses the match field stored at launch, not a parameter, so it
							// refreshes whichever match the last challenge screen was opened for.
							updateMatchInList(match.getID());
						}
						
						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(),error);
						}
					});
			messageDialog.showPDialog(getActivity(), R.string.updatingBet, null);
			operations.updateBet(betId, amount, new SNAPIBetResponse());
		}
	}

	/**
	 * Delete the bet.
	 */
	public void deleteBet(String betId) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							// Only the user object is refreshed; the list is not re-fetched after
							// a delete.
							Utility.updateUserObject(getActivity());
						}
						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(),error);
						}
					});
			messageDialog.showPDialog(getActivity(), R.string.deletingBet, null);
			operations.deleteBet(betId, new SNAPIBetResponse());
		}
	}
	/**
	 * A thin wrapper that checks the network before requesting the share text for the given
	 * object.
	 */
	public void shareChallenge(SNInvitationOperations.SNShareMessageType shareMessageType, String id) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			getShareMessage(shareMessageType,id);
		}

	}
	
	public void getShareMessage(SNInvitationOperations.SNShareMessageType shareMessageType,String objectID) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			SNInvitationOperations operations = new SNInvitationOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse) response;
							SNInvitationMessage shareMessage = shareMessageResponse
									.getShareMessage();
							// The message is stored through the static setter before
							// SNInviteMenuActivity is launched, so it is set by the time that
							// screen opens.
							SNInvitationMessage.setmInvitationMessageForShare(shareMessage);
							messageDialog.hidePDialog();
							Intent intent = new Intent(getActivity(),
									SNInviteMenuActivity.class);
							intent.putExtra("activityTitle",
									"Select an option to share via:");
							// Launched without a request code, so this fragment is not registered
							// for a result.
							fragmentContainerListner.launchActivity(intent, null);
						}
						
						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(),error);
						}
					});
			messageDialog.showPDialog(getActivity(),
					R.string.twitter_sharing, null);
			operations.shareMessage(shareMessageType,objectID,
					new SNAPIShareMessageResponse());
		}
	}

	/**
	 * Get the league match
	 */
	public void getMatchLeague(String league_id, SNOperations.APISortOrder order,
			Integer skip) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			SNOperations operations = new SNOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							// The refresh state is cleared in both success and failure callbacks,
							// so the pull or load-more indicator always stops.
							improvedSwipeListView.setIsStillRefreshing(false);	
							SNAPIMatchesResponse apiResponse = (SNAPIMatchesResponse) response;

							hotGamesList = null;
							hotGamesList = apiResponse.getMatchs();
							
							// The adapter is created, given this fragment as challenge listener
							// and attached to the list only on the first reply. Later replies
							// reuse it.
							if (matchesAdapter == null) {
								matchesAdapter = new SNPrizePoolMatchesAdapter(getActivity(), SNLeagueMatchesFragment.this);
								matchesAdapter.setOnchallengeListener(SNLeagueMatchesFragment.this);
								swipelistview.setAdapter(matchesAdapter);
							}

							// An empty page shows a toast, but it is still passed to the adapter.
							// A null list skips the toast and is passed on unchanged.
							if (hotGamesList != null && hotGamesList.isEmpty()) {
								Toast.makeText(getActivity(),"No Data Found", Toast.LENGTH_SHORT).show();
							}
							matchesAdapter.updateDataSource(hotGamesList);
							// Rows left open from before the reload are collapsed after new data
							// arrives.
							swipelistview.closeOpenedItems();		
									 
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							improvedSwipeListView.setIsStillRefreshing(false);	
							Utility.showToastOnAPICallFelure(getActivity(),error);
						}
					});
			// skip is the number of matches already loaded; 0 asks for the first page.
			operations.getMatchesLeague(league_id, order, skip,
					new SNAPIMatchesResponse());
		}
	}

	/**
	 * Reload the league matches.
	 */
	public void reloadHotFames() {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
		 	// Reloads from skip 0 without clearing the adapter or changing its update type.
		 	getMatchLeague(leagueID, SNOperations.APISortOrder.APISortOrderTime,0);
		}
	}

	@Override
	public void addPick(String amount, String betTeamId, String initiatorUserId, String matchID,BYBMatch match) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			// The team name is looked up only to word the restriction message shown when picking
			// that team is blocked.
			String teamName = Utility.getTeamNameByTeamID(betTeamId,match);
			if (match.isPickRestricted(betTeamId)) {
				showMessage(Utility.pickMessage(teamName), getActivity(),
						"Sorry");
			} else {
				// Restriction passed, so the pick request goes out with the given amount; swipes
				// always pass "0".
				addPickOperation(amount, betTeamId, initiatorUserId, matchID);
			}
		}
	}

	@Override
	public void updatePick(String betID,	String tippedTeamID,BYBMatch match) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			String teamName = Utility.getTeamNameByTeamID(tippedTeamID,match);
			// Same restriction rule as addPick, checked against the team being switched to.
			if (match.isPickRestricted(tippedTeamID)) {
				showMessage(Utility.pickMessage(teamName), getActivity(), "Sorry");
			} else {
				updatePickOperation(betID, tippedTeamID, match);
			}
		}
	}

	@Override
	public void deletePick(final String bettID, final BYBMatch match) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			// Any bet id passes straight through after the network check; no restriction check
			// applies to deleting.
			deletePickOperation(bettID,match);
		}
	}

	/**
	 * Add the pick (Bet of Tip).
	 */
	public void addPickOperation(String amount, String betTeamId,
			String initiatorUserId, final String matchID) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {
						public void OperationSuceed(SNAPIResponse response) {
							SNAPIBetResponse openBetsResponse = (SNAPIBetResponse) response;
							BYBBets bets = openBetsResponse.getBet();
							messageDialog.hidePDialog();
							// Three outcomes: invalid funds shows the funds message, a reply
							// without a bet shows a retry toast, and otherwise the match is
							// re-fetched and the user object refreshed.
							if (response.getResponseErrorCode() ==  SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
								Utility.showMessageonInvalidFund(getActivity());
							} else if (bets == null) {
								Toast.makeText(
										getActivity(),
										"Sorry, Unable to process your request. Please try again later.",
										Toast.LENGTH_LONG).show();
							} else {
								updateMatchInList(matchID);
								Utility.updateUserObject(getActivity());
							}
						}

						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(),error);
						}
					});
			messageDialog.showPDialog(getActivity(), R.string.picking,
					null);
			operations.addNewTip(amount, betTeamId, initiatorUserId, matchID,
					new SNAPIBetResponse());
		}
	}

	/**
	 * Delete the Pick (Bet of Tip).
	 */
	public void deletePickOperation(String bettID, final BYBMatch match) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();

							// A non-null error description in a success reply is treated as a
							// failure and only shows a toast; the match and user stay as they
							// were.
							if (response.getErrorDescription() != null) {
								Toast.makeText(
										getActivity(),
										"Sorry, Unable to process your request. Please try again later.",
										Toast.LENGTH_SHORT).show();
							} else {
								updateMatchInList(match.getID());
								Utility.updateUserObject(getActivity());
							}
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(),error);
						}
					});
			messageDialog.showPDialog(getActivity(),
					R.string.deletingCompUser, null);
			operations.deleteTip(bettID, new SNAPIOKResponse());
		}
	}

	/**
	 * Update the pick (Bet of Tip).
	 */
	public void updatePickOperation(String betID, String tippedTeamID, final BYBMatch match) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							// Unlike the other operations, a switched pick re-fetches only the
							// match and does not refresh the user object.
							updateMatchInList(match.getID());
							messageDialog.hidePDialog();
						}
						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(),error);
						}
					});
			messageDialog.showPDialog(getActivity(), R.string.picking, null);
			operations.updatePick(betID, tippedTeamID, new SNAPIOKResponse());
		}
	}

	private void updateMatchInList(final String matchID) {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			// A null id skips the fetch entirely. Otherwise one match's details are fetched and
			// merged into the adapter entry with that id.
			if (matchID != null) {
				messageDialog.showPDialog(getActivity(), R.string.updating, null);
				SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {
					@Override
					public void OperationSuceed(SNAPIResponse response) {
						messageDialog.hidePDialog();
						SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
						BYBMatch match = matchesAdapter.getMatchWithID(matchID);
						// If the match has left the list, for example after a refresh replaced the
						// rows, the reply is dropped.
						if (match != null && matchResponse != null) {
							match.updateMatch(matchResponse.getMatch());
							// refreshAdapter redraws after updateMatch has changed the existing
							// object in place, so no row is replaced or moved.
							matchesAdapter.refreshAdapter();
						}
						
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						// A failed refresh only hides the dialog, so the row keeps its earlier
						// data without any message.
						messageDialog.hidePDialog();
					}

				});
				operation.getMatchDetails(matchID, new SNAPIMatchResponse());
			}			
		}
	}

	public void loadMoreData() {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			if (Utility.isNetworkAvailable(getActivity())) {
				if (matchesAdapter != null){
					// The update type is set before the request so the reply is handled as a next
					// page. The skip is the current row count, so with 20 rows loaded the request
					// asks from 20.
					matchesAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
					getMatchLeague(leagueID, SNOperations.APISortOrder.APISortOrderTime, matchesAdapter.getCount());		
				} else {
					// With no adapter yet, load-more falls back to loading the first page.
					getMatchLeague(leagueID, SNOperations.APISortOrder.APISortOrderTime,0);
				}			
			} else {
				Toast.makeText(getActivity(), R.string.network_message,
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public void pullToRefreshData() {
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			if (matchesAdapter != null){
				// The list is emptied and the type set before requesting skip 0, so the reply
				// starts a fresh list.
				matchesAdapter.clearList();
				matchesAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			}	
			getMatchLeague(leagueID, SNOperations.APISortOrder.APISortOrderTime,0);
			// The adapter is kept while the request runs, so the reply fills it using the update
			// type set above.
		}
	}
	
	/**
	 * Show the message in dialog
	 */
	public void showMessage(String message, Context context, String title) {
		// When offline, only the network toast appears and the dialog is not built.
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		} else {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);
				// The OK button has an empty handler; the dialog closes itself on click and cannot
				// be cancelled any other way.
				builder.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				AlertDialog dialog = builder.show();
		        // The message view is looked up after builder.show(), because the dialog's views
		        // exist only once it is shown; the text is then centred.
		        TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		        messageText.setGravity(Gravity.CENTER);
				dialog.show();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void prizeCompIconClicked(BYBMatch match) {
		// Started with startActivity directly rather than through fragmentContainerListner, so no
		// result comes back to this fragment.
		Intent i = new Intent(getActivity(), SNActivityCompList.class);
		i.putExtra("matchId", match.getID());
		startActivity(i);
		getActivity().overridePendingTransition(R.anim.slide_right_to_left,  R.anim.fadeout_animation);
	}

	@Override
	public SNNoResultsView.NOResultType noResultViewType() {
		return null;
	}

	@Override
	public String messageToUser() {
		return null;
	}

	@Override
	public String titleForButton() {
		return null;
	}

	@Override
	public Boolean hasAction() {
		return null;
	}

	@Override
	public void noResultViewbuttonDidTap() {
		
	}

	@Override
	public void refreshMatch(final BYBMatch match) {
		// Used by a match to ask for its own refresh. The latest details are fetched and handed to
		// the adapter's updateMatch, without a progress dialog. Failures and exceptions are
		// ignored.
		try {
			if (matchesAdapter != null) {
				SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {
					@Override
					public void OperationSuceed(SNAPIResponse response) {
						SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
						matchesAdapter.updateMatch(matchResponse.getMatch());
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
					}
				});
				operation.getMatchDetails(match.getID(), new SNAPIMatchResponse());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void reloadMatchList() {
		
	}
	
	
	@Override
	public void privateChallengeClicked(String TeamName, String teamId,	String matchId, BYBMatch match) {
		
		// The private path has no network or restriction check; only an unpicked match is stopped,
		// with the same alert as the public path.
		if (match.isMatchNotYetChallenged()) {
			showMessage(
					"Sorry, you must Pick a Team before you send a challenge.",
					getActivity(), "Alert");
		} else {
			Intent intentChallenge = new Intent(getActivity(),SNPrivateChallengeActivity.class);
			intentChallenge.putExtra("teamName", TeamName);
			intentChallenge.putExtra("teamID", teamId);
			// Unlike the public challenge, the match id is also sent as its own "matchID" extra.
			intentChallenge.putExtra("matchID", matchId);
			intentChallenge.putExtra("match", match);

			this.teamName = TeamName;
			this.teamId = teamId;
			this.matchId = matchId;
			this.match = match;
			// The Private placement type is the main difference from the public launch. It shares
			// REQUEST_CHALLENGE_TEAM, so its result goes through the same add-or-update bet
			// branch.
			intentChallenge.putExtra("challengePlaceingType",
					SnChallengePlaceingType.ChallengePlaceingTypePrivate);
			getActivity().overridePendingTransition(
					R.anim.slide_right_to_left,
					R.anim.fadeout_animation);
			fragmentContainerListner.launchActivity(intentChallenge,
					REQUEST_CHALLENGE_TEAM,SNLeagueMatchesFragment.this);
		}
	}
}
