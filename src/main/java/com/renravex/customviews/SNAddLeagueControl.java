/*
 * Shows the league list in an expandable list with pull-to-refresh and lets the user follow or
 * unfollow a league. The list is empty until initializeControl is called, which fetches leagues
 * from offset 0. The adapter is built from the first successful result, with this control as its
 * callback. The adapter then reports a tap through followLeague, and the league's current
 * favourite flag picks follow or unfollow. The reactive service's handler updates the shared
 * user's favourite leagues, toggles the flag and re-fetches the user, and a successful fetch tells
 * menuListener to rebuild the menu. Every network action first checks connectivity and shows a
 * toast when offline.
 */
package com.renravex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPILeaguesAndMatchesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.activities.SNBaseManuActivity;
import com.renravex.adapters.SNLeagueListAdapterExpandable;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNAddLeagueControl extends RelativeLayout implements SNLeagueListAdapterExpandable.SNFollowListAdapterExpandableInterface {
	
	/**
	 * Holds the last list received from the server; it is replaced on each successful load.
	 */
	ArrayList<BYBLeague> leagueArray;
	LayoutInflater mLayoutInflater;
	ExpandableListView leagueList;
	SNLeagueListAdapterExpandable expandableLeagueListAdapter;

	Context currentContext;
	View view;
	ShowMessage messageDialog;
	BYBPreferences mPreference;
	SNFollowUnFollowReactiveService followUnfollowService;

	ImprovedExpendibleListView improvedExpendibleListView;

	Button btnHeaderLeft;
	
	Boolean isSettings = false;
	HashMap<String, List<String>> listDataChild;
	private UpdateMenuListener menuListener;
	
	public SNAddLeagueControl(Context context) {
		super(context);
		init(context);
	}
	public SNAddLeagueControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Optional; while it is null, a successful user refresh updates nothing.
	 */
	public void setMenuListener(UpdateMenuListener menuListener) {
		this.menuListener = menuListener;
	}
	
	public void init(Context context) {
		 mLayoutInflater = LayoutInflater.from(context);
		
		currentContext = context;
		// Inflated without a parent, so the root's layout_ attributes are not applied; addView at
		// the end of init attaches it with default parameters.
		view = mLayoutInflater.inflate(R.layout.fragment_league_list_exandable,
				null);

		improvedExpendibleListView = (ImprovedExpendibleListView) view
				.findViewById(R.id.improvedExpendibleListView);
		// Only the pull-to-refresh type is enabled on the list.
		improvedExpendibleListView
				.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
		leagueList = improvedExpendibleListView.getListView();
		improvedExpendibleListView
				.setImprovedSimpleListViewListener(new ImprovedExpendibleListView.ImprovedExpendibleListViewListener() {

					@Override
					public void pullToRefresh() {
						if (!Utility.isNetworkAvailable(currentContext)) {
							Utility.showNetworkToast(currentContext);

						} else {
							pullToRefreshData();
						}
					}

					@Override
					public void loadmore() {
						if (!Utility.isNetworkAvailable(currentContext)) {
							Utility.showNetworkToast(currentContext);

						} else {
							loadMoreData();
						}
					}

				});

		messageDialog = ShowMessage.getInstance();

		mPreference = BYBPreferences.getInstance(currentContext);

		// Keeps the shared user's favourite leagues in sync and flips the league's favourite flag
		followUnfollowService = new SNFollowUnFollowReactiveService(
				new SNFollowUnFollowReactiveServiceHandlerImplimentation() {

					// The flag is toggled, not set, so it must still match the branch followLeague
					// chose. For example, a league with favourite false goes through addLeague,
					// arrives here as Follow and ends up true.
					@Override
					public void response(
							BYBLeague league,
							SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType type) {
						ArrayList<BYBLeague> bybLeagues;

						BYBUser bybSharedUser;
						bybSharedUser = BYBSharedUser.getInstance();
						switch (type) {
						case SNFollowUnFollowReactiveServiceTypeFollow:

							bybLeagues = bybSharedUser.getmFaveLeagues();
							if (bybLeagues == null) {

								bybLeagues = new ArrayList<BYBLeague>();
							}
							// The league is appended without checking whether it is already in the
							// favourites.
							bybLeagues.add(league);
							bybSharedUser.setmFaveLeagues(bybLeagues);
							updateUser(BYBSharedUser.getInstance().getID());
							league.getBybLeagueMetaData().setFavourite(
									!league.getBybLeagueMetaData()
											.getFavourite());
							break;
						case SNFollowUnFollowReactiveServiceTypeUnfollow:
							bybLeagues = bybSharedUser.getmFaveLeagues();
							// Removes only the first entry whose ID matches. When the user has no
							// favourites list, nothing is removed, but the user is still refreshed
							// and the flag is still toggled.
							if (bybLeagues != null) {
								for (int k = 0; k < bybLeagues.size(); k++) {
									BYBLeague bybLeagueTemp = bybLeagues.get(k);
									if (bybLeagueTemp.getID().equals(league.getID())) {
										bybLeagues.remove(k);
										break;
									}
								}
							}
							updateUser(BYBSharedUser.getInstance().getID());
							league.getBybLeagueMetaData().setFavourite(
									!league.getBybLeagueMetaData()
											.getFavourite());
							break;
						default:
							break;
						}
						// Redraws the rows so they show the toggled favourite flag.
						expandableLeagueListAdapter.notifyDataSetChanged();
					}
				});

		leagueList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
			}

		});

		leagueList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				Toast.makeText(currentContext, "Clicked!..", Toast.LENGTH_SHORT).show();
				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;

			}

		});

		addView(view);

	}

	/**
	 * Must be called by the owner, since init builds the views but loads nothing.
	 */
	public void initializeControl() {
		loadLeagueList(0);
	}

	/**
	 * Re-fetches the user's details into a fresh response object. Only a successful fetch notifies
	 * menuListener; a failure is ignored.
	 */
	private void updateUser(String userId) {

		if (!Utility.isNetworkAvailable(currentContext)) {

			Utility.showNetworkToast(currentContext);

		} else {
			SNAPIUserResponse response = new SNAPIUserResponse();
			SNOperations operation;
			SNConnectionOprListener listener = new SNConnectionOprListener() {

		        @Override
		        public void OperationSuceed(SNAPIResponse response) {
		        	if(menuListener!=null){
		        		menuListener.updateMenu();
		        	}

		        }

		        @Override
		        public void OperationFailed(SNAPIResponse error) {

		        }

		    };
			operation = new SNOperations(listener);
			
			operation.getUserDetail(userId, response);
		}
	}

	/**
	 * The skip offset is sent as a decimal string, so 0 becomes "0". When there is no shared user,
	 * no request is made and the refreshing state is never cleared.
	 */
	private void loadLeagueList(int skip) {
		 if (!Utility.isNetworkAvailable(currentContext)) {
	            Utility.showNetworkToast(currentContext);

	        } else {
	            if (BYBSharedUser.getInstance() != null) {

	                SNOperations newOperations;
	                SNAPILeaguesAndMatchesResponse matchResponse = new SNAPILeaguesAndMatchesResponse();
	                SNConnectionOprListener listener = new SNConnectionOprListener() {

	                    @Override
	                    public void OperationSuceed(SNAPIResponse response) {
	                    	// Ends the pull-to-refresh indicator before any result handling, so a
	                    	// later exception does not leave it spinning.
	                    	improvedExpendibleListView.setIsStillRefreshing(false);
	                        SNAPILeaguesAndMatchesResponse apiResponse = null;
	                        apiResponse = (SNAPILeaguesAndMatchesResponse) response;
	                        leagueArray = apiResponse.getLeagues();

	                        // An empty list gives a toast and builds no adapter. A null list skips
	                        // the toast and reaches the adapter branch.
	                        if ((leagueArray != null) && (leagueArray.isEmpty())) {
	                            Toast.makeText(currentContext, "No Data Found", Toast.LENGTH_SHORT).show();
	                        } else {
	                        	// The adapter is built only once. Later loads reuse it and only
	                        	// pass in the new list.
	                        	if (expandableLeagueListAdapter == null) {
	                            	expandableLeagueListAdapter = new SNLeagueListAdapterExpandable(currentContext, leagueArray);
			                        // Registering this control as the callback is what routes taps
			                        // to followLeague.
			                        expandableLeagueListAdapter.followListAdapterExpandableInterface = SNAddLeagueControl.this;
			                        expandableLeagueListAdapter.leagueListAdapterRepresentationType = SNLeagueListAdapterExpandable.LeagueListAdapterRepresentationType.LeagueListAdapterRepresentationTypeShowCount;
	     
	                            	leagueList.setAdapter(expandableLeagueListAdapter);
	                            }
	                        }
	                        if (expandableLeagueListAdapter != null) {
	                        	// Runs on every success once the adapter exists, with whatever
	                        	// list arrived, including an empty one.
	                        	expandableLeagueListAdapter.updateDataSource(leagueArray);
	                        }
	                    }

	                    @Override
	                    public void OperationFailed(SNAPIResponse error) {
	                    	improvedExpendibleListView.setIsStillRefreshing(false);
	                        messageDialog.hidePDialog();

	                        Utility.showToastOnAPICallFelure(currentContext, error);
	                    }

	                };
	                newOperations = new SNOperations(listener);
	                newOperations.getLeagueList("" + skip, matchResponse);

	        }
	    }
	}
	
	/**
	 * When the adapter exists, it is marked as refreshing by pull and its data is reset before
	 * reloading from offset 0. On the first load there is no adapter, so the method only loads.
	 */
	public void pullToRefreshData() {

		 if (!Utility.isNetworkAvailable(currentContext)) {
	            Utility.showNetworkToast(currentContext);

	        } else {
	        	if (expandableLeagueListAdapter != null) {
	                expandableLeagueListAdapter.setUpdateType(SNLeagueListAdapterExpandable.SNBaseExpandableAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
	                expandableLeagueListAdapter.refreshDataSource();
	            }

	        	loadLeagueList(0);

	        }
		
		
	}

	public void loadMoreData() {

	}
	@Override
	public void followLeague(BYBLeague league) {
		if (!Utility.isNetworkAvailable(currentContext)) {

			Utility.showNetworkToast(currentContext);

		} else {
			if (league.getBybLeagueMetaData().getFavourite()) {
				removeLeague(league);
			} else {
				addLeague(league);
			}
		}
	}
	
	public void addLeague(BYBLeague league) {

		if (!Utility.isNetworkAvailable(currentContext)) {

			Utility.showNetworkToast(currentContext);

		} else {
			followUnfollowService.followUnfollowLeague(league,
					SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
			// Redraws at once and asks the activity-wide menu to update, before the service's
			// response handler has toggled the flag.
			expandableLeagueListAdapter.notifyDataSetChanged();
			if(SNBaseManuActivity.getMenue()!=null){
				SNBaseManuActivity.getMenue().updateMenu();
			}
		}
	}

	public void removeLeague(BYBLeague league) {

		if (!Utility.isNetworkAvailable(currentContext)) {

			Utility.showNetworkToast(currentContext);

		} else {
			followUnfollowService.followUnfollowLeague(league,
					SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);
			expandableLeagueListAdapter.notifyDataSetChanged();
			if(SNBaseManuActivity.getMenue()!=null){
				SNBaseManuActivity.getMenue().updateMenu();
			}

		}

	}

	/**
	 * Invoked only after updateUser's detail fetch succeeds.
	 */
	public interface UpdateMenuListener{
		public void updateMenu();
	}
	}
