/*
 * Shows a pull-to-refresh expandable list of leagues and lets the user follow or unfollow them.
 * Each time the fragment is shown or pulled to refresh, the adapter is reset and page 0 is fetched
 * through SNOperations. The first result that is not an empty list creates the adapter, and later
 * results update it. Follow taps come from the adapter into followLeague, which picks add or
 * remove from the league's favourite flag and hands the league to SNFollowUnFollowReactiveService.
 * That service's response edits the shared user's favourite list, flips the flag and refetches the
 * user, and then the menu listener is told to update.
 */
package com.renravex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPILeaguesAndMatchesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.adapters.SNLeagueListAdapterExpandable;
import com.renravex.customviews.ImprovedExpendibleListView;
import com.renravex.customviews.ImprovedSimpleListView;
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

public class SNBetsAddLeagueExpandableFragment extends SNBaseFragment implements SNLeagueListAdapterExpandable.SNFollowListAdapterExpandableInterface {
    ShowMessage messageDialog;
    ImprovedExpendibleListView improvedExpendibleListView;
    ExpandableListView leagueList;

    HashMap<String, List<String>> listDataChild;

    SNLeagueListAdapterExpandable expandableLeagueListAdapter;
    /**
     * Replaced by each successful load with the leagues returned. A newly created adapter is built
     * from it.
     */
    ArrayList<BYBLeague> leagueArray;
    BYBPreferences mPreference;

    Boolean isSettings = false;
    SNFollowUnFollowReactiveService followUnfollowService;

    // Menu listener to update menu when Follow is Enable.
    private UpdateMenuListener menuListener;
    Button btnHeaderLeft;

    // Interface to update the Menu when follow is enable.
    public interface UpdateMenuListener {
        public void updateMenu();
    }

