/*
 * Shows a leaderboard filtered by four values (what, when, where, who) kept in the shared
 * LeaderFilterHolder singleton, and reloads it whenever the fragment is shown again or the
 * settings screen returns. initializedHeader fills any blank filter value with a default and
 * copies the values into the header text views. loadLeaderList then reads those text views back,
 * maps them onto SNOperations enums and requests entries from a given offset. Responses go into an
 * SNLeaderBoardAdapter that is created on the first successful load. The share button sends the
 * same filter to request a share message, then opens the invite menu.
 */
package com.renravex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPILeaderboardEntriesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.LeaderFilterHolder;
import com.renravex.R;
import com.renravex.activities.SNActivityLeaderSettings;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNLeaderBoardAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.modals.BYBLeaderboardEntry;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * Acts as both the adapter's row callback, through profileVisit, and the source of the no-results
 * view's content, through the last five methods.
 */
public class SNLeaderBoardFragment extends SNBaseFragment implements
		SNLeaderBoardAdapter.SNUserProfileListAdapterInterface,
		SNNoResultsView.SNNoResultsViewInterface {

	/**
	 * Public no-argument constructor, which Android needs when it recreates a fragment; no
	 * container listener is passed in this case.
	 */
	public SNLeaderBoardFragment() {
	}

	/**
	 * The listener goes to SNBaseFragment; getShareMessage later launches the invite menu through
	 * fragmentContainerListner.
	 */
	public SNLeaderBoardFragment(FragmentContainerListner listner) {
		super(listner);
	};

	private ListView listLeaders;
	SNLeaderBoardAdapter leaderBoardAdapter;
	/**
	 * Replaced on each successful response with the page the server returned; the adapter's own
	 * count, not this list, drives load-more offsets.
	 */
	ArrayList<BYBLeaderboardEntry> leaderBoardEntryArray;
	/**
	 * These labels are more than display: loadLeaderList and getShareMessage read their text to
	 * build the request, so they must hold the filter values before any fetch.
	 */
	private TextView txtWhat, txtWhen, txtWhere, txtWho;
	private ImageView imgSettings, imgshare;
	/**
	 * Shared dialog helper that shows and hides the progress dialog around the share request.
	 */
	ShowMessage messageDialog;
	BYBLeague myLeague;

	Activity mActivity;
	/**
	 * Singleton holding the filter settings and the league ID; initializedHeader fetches it again
	 * before each reload.
	 */
	private LeaderFilterHolder mLeaderFilterHolder = LeaderFilterHolder
			.getInstance();
	private FrameLayout mEmptyLayout;

	SNLeaderBoardAdapter.SNUserProfileListAdapterInterface userProfileListAdapterInterface;
	boolean isFirstLaunch = true;
	ArrayList<BYBLeague> leagueArray;

	/**
	 * Static, so every view creation overwrites it for all instances; it is passed as the context
	 * of the leaderboard request.
	 */
	private static Context context;
	ImprovedSimpleListView improvedListView;
	/**
	 * Set when initializedHeader fills in a default filter value, and cleared after each
	 * successful leaderboard response.
	 */
	Boolean isConfigChanged = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_leader_board, container,
				false);
		setmEmptyLayout((FrameLayout) view.findViewById(R.id.emptyView));

		imgSettings = (ImageView) view.findViewById(R.id.imgSettings);
		imgshare = (ImageView) view.findViewById(R.id.share);
		messageDialog = ShowMessage.getInstance();
		txtWhat = (TextView) view.findViewById(R.id.whatValue);
		txtWhen = (TextView) view.findViewById(R.id.whenValue);
		txtWhere = (TextView) view.findViewById(R.id.whereValue);
		txtWho = (TextView) view.findViewById(R.id.whoValue);

		context = getActivity();

		improvedListView = (ImprovedSimpleListView) view
				.findViewById(R.id.improvedSimpleListView);
		// The no-results view asks this fragment for its type, message and button through the
		// interface methods at the end of the class.
		improvedListView.setNoResultsViewInterface(this);
		listLeaders = improvedListView.getListView();

		// Flag values are combined with bitwise OR so that both load-more and pull-to-refresh are
		// enabled on the list.
		improvedListView
				.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore
						.Value()
						| ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh
								.Value());
		improvedListView
				.setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener() {

					@Override
					public void pullToRefresh() {

						if (!Utility.isNetworkAvailable(getActivity())) {

							Utility.showNetworkToast(getActivity());
							// No request will be made, so the refreshing state is cleared here;
							// otherwise the pull indicator would stay visible.
							improvedListView.setIsStillRefreshing(false);

						} else {

							pullToRefreshData();
						}
					}

					@Override
					public void loadmore() {

						if (!Utility.isNetworkAvailable(getActivity())) {

							Utility.showNetworkToast(getActivity());

						} else {
							// The next page starts after the rows already shown, e.g. 20 rows on
							// screen gives a request with skip 20.
							int leaderBoardCount = leaderBoardAdapter
									.getCount();
							loadMoreData(leaderBoardCount);
						}
					}
				});

		// Placeholders that stay until initializedHeader writes the real filter values.
		txtWhat.setText("Loading...");
		txtWhen.setText("Loading...");
		txtWhere.setText("Loading...");
		txtWho.setText("Loading...");
		imgSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!Utility.isNetworkAvailable(getActivity())) {

					Utility.showNetworkToast(getActivity());

				} else {

					// A second connectivity check through the Developer helper; if it reports no
					// connection, a network_message toast is shown instead of opening the
					// settings.
					if (Developer.getInstance().isNetworkConnected(
							getActivity())) {
						Intent i = new Intent(getActivity(),
								SNActivityLeaderSettings.class);
						// Request code 1001 is matched in onActivityResult to reload with the new
						// filters.
						startActivityForResult(i, 1001);
						getActivity().overridePendingTransition(
								R.anim.slide_right_to_left,
								R.anim.fadeout_animation);
					} else {
						Toast.makeText(getActivity(), R.string.network_message,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		imgshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!Utility.isNetworkAvailable(getActivity())) {

					Utility.showNetworkToast(getActivity());

				} else {

					getShareMessage();
				}
			}
		});
		return view;
	}

	/**
	 * Runs when the fragment is shown or hidden by a transaction; when it becomes visible and the
	 * device is online, the old rows are dropped and the list is reloaded from the filters. When
	 * offline, only the network toast appears, whether the fragment is being hidden or shown.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!Utility.isNetworkAvailable(getActivity())) {

			Utility.showNetworkToast(getActivity());

		} else {

			if (!hidden) {

				// The adapter is null until the first successful load, so the clear is skipped
				// before then.
				if (leaderBoardAdapter != null)
					leaderBoardAdapter.clearDataSource();

				initializedHeader();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (!Utility.isNetworkAvailable(getActivity())) {

			Utility.showNetworkToast(getActivity());

		} else {

			// Any result code for request 1001 triggers a reload, including a cancelled settings
			// screen.
			if (requestCode == 1001) {

				if (leaderBoardAdapter != null)
					leaderBoardAdapter.clearDataSource();

				initializedHeader();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;

	}

	/**
	 * Fills blank filter entries with defaults, shows them in the header, then loads from offset
	 * 0. For example, a blank What becomes "Picks", which loadLeaderList maps to the tipping
	 * leaderboard type.
	 */
	private void initializedHeader() {

		mLeaderFilterHolder = LeaderFilterHolder.getInstance();

		// What
		if (mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHAT].equalsIgnoreCase("")) {

			// The default is written into the array returned by getSettings, so later reads of the
			// holder through getSettings see it.
			mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHAT] = "Picks";
			isConfigChanged = true;
		}
		// When
		if (mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHEN].equalsIgnoreCase("")) {

			mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHEN] = "Month";
			isConfigChanged = true;
		}
		// Who
		if (mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHO].equalsIgnoreCase("")) {

			mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHO] = "Celebrity";
			isConfigChanged = true;
		}
		// Where
		if (mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHERE].equalsIgnoreCase("")) {

			mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHERE] = "All Sports";
			isConfigChanged = true;
		}

		// The labels must be set before loadLeaderList runs, because that method builds its
		// request from these texts.
		txtWhat.setText(mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHAT]);
		txtWhen.setText(mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHEN]);
		txtWhere.setText(mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHERE]);
		txtWho.setText(mLeaderFilterHolder.getSettings()[LeaderFilterHolder.INDEX_WHO]);

		// When offline, nothing is loaded and no toast is shown here; the callers show the network
		// toast themselves.
		if (Utility.isNetworkAvailable(getActivity())) {

			loadLeaderList(0);
		}
	}

	// load leader list from server
	private void loadLeaderList(Integer skip) {

		if (!Utility.isNetworkAvailable(getActivity())) {

			Utility.showNetworkToast(getActivity());

		} else {

			SNOperations newOperations = new SNOperations(
					new SNConnectionOprListener() {
						@Override
						public void OperationSuceed(SNAPIResponse response) {
							// Cleared on every response so the pull indicator stops, even when the
							// response carries an error description.
							improvedListView.setIsStillRefreshing(false);

							SNAPILeaderboardEntriesResponse apiResponse = (SNAPILeaderboardEntriesResponse) response;
							// A null error description means success; otherwise the rows are left
							// as they are and only the empty-view check below runs.
							if (apiResponse.getErrorDescription() == null) {
								leaderBoardEntryArray = apiResponse
										.getLeaderboardEntries();

								if (leaderBoardAdapter == null) {
									// The adapter is created on the first successful response and
									// attached to the list, and its row callback is set so profile
									// taps reach profileVisit.
									leaderBoardAdapter = new SNLeaderBoardAdapter(
											getActivity());
									leaderBoardAdapter.userProfileListAdapterInterface = SNLeaderBoardFragment.this;
									listLeaders.setAdapter(leaderBoardAdapter);
								}

								if (leaderBoardEntryArray.size() == 0) {
									String message = "";
									// An empty page is reported by whether rows are already on
									// screen: rows present means load-more ran out ("No More
									// Records Found"), none means nothing matched ("No Records
									// Found").
									if (leaderBoardAdapter.getCount() > 0) {
										// Load more action
										message = "No More Records Found";

									} else {
										// pull to refresh action
										message = "No Records Found";

									}

									Toast.makeText(getActivity(), message,
											Toast.LENGTH_SHORT).show();
								}

								// Empty pages never reach the adapter, so its existing rows stay
								// in place.
								if (leaderBoardEntryArray.size() > 0) {
									leaderBoardAdapter
											.updateDataSource(leaderBoardEntryArray);
								}
							}

							// Display emptylayout if there is no record to show
							if (leaderBoardAdapter == null) {
								// With no adapter (no successful load yet) or zero rows the
								// no-results view is shown, e.g. an error description on the first
								// load leaves the adapter null and shows it.
								refreshNoResultView(true);
							} else {
								if (leaderBoardAdapter.getCount() == 0) {
									refreshNoResultView(true);
								} else {
									refreshNoResultView(false);
								}
							}
							isConfigChanged = false;

						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							// On failure the refresh indicator stops, any progress dialog is
							// dismissed and the error is shown as a toast.
							improvedListView.setIsStillRefreshing(false);
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(), error);
						}
					});

			// Defaults used whenever a label matches none of the cases below.
			SNOperations.BYBAPILeaderboardType leaderboardType = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeAll;
			SNOperations.BYBAPIPeriodicity periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityEnduring;
			SNOperations.BYBAPIPeriod period = SNOperations.BYBAPIPeriod.BYBAPIPeriodCurrent;
			SNOperations.BYBAPIScope scope = SNOperations.BYBAPIScope.BYBAPIScopeGlobal;

			// What is compared without regard to case; any value other than Challenge or Picks
			// selects the "All" type.
			if ("Challenge".equalsIgnoreCase(txtWhat.getText().toString())) {
				leaderboardType = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeChallenge;
			} else if ("Picks".equalsIgnoreCase(txtWhat.getText().toString())) {
				leaderboardType = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeTipping;
			} else {
				leaderboardType = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeAll;
			}

			// When is compared exactly; an unmatched value such as "Loading..." leaves the
			// Enduring default.
			if (txtWhen.getText().equals("All Time")) {
				periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityEnduring;
			} else if (txtWhen.getText().equals("Month")) {
				periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityMonthly;
			} else if (txtWhen.getText().equals("Week")) {
				periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityWeekly;
			} else if (txtWhen.getText().equals("Season")) {
				periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicitySeason;
			}

			// The period is always Current, whatever the filters say.
			period = SNOperations.BYBAPIPeriod.BYBAPIPeriodCurrent;

			// Who is compared exactly; an unmatched value keeps the Global scope.
			if (txtWho.getText().equals("Everyone")) {
				scope = SNOperations.BYBAPIScope.BYBAPIScopeGlobal;
			} else if (txtWho.getText().equals("Friends")) {
				scope = SNOperations.BYBAPIScope.BYBAPIScopeFriends;
			} else if (txtWho.getText().equals("Celebrity")) {
				scope = SNOperations.BYBAPIScope.BYBAPIScopeCeleb;
			}

			// The league chosen on the filter screen; an empty ID stands for All Sports.
			String userLeagueID = mLeaderFilterHolder.getLeagueID();

			// The list overlay is shown while the request is in flight.
			improvedListView.showOverlay();

			newOperations.getLederBoardList(leaderboardType, periodicity,
					period, scope, userLeagueID, skip, context,
					new SNAPILeaderboardEntriesResponse());
		}
	}

	/**
	 * Builds the same filter mapping as loadLeaderList, asks the server for a share message and,
	 * on success, opens the invite menu.
	 */
	public void getShareMessage() {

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

							// The message is handed over through a static setter on
							// SNInvitationMessage before the invite menu is launched, not through
							// the intent.
							SNInvitationMessage
									.setmInvitationMessageForShare(shareMessage);

							messageDialog.hidePDialog();

							Intent intent = new Intent(getActivity(),
									SNInviteMenuActivity.class);
							intent.putExtra("activityTitle",
									"Select an option to share via:");
							// Launched through the container listener passed to the constructor,
							// with a null second argument.
							fragmentContainerListner.launchActivity(intent,
									null);

						}

						@Override
						public void OperationFailed(SNAPIResponse error) {
							messageDialog.hidePDialog();
							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(getActivity(), error);
						}
					});

			SNOperations.BYBAPILeaderboardType leaderboardType = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeAll;
			SNOperations.BYBAPIPeriodicity periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityEnduring;
			SNOperations.BYBAPIPeriod period = SNOperations.BYBAPIPeriod.BYBAPIPeriodCurrent;
			SNOperations.BYBAPIScope scope = SNOperations.BYBAPIScope.BYBAPIScopeGlobal;

			if ("Challenge".equalsIgnoreCase(txtWhat.getText().toString())) {
				leaderboardType = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeChallenge;
			} else if ("Picks".equalsIgnoreCase(txtWhat.getText().toString())) {
				leaderboardType = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeTipping;
			} else {
				leaderboardType = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeAll;
			}

			if (txtWhen.getText().equals("All Time")) {
				periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityEnduring;
			} else if (txtWhen.getText().equals("Month")) {
				periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityMonthly;
			} else if (txtWhen.getText().equals("Week")) {
				periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityWeekly;
			} else if (txtWhen.getText().equals("Season")) {
				periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicitySeason;
			}

			period = SNOperations.BYBAPIPeriod.BYBAPIPeriodCurrent;

			if (txtWho.getText().equals("Everyone")) {
				scope = SNOperations.BYBAPIScope.BYBAPIScopeGlobal;
			} else if (txtWho.getText().equals("Friends")) {
				scope = SNOperations.BYBAPIScope.BYBAPIScopeFriends;
			} else if (txtWho.getText().equals("Celebrity")) {
				scope = SNOperations.BYBAPIScope.BYBAPIScopeCeleb;
			}

			// Category and event are always 0 for a leaderboard share.
			int cat = 0;
			int event = 0;
			SNInvitationOperations.SNShareMessageType type = SNInvitationOperations.SNShareMessageType.SNShareMessageTypeLeadeBoard;
			String leagueID = mLeaderFilterHolder.getLeagueID();

			// The progress dialog opens before the request, and the success and failure callbacks
			// hide it.
			messageDialog.showPDialog(getActivity(), R.string.twitter_sharing,
					null);
			operations.leaderShare(leaderboardType, periodicity, period, scope,
					leagueID, cat, event, type,
					new SNAPIShareMessageResponse());
		}
	}

	/**
	 * Called by the adapter when a row's user is chosen; it opens that user's profile, passing the
	 * user ID and full name as extras.
	 */
	@Override
	public void profileVisit(BYBUser user) {

		if (!Utility.isNetworkAvailable(getActivity())) {

			Utility.showNetworkToast(getActivity());

		} else {

			Intent intent = new Intent(getActivity(),
					SNOtherProfileActivity.class);
			intent.putExtra("user_id", user.getID());
			intent.putExtra("currentUserName",
					user.getFullName());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_right_to_left,
					R.anim.fadeout_animation);
		}
	}

	public FrameLayout getmEmptyLayout() {
		return mEmptyLayout;
	}

	public void setmEmptyLayout(FrameLayout mEmptyLayout) {
		this.mEmptyLayout = mEmptyLayout;
	}

	/**
	 * Marks the adapter for a load-more update before fetching from offset datasourceCount; when
	 * offline it does nothing and shows no toast.
	 */
	public void loadMoreData(Integer datasourceCount) {

		if (Utility.isNetworkAvailable(getActivity())) {

			leaderBoardAdapter
					.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			loadLeaderList(datasourceCount);
		}
	}

	public void pullToRefreshData() {

		// the adapter is only created after the first successful load
		if (leaderBoardAdapter != null) {
			leaderBoardAdapter
					.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			leaderBoardAdapter.clearDataSource();
		}
		// The empty view is hidden while the reload runs; the response handler decides again
		// whether to show it.
		refreshNoResultView(false);
		// A refresh always starts from offset 0.
		loadLeaderList(0);
	}

	/**
	 * true shows the no-results container and refreshes its view, which takes its content from the
	 * methods below; false hides it.
	 */
	private void refreshNoResultView(Boolean status) {

		if (status) {
			// Show null result view
			improvedListView.getNoResultViewContainer().setVisibility(
					View.VISIBLE);
			improvedListView.getNoResultsView().refresh();

		} else {
			// remove null result view
			improvedListView.getNoResultViewContainer().setVisibility(View.GONE);
		}
	}

	/**
	 * An empty-result view with the message "Pull to refresh." and no button, since hasAction
	 * returns false.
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
	public void noResultViewbuttonDidTap() {
		// Do nothing
	}

	@Override
	public String titleForButton() {
		// Placeholder title for a button that hasAction turns off.
		return "Not Applicable";
	}

	@Override
	public Boolean hasAction() {
		return false;
	}
}
