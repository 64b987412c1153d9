/*
 * Shows one match's detail screen: a one-row swipe list for the match itself, a swipe list of
 * challenges or picks, and a chat panel, switched by a three-item top menu. The match ID arrives
 * as an intent extra, onCreate fetches the match, setupDetailScreen builds both lists, and
 * getmatchDetails loads the current tab's rows, paging by the adapter's row count. Row swipes and
 * adapter callbacks either start server operations directly or open ChallengeActivity,
 * RaiseChallengeActivity and similar screens for a result. Before launching, the code stores
 * teamId, matchId, openBet and challengeValue in fields, and onActivityResult reads them back to
 * send the bet. Server replies patch the challenge list in place through
 * addOrUpdateBetObjectInChallengeList or deleteChallengeAndUpdateList, or trigger a refetch.
 * finish hands the match back to the caller unless it is live.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIBetResponse;
import com.renravex.APIResponse.SNAPIChatListResponse;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNChatAdapter;
import com.renravex.adapters.SNMatchChallengesAdapter;
import com.renravex.adapters.SNPrizePoolMatchesAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.customviews.TopMenu;
import com.renravex.customviews.customControll.SNViewChatControll;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.enums.SNChatType;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.enums.ViewShareType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.modals.SNMessages;
import com.renravex.operations.SNChatOperations;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.Constants;
import com.renravex.utility.CusomHotGamesBackCellView;
import com.renravex.utility.CusomMatchBackCellView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the listener for the chat panel, top menu, match-row adapter, challenge-row adapter,
 * chat adapter, empty-list view and match delegate, so most user actions arrive here as interface
 * callbacks rather than as view listeners.
 */