    public void setMenuListener(UpdateMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Public no-argument constructor so Android can re-create the fragment. Both listeners then
     * stay null, and updateUser skips the menu call in that case.
     */
    public SNBetsAddLeagueExpandableFragment() {
    }

    public SNBetsAddLeagueExpandableFragment(FragmentContainerListner fragmentContainerListner, UpdateMenuListener updateMenuListener) {
        super(fragmentContainerListner);
        setMenuListener(updateMenuListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_league_list_exandable,
                container, false);

        improvedExpendibleListView = (ImprovedExpendibleListView) view.findViewById(R.id.improvedExpendibleListView);
        // Only pull-to-refresh is enabled, passed as the code Value returns for that refresh type.
        improvedExpendibleListView.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());

        leagueList = improvedExpendibleListView.getListView();

        improvedExpendibleListView.setImprovedSimpleListViewListener(new ImprovedExpendibleListView.ImprovedExpendibleListViewListener() {
            @Override
            public void pullToRefresh() {
                // Without a network the refresh indicator is stopped here, since no load will run
                // whose callbacks would stop it.
                if (!Utility.isNetworkAvailable(getActivity())) {
                    Utility.showNetworkToast(getActivity());
                    improvedExpendibleListView.setIsStillRefreshing(false);
                }else {
                    pullToRefreshData();
                }
            }

            @Override
            public void loadmore() {
                if (!Utility.isNetworkAvailable(getActivity())) {
                    Utility.showNetworkToast(getActivity());
                }else {
                    loadMoreData();
                }
            }
        });

        messageDialog = ShowMessage.getInstance();
        mPreference = BYBPreferences.getInstance(getActivity());

        // The handler runs once the service reports a follow or unfollow. It edits the shared
        // user's favourite list first, then flips the league's own flag and redraws the list.
        followUnfollowService = new SNFollowUnFollowReactiveService(new SNFollowUnFollowReactiveServiceHandlerImplimentation() {
            @Override
            public void response(BYBLeague league, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType responseType) {


                ArrayList<BYBLeague> favLeagues = null;
                BYBUser sharedUser = BYBSharedUser.getInstance();

                switch (responseType){

                    case SNFollowUnFollowReactiveServiceTypeFollow:

                        favLeagues = sharedUser.getmFaveLeagues();

                        // A user with no favourites yet gets a fresh list so the first followed
                        // league can be stored.
                        if (favLeagues == null){
                            favLeagues = new ArrayList<>();
                        }

                        favLeagues.add(league);

                        sharedUser.setmFaveLeagues(favLeagues);

                        // Requests the user's details; on success the menu listener is told to
                        // update.
                        updateUser(BYBSharedUser.getInstance().getID());
                        // The flag is toggled rather than set, because followLeague chose this
                        // action from its current value. A league that was not a favourite (false)
                        // was sent as Follow and ends up true.
                        league.getBybLeagueMetaData().setFavourite(! league.getBybLeagueMetaData().getFavourite());
                        break;
                    case SNFollowUnFollowReactiveServiceTypeUnfollow:
                        favLeagues = sharedUser.getmFaveLeagues();

                        if (favLeagues != null) {
                            // Removes only the first entry whose ID equals the league's ID,
                            // comparing IDs rather than objects. The loop stops there because
                            // indexes shift after a remove.
                            for (int i = 0; i < favLeagues.size(); i++) {

                                BYBLeague bybLeagueTemp = favLeagues.get(i);
                                if (bybLeagueTemp.getID().equals(league.getID())) {

                                    favLeagues.remove(i);
                                    break;
                                }
                            }

                        }

                        updateUser(BYBSharedUser.getInstance().getID());
                        // Same toggle as for follow: a favourite league (true) was sent as
                        // Unfollow and ends up false.
                        league.getBybLeagueMetaData().setFavourite(! league.getBybLeagueMetaData().getFavourite());
                        break;
                }

                // Runs for both response types so the row redraws with the flipped flag. This
                // follows the redraw addLeague or removeLeague already made when sending the
                // request.
                expandableLeagueListAdapter.notifyDataSetChanged();
            }
        });


        // Listview Group expanded listener
        leagueList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Child click listener
        leagueList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
                Toast.makeText(getActivity(), "Clicked!..",Toast.LENGTH_SHORT).show();
                // Returning false reports the click as not handled, so the list's default
                // child-click handling still runs.
                return false;
            }
        });
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden){

            // The adapter exists only after a load that returned leagues, so it is reset only when
            // present. Page 0 is then fetched again on every show.
            if (this.expandableLeagueListAdapter != null){
                this.expandableLeagueListAdapter.refreshDataSource();
            }
            this.loadLeagueList(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void loadLeagueList(int skipTo) {

        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
        } else {

            // Loading is skipped entirely when there is no shared user.
            if (BYBSharedUser.getInstance() != null) {

                SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {
                    @Override
                    public void OperationSuceed(SNAPIResponse object) {

                        improvedExpendibleListView.setIsStillRefreshing(false);
                        // The cast expects the response object passed to getLeagueList below.
                        SNAPILeaguesAndMatchesResponse response = (SNAPILeaguesAndMatchesResponse) object;
                        leagueArray = response.getLeagues();

                        // An empty list only shows a toast and leaves any adapter as it is. A null
                        // list is not treated as empty and falls through to the adapter branch.
                        if (leagueArray != null && leagueArray.isEmpty() ){

                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }else if (expandableLeagueListAdapter == null){

                            expandableLeagueListAdapter = new SNLeagueListAdapterExpandable(getActivity(), leagueArray);
                            // Setting this fragment as the adapter's interface is what routes
                            // follow taps to followLeague.
                            expandableLeagueListAdapter.followListAdapterExpandableInterface = SNBetsAddLeagueExpandableFragment.this;

                            expandableLeagueListAdapter.leagueListAdapterRepresentationType = SNLeagueListAdapterExpandable.LeagueListAdapterRepresentationType.LeagueListAdapterRepresentationTypeShowCount;
                            leagueList.setAdapter(expandableLeagueListAdapter);
                        }

                        // The adapter is still missing when the first load returns no leagues
                        if (expandableLeagueListAdapter != null) {
                            expandableLeagueListAdapter.updateDataSource(leagueArray);
                        }

                    }

                    @Override
                    public void OperationFailed(SNAPIResponse errorObject) {

                        improvedExpendibleListView.setIsStillRefreshing(false);
                        // Also hides the shared progress dialog before the failure toast is shown.
                        messageDialog.hidePDialog();
                        Utility.showToastOnAPICallFelure(getActivity(), errorObject);
                    }

                });

                // The offset is sent as text, so 0 becomes "0".
                newOperations.getLeagueList(skipTo + "", new SNAPILeaguesAndMatchesResponse());
            }
        }
    }

    @Override
    public void followLeague(BYBLeague league) {

        if (! Utility.isNetworkAvailable(getActivity())){

            Utility.showNetworkToast(getActivity());
            return;
        }

        // The current favourite flag decides the action: true sends an unfollow, false a follow.
        if (league.getBybLeagueMetaData().getFavourite()){
            this.removeLeague(league);

        }else{
            this.addLeague(league);
        }
    }

    //Helper Methods
    public void addLeague(BYBLeague bybLeague) {

        // Checked again because these helpers are public and can be called without going through
        // followLeague.
        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
            return;
        }
        this.followUnfollowService.followUnfollowLeague(bybLeague, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
        // Needs an adapter, which exists whenever the call comes from it through followLeague.
        expandableLeagueListAdapter.notifyDataSetChanged();
    }

    public void removeLeague(BYBLeague bybLeague) {

        if (!Utility.isNetworkAvailable(getActivity())){
            Utility.showNetworkToast(getActivity());
            return;
        }
        this.followUnfollowService.followUnfollowLeague(bybLeague, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);
        expandableLeagueListAdapter.notifyDataSetChanged();


    }

    /**
     * Fetches the user's details after a follow change. Success updates the menu through the
     * listener if one was given, and failure is ignored.
     */
    private void updateUser(String userID) {

        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
            return;
        }

        SNOperations oper = new SNOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse object) {

                if (menuListener != null) {
                    menuListener.updateMenu();
                }

            }

            @Override
            public void OperationFailed(SNAPIResponse errorObject) {

            }
        });
        oper.getUserDetail(userID, new SNAPIUserResponse());

    }


    public void pullToRefreshData(){

        if (! Utility.isNetworkAvailable(this.getActivity())){

            Utility.showNetworkToast(this.getActivity());
            return;
        }

        if (this.expandableLeagueListAdapter != null) {
            // Marks the adapter's next update as a pull-to-refresh and resets it before page 0 is
            // requested.
            this.expandableLeagueListAdapter.setUpdateType(SNLeagueListAdapterExpandable.SNBaseExpandableAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
            this.expandableLeagueListAdapter.refreshDataSource();
        }
        this.loadLeagueList(0);

    }

    public void loadMoreData(){
    }
}
