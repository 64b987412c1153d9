/*
 * Shows the league list for the current shared user in an expandable list and lets the user follow
 * or unfollow leagues. loadLeagueList requests leagues from a skip offset. On success it builds
 * the adapter once, passes the new array to it and expands every group. Pull-to-refresh starts
 * again from offset zero, while load-more uses the adapter's current count as the offset. A tap on
 * a league's follow control arrives through followLeague, which picks follow or unfollow from the
 * league's favourite flag. The service's response handler then edits the shared user's favourite
 * list, flips the flag, fetches the user again and redraws the list.
 */
package com.renravex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPILeaguesAndMatchesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.adapters.SNLeagueListAdapterExpandable;
import com.renravex.customviews.ImprovedExpendibleListView;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.SNHeaderFooterBase;
import com.renravex.customviews.SNListViewFooter;
import com.renravex.customviews.SNListViewHeader;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNBetsAddLeagueFragment extends SNBaseFragment implements SNLeagueListAdapterExpandable.SNFollowListAdapterExpandableInterface, SNHeaderFooterBase.SNHeaderFooterBaseListener {

    ImprovedExpendibleListView improvedExpendibleListView;
    ExpandableListView leagueList;
    SNFollowUnFollowReactiveService followUnfollowService;
    ArrayList<BYBLeague> leagueArray;
    HashMap<String, List<String>> listDataChild;
    SNLeagueListAdapterExpandable expandableLeagueListAdapter;
    Boolean isSettings = false;
    /**
     * Called after the user details have been fetched again following a follow change, so the host
     * can rebuild its menu.
     */
    public static interface UpdateMenuListener {
        public void updateMenu();
    }

    /**
     * May be null, because the no-argument constructor leaves it unset; updateUser checks for null
     * before calling it.
     */
    private UpdateMenuListener menuListener;
    ShowMessage messageDialog;
    RelativeLayout relaHeaderProgress;
    Button btnHeaderLeft;
    SNListViewHeader header;
    SNListViewFooter footer;

    private TransparentProgressDialog loadingDialog;


    public SNBetsAddLeagueFragment() {

    }

    /**
     * Wires the base container listener and the menu listener in one step, which the no-argument
     * constructor does not do.
     */
    public SNBetsAddLeagueFragment(FragmentContainerListner fragmentContainerListner, UpdateMenuListener updateMenuListener) {
        super(fragmentContainerListner);
        setMenuListener(updateMenuListener);
    }

    public void setMenuListener(UpdateMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_league_list_exandable,
                container, false);

        improvedExpendibleListView = (ImprovedExpendibleListView) view.findViewById(R.id.improvedExpendibleListView);
        improvedExpendibleListView.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
        leagueList = improvedExpendibleListView.getListView();

        improvedExpendibleListView.setImprovedSimpleListViewListener(new ImprovedExpendibleListView.ImprovedExpendibleListViewListener() {
            @Override
            public void pullToRefresh() {
                pullToRefreshData();
            }

            @Override
            public void loadmore() {
                loadMoreData();
            }
        });

        messageDialog = ShowMessage.getInstance();
        loadingDialog = new TransparentProgressDialog(getActivity());
        relaHeaderProgress = (RelativeLayout) view
                .findViewById(R.id.relaHeaderProgress);

        // The handler receives the league and whether it was followed or unfollowed, and keeps the
        // shared user's favourite list in step with that change.
        followUnfollowService = new SNFollowUnFollowReactiveService(new SNFollowUnFollowReactiveServiceHandlerImplimentation() {
            @Override
            public void response(BYBLeague league, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType type) {
                BYBUser bybSharedUser = BYBSharedUser.getInstance();
                ArrayList<BYBLeague> bybLeagues;

                switch (type) {
                    case SNFollowUnFollowReactiveServiceTypeFollow:
                        // A null favourites list is replaced by a new one, so the first followed
                        // league starts a fresh list, which is then stored back on the user.
                        bybLeagues = bybSharedUser.getmFaveLeagues();
                        if (bybLeagues == null) {
                            bybLeagues = new ArrayList<BYBLeague>();
                        }
                        bybLeagues.add(league);
                        bybSharedUser.setmFaveLeagues(bybLeagues);
                        // Fetches the user again; on success the menu listener is told to update.
                        updateUser(BYBSharedUser.getInstance().getID());
                        // Toggle the favourite flag shown in the list
                        league.getBybLeagueMetaData().setFavourite((league.getBybLeagueMetaData().getFavourite()) ? false : true);
                        break;
                    case SNFollowUnFollowReactiveServiceTypeUnfollow:
                        bybLeagues = bybSharedUser.getmFaveLeagues();
                        if (bybLeagues != null) {
                            // Removes only the first entry whose ID matches and then stops, so the
                            // index shift caused by remove never reaches the loop.
                            for (int i = 0; i < bybLeagues.size(); i++) {
                                BYBLeague bybLeagueTemp =bybLeagues.get(i);
                                if (bybLeagueTemp.getID().equals(league.getID())) {
                                    bybLeagues.remove(i);
                                    break;
                                }
                            }
                        }
                        updateUser(BYBSharedUser.getInstance()
                                .getID());
                        // This is the same flip as in the follow case: a league marked favourite
                        // becomes non-favourite, which matches the choice made in followLeague.
                        league.getBybLeagueMetaData().setFavourite((league.getBybLeagueMetaData().getFavourite()) ? false : true);
                        break;
                    default:
                        break;
                }
                // Relies on the adapter having been created by an earlier successful load.
                expandableLeagueListAdapter.notifyDataSetChanged();
            }
        });

        leagueList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Expand and collapse are handled here, and returning true stops the default group
                // handling from also running. On expand, the group is placed 5 pixels below the
                // top of the list.
                Boolean shouldExpand =  ! leagueList.isGroupExpanded(groupPosition);

                if(shouldExpand)
                {
                    leagueList.expandGroup(groupPosition);
                    leagueList.setSelectionFromTop(groupPosition, 5);
                    leagueList.setSmoothScrollbarEnabled(true);
                }
                else
                {
                    leagueList.collapseGroup(groupPosition);
                    leagueList.setSmoothScrollbarEnabled(true);
                }
                return true;
            }
        });

        leagueList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves the child click unconsumed.
                Toast.makeText(getActivity(), "Clicked!..", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment becomes visible again, the list is reloaded from the first item.
        if(!hidden) {
            loadLeagueList(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void loadLeagueList(int skip) {
        // Nothing is requested while there is no shared user.
        if (BYBSharedUser.getInstance() != null ) {
            SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

                        @Override
                        public void OperationSuceed(SNAPIResponse response) {

                            improvedExpendibleListView
                                    .setIsStillRefreshing(false);

                            SNAPILeaguesAndMatchesResponse
                                    apiLeaguesAndMatchesResponse = (SNAPILeaguesAndMatchesResponse) response;
                            leagueArray  = apiLeaguesAndMatchesResponse.getLeagues();
                            // An empty list from the server only shows a toast, so on a first load
                            // no adapter is created. Otherwise the adapter is built once, given
                            // this fragment for follow taps, set to show counts, and attached to
                            // the list.
                            if (leagueArray != null && leagueArray.isEmpty())
                                Toast.makeText(getActivity(), "No Data Found",
                                        Toast.LENGTH_SHORT).show();
                            else if (expandableLeagueListAdapter == null) {
                                expandableLeagueListAdapter = new SNLeagueListAdapterExpandable(getActivity(),  leagueArray);
                                expandableLeagueListAdapter.followListAdapterExpandableInterface = SNBetsAddLeagueFragment.this;
                                expandableLeagueListAdapter.leagueListAdapterRepresentationType = SNLeagueListAdapterExpandable.LeagueListAdapterRepresentationType.LeagueListAdapterRepresentationTypeShowCount;
                                leagueList.setAdapter(expandableLeagueListAdapter);
                            }
                            // Every load after the first goes through updateDataSource with the
                            // whole new array.
                            if (expandableLeagueListAdapter != null)
                                expandableLeagueListAdapter.updateDataSource(leagueArray);

                            loadingDialog.hide();

                            // All groups are opened after each load, so their children show
                            // without a tap.
                            int count =  leagueArray.size();
                            for (int i = 0; i < count; i++)
                            leagueList.expandGroup(i);
                        }

                        @Override
                        public void OperationFailed(SNAPIResponse error) {
                            // Both the local loading dialog and the shared message dialog are
                            // closed before the failure toast.
                            loadingDialog.hide();

                            messageDialog.hidePDialog();
                            Utility.showToastOnAPICallFelure(getActivity(),
                                    error);

                        }
                    });


            loadingDialog.show();
            // The skip offset is sent as a decimal string, so skip 20 becomes "20". The response
            // object passed in is the type the success callback casts back to.
            newOperations.getLeagueList("" + skip, new SNAPILeaguesAndMatchesResponse());

        }
    }

    @Override
    public void followLeague(BYBLeague league) {
        // A league already marked favourite is unfollowed; any other league is followed.
        if (league.getBybLeagueMetaData().getFavourite())
            removeLeague(league);
        else
            addLeague(league);
    }

    public void addLeague(BYBLeague league) {
        followUnfollowService.followUnfollowLeague(league, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
        // Redraws at once; the service's response handler redraws again once the shared user and
        // the flag have changed.
        expandableLeagueListAdapter.notifyDataSetChanged();
    }

    public void removeLeague(BYBLeague league) {
        // Mirrors addLeague with the unfollow type, so the handler's unfollow branch takes the
        // league out of the shared favourites.
        followUnfollowService.followUnfollowLeague(league, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);
        expandableLeagueListAdapter.notifyDataSetChanged();
    }

    //region Update User
    private void updateUser(String userId) {
        // Failure is ignored, so the menu is only updated after a successful fetch.
        SNOperations operation = new SNOperations(
                new SNConnectionOprListener() {
                    @Override
                    public void OperationSuceed(SNAPIResponse response) {

                        if (menuListener != null) {
                            menuListener.updateMenu();
                        }

                    }

                    @Override
                    public void OperationFailed(SNAPIResponse error) {
                    }
                });
        operation.getUserDetail(userId,
                new SNAPIUserResponse());
    }
    //endregion


    @Override
    public void pullToRefresh() {
        // Takes the same path as the list view's own pull-to-refresh callback.
        pullToRefreshData();
    }


    public void loadMoreData(Integer datasourceCount) {

        // The base class's requestData runs before the shared load-more path.
        super.requestData();


        loadMoreData();

    }

    public void pullToRefreshData()
    {

        if(expandableLeagueListAdapter!=null)
        {
            // Marks the next adapter update as a pull-to-refresh, then reloads from offset 0.
            expandableLeagueListAdapter.setUpdateType(SNLeagueListAdapterExpandable.SNBaseExpandableAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);

            expandableLeagueListAdapter.refreshDataSource();

            loadLeagueList(0);

            expandableLeagueListAdapter.clearDataSource();
        }
        else
        {
            loadLeagueList(0);
        }
    }

    @Override
    public void loadMoreData()
    {
        if(expandableLeagueListAdapter!=null)
        {
            // Marks the next adapter update as a load-more before requesting more leagues.
            expandableLeagueListAdapter.setUpdateType(SNLeagueListAdapterExpandable.SNBaseExpandableAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);

            // The adapter's current count becomes the skip offset: with a count of 20,
            // loadLeagueList(20) sends skip "20".
            int count = expandableLeagueListAdapter.getCount();

            loadLeagueList(count);
        }
        else
        {
            // Without an adapter nothing has been loaded yet, so loading starts from offset 0.
            loadLeagueList(0);
        }
    }

}