public class SNMatchChallengesActivity extends SNBaseActivity implements
		SNViewChatControll.SNChatReplyInterface, TopMenu.TopMenuInterface,
		SNPrizePoolMatchesAdapter.OnChallengeNutsListener,
		SNMatchChallengesAdapter.SNMatchDetailOptionListener,
		SNChatAdapter.ChatAdapterInterface,
		SNNoResultsView.SNNoResultsViewInterface,
		BYBMatch.BYBMatchDelegate {

	Boolean isSettings = false;
	RelativeLayout rl_challenges, rl_picks, rl_challenges_triangle,
			rl_picks_triangle, rl_chat, rl_chat_triangle;
	TextView tv_challenges, tv_picks;
	TopMenu topMenu;
	private TransparentProgressDialog loadingDialog;
	ShowMessage messageDialog;
	SNViewChatControll viewChatControll;
	ImprovedSwipeListView improvedSwipeListView;
	private SwipeListView listViewMatchChallenge;

	/**
	 * Built lazily inside getmatchDetails; pullToRefreshData sets it to null so the next load
	 * creates a fresh adapter and fetches from offset 0. Its update type decides both the request
	 * offset and how returned rows are merged.
	 */
	private SNMatchChallengesAdapter challengeAdapter;
	SNChatAdapter chatAdapter;
	/**
	 * Holds just the one match shown in the top row; setupDetailScreen and getmatchDetails each
	 * rebuild it with that single element.
	 */
	ArrayList<BYBMatch> hotGamesList;
	SNPrizePoolMatchesAdapter hotGamesListAdapter;
	SwipeListView swipelistviewMatch;
	/**
	 * Request code for ChallengeActivity and SNPrivateChallengeActivity launches, whose result
	 * onActivityResult turns into updateBet or addBet. Raises use 106, celebrity and
	 * private-without-users challenges use 105, and accept-and-raise uses 100.
	 */
	private static final int REQUEST_CHALLENGE_TEAM = 1001;
	/**
	 * Filled when a challenge screen is launched and read back in onActivityResult, because the
	 * returned Intent carries only the amount and the comment.
	 */
	String teamName;
	String teamId;
	String matchId;
	/**
	 * Last ball count passed to a challenge screen, kept as a string.
	 */
	String selectedBallCount;
	/**
	 * Default revealed width in dp for challenge rows; each offset is the screen width minus this
	 * width in pixels.
	 */
	static final private int SWIPE_WIDTH_TWO = 160;
	/**
	 * Screen width in pixels, set in setupDetailScreen and used by onStartOpen to compute per-row
	 * swipe offsets.
	 */
	private int widthScreen;
	/**
	 * Current tab. It is sent with each details request and decides which returned bets
	 * addOrUpdateBetObjectInChallengeList accepts.
	 */
	BYBMatchSelectedOptionType selectedMatchChallengeType;
	/**
	 * The match being shown. It is created from the first fetch and later merged with updateMatch,
	 * or replaced by the adapter's match in onChallengedClicked and privateChallengeClicked.
	 */
	BYBMatch match;
	/**
	 * Bet whose raise, accept or private screen is open; onActivityResult passes it to raiseBet or
	 * acceptRaiseBet.
	 */
	BYBBets openBet;
	/**
	 * Current amount of openBet, parsed from the row when a raise screen opens; for request 106
	 * the returned raise is added to it.
	 */
	int challengeValue;
	ArrayList<BYBBets> sChallenge;

	/**
	 * Tab identifiers. Value gives 1, 2 or 3, which serve as MenuOption IDs so itemCliecked can
	 * map a tapped menu item back to a tab.
	 */
	public enum BYBMatchSelectedOptionType {

		BYBMatchSelectedOptionTypeChallenge(1), BYBMatchSelectedOptionTypePick(
				2), BYBMatchSelectedOptionTypeMessages(3);

		private final int _value;

		BYBMatchSelectedOptionType(int Value) {
			this._value = Value;
		}

		public int Value() {
			return this._value;
		}
	}

	/**
	 * Returns the match under the key match, plus its ID, with RESULT_OK. Nothing is set for a
	 * live match or when no match loaded, so the caller then gets the Activity's default cancelled
	 * result.
	 */
	@Override
	public void finish() {

		if (match != null) {
			if (match.currentMatchType() != BYBMatch.BYBMatchType.BYBMatchTypeLive) {

				Intent intent = new Intent();
				intent.putExtra("match_object_id", match.getID());
				intent.putExtra("match", match);
				setResult(RESULT_OK, intent);
			}
		}

		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,
				ActivityActionBarType.ActivityActionBarTypeBackWithBallCount,
				"Match");
		setContentView(R.layout.activity_match);
		// When offline the screen stops after the toast: no views are bound, no menu is built and
		// nothing is fetched, so the view fields stay null.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {

			// Challenges is the starting tab, which matches the menu index 0 passed to
			// configureTopMenu below.
			selectedMatchChallengeType = BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeChallenge;
			rl_challenges = (RelativeLayout) findViewById(R.id.rl_challenges);
			rl_picks = (RelativeLayout) findViewById(R.id.rl_picks);
			rl_challenges_triangle = (RelativeLayout) findViewById(R.id.rl_challenges_triangle);
			rl_picks_triangle = (RelativeLayout) findViewById(R.id.rl_picks_triangle);
			rl_chat = (RelativeLayout) findViewById(R.id.rl_chat);
			rl_chat_triangle = (RelativeLayout) findViewById(R.id.rl_chat_triangle);
			topMenu = (TopMenu) findViewById(R.id.topMenu);
			improvedSwipeListView = (ImprovedSwipeListView) findViewById(R.id.improved_swipe_list_container);
			viewChatControll = (SNViewChatControll) findViewById(R.id.viewChatControll);
			viewChatControll.snChatReplyInterface = this;
			// The chat list accepts both refresh kinds; the argument is the bitwise OR of the two
			// RefreshType values.
			viewChatControll
					.getImprovedListView()
					.setAvailableRefreshTypes(
							ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore
									.Value()
									| ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh
											.Value());
			// Both chat refresh gestures check the network first and only then reach
			// pullToRefreshChatData or loadMoreChatData.
			viewChatControll
					.getImprovedListView()
					.setImprovedSimpleListViewListener(
							new ImprovedSimpleListView.ImprovedSimpleListViewListener() {

								@Override
								public void pullToRefresh() {

									if (!(Utility
											.isNetworkAvailable(SNMatchChallengesActivity.this))) {
										Utility.showNetworkToast(SNMatchChallengesActivity.this);
									} else {
										pullToRefreshChatData();
									}
								}

								@Override
								public void loadmore() {
									if (!(Utility
											.isNetworkAvailable(SNMatchChallengesActivity.this))) {
										Utility.showNetworkToast(SNMatchChallengesActivity.this);
									} else {
										loadMoreChatData();
									}
								}
							});
			viewChatControll
					.configureControllType(SNViewChatControll.SNChatControllType.SNChatControllWithRepplyButton);
			// Menu order is Challenges, Picks, Messages. Each option carries its enum Value so
			// itemCliecked can compare it against the tapped option.
			ArrayList<MenuOption> items = new ArrayList<MenuOption>();
			MenuOption option = new MenuOption(
					BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeChallenge
							.Value(), "Challenges");
			items.add(option);

			option = new MenuOption(
					BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypePick
							.Value(), "Picks");
			items.add(option);

			option = new MenuOption(
					BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeMessages
							.Value(), "Messages");
			items.add(option);

			topMenu.configureTopMenu(items, this, 0, false,
					TopMenu.ArrowFace.ArrowFaceNone);

			// The caller must supply extras containing match_object_id as a String, since
			// getExtras is dereferenced directly.
			String matchID = (String) getIntent().getExtras().getSerializable(
					"match_object_id");

			// The full-screen loadingDialog stays up through both fetches; the second fetch,
			// started from setupDetailScreen, hides it when it finishes.
			messageDialog = ShowMessage.getInstance();
			loadingDialog = new TransparentProgressDialog(this);
			loadingDialog.show();

			// The first fetch builds match from the response and hands it to setupDetailScreen,
			// which issues a second fetch for the challenge rows. Failure only hides the dialog
			// and leaves the screen empty.
			SNTipAndBetsOperations operation = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
							match = matchResponse.getMatch();
							setupDetailScreen(match);

						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							loadingDialog.hide();
						}
					});
			operation
					.getMatchDetailsforID(matchID, 0,
							selectedMatchChallengeType,
							new SNAPIMatchResponse());
		}
	}

	/**
	 * Only the Messages tab reloads here, through loadMoreChatData, so messages added while away
	 * appear on return; the Challenges and Picks tabs keep their rows.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (selectedMatchChallengeType != null) {
			if (selectedMatchChallengeType == BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeMessages) {
				loadMoreChatData();
			}
		}

	}

	/**
	 * Each branch reads challenge_value and comment from the returned Intent and combines them
	 * with the fields stored when the screen was launched. When offline the result is dropped and
	 * only a toast is shown.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else if (requestCode == REQUEST_CHALLENGE_TEAM) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String comment = data.getStringExtra("comment");
					// An open challenge bet ID together with a challenged team ID means the user
					// already has an open challenge, so updateBet replaces its amount. Otherwise
					// addBet creates a new bet for the stored teamId and matchId. A zero amount is
					// still sent on this path.
					if (match.getmMatchMetaData().getOpenChallengeBetId() != null
							&& match.getmMatchMetaData().getChallengedTeamId() != null) {
						updateBet(
								match.getmMatchMetaData().getOpenChallengeBetId(),
								"" + data.getIntExtra("challenge_value", 0));
					} else {
						addBet("" + data.getIntExtra("challenge_value", 0),
								BYBSharedUser.getInstance().getID(), teamId,
								matchId, comment);
					}
				}
			}
		} else if (requestCode == 106) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String comment = data.getStringExtra("comment");
					// For a raise the returned value is an increment: with challengeValue 20 and
					// challenge_value 5, raiseBet receives 25. A zero increment sends nothing.
					if (data.getIntExtra("challenge_value", 0) != 0)
						raiseBet(
								openBet
								,  teamId
								,"" + (challengeValue + data.getIntExtra(
										"challenge_value", 0))
								, comment);
				}
			}

		}

		else if (requestCode == 105) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String comment = data.getStringExtra("comment");
					// Celebrity and private challenges send the returned value as the whole
					// amount, without adding challengeValue.
					if (data.getIntExtra("challenge_value", 0) != 0)
						raiseBet(openBet, teamId,
								"" + data.getIntExtra("challenge_value", 0),
								comment);
				}
			}

		} else {
			if (requestCode == 100) {
				if (resultCode == RESULT_OK) {
					if (data != null) {
						String comment = data.getStringExtra("comment");
						// Accept-and-raise sends the returned amount unchanged through
						// acceptRaiseBet; zero sends nothing.
						if (data.getIntExtra("challenge_value", 0) != 0)
							acceptRaiseBet(openBet, teamId,
									""
											+ data.getIntExtra(
													"challenge_value", 0),
									comment);

					}
				}

			}
		}
	}

	/**
	 * Runs after the first fetch. It binds both lists, shows the match row, records the screen
	 * width and loads the Challenge tab. A null match leaves the screen empty with loadingDialog
	 * still showing.
	 */
	private void setupDetailScreen(BYBMatch matchObj) {
		if (matchObj != null) {
			// This runs before widthScreen is assigned below, so the initial challenge offsets are
			// computed from the field's default of 0; onStartOpen recomputes the offsets from the
			// later value each time a row opens.
			initListViewMatchChallenge();
			initListViewMatch();
			hotGamesList = new ArrayList<BYBMatch>();

			hotGamesList.add(matchObj);
			hotGamesListAdapter = new SNPrizePoolMatchesAdapter(this, this);
			hotGamesListAdapter.setOnchallengeListener(this);

			hotGamesListAdapter.setList(hotGamesList);
			swipelistviewMatch.setAdapter(hotGamesListAdapter);
			swipelistviewMatch.setVisibility(View.VISIBLE);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			widthScreen = metrics.widthPixels;
			// Requests the Challenge tab explicitly, without reading selectedMatchChallengeType.
			getmatchDetails(matchObj.getID(),
					BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeChallenge);

		}
	}

	/**
	 * Wires the challenge list's refresh callbacks and swipe behaviour. Pull-to-refresh is turned
	 * off while a row moves, starts opening or starts closing, and is turned back on once the row
	 * is fully opened or closed, so a horizontal swipe is not read as a pull.
	 */
	void initListViewMatchChallenge() {
		improvedSwipeListView
				.setNoResultsViewInterface(SNMatchChallengesActivity.this);
		improvedSwipeListView
				.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh
						.Value()
						| ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore
								.Value());
		improvedSwipeListView
				.setImprovedSwipeListViewListener(new ImprovedSwipeListView.ImprovedSwipeListViewListener() {

					@Override
					public void pullToRefresh() {
						if (!(Utility
								.isNetworkAvailable(SNMatchChallengesActivity.this))) {
							Utility.showNetworkToast(SNMatchChallengesActivity.this);
						} else {
							// Hides the empty-state view before reloading; getmatchDetails shows
							// it again if the reloaded list is empty.
							improvedSwipeListView
									.getNoResultViewContainer()
									.setVisibility(View.GONE);
							pullToRefreshData();
						}
					}

					@Override
					public void loadmore() {

						if (!(Utility
								.isNetworkAvailable(SNMatchChallengesActivity.this))) {
							Utility.showNetworkToast(SNMatchChallengesActivity.this);
						} else {

							loadMoreData();
						}
					}
				});

		listViewMatchChallenge = improvedSwipeListView.getListView();
		listViewMatchChallenge
				.setSwipeListViewListener(new BaseSwipeListViewListener() {

					// Any horizontal movement of a row blocks pulling until onOpened or onClosed
					// re-enables it.
					@Override
					public void onMove(int position, float x) {
						super.onMove(position, x);
						improvedSwipeListView.isPullAvailable(false);
					}

					@Override
					public void onStartOpen(int position, int action,
											boolean right) {
						improvedSwipeListView.isPullAvailable(false);
						Log.d("Anand", "onStartOpen");
						try {
							// Keeps one row open at a time by closing any open row before this one
							// opens; an exception there is printed and ignored.
							listViewMatchChallenge.closeOpenedItems();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// getChildAt takes an index among the visible children, so the adapter
						// position is shifted by the first visible position minus header rows.
						// With first visible 5, no headers and position 7, child 2 is used; rows
						// outside the visible range are skipped.
						int wantedPosition = position;
						int firstPosition = listViewMatchChallenge
								.getFirstVisiblePosition()
								- listViewMatchChallenge.getHeaderViewsCount();
						if ((wantedPosition - firstPosition) >= 0
								&& (wantedPosition - firstPosition) < listViewMatchChallenge
								.getChildCount()) {

							// Stores the swipe direction on the bet so the row's back view can be
							// drawn for that side.
							challengeAdapter.getChallengeCountList()
									.get(position).setSwipeAction(right
									? CusomHotGamesBackCellView.SWIPEACTION.RIGHT
									: CusomHotGamesBackCellView.SWIPEACTION.LEFT);
							View view = listViewMatchChallenge.getChildAt(wantedPosition
									- firstPosition);
							RelativeLayout leftView = (RelativeLayout) view
									.findViewById(R.id.leftview_match_detail_option);
							RelativeLayout rightView = (RelativeLayout) view
									.findViewById(R.id.rightview_match_detail_option);
							RelativeLayout layoutToOprn = null;
							// A right swipe shows the right back view and hides the left one; a
							// left swipe does the reverse.
							if (right) {
								leftView.setVisibility(View.INVISIBLE);
								rightView.setVisibility(View.VISIBLE);
								layoutToOprn = rightView;
							} else {
								leftView.setVisibility(View.VISIBLE);
								rightView.setVisibility(View.INVISIBLE);
								layoutToOprn = leftView;
							}
							// Revealed width in dp, stored in the layout's tag
							int totalPercentage = 0;
							// The tag must be an Integer for the cast to unbox. With no tag the
							// width stays 0, so the offset equals the full screen width.
							if (layoutToOprn.getTag() != null) {
								totalPercentage = (int) layoutToOprn.getTag();
							}
							// The offset is the screen width minus the revealed width in pixels;
							// with a 1080 px screen and a 480 px reveal, the offset is 600 px.
							// Left and right get the same value.
							listViewMatchChallenge
									.setOffsetLeft(widthScreen
											- Utility.dipToPixels(
											SNMatchChallengesActivity.this,
											totalPercentage));
							listViewMatchChallenge
									.setOffsetRight(widthScreen
											- Utility.dipToPixels(
											SNMatchChallengesActivity.this,
											totalPercentage));
						}
					}

					@Override
					public void onStartClose(int position, boolean right) {
						super.onStartClose(position, right);
						improvedSwipeListView.isPullAvailable(false);
					}

					@Override
					public void closeCell() {
						super.closeCell();
						listViewMatchChallenge.closeOpenedItems();
					}

					@Override
					public void onClosed(int position, boolean fromRight) {

						super.onClosed(position, fromRight);
						// Pulling is allowed again only once a row has finished closing or
						// opening.
						improvedSwipeListView.isPullAvailable(true);

					}

					@Override
					public void allowPullToRefresh(Boolean status) {
						super.allowPullToRefresh(status);
						improvedSwipeListView.isPullAvailable(status);
					}

					@Override
					public void onOpened(int position, boolean toRight) {
						super.onOpened(position, toRight);
						improvedSwipeListView.isPullAvailable(true);
					}

				});

		// These are the swipe listview settings. you can change these
		// setting as your requirement
		listViewMatchChallenge
				.setSwipeMode(SwipeListView.SWIPE_MODE_BOTH);
		listViewMatchChallenge
				.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		listViewMatchChallenge
				.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
		// Both directions reveal a back view. These default offsets use SWIPE_WIDTH_TWO until
		// onStartOpen replaces them with the opened layout's own width.
		listViewMatchChallenge.setOffsetLeft(widthScreen
				- Utility.dipToPixels(this, SWIPE_WIDTH_TWO));
		listViewMatchChallenge.setOffsetRight(widthScreen
				- Utility.dipToPixels(this, SWIPE_WIDTH_TWO));
		listViewMatchChallenge.setAnimationTime(300); // Animation time
	}

	/**
	 * Sets up the one-row match list at the top. On an open match, swiping the row places or
	 * switches a pick: right for team A, left for team B. For every match state the swipe also
	 * reveals a back view.
	 */
	void initListViewMatch() {

		swipelistviewMatch = (SwipeListView) findViewById(R.id.listview_match);

		swipelistviewMatch
				.setSwipeListViewListener(new BaseSwipeListViewListener() {

					@Override
					public void onOpened(int position, boolean toRight) {
					}

					@Override
					public void onClosed(int position, boolean fromRight) {
					}

					@Override
					public void onListChanged() {
					}

					@Override
					public void onMove(int position, float x) {

					}

					@Override
					public void onStartOpen(final int position, final int action,
											final boolean right) {
						super.onStartOpen(position, action, right);
						// Picks are placed only while the field match is open. The local match
						// declared next shadows the field inside this block and holds the
						// adapter's row instead.
						if (match.currentMatchType() == BYBMatch.BYBMatchType.BYBMatchTypeOpen) {
							BYBMatch match = null;
							String teamAId = null;
							String teamBId = null;
							String matchId = null;
							String currentUserId =BYBSharedUser.getInstance().getID();
							if (hotGamesListAdapter != null) {
								if (hotGamesListAdapter.getCount() >= position) {

									// Team and match IDs come from the adapter's row, not from the
									// activity's fields.
									match = hotGamesListAdapter.getItem(position);
									teamAId = match.getTeamA().getID();
									teamBId = match.getTeamB().getID();
									matchId = match.getID();
								}
							}
							// A right swipe targets team A. With no metadata or no tipped team, a
							// new pick with amount 0 is added. A pick on team B is switched to A
							// through updatePick. An existing pick on A does nothing.
							if (right) {
								if(match !=null) {
									if (match.getmMatchMetaData() == null) {
										addPick( "0", teamAId,
												 currentUserId, matchId, match);
									} else if (match.getmMatchMetaData()
											.getmTippedTeamId() == null) {
										addPick( "0", teamAId,
												currentUserId, matchId, match);
									} else if (match.getmMatchMetaData()
											.getmTippedTeamId()
											.contentEquals(teamBId)) {
										updatePick(match.getmMatchMetaData()
														.getmTippedBetId(), teamAId, match);
									}
								}
							} else {
								// A left swipe mirrors the right-swipe logic for team B.
								if(match !=null) {
									if (match.getmMatchMetaData() == null) {
										addPick("0", teamBId,
												currentUserId, matchId, match);
									} else if (match.getmMatchMetaData()
											.getmTippedTeamId() == null) {
										addPick("0", teamBId,
												currentUserId, matchId, match);

									} else if (match
											.getmMatchMetaData()
											.getmTippedTeamId()
											.contentEquals(
													teamAId)) {
										updatePick(match.getmMatchMetaData()
														.getmTippedBetId(), teamBId, match);
									}
								}
							}

						}
						// Back-view visibility is set only for a visible row, using the same
						// position-to-child conversion as the challenge list. From here on match
						// is the field again.
						int wantedPosition = position;
						int firstPosition = swipelistviewMatch
								.getFirstVisiblePosition()
								- swipelistviewMatch.getHeaderViewsCount();
						if ((wantedPosition - firstPosition) >= 0
								&& (wantedPosition - firstPosition) < swipelistviewMatch
								.getChildCount()) {

							View view = swipelistviewMatch
									.getChildAt(wantedPosition - firstPosition);
							// Finished, live and unset matches use the share back views, and open
							// matches use the pick back cells. In both cases a right swipe shows
							// the left view, the opposite of the challenge rows.
							switch (match.currentMatchType()) {
								case BYBMatchTypeNone:
								case BYBMatchTypeLive:
								case BYBMatchTypeResult: {
									RelativeLayout leftView = (RelativeLayout) view
											.findViewById(R.id.textView_ShareLeft);
									RelativeLayout rightView = (RelativeLayout) view
											.findViewById(R.id.textView_ShareRight);
									if (leftView != null && rightView != null) {
										if (right) {
											leftView.setVisibility(View.VISIBLE);
											rightView.setVisibility(View.INVISIBLE);
										} else {
											leftView.setVisibility(View.INVISIBLE);
											rightView.setVisibility(View.VISIBLE);
										}
									}
								}
								break;
								case BYBMatchTypeOpen: {
									CusomMatchBackCellView leftView = (CusomMatchBackCellView) view
											.findViewById(R.id.leftView);
									CusomMatchBackCellView rightView = (CusomMatchBackCellView) view
											.findViewById(R.id.rightView);
									if (leftView != null && rightView != null) {
										if (right) {
											leftView.setVisibility(View.VISIBLE);
											rightView.setVisibility(View.INVISIBLE);
										} else {
											leftView.setVisibility(View.INVISIBLE);
											rightView.setVisibility(View.VISIBLE);
										}
									}
								}
								break;
								default:
									break;
							}

						}
					}

					@Override
					public void onStartClose(int position, boolean right) {

					}

					@Override
					public void onClickFrontView(int position) {
					}

					@Override
					public void onClickBackView(int position) {
					}

					@Override
					public void onDismiss(int[] reverseSortedPositions) {

					}

				});
		// This local width shadows the field. The match row's offsets use a fixed 150 dp reveal.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int widthScreen = metrics.widthPixels;
		// These are the swipe listview settings. you can change these
		// setting as your requirement
		swipelistviewMatch.setSwipeMode(SwipeListView.SWIPE_MODE_BOTH);
		swipelistviewMatch.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		swipelistviewMatch.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
		swipelistviewMatch.setOffsetLeft(widthScreen
				- Utility.dipToPixels(this, 150.0F));
		swipelistviewMatch.setOffsetRight(widthScreen
				- Utility.dipToPixels(this, 150.0F));
		swipelistviewMatch.setAnimationTime(300); // Animation time
	}

	/**
	 * Opens ChallengeActivity for a public challenge on the tapped team after checking the team
	 * restriction. Team, match ID and the match object are stored first because onActivityResult
	 * needs them to send the bet.
	 */
	@Override
	public void onChallengedClicked(String teamName, String teamId,
									String matchId, BYBMatch match) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (match.isChallengeRestricted(teamId)) {
				showMessage(Utility.challengeMessage(teamName), this,
						"Sorry");

			} else {
				Intent intentChallenge = new Intent(this,
						ChallengeActivity.class);
				intentChallenge.putExtra("teamName", teamName);
				intentChallenge.putExtra("match", match);
				this.teamName = teamName;
				this.teamId = teamId;
				this.matchId = matchId;
				this.match = match;
				// The ball count stays 0 unless the user has unmatched balls and a challenged team
				// exists. In that case the placing type becomes Update and the open challenge
				// amount is sent.
				String newSelectedBallCount = "0";
				intentChallenge
						.putExtra(
								"challengePlaceingType",
								SnChallengePlaceingType.ChallengePlaceingTypePublic);
				if (match.getmMatchMetaData() != null) {

					// A null or "0" unmatched value skips this block, so the
					// CURRENT_CHALLENGED_NUTS_COUNT extra is not sent at all.
					if (match.getmMatchMetaData().getmMyBallsUnmatched() != null
							&& !(match.getmMatchMetaData().getmMyBallsUnmatched()
							.equalsIgnoreCase("0"))) {

						if (match.getmMatchMetaData() != null
								&& match.getmMatchMetaData()
								.getChallengedTeamId() != null) {
							newSelectedBallCount = match.getmMatchMetaData()
									.getOpenChallengeAmount()
									+ "";
							intentChallenge
									.putExtra(
											"challengePlaceingType",
											SnChallengePlaceingType.ChallengePlaceingTypeUpdate);
						}

						selectedBallCount = newSelectedBallCount;
						intentChallenge.putExtra(
								"CURRENT_CHALLENGED_NUTS_COUNT",
								selectedBallCount);
					}
				}

				// By this point the fields above have already been overwritten, even when this
				// check blocks the launch.
				if (match.isMatchNotYetChallenged()) {
					showMessage(
							"Sorry, you must Pick a Team before you send a challenge.",
							this, "Alert");
				} else {
					startActivityForResult(intentChallenge,
							REQUEST_CHALLENGE_TEAM);
				}
			}
		}

	}

	/**
	 * Closes open match rows, then asks the server for share text for the given ID; no row is
	 * passed, so nothing is dropped on a not-found reply.
	 */
	@Override
	public void shareChallenge(SNInvitationOperations.SNShareMessageType shareMessageType, String id) {
		swipelistviewMatch.closeOpenedItems();
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			getShareMessage(shareMessageType, id, null,swipelistviewMatch,ViewShareType.ShareTypeMatch);
		}
	}

	/**
	 * Edits an existing challenge through ChallengeActivity unless the team is restricted; the
	 * result comes back under REQUEST_CHALLENGE_TEAM.
	 */
	@Override
	public void updateButton(SNMatchDetailChallengeOptionView optionView, BYBBets Challenge, String teamId,
							 String teamName, String currentBetAmount) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (this.match.isChallengeRestricted(teamId)) {
				showMessage(Utility.challengeMessage(teamName), this,
						"Sorry");
			} else {
				updateChallenge(Challenge, teamId, teamName, currentBetAmount);
			}

		}
	}

	@Override
	public void shareButton(SNMatchDetailChallengeOptionView optionView,
							BYBBets Challenge) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);

		} else {
			listViewMatchChallenge.closeOpenedItems();
			// Climbs three parents from the option view to reach the row view handed to
			// getShareMessage, so this depends on how deeply the option view is nested in its row.
			View view = (View) optionView
					.getParent()
					.getParent()
					.getParent();
			getShareMessage(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeBet,
					""+Challenge.getID(),Challenge,view,ViewShareType.ShareTypeBet);
		}
	}

	/**
	 * Routes by bet type: bets go to deleteBet and tips to deletePick. Any other type does
	 * nothing.
	 */
	@Override
	public void deleteButton(SNMatchDetailChallengeOptionView optionView,
							 BYBBets Challenge) {

		if (Challenge.getBetType() == BYBBets.BetType.BYBBetTypeBet) {
			deleteBet(Challenge);
		} else if (Challenge.getBetType() == BYBBets.BetType.BYBBetTypeTip) {
			deletePick(Challenge);
		}

	}

	@Override
	public void raiseButton(SNMatchDetailChallengeOptionView optionView,
							BYBBets Challenge, String teamId, String teamName, String currentBetAmount) {
		// A restricted team gets a message. Otherwise open rows close and the raise screen opens;
		// the network is checked inside raiseChallenge.
		if (this.match.isChallengeRestricted(teamId)) {
			showMessage(Utility.raiseChallengeMessage(teamName), this,
					"Sorry");
		} else {
			listViewMatchChallenge.closeOpenedItems();
			raiseChallenge(Challenge, teamId, teamName, currentBetAmount);
		}
	}

	@Override
	public void acceptButton(SNMatchDetailChallengeOptionView optionView,
							 BYBBets Challenge) {
		// The team name is looked up only for the restriction message. The accept request uses the
		// current user as accepter, the bet's matched amount, initiator and team, and true for
		// is_by_bettorOR_aggregator.
		String teamName = Utility.getTeamNameByTeamID(
				Challenge.getBetsTeamID(), match);
		if (this.match.isChallengeRestricted(Challenge.getBetsTeamID())) {
			showMessage(Utility.acceptChallengeMessage(teamName), this,
					"Sorry");
		} else {
			acceptBet(BYBSharedUser.getInstance().getID(),Challenge.getMatchedAmount() + "", Challenge,
					Challenge.getInitiatorUserID() + "", Challenge.getBetsTeamID(), true,
					Challenge.getMatchID(), Challenge.getAmount() + "");
		}

	}

	@Override
	public void dismissButton(SNMatchDetailChallengeOptionView optionView,
							  BYBBets Challenge) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			// The literal bet_id is passed as the call type to dismissOperation.
			dismissBet(Challenge,"bet_id");
		}
	}

	@Override
	public void dismissAllButton(SNMatchDetailChallengeOptionView optionView,
								 BYBBets Challenge, String betId, String destinationTeamId,
								 String destinationTeamName, String currentBetAmount) {
		// Hands the bet, team, match, initiator and league IDs to SNOpenBetsDismissAll. It is
		// started without a result, so this list is not updated when the user returns.
		Intent intent = new Intent(getApplication(), SNOpenBetsDismissAll.class);
		intent.putExtra("betId", betId);
		intent.putExtra("teamId", destinationTeamId);
		intent.putExtra("matchId", Challenge.getMatchID());
		intent.putExtra("userId", Challenge.getInitiatorUserID());
		intent.putExtra("leagueId", match.getLeague().getID());
		startActivity(intent);

	}

	@Override
	public void challengeAcceptedChallengeButton(
			SNMatchDetailChallengeOptionView optionView, BYBBets Challenge,
			String dstTeamId, String dstTeamName, String currentBetAmount) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (this.match.isChallengeRestricted(dstTeamId)) {
				showMessage(Utility.acceptChallengeMessage(dstTeamName), this,
						"Sorry");
			} else {
				acceptRaiseChallenge(Challenge, dstTeamId, dstTeamName, currentBetAmount);
			}
		}
	}



	@Override
	public void privateChallengeButton(
			SNMatchDetailChallengeOptionView optionView, BYBBets Challenge,
			String dstTeamId, String dstTeamName, String matchId, BYBMatch match) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (match.isChallengeRestricted(dstTeamId)) {
				showMessage(Utility.challengeMessage(dstTeamName), this,
						"Sorry");

			} else {
				addPrivateChallenge(Challenge, match, dstTeamId, dstTeamName,
						matchId);
			}
		}
	}

	/**
	 * Toggles the user's pick between the two teams: a pick on any team other than A moves to A,
	 * and a pick on A moves to B. With no pick nothing happens. Match metadata must not be null
	 * here.
	 */
	@Override
	public void pickTeamButton(SNMatchDetailChallengeOptionView optionView, BYBBets Challenge, BYBMatch match) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (match.getmMatchMetaData().getmTippedTeamId() != null &&
					!(match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(match.getTeamA().getID()))) {
				// Uses the two-argument updatePick, which skips the restriction check and reloads
				// the full match details.
				updatePick(match.getmMatchMetaData().getmTippedBetId(), match.getTeamA().getID());
			} else if (match.getmMatchMetaData().getmTippedTeamId() != null &&
					match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(match.getTeamA().getID())) {
				updatePick(match.getmMatchMetaData().getmTippedBetId(), match.getTeamB().getID());

			}

		}
	}

	@Override
	public void deletePickButton(SNMatchDetailChallengeOptionView optionView, BYBBets Challenge) {

	}

	@Override
	public void followUnfoloowButton(SNMatchDetailChallengeOptionView optionView, BYBBets Challenge) {

	}


	@Override
	public void showUserProfile(BYBUser u) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {


			Intent in = new Intent(SNMatchChallengesActivity.this,
					SNOtherProfileActivity.class);
			in.putExtra("user_id", u.getID());
			in.putExtra("currentUserName", "My Profile");

			overridePendingTransition(R.anim.slide_right_to_left,
					R.anim.fadeout_animation);
			startActivity(in);
		}
	}

	//Add pick (tipping)
	@Override
	public void addPick(String amount, String destinationTeamId, String initiatorUserId,
						String matchId, BYBMatch match) {
		// A restricted team gets a message naming that team instead of the request.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (match.isPickRestricted(destinationTeamId)) {
				String dstTeamName = Utility.getTeamNameByTeamID(
						destinationTeamId, match);
				showMessage(Utility.pickMessage(dstTeamName),
						this, "Sorry");
			} else {
				addPickOperation(amount,destinationTeamId,initiatorUserId,matchId);
			}
		}
	}

	//Update pick (tipping)
	@Override
	public void updatePick(String betID, String tippedTeamID, BYBMatch match){
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (match.isPickRestricted(tippedTeamID)) {
				String dstTeamName = Utility.getTeamNameByTeamID(
						tippedTeamID, match);
				showMessage(Utility.pickMessage(dstTeamName),
						this, "Sorry");
			} else {
				updatePickOperation(betID,tippedTeamID, match);
			}

		}
	}

	//Delete pick (untipping)
	@Override
	public void deletePick(String bettID, BYBMatch match){
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			deletePickOperation(bettID,match);
		}
	}

	/**
	 * Opens ChallengeActivity as a celebrity challenge against challengedUserName, pre-filled with
	 * the bet's matched amount. Request 105 later sends the returned amount as a raise on this
	 * bet.
	 */
	@Override
	public void celebChallengeButton(SNMatchDetailChallengeOptionView optionView,
									 BYBBets Challenge, String dstTeamId, String dstTeamName,
									 String matchId, BYBMatch match, String challengedUserName) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (match.isChallengeRestricted(dstTeamId)) {
				showMessage(Utility.challengeMessage(dstTeamName), this,
						"Sorry");

			} else {
				Intent intentChallenge = new Intent(this,
						ChallengeActivity.class);
				intentChallenge.putExtra("teamName", dstTeamName);
				intentChallenge.putExtra("match", match);
				this.teamName = dstTeamName;
				this.teamId = dstTeamId;
				this.matchId = matchId;
				this.openBet = Challenge;
				intentChallenge.putExtra("challengedUserName",
						challengedUserName);
				intentChallenge.putExtra("selectedBallCount", ""
						+ Challenge.getMatchedAmount());
				intentChallenge.putExtra("isCelebChallenge", true);
				intentChallenge
						.putExtra(
								"challengePlaceingType",
								SnChallengePlaceingType.ChallengePlaceingTypePrivateWithoutUsers);
				startActivityForResult(intentChallenge, 105);
			}
		}
	}


	/**
	 * Places a new tip. Invalid funds show a message and refresh the user. A reply without a bet
	 * shows a generic toast. Otherwise the top match row is refreshed from the server.
	 */
	private void addPickOperation(String amount, String destinationTeamId, String initiatorUserId, String matchId) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {

							SNAPIBetResponse openBetsResponse = (SNAPIBetResponse) response;
							BYBBets bets = openBetsResponse.getBet();
							messageDialog.hidePDialog();

							SNAPIResponse.SNAPIResponseErrorCode errorCode = response
									.getResponseErrorCode();

							if (errorCode == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {

								// Amount invalid
								Utility.showMessageonInvalidFund(SNMatchChallengesActivity.this);
								Utility.updateUserObject(SNMatchChallengesActivity.this);
							} else if (bets == null) {
									Toast.makeText(SNMatchChallengesActivity.this,
											"Sorry, Unable to process your request. Please try again later.",
											Toast.LENGTH_LONG).show();
								} else {
									// Refreshes using the field match, not the matchId argument.
									updateMatchInList(match.getID());
									Utility.updateUserObject(SNMatchChallengesActivity.this);
								}
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
						}
					});
			messageDialog.showPDialog(this, R.string.picking, null);
			operations.addNewTip(amount,destinationTeamId,initiatorUserId,matchId,new SNAPIBetResponse());
		}

	}

	/**
	 * Clears the shown challenge rows before sending the delete, so the list is empty while the
	 * request runs. A reply with an error description shows a toast, and the list stays cleared.
	 */
	private void deletePickOperation(String bettID, final BYBMatch match) {
		improvedSwipeListView
				.getListView().closeOpenedItems();
		listViewMatchChallenge
				.closeOpenedItems();

		if (match.getmMatchMetaData() != null) {
			if (match.getmMatchMetaData().getChallenges() != null) {
				match.getmMatchMetaData().getChallenges()
						.clear();
			}
		}
		challengeAdapter
				.notifyDataSetChanged();

		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {
						messageDialog.hidePDialog();
						// Success here is judged by the absence of an error description, not by
						// the error code.
						if (response.getErrorDescription() != null) {
							Toast.makeText(
									SNMatchChallengesActivity.this,
									"Sorry, Unable to process your request. Please try again later.",
									Toast.LENGTH_SHORT)
									.show();

						} else {
							challengeAdapter
									.clearDataSource();
							// Update match
							updateMatchInList(match.getID());
							Utility.updateUserObject(SNMatchChallengesActivity.this);
						}
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
						messageDialog.hidePDialog();
						Utility.showToastOnAPICallFelure(
								SNMatchChallengesActivity.this, error);
					}
				});
		messageDialog.showPDialog(this, R.string.deletingCompUser, null);

		operations.deleteTip(bettID, new SNAPIOKResponse());

	}

	/**
	 * Switches an existing tip to another team, merges the returned bet into the list and then
	 * refreshes the top match row.
	 */
	private void updatePickOperation(String betID, String tippedTeamID, BYBMatch match) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							SNAPIBetResponse snapiBetResponse = (SNAPIBetResponse) response;
							// The merge uses the current tab, so the returned tip is added only
							// while the Picks tab is active.
							addOrUpdateBetObjectInChallengeList(snapiBetResponse.getBet(), selectedMatchChallengeType);
							updateMatchInList(match.getID());
							messageDialog.hidePDialog();
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);

						}
					});
			messageDialog.showPDialog(this, R.string.picking, null);
			operations.updatePick(betID, tippedTeamID, new SNAPIBetResponse());
		}

	}


	// API Operations Methods **************************************************
	public void raiseChallenge(BYBBets Challenge, final String teamId, String teamName, String currentBetAmount) {
		// Opens RaiseChallengeActivity for request 106 and stores the bet, team and current amount
		// for onActivityResult. currentBetAmount must be a decimal integer string, or
		// Integer.valueOf throws NumberFormatException.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			Intent intent = new Intent(SNMatchChallengesActivity.this,
					RaiseChallengeActivity.class);
			intent.putExtra("teamName", teamName);
			intent.putExtra("challenge", Challenge);
			intent.putExtra("match", match);
			openBet = Challenge;
			this.teamId = teamId;
			this.challengeValue = Integer.valueOf(currentBetAmount);
			// A matched amount of 0 or less sends no selectedBallCount extra.
			if (Challenge.getMatchedAmount() > 0) {
				selectedBallCount = Challenge.getMatchedAmount() + "";
				intent.putExtra("selectedBallCount", selectedBallCount);
			}
			startActivityForResult(intent, 106);
		}

	}

	public void updateChallenge(BYBBets Challenge, final String teamId, String teamName, String currentBetAmount) {
		// Opens ChallengeActivity pre-filled with the bet's amount; the result goes through
		// REQUEST_CHALLENGE_TEAM. matchId and match are left as they were.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			Intent intentChallenge = new Intent(SNMatchChallengesActivity.this,
					ChallengeActivity.class);
			intentChallenge.putExtra("teamName", teamName);
			intentChallenge.putExtra("challenge", Challenge);
			this.teamName = teamName;
			this.teamId = teamId;

			intentChallenge.putExtra("CURRENT_CHALLENGED_NUTS_COUNT", ""
					+ Challenge.getAmount());
			startActivityForResult(intentChallenge,
					REQUEST_CHALLENGE_TEAM);
		}
	}

	public void addPrivateChallenge(BYBBets Challenge, BYBMatch match, final String teamId, String teamName, String matchId) {
		// Opens ChallengeActivity as a private challenge without users. Request 105 then sends the
		// returned amount as a raise on openBet.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			Intent intentChallenge = new Intent(SNMatchChallengesActivity.this,
					ChallengeActivity.class);
			intentChallenge.putExtra("teamName", teamName);
			intentChallenge.putExtra("challenge", Challenge);
			intentChallenge
					.putExtra(
							"challengePlaceingType",
							SnChallengePlaceingType.ChallengePlaceingTypePrivateWithoutUsers);
			this.teamName = teamName;
			this.teamId = teamId;

			this.matchId = matchId;
			this.openBet = Challenge;
			startActivityForResult(
					intentChallenge,
					105);
		}
	}

	public void acceptRaiseChallenge(BYBBets Challenge, final String teamId, String teamName, String currentBetAmount) {
		// Opens RaiseChallengeActivity for request 100 with both the bet amount and the matched
		// amount. Each is sent when it is zero or more, whereas raiseChallenge sends the matched
		// amount only when it is above zero.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			Intent intent = new Intent(SNMatchChallengesActivity.this,
					RaiseChallengeActivity.class);
			intent.putExtra("teamName", teamName);
			intent.putExtra("challenge", Challenge);
			intent.putExtra("match", match);

			this.openBet = Challenge;
			this.teamId = teamId;
			this.challengeValue = Integer.valueOf(currentBetAmount);
			if (Challenge.getAmount() >= 0) {
				selectedBallCount = Challenge.getAmount() + "";
				intent.putExtra("selectedBallCount", selectedBallCount);
			}
			if (Challenge.getMatchedAmount() >= 0) {
				intent.putExtra("matchedAmount", Challenge.getMatchedAmount()
						+ "");
			}
			startActivityForResult(intent, 100);
		}
	}

	// API service calls *********************************************************************
	//server api calls

	public void acceptRaiseBet(final BYBBets bet, String destinationTeamId, String amount, String comment) {
			// Invalid funds refresh the user, a not-found challenge is removed from the list, and
			// other error codes are silent. On success the reply's getBet and getFromBet are both
			// merged into the list.
			if (!(Utility.isNetworkAvailable(this))) {
				Utility.showNetworkToast(this);
			} else {
				SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
						new SNConnectionOprListener() {

							@Override
							public void OperationSuceed(SNAPIResponse response) {

								messageDialog.hidePDialog();
								SNAPIResponse.SNAPIResponseErrorCode errorCode = response
										.getResponseErrorCode();

								if (errorCode == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {

									// Amount invalid
									Utility.showMessageonInvalidFund(SNMatchChallengesActivity.this);
									Utility.updateUserObject(SNMatchChallengesActivity.this);
								} else if (errorCode != SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
									switch (errorCode) {
										case SNAPIResponseErrorChallengeNotFound:
											deleteChallengeAndUpdateList(bet);
											break;
										default:
											break;
									}
								} else {
									Utility.updateUserObject(SNMatchChallengesActivity.this);
									//Update bets
									SNAPIBetResponse snapiBetResponse = (SNAPIBetResponse) response;
									addOrUpdateBetObjectInChallengeList(snapiBetResponse.getBet(), selectedMatchChallengeType);
									addOrUpdateBetObjectInChallengeList(snapiBetResponse.getFromBet(), selectedMatchChallengeType);
								}
							}

							@Override
							public void OperationFailed(SNAPIResponse error) {
								messageDialog.hidePDialog();
								SNAPIResponse.SNAPIResponseErrorCode errorCode = error
										.getResponseErrorCode();
								// A failure with ServerError or ChallengeNotFound drops the row.
								// The toast is shown only when the failure's error code is
								// NoError.
								if (errorCode !=
										SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
									switch (errorCode) {
										case SNAPIResponseErrorServerError:
										case SNAPIResponseErrorChallengeNotFound:
											deleteChallengeAndUpdateList(bet);
											break;
										default:
											break;
									}
								}
								else
								{
									Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
								}
							}
						});
				listViewMatchChallenge.closeOpenedItems();
				messageDialog.showPDialog(this, R.string.raising, null);
				operations.acceptRaiseBet(bet.getID(),
						destinationTeamId,
						amount, comment, new SNAPIBetResponse());
			}

	}
	public void dismissBet(final BYBBets bet, String betCallType) {
		// Removes the bet from the list on success and also when the server reports it not found.
		// On failure the toast follows that check in every case.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {

							messageDialog.hidePDialog();
							SNAPIResponse.SNAPIResponseErrorCode errorCode = response
									.getResponseErrorCode();

							if (errorCode != SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
								switch (errorCode) {
									case SNAPIResponseErrorChallengeNotFound:
										deleteChallengeAndUpdateList(bet);
										break;
									default:
										break;
								}
							}
							else
							{
								deleteChallengeAndUpdateList(bet);
							}
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							SNAPIResponse.SNAPIResponseErrorCode errorCode = error
									.getResponseErrorCode();
							if (errorCode !=
									SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
								switch (errorCode) {
									case SNAPIResponseErrorChallengeNotFound:
										deleteChallengeAndUpdateList(bet);
										break;
									default:
										break;
								}
							}
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
						}
					});
			listViewMatchChallenge.closeOpenedItems();
			messageDialog.showPDialog(this, R.string.dismissBet, null);
			operations.dismissOperation(bet.getID(), betCallType, new SNAPIBetResponse());
		}

	}

	public void deletePick(final BYBBets bet) {
		// Deletes a tip by ID for the field match, going straight to deletePickOperation.
		deletePickOperation(bet.getID(), match);
	}


	public void updatePick(String betID, String tippedTeamID) {
		// Unlike the three-argument form, this merges the bet, then reloads the whole tab with
		// getmatchDetails and refreshes the user.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							SNAPIBetResponse snapiBetResponse = (SNAPIBetResponse) response;
							addOrUpdateBetObjectInChallengeList(snapiBetResponse.getBet(), selectedMatchChallengeType);
							getmatchDetails(match.getID(),
									selectedMatchChallengeType);
							messageDialog.hidePDialog();
							Utility.updateUserObject(SNMatchChallengesActivity.this);
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);

						}
					});
			messageDialog.showPDialog(this, R.string.picking, null);
			operations.updatePick(betID, tippedTeamID, new SNAPIBetResponse());
		}

	}

	public void acceptBet(final String acceptedID, String matchedAmount,
						  final BYBBets bet, String fromID, String teamID,
						  boolean is_by_bettorOR_aggregator, String matchID, String amount) {
		// Accepts a bet. Invalid funds refresh the user, ChallengeNotFound drops the row, and
		// success merges the returned bet and refreshes the user.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							SNAPIResponse.SNAPIResponseErrorCode errorCode = response
									.getResponseErrorCode();

							if (errorCode == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
								Utility.showMessageonInvalidFund(SNMatchChallengesActivity.this);
								Utility.updateUserObject(SNMatchChallengesActivity.this);
							} else if (errorCode != SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
								switch (errorCode) {
									case SNAPIResponseErrorChallengeNotFound:
										deleteChallengeAndUpdateList(bet);
										break;
									default:
										break;
								}
							} else {
								SNAPIBetResponse snapiBetResponse = (SNAPIBetResponse) response;
								BYBBets challengeObj = snapiBetResponse.getBet();
								addOrUpdateBetObjectInChallengeList(challengeObj, selectedMatchChallengeType);
								Utility.updateUserObject(SNMatchChallengesActivity.this);
							}

						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							SNAPIResponse.SNAPIResponseErrorCode errorCode = error
									.getResponseErrorCode();
							// Failure handling matches acceptRaiseBet: ServerError or
							// ChallengeNotFound drop the row, and the toast appears only for a
							// NoError code.
							if (errorCode != SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
								switch (errorCode) {
									case SNAPIResponseErrorServerError:
									case SNAPIResponseErrorChallengeNotFound:
										deleteChallengeAndUpdateList(bet);
										break;
									default:
										break;
								}
							} else {
								Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
							}
						}
					});
			listViewMatchChallenge.closeOpenedItems();
			messageDialog.showPDialog(this, R.string.accept_challanges, null);
			operations.acceptBet(acceptedID,
					matchedAmount,
					bet.getID(),
					fromID,
					teamID,
					is_by_bettorOR_aggregator,
					matchID,
					amount,
					new SNAPIBetResponse());
		}
	}

	public void getShareMessage(final SNInvitationOperations.SNShareMessageType shareMessageType, final String objectID,
								final BYBBets challenge, final View view, final ViewShareType viewShareType) {
		// Fetches share text for the object ID and opens SNInviteMenuActivity. The message is
		// handed over through SNInvitationMessage's static setter, not through the Intent.
		// challenge is used only to drop a row that the server reports as not found.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNInvitationOperations operations = new SNInvitationOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							SNAPIResponse.SNAPIResponseErrorCode errorCode = response
									.getResponseErrorCode();

							if (errorCode != SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
								switch (errorCode) {
									case SNAPIResponseErrorChallengeNotFound:
										deleteChallengeAndUpdateList(challenge);
										break;
									default:
										break;
								}
							}
							else
							{
								SNAPIShareMessageResponse shareResponse = (SNAPIShareMessageResponse) response;
								SNInvitationMessage snInvitationMessage = shareResponse.getShareMessage();
								SNInvitationMessage.setmInvitationMessageForShare(snInvitationMessage);
								Intent intent = new Intent(SNMatchChallengesActivity.this,
										SNInviteMenuActivity.class);
								intent.putExtra("activityTitle","Select an option to share via:");
								startActivity(intent);
							}
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							SNAPIResponse.SNAPIResponseErrorCode errorCode = error
									.getResponseErrorCode();
							switch (errorCode) {
								case SNAPIResponseErrorChallengeNotFound:
									deleteChallengeAndUpdateList(challenge);
									break;
								default:
									break;
							}
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
						}
					});
			listViewMatchChallenge.closeOpenedItems();
			messageDialog.showPDialog(this, R.string.twitter_sharing, null);

			operations.shareMessage(shareMessageType,objectID,  new SNAPIShareMessageResponse());
		}
	}

	// Raise bet
	public void privateChallenge(String amount,
								 String destinationTeamId, String matchId, String betId,
								 String comment) {
		// Sends a raise on betId with the given amount. Any reply other than invalid funds merges
		// getBet and getFromBet into the list.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							SNAPIResponse.SNAPIResponseErrorCode errorCode = response
									.getResponseErrorCode();

							if (errorCode == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {

								Utility.showMessageonInvalidFund(SNMatchChallengesActivity.this);
								Utility.updateUserObject(SNMatchChallengesActivity.this);
							} else {
								SNAPIBetResponse snapiBetResponse = (SNAPIBetResponse) response;
								addOrUpdateBetObjectInChallengeList(snapiBetResponse.getBet(), selectedMatchChallengeType);
								addOrUpdateBetObjectInChallengeList(snapiBetResponse.getFromBet(), selectedMatchChallengeType);
								Utility.updateUserObject(SNMatchChallengesActivity.this);
							}
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
						}
					});
			messageDialog.showPDialog(this, R.string.raising,
					null);
			operations.raiseBet(betId,destinationTeamId,amount, comment,  new SNAPIBetResponse());
		}
	}



	public void raiseBet(final BYBBets bet, String destinationTeamId, String amount, String comment) {
			// Raises an existing bet to amount. A server description matching the
			// duplicate-challenge text, compared case-insensitively, shows a plainer toast. The
			// error code then decides between dropping the row and merging both returned bets.
			if (!(Utility.isNetworkAvailable(this))) {
				Utility.showNetworkToast(this);
			} else {
				SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
						new SNConnectionOprListener() {

							@Override
							public void OperationSuceed(SNAPIResponse response) {
								messageDialog.hidePDialog();
								SNAPIResponse.SNAPIResponseErrorCode errorCode = response
										.getResponseErrorCode();

								if (errorCode == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {

									Utility.showMessageonInvalidFund(SNMatchChallengesActivity.this);
									Utility.updateUserObject(SNMatchChallengesActivity.this);
								} else  {
									String message = response
											.getErrorDescription();
									if (message != null) {
										if (message
												.equalsIgnoreCase("Challenge on bet already exists between the 2 people.")) {

											Toast.makeText(
													SNMatchChallengesActivity.this,
													"A private challenge already exists.",
													Toast.LENGTH_LONG).show();
										}
									}
									// ChallengeNotFound drops the row, other error codes change
									// nothing, and only NoError refreshes the user and merges.
									if ( errorCode != SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
										switch (errorCode) {
											case SNAPIResponseErrorChallengeNotFound:
												deleteChallengeAndUpdateList(bet);
												break;
											default:
												break;
										}
									}
									else {
										Utility.updateUserObject(SNMatchChallengesActivity.this);
										SNAPIBetResponse snapiBetResponse = (SNAPIBetResponse) response;
										addOrUpdateBetObjectInChallengeList(snapiBetResponse.getBet(), selectedMatchChallengeType);
										addOrUpdateBetObjectInChallengeList(snapiBetResponse.getFromBet(), selectedMatchChallengeType);

									}
								}
							}

							@Override
							public void OperationFailed(SNAPIResponse error) {
								messageDialog.hidePDialog();
								SNAPIResponse.SNAPIResponseErrorCode errorCode = error
										.getResponseErrorCode();
								if (errorCode != SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {
									switch (errorCode) {
										case SNAPIResponseErrorServerError:
										case SNAPIResponseErrorChallengeNotFound:
											deleteChallengeAndUpdateList(bet);
											break;
										default:
											break;
									}
								}
								else {
									Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
								}
							}
						});
				listViewMatchChallenge.closeOpenedItems();
				messageDialog.showPDialog(this, R.string.betting,
						null);
				operations.raiseBet(bet.getID(), destinationTeamId, amount,comment, new SNAPIBetResponse());
			}
	}


	public void addBet(String amount, String initiatorUserId, String teamId, String matchId, String comment) {

		// Creates a new bet from the challenge screen. Except for invalid funds, the tab is
		// reloaded afterwards so the new bet appears from the server. A failure only hides the
		// dialog.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);

		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							// The list is emptied before the reply is checked, so on invalid funds
							// the rows stay empty until the next load.
							challengeAdapter
									.clearDataSource();

							SNAPIResponse.SNAPIResponseErrorCode errorCode = response
									.getResponseErrorCode();

							if (errorCode == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
								// Amount invalid
								Utility.showMessageonInvalidFund(SNMatchChallengesActivity.this);
								Utility.updateUserObject(SNMatchChallengesActivity.this);
							} else {
								// Created bet successfully
								getmatchDetails(match.getID(),
										selectedMatchChallengeType);
								Utility.updateUserObject(SNMatchChallengesActivity.this);
							}
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
						}
					});
			messageDialog.showPDialog(this, R.string.betting,
					null);
			// The reply is parsed as SNAPIMatchResponse, and only its error code is read.
			operations.addNewBet(amount,initiatorUserId,teamId,matchId,comment,new SNAPIMatchResponse());
		}
	}

	public void updateBet(final String betId, String amount) {
		// Changes the amount on the user's open challenge, merges the returned bet and reloads the
		// tab.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							SNAPIBetResponse snapiBetResponse = (SNAPIBetResponse) response;
							addOrUpdateBetObjectInChallengeList(snapiBetResponse.getBet(), selectedMatchChallengeType);
							getmatchDetails(match.getID(),
									selectedMatchChallengeType);
							Utility.updateUserObject(SNMatchChallengesActivity.this);
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
						}
					});
			messageDialog.showPDialog(this, R.string.updatingBet, null);
			operations.updateBet(betId,amount, new SNAPIBetResponse());
		}
	}

	public void deleteBet(final BYBBets bet) {
		// Drops the bet locally as soon as the server answers, then reloads the tab.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							messageDialog.hidePDialog();
							deleteChallengeAndUpdateList(bet);
							getmatchDetails(match.getID(),
									selectedMatchChallengeType);
							Utility.updateUserObject(SNMatchChallengesActivity.this);
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);
						}
					});

			listViewMatchChallenge.closeOpenedItems();
			messageDialog.showPDialog(this, R.string.deletingBet, null);
			operations.deleteBet(String.valueOf(bet.getID()), new SNAPIBetResponse());
		}

	}
	// Loader methods to load data in each tab
	public void getmatchDetails(String matchID, final BYBMatchSelectedOptionType type) {
		// Loads one page of the current tab into the challenge list and refreshes the match row.
		// The offset is the adapter's row count on load-more and 0 otherwise, so with 20 rows
		// shown the next page starts at 20.
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							improvedSwipeListView.setIsStillRefreshing(false);
							SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
							final BYBMatch matchDetail = matchResponse.getMatch();
							// The reply is merged into the existing match object rather than
							// replacing it, so the match row and any new challenge adapter receive
							// that same object.
							match.updateMatch(matchDetail);

							hotGamesList = new ArrayList<BYBMatch>();
							hotGamesList.add(match);
							// The list is empty when there is no metadata. getChallenges may still
							// return null, which the checks below allow.
							ArrayList<BYBBets> challenges = new ArrayList<>();
							if(match.getmMatchMetaData() !=null) {
								challenges = match.getmMatchMetaData().getChallenges();
							}

							if (hotGamesListAdapter == null) {
								hotGamesListAdapter = new SNPrizePoolMatchesAdapter(
										SNMatchChallengesActivity.this,
										SNMatchChallengesActivity.this);
								hotGamesListAdapter
										.setOnchallengeListener(SNMatchChallengesActivity.this);
							}

							hotGamesListAdapter.setList(hotGamesList);

							swipelistviewMatch
									.setAdapter(hotGamesListAdapter);

							swipelistviewMatch.setVisibility(View.VISIBLE);
							// A new adapter starts with the returned rows. A pull-to-refresh nulls
							// challengeAdapter first, so it is rebuilt here.
							if (challengeAdapter == null) {
								// Update adapter with new list
								challengeAdapter = new
										SNMatchChallengesAdapter(SNMatchChallengesActivity.this
										, challenges
										, match);
								challengeAdapter
										.setSnMatchOptionListener(SNMatchChallengesActivity.this);
								listViewMatchChallenge.setAdapter(challengeAdapter);
							}
							// Pull-to-refresh and unknown replace the rows with setMatchList, and
							// load-more hands the page to setList. In those three cases an empty
							// page leaves the rows unchanged. A null update type replaces the rows
							// even with an empty or null list.
							SNBaseAdapter.SNBaseAdapterUpdateType updateType = challengeAdapter
									.getUpdateType();

							if (updateType != null) {
								switch (updateType) {
									case sNBaseAdapterUpdateTypePullToRefresh:
										if (challenges != null) {
											if (challenges.size() > 0) {
												challengeAdapter
														.setMatchList(challenges);
											}
										}
										break;
									case sNBaseAdapterUpdateTypeLoadMore:
										if (challenges != null) {
											if (challenges.size() > 0) {
												challengeAdapter
														.setList(challenges);
											}
										}
										break;
									case sNBaseAdapterUpdateTypeUnknown:
										if (challenges != null) {
											if (challenges.size() > 0) {
												challengeAdapter
														.setMatchList(challenges);
											}
										}
										break;

								}
							} else {
								challengeAdapter
										.setMatchList(challenges);
							}

							// An empty page shows this toast on every load, the first one
							// included.
							if (challenges != null) {
								if (challenges.size() == 0) {
									// All data loaded
									Toast.makeText(
											SNMatchChallengesActivity.this,
											"No More Records Found.",
											Toast.LENGTH_SHORT).show();
								}
							}
							// The empty-state view appears only when the adapter holds no rows
							// after merging.
							if (challengeAdapter.getCount() == 0) {
								refreshNoResultViewForMatch();
							} else {
								improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
							}
							loadingDialog.hide();
						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							improvedSwipeListView
									.setIsStillRefreshing(false);
							loadingDialog.hide();
							Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);

						}
					});
			loadingDialog.show();
			// The update type is read before the request. itemCliecked resets it to unknown, so a
			// tab switch always starts at offset 0.
			if (challengeAdapter != null
					&& challengeAdapter.getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore) {
				operations.getMatchDetailsforID(matchID,
						challengeAdapter.getCount(),
						type, new SNAPIMatchResponse());
			} else {
				operations.getMatchDetailsforID(matchID, 0,
						type, new SNAPIMatchResponse());
			}
		}

	}

	// Helper methods *************************************************************************

	private void refreshNoResultViewForMatch() {
		improvedSwipeListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
		improvedSwipeListView.getNoResultsView().refresh();
	}

	/**
	 * Merges a bet from a reply into the visible list. Only tips on the Pick tab and bets on the
	 * Challenge tab qualify; && binds tighter than ||. A case-insensitive ID match updates that
	 * row in place, and otherwise the bet is inserted at the top. Rows close and redraw even when
	 * nothing was merged, a null bet included.
	 */
	private void addOrUpdateBetObjectInChallengeList(BYBBets betObject, BYBMatchSelectedOptionType matchChallengeType) {
		if (betObject != null) {
			if (matchChallengeType == BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypePick && betObject.getBetType() == BYBBets.BetType.BYBBetTypeTip || matchChallengeType == BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeChallenge && betObject.getBetType() == BYBBets.BetType.BYBBetTypeBet) {
				Integer updatedBetIndex = -1;
				for (int i = 0; i < challengeAdapter.getChallengeCountList().size(); i++) {
					BYBBets betFromList = challengeAdapter.getChallengeCountList().get(i);
					if (betFromList.getID().equalsIgnoreCase(betObject.getID())) {
						updatedBetIndex = i;
						betFromList.updateBet(betObject);
						break;
					}
				}

				if (updatedBetIndex == -1) {
					challengeAdapter.getChallengeCountList().add(0, betObject);
				}
			}
		}

		listViewMatchChallenge.closeOpenedItems();
		challengeAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes the bet by the list's own equality test. A bet not in the list leaves the list
	 * unchanged and skips the redraw.
	 */
	private void deleteChallengeAndUpdateList(BYBBets bet) {
		Integer index = challengeAdapter.getChallengeCountList().indexOf(bet);
		if (index >= 0) {
			challengeAdapter.getChallengeCountList().remove(bet);
			challengeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows a non-cancelable alert with one OK button and centred text. The message view is looked
	 * up after show because the dialog's views exist only once it has been built. Only
	 * Resources.NotFoundException is caught.
	 */
	public void showMessage(String message, Context context, String title) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int s) {
						}

					});

			AlertDialog dialog = builder.show();

			TextView messageText = (TextView) dialog
					.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			dialog.show();

		} catch (Resources.NotFoundException ex) {
			ex.printStackTrace();
		}
	}





	private boolean matchHasMetadata() {

		if (match.getmMatchMetaData() != null) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the challenge count, or 0 for a null list. It reads the metadata directly, so
	 * callers check matchHasMetadata first, as pullToRefreshData does with a short-circuit &&.
	 */
	private Integer matchHasChallenges() {

		return  match.getmMatchMetaData().getChallenges() != null?
				match.getmMatchMetaData().getChallenges().size(): 0;
	}

	/**
	 * Clears the match's stored challenges, then drops the adapter so that getmatchDetails builds
	 * a new one from offset 0. With no match loaded it falls back to the stored matchId.
	 */
	public void pullToRefreshData() {
		if (match != null) {
			if (challengeAdapter != null) {
				challengeAdapter
						.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				if (matchHasMetadata() && matchHasChallenges() > 0) {
					try {
						listViewMatchChallenge.closeOpenedItems();
					} catch (Exception ex) {
					}

					match.getmMatchMetaData().getChallenges().clear();
					challengeAdapter
							.notifyDataSetChanged();
				}
				challengeAdapter = null;
			}
			getmatchDetails(match.getID(), selectedMatchChallengeType);
		} else {
			getmatchDetails(matchId, selectedMatchChallengeType);
		}
	}

	/**
	 * Marks the adapter as load-more so getmatchDetails uses its row count as the offset and
	 * appends with setList. Open rows in both lists are closed first.
	 */
	public void loadMoreData() {
		if (match != null) {
			if (challengeAdapter != null) {
				challengeAdapter
						.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				if (challengeAdapter.getCount() > 0) {
					listViewMatchChallenge.closeOpenedItems();
				}
			}
			try {
				swipelistviewMatch.closeOpenedItems();
			} catch (Exception e) {
			}
			getmatchDetails(match.getID(), selectedMatchChallengeType);
		} else {
			getmatchDetails(matchId, selectedMatchChallengeType);
		}

	}

	/**
	 * Switches tabs. Every tap first clears the match's stored challenges. Challenges and Picks
	 * reset the adapter's update type to unknown and empty it before refetching. Messages empties
	 * the chat list and asks for the match chat with a count of 40.
	 */
	@Override
	public void itemCliecked(MenuOption menuOption) {
		if (!(Utility.isNetworkAvailable(this))) {
			improvedSwipeListView.setIsStillRefreshing(false);
			Utility.showNetworkToast(this);
		} else {
			if (match != null) {
				if (match.getmMatchMetaData() != null) {
					if (match.getmMatchMetaData().getChallenges() != null) {
						match.getmMatchMetaData().getChallenges().clear();
					}
				}
			}
			if (menuOption.getOption() == BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeChallenge
					.Value()) {
				if (challengeAdapter != null) {
					challengeAdapter
							.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown);
					challengeAdapter
							.clearDataSource();
				}
				improvedSwipeListView.showOverlay();
				selectedMatchChallengeType = BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeChallenge;
				switchViews(selectedMatchChallengeType);

				if (match != null) {
					getmatchDetails(
							match.getID(),
							selectedMatchChallengeType);
				} else {
					improvedSwipeListView.setIsStillRefreshing(false);
				}

				// Pick option
			} else if (menuOption.getOption() == BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypePick
					.Value()) {

				if (challengeAdapter != null) {
					challengeAdapter
							.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown);
					challengeAdapter
							.clearDataSource();
				}
				improvedSwipeListView.showOverlay();
				selectedMatchChallengeType = BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypePick;
				switchViews(selectedMatchChallengeType);
				if (match != null) {
					getmatchDetails(match.getID(), selectedMatchChallengeType);
				} else {
					improvedSwipeListView.setIsStillRefreshing(false);
				}

				// Messages option
			} else if (menuOption.getOption() == BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeMessages
					.Value()) {


				if (chatAdapter != null) {
					chatAdapter.clearList();
				}

				selectedMatchChallengeType = BYBMatchSelectedOptionType.BYBMatchSelectedOptionTypeMessages;
				switchViews(selectedMatchChallengeType);

				if (match != null) {
					getMessage(
							match.getID(),
							SNChatType.SNChatTypeMatch,
							null,
							null,
							40);
				} else {
					viewChatControll
							.getImprovedListView()
							.setIsStillRefreshing(false);
				}

			}
		}
	}

	/**
	 * Fetches match chat. The request window comes from the adapter's messages and update type.
	 * For match and private chat, pull-to-refresh sends the last message's time as the fourth
	 * argument and load-more sends the first message's time as the third; an empty adapter sends
	 * neither. The adapter is created on first use with load-more type and an empty list.
	 */
	private void getMessage(String sendUserId, final SNChatType chatType, String startDate, String endDate, int recordCount) {
		SNChatOperations snChatOperations = new SNChatOperations(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {
						viewChatControll
								.getImprovedListView()
								.setIsStillRefreshing(false);
						SNAPIChatListResponse chatResponse = (SNAPIChatListResponse) response;
						ArrayList<SNMessages> chatList = chatResponse.getMessages();

						// An empty reply changes nothing: no data is replaced and no scroll
						// happens.
						if (chatList.size() != 0) {
							if (chatAdapter == null) {
								chatAdapter = new SNChatAdapter(
										SNMatchChallengesActivity.this, chatType);
								chatAdapter.setChatAdapterInterface(SNMatchChallengesActivity.this);
								viewChatControll
										.getChatListView()
										.setAdapter(chatAdapter);
								chatAdapter.setDataSource(chatList);
							} else {
								// An empty adapter takes the page as its data; otherwise the page
								// goes to updateDataSource.
								if (chatAdapter.getCount() == 0) {
									chatAdapter.setDataSource(chatList);
								} else {
									chatAdapter.updateDataSource(chatList);
								}
							}
							viewChatControll
									.getImprovedListView()
									.setIsStillRefreshing(false);
							if (chatAdapter.getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore
									&& (chatType != SNChatType.SNChatTypeMyChat
									|| chatType != SNChatType.SNChatTypeActivity)) {
								ScrollToEnd();
							}
						}
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						viewChatControll
								.getImprovedListView()
								.setIsStillRefreshing(false);
					}
				});
		if (chatAdapter == null) {
			chatAdapter = new SNChatAdapter(SNMatchChallengesActivity.this, chatType);
			chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			viewChatControll
					.getChatListView()
					.setAdapter(chatAdapter);
			chatAdapter
					.setChatAdapterInterface(SNMatchChallengesActivity.this);
			ArrayList<SNMessages> list = new ArrayList<SNMessages>();
			chatAdapter.setDataSource(list);
		}

		// The first fetch after creation runs with the load-more type and no messages, so it sends
		// no times.
		switch (chatType) {

			case SNChatTypeMatch:
			case SNChatTypePrivateChat: {
				switch (chatAdapter.getUpdateType()) {
					case sNBaseAdapterUpdateTypePullToRefresh:
						if (chatAdapter != null && chatAdapter.getCount() > 0) {
							SNMessages message = chatAdapter
									.getMessageAtIndex(chatAdapter.getCount() - 1);
							snChatOperations.receiveMessageForActivity(sendUserId, chatType,
									null, message.getCommenttime() + "", 0, 0, new SNAPIChatListResponse());
							break;
						}
						snChatOperations.receiveMessageForActivity(sendUserId, chatType,
								null, null, 0, 0, new SNAPIChatListResponse());
						break;
					case sNBaseAdapterUpdateTypeLoadMore:
						if (chatAdapter != null && chatAdapter.getCount() > 0) {
							SNMessages message = chatAdapter
									.getMessageAtIndex(0);
							snChatOperations.receiveMessageForActivity(sendUserId, chatType,
									message.getCommenttime() + "", null, 0, 0, new SNAPIChatListResponse());
							break;
						}
						snChatOperations.receiveMessageForActivity(sendUserId, chatType,
								null, null, 0, 0, new SNAPIChatListResponse());
						break;
					default:
						break;
				}
			}
			break;
			// My-chat and activity chats send no times on refresh and only the last message's time
			// on load-more. With no messages, load-more sends no request.
			case SNChatTypeMyChat:
			case SNChatTypeActivity:
				switch (chatAdapter.getUpdateType()) {

					case sNBaseAdapterUpdateTypePullToRefresh:
						snChatOperations.receiveMessageForActivity(sendUserId,chatType
								, null, null, 0, 0, new SNAPIChatListResponse());
						break;
					case sNBaseAdapterUpdateTypeLoadMore:
						if (chatAdapter != null) {
							if (chatAdapter.getCount() > 0) {
								SNMessages message = chatAdapter
										.getItem(chatAdapter.getCount() - 1);
								snChatOperations.receiveMessageForActivity(sendUserId,chatType,
										null , message.getCommenttime() + "", 0, 0, new SNAPIChatListResponse());
							}
						}
						break;
					default:
						break;

				}
				break;
			default:
				break;
		}
	}


	/**
	 * Challenges and Picks share the swipe list; only Messages shows the chat panel.
	 */
	private void switchViews(BYBMatchSelectedOptionType type) {
		switch (type) {
			case BYBMatchSelectedOptionTypeChallenge:
				viewChatControll.setVisibility(View.GONE);
				improvedSwipeListView.setVisibility(View.VISIBLE);
				break;
			case BYBMatchSelectedOptionTypePick:
				viewChatControll.setVisibility(View.GONE);
				improvedSwipeListView.setVisibility(View.VISIBLE);
				break;
			case BYBMatchSelectedOptionTypeMessages:
				viewChatControll.setVisibility(View.VISIBLE);
				improvedSwipeListView.setVisibility(View.GONE);
				break;
		}
	}


	/**
	 * Switches the adapter to pull-to-refresh only when it already has messages; otherwise it
	 * keeps its type and the request is built from an empty list.
	 */
	private void pullToRefreshChatData() {
		if (match != null) {
			if (chatAdapter != null && chatAdapter.getCount() > 0) {
				chatAdapter
						.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				SNMessages message = chatAdapter
						.getItem(chatAdapter.getCount() - 1);
				getMessage(match.getID(), SNChatType.SNChatTypeMatch, null, "" + message.getCommenttime(), 40);
			} else {
				getMessage(match.getID(), SNChatType.SNChatTypeMatch, null, null, 40);
			}
		} else {
			viewChatControll.getImprovedListView()
					.setIsStillRefreshing(false);
		}
	}

	/**
	 * With messages shown, the count passed equals the current message count, for example 40 after
	 * the first page.
	 */
	protected void loadMoreChatData() {
		if (match != null) {
			if (chatAdapter != null && chatAdapter.getCount() > 0) {
				chatAdapter
						.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				SNMessages message = chatAdapter
						.getItem(0);
				getMessage(match.getID(), SNChatType.SNChatTypeMatch, "" + message.getCommenttime(), null, chatAdapter.getCount());
			} else {
				getMessage(match.getID(), SNChatType.SNChatTypeMatch, null, null, 40);
			}
		} else {
			viewChatControll.getImprovedListView()
					.setIsStillRefreshing(false);
		}
	}


	/**
	 * Opens SNChatActivity for this match's chat with both teams' short names; nothing happens
	 * before the match has loaded.
	 */
	@Override
	public void chatReplyClick() {
		if (match != null) {
			String nameTeamA = match.getTeamA().getShortName();
			String nameTeamB = match.getTeamB().getShortName();
			Intent intent = new Intent(this,
					SNChatActivity.class);
			intent.putExtra(Constants.SEND_TO_ID, match.getID());
			intent.putExtra(Constants.TEAM_A_NAME, nameTeamA);
			intent.putExtra(Constants.TEAM_B_NAME, nameTeamB);
			intent.putExtra(Constants.CHAT_TYPE,
					SNChatType.SNChatTypeMatch);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_to_left,
					R.anim.fadeout_animation);

		}
	}

	@Override
	public void sendMessage(String message) {

	}

	/**
	 * Posts the selection so it runs after the list has laid out the new rows, then selects the
	 * last row.
	 */
	public void ScrollToEnd() {
		viewChatControll.getChatListView().post(new Runnable() {
			@Override
			public void run() {
				viewChatControll
						.getChatListView()
						.setSelection(
								viewChatControll.getChatListView().getCount() - 1);
			}
		});
	}
	// share
	public String getScreenShot(View view, Context context, ViewShareType viewShareType) {

		// Captures the view through its drawing cache, scales it into a 640 dp box and places it
		// on the plain black image. For a bet, the match row's capture goes above the bet row. The
		// JPEG is written at quality 100 to a timestamped file under Pictures on external storage.
		// The path is returned even if writing fails, since exceptions are only logged.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		Bitmap baseImage = BitmapFactory.decodeResource(getResources(), R.drawable.plain_black_image);
		Bitmap NEWbmp = scaleImage(bitmap);

		switch (viewShareType){
			case ShareTypeMatch:
				NEWbmp = overlay(NEWbmp,baseImage);
				break;
			case ShareTypeBet:{
				// For a bet share the match row is captured unscaled here; the three-bitmap
				// overlay scales it.
				swipelistviewMatch.setDrawingCacheEnabled(true);
				swipelistviewMatch.buildDrawingCache(true);
				Bitmap matchCaptureImage =  Bitmap.createBitmap(swipelistviewMatch.getDrawingCache());
				NEWbmp = overlay(matchCaptureImage, bitmap,baseImage);
			}
				break;
		}
		String mPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures/"+System.currentTimeMillis()+".jpg";

		File imagePath = new File(mPath);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imagePath);
			NEWbmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
		return mPath;

	}


	/**
	 * Draws bmp1 over bmp2 at x 0, centred vertically. The result has bmp2's size, so anything
	 * outside it is clipped. With bmp2 1920 high and bmp1 474 high, bmp1 starts at 960 - 237 =
	 * 723.
	 */
	public Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = Bitmap.createBitmap(bmp2.getWidth(), bmp2.getHeight(), bmp2.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp2, new Matrix(), null);
		canvas.drawBitmap(bmp1, 0, bmp2.getHeight()/2- bmp1.getHeight()/2  , null);
		return bmOverlay;
	}

	/**
	 * Stacks scaled bmp1 above scaled bmp2 and centres the pair vertically on bmp3. With bmp3 1920
	 * high and heights 474 and 300, top1 = 960 - 387 = 573 and top2 = 573 + 474 = 1047.
	 */
	public Bitmap overlay(Bitmap bmp1, Bitmap bmp2 ,Bitmap bmp3 ) {

		Bitmap bmp11 = scaleImage(bmp1);
		Bitmap bmp22 = scaleImage(bmp2);

		Bitmap bmOverlay = Bitmap.createBitmap(bmp3.getWidth(), bmp3.getHeight(), bmp3.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp3, new Matrix(), null);

		int top1 = bmp3.getHeight()/2 -  (bmp11.getHeight() + bmp22.getHeight() )/2 ;
		int top2 = top1 + bmp11.getHeight() ;
		canvas.drawBitmap(bmp11, 0 ,top1  , null);
		canvas.drawBitmap(bmp22, 0 ,top2  , null);
		return bmOverlay;
	}

	/**
	 * Scales the bitmap to fit a square box of 640 dp in pixels, keeping the aspect ratio by
	 * taking the smaller of the two ratios. At density 2 the box is 1280 px, and a 1080 x 400
	 * image gives xScale 1.185 and yScale 3.2, so scale 1.185 and roughly 1280 x 474. Images
	 * smaller than the box are enlarged.
	 */
	private Bitmap scaleImage(Bitmap bitmap)
	{
		int originalWidth = bitmap.getWidth();
		int originalHeight = bitmap.getHeight();
		int scaledBoxPixelSize = dpToPx(640);

		Log.i("Test","original width = " + Integer.toString(originalWidth));
		Log.i("Test","original height = " + Integer.toString(originalHeight));
		Log.i("Test","bounding = " + Integer.toString(scaledBoxPixelSize));

		// Use the smaller scale so the image fits inside the bounding box
		float xScale = ((float) scaledBoxPixelSize) / originalWidth;
		float yScale = ((float) scaledBoxPixelSize) / originalHeight;
		float scale = (xScale <= yScale) ? xScale : yScale;

		Log.i("Test","xScale = " + Float.toString(xScale));
		Log.i("Test","yScale = " + Float.toString(yScale));
		Log.i("Test","scale = " + Float.toString(scale));

		//Create a matrix for the scaling and add the scaling data
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		//Create a new scaled bitmap
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);

		int scaledWidth = scaledBitmap.getWidth();
		int scaledHeight = scaledBitmap.getHeight();
		Log.i("Test","scaled width = " + Integer.toString(scaledWidth));
		Log.i("Test","scaled height = " + Integer.toString(scaledHeight));

		return scaledBitmap;
	}

	/**
	 * Rounds dp times the display density; 640 dp at density 2.625 gives 1680 px.
	 */
	private int dpToPx(int dp) {
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		return Math.round((float) dp * density);
	}


	// Chat Interface Methods **************************

	@Override
	public void onSenderImageClick(BYBUser user) {
		showUserProfile(user);
	}

	@Override
	public void onMessageClick(SNMessages message) {
		chatReplyClick();
	}

	/**
	 * Opens the competition list for the tapped match, passing only its ID.
	 */
	@Override
	public void prizeCompIconClicked(BYBMatch match) {
		Intent i = new Intent(this, SNActivityCompList.class);
		i.putExtra("matchId", match.getID());
		startActivity(i);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}

	/**
	 * Applies the same pick-first check as onChallengedClicked, then opens
	 * SNPrivateChallengeActivity under REQUEST_CHALLENGE_TEAM, so its result also ends in
	 * updateBet or addBet.
	 */
	@Override
	public void privateChallengeClicked(String teamName, String teamId, String matchId, BYBMatch match) {

		if (match.isMatchNotYetChallenged()) {
			showMessage(
					"Sorry, you must Pick a Team before you send a challenge.",
					this, "Alert");
		} else {
			Intent intentChallenge = new Intent(this,
					SNPrivateChallengeActivity.class);
			intentChallenge.putExtra("teamName", teamName);
			intentChallenge.putExtra("teamID", teamId);
			intentChallenge.putExtra("matchID", matchId);
			intentChallenge.putExtra("match", match);
			this.teamName = teamName;
			this.teamId = teamId;
			this.matchId = matchId;
			this.match = match;
			intentChallenge
					.putExtra(
							"challengePlaceingType",
							SnChallengePlaceingType.ChallengePlaceingTypePrivate);
			overridePendingTransition(R.anim.slide_right_to_left,
					R.anim.fadeout_animation);
			startActivityForResult(intentChallenge,
					REQUEST_CHALLENGE_TEAM);
		}
	}

	// Decline
	@Override
	public void declineButton(SNMatchDetailChallengeOptionView optionView,
							  BYBBets Challenge) {
		cancelChallengeOperation(Challenge);
	}


	/**
	 * Cancels a challenge by ID and is reached from declineButton. On success it drops the row,
	 * reloads the tab and refreshes the user.
	 */
	public void cancelChallengeOperation(final BYBBets challenge) {
		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					messageDialog.hidePDialog();
					deleteChallengeAndUpdateList(challenge);
					getmatchDetails(match.getID(), selectedMatchChallengeType);
					Utility.updateUserObject(SNMatchChallengesActivity.this);
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(SNMatchChallengesActivity.this, error);

				}
			});
			listViewMatchChallenge.closeOpenedItems();
			messageDialog.showPDialog(SNMatchChallengesActivity.this, R.string.deletingBet, null);

			operations.cancelChallenge(challenge.getID(), new SNAPIBetResponse());
		}
	}

	/**
	 * Refreshes only the top match row: it fetches the match and merges it into the adapter's
	 * entry with the same ID. A null ID, or a match the adapter does not hold, changes nothing
	 * beyond the dialog.
	 */
	private void updateMatchInList(String matchID) {


		if (!(Utility.isNetworkAvailable(this))) {
			Utility.showNetworkToast(this);
		} else {
			if (matchID != null) {
				messageDialog.showPDialog(SNMatchChallengesActivity.this, R.string.updating, null);

				SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {
					@Override
					public void OperationSuceed(SNAPIResponse response) {
						messageDialog.hidePDialog();
						if (hotGamesListAdapter != null) {
							SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
							BYBMatch matchToUpdate = hotGamesListAdapter.getMatchWithID(matchID);
							if (matchToUpdate != null && matchResponse != null) {
								matchToUpdate.updateMatch(matchResponse.getMatch());
								hotGamesListAdapter.refreshAdapter();
							}
						}
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
					}
				});
				operation.getMatchDetails(matchID, new SNAPIMatchResponse());
			}
		}
	}


	/**
	 * Settings for the empty-state view: an empty-type view showing Pull to refresh. with no
	 * action button.
	 */
	@Override
	public SNNoResultsView.NOResultType noResultViewType() {
		return SNNoResultsView.NOResultType.NOResultTypeEmpty;
	}

	@Override
	public String messageToUser() {
		return "Pull to refresh.";
	}

	@Override
	public String titleForButton() {
		return "Not Applicable";
	}

	@Override
	public Boolean hasAction() {
		return false;
	}

	@Override
	public void noResultViewbuttonDidTap() {

	}

	@Override
	public void reloadMatchList() {

	}

	/**
	 * Called through BYBMatchDelegate to refetch the match and pass it to the adapter. Nothing
	 * happens before the adapter exists, and failures and exceptions are ignored.
	 */
	@Override
	public void refreshMatch(BYBMatch needsRefreshMatch) {

		try {
			if (hotGamesListAdapter != null) {
				SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {
					@Override
					public void OperationSuceed(SNAPIResponse response) {
						SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
						hotGamesListAdapter.updateMatch(matchResponse.getMatch());
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {

					}
				});
				operation.getMatchDetails(needsRefreshMatch.getID(), new SNAPIMatchResponse());
			}
		} catch (Exception e) {
		}

	}
}
