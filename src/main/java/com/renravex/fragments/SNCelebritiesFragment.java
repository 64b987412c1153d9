/*
 * Shows celebrity users fetched from the server in pages, with pull-to-refresh, load-more,
 * type-ahead search and follow/unfollow toggles. Visibility changes and the list view's refresh
 * callbacks all call loadCelebList with an offset, and each page goes into the shared
 * SNFollowingListAdapter. Typing filters the adapter locally. When the adapter reports no local
 * match, a one-second timer starts a server search, and its results go to the adapter's search
 * data. Follow-button taps go through SNFollowUnFollowReactiveService, whose callback updates the
 * user's following flag and follower count and then redraws the adapter.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNFollowingListAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.SNNoResultsView;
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

/**
 * Android re-creates fragments through the public no-arg constructor, so the lint check against
 * non-default fragment constructors is suppressed to allow the listener-taking one.
 */
@SuppressLint("ValidFragment")
public class SNCelebritiesFragment extends SNBaseFragment implements SNFollowingListAdapter.SNFollowUserListAdapterInterface, SNFollowingListAdapter.SNFilterDataInterface,SNNoResultsView.SNNoResultsViewInterface {
    ListView celebListView;
    ImprovedSimpleListView improvedListView;
    SNFollowingListAdapter celebrityAdapter;
    ShowMessage messageDialog;
    RelativeLayout noDataFound;
    ArrayList<String> celebList;
    /**
     * celebListUser holds the page most recently returned by loadCelebList, including an empty or
     * null one.
     */
    ArrayList<BYBUser> celebListUser, searchedCelebListUser;
    EditText search_friend_edit_text;
    /**
     * Cancelled on every keystroke, so a pending server search is dropped while the user keeps
     * typing; resultFilterStatus assigns a fresh Timer because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Wait after a local filter finds nothing before the text is sent to the server.
     */
    private final long DELAY = 1000; // in ms
    SNFollowUnFollowReactiveService followUnfollowService;
    /**
     * Used by the framework when it re-creates the fragment.
     */
    public SNCelebritiesFragment() {
    }

    public SNCelebritiesFragment(FragmentContainerListner fragmentContainerListner) {
        super(fragmentContainerListner);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_celebrities, container, false);

        this.improvedListView = (ImprovedSimpleListView) view.findViewById(R.id.improvedSimpleListView);
        this.celebListView = this.improvedListView.getListView();
        // The two refresh types are combined as bit flags with OR, so the list offers both
        // pull-to-refresh and load-more.
        this.improvedListView.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore.Value() | ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
        this.improvedListView.setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener() {
            public void pullToRefresh() {
                SNCelebritiesFragment.this.pullToRefreshData();
            }

            public void loadmore() {
                SNCelebritiesFragment.this.loadMoreData();
            }
        });
        noDataFound = (RelativeLayout) view.findViewById(R.id.relaHeaderProgress);
        search_friend_edit_text = (EditText) view.findViewById(R.id.celebrities_search_edit_text);
        celebList = new ArrayList<String>();
        // This fragment is both the row-action listener and the filter-result listener, so follow
        // taps, profile taps and filter outcomes all come back here.
        celebrityAdapter = new SNFollowingListAdapter(getActivity(), true);
        celebrityAdapter.followUserListAdapterInterface = this;
        celebrityAdapter.filterDataInterface = this;
        celebListView.setAdapter(celebrityAdapter);
        messageDialog = ShowMessage.getInstance();
        search_friend_edit_text.addTextChangedListener(new TextchangeListner());
        followUnfollowService = new SNFollowUnFollowReactiveService(new SNFollowUnFollowReactiveServiceHandlerImplimentation() {
            @Override
            public void response(BYBUser user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType type) {
                user.getmMetaData().setFollowing(true);
                // The follower count is kept as a string, so it is parsed first, and a null count
                // starts from 0; for example "41" becomes 42 after a follow result and 40 after an
                // unfollow result, and is stored back as "42" or "40".
                int followers=0;
                if (user.getFollowers()!=null){
                    followers = Integer.parseInt(user.getFollowers());
                }
                switch (type){
                    case SNFollowUnFollowReactiveServiceTypeFollow:
                        user.getmMetaData().setFollowing(true);
                        followers++;
                        user.setFollowers(followers+"");
                        break;
                    case SNFollowUnFollowReactiveServiceTypeUnfollow:
                        user.getmMetaData().setFollowing(false);
                        followers--;
                        user.setFollowers(followers+"");
                        break;
                }


                ArrayList<BYBUser> userList = new ArrayList<BYBUser>();
                userList.add(user);
                // Redraw so the row shows the new following state and count.
                celebrityAdapter.notifyDataSetChanged();
                Log.d("Response User: ",user.getEmail()+"*******"+user.getFullName());
            }
        });
        return view;
    }


    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads from offset 0 each time the fragment becomes visible, so returning to it fetches
        // fresh data.
        if (!hidden) {
            loadCelebList(0);
        }
    }

    /**
     * skip is the row offset on the server; 0 asks for the first page.
     */
    private void loadCelebList(Integer skip) {

        SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

            @Override
            public void OperationSuceed(SNAPIResponse response) {

                // The refreshing state is cleared on both success and failure, so the spinner
                // stops either way.
                SNCelebritiesFragment.this.improvedListView.setIsStillRefreshing(false);

                SNAPIUsersResponse apiResponse = (SNAPIUsersResponse) response;

                celebListUser = apiResponse.getUsers();

                // An empty page only shows a toast and leaves the adapter's rows as they are; a
                // non-empty or null list is handed to the adapter.
                if (celebListUser != null && celebListUser.isEmpty()) {
                    Toast.makeText(SNCelebritiesFragment.this.getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                } else {

                    celebrityAdapter.updateDataSource(celebListUser);
                }
                // The empty-state view depends on the adapter's total count, not on this page, so
                // an empty load-more page keeps the existing rows visible.
                if (celebrityAdapter.getCount() == 0) {
                    refreshNoResultView(true);
                } else {
                    refreshNoResultView(false);
                }

            }

            @Override
            public void OperationFailed(SNAPIResponse error) {

                SNCelebritiesFragment.this.improvedListView.setIsStillRefreshing(false);
                SNCelebritiesFragment.this.messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(SNCelebritiesFragment.this.getActivity(), error);
            }
        });

        newOperations.getCelebList(new SNAPIUsersResponse(), skip, 0);

    }

    /**
     * Calls the server directly with the "unfollow" action and shows a progress dialog until it
     * replies; on success it reloads the first page and flips the user's local following flag.
     */
    public void unFollow(final BYBUser celeb) {

        SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

            @Override
            public void OperationSuceed(SNAPIResponse response) {
                messageDialog.hidePDialog();
                Toast.makeText(getActivity(), "\"Now your are un-following " + celeb.getFullName() + " on renravex\"", Toast.LENGTH_LONG).show();

                loadCelebList(0);
                celeb.getmMetaData().setFollowing(!celeb.getmMetaData().getFollowing());

            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                messageDialog.hidePDialog();
                messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(getActivity(), error);
            }
        });
        messageDialog.showPDialog(getActivity(), R.string.unfollowing, null);

        newOperations.celebFollowUnfollow(celeb.getID(), "unfollow", new SNAPIOKResponse());
    }

    /**
     * Same flow as unFollow with the "follow" action, except that it leaves the local following
     * flag to the reloaded page.
     */
    public void follow(final BYBUser celeb) {

        SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

            @Override
            public void OperationSuceed(SNAPIResponse response) {
                messageDialog.hidePDialog();
                Toast.makeText(getActivity(), "\"Now your are following " + celeb.getFullName() + " on renravex\"", Toast.LENGTH_LONG).show();
                loadCelebList(0);

            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                messageDialog.hidePDialog();
                messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(getActivity(), error);
            }
        });
        messageDialog.showPDialog(getActivity(), R.string.following, null);

        newOperations.celebFollowUnfollow(celeb.getID(), "follow", new SNAPIOKResponse());
    }

    
    /**
     * Chooses the action from the row's current state: null metadata counts as not following, so
     * the tap follows.
     */
    @Override
    public void followUser(Integer position) {
        BYBUser celeb = celebrityAdapter.getUserAtIndex(position);
        if (celeb.getmMetaData() != null && celeb.getmMetaData().getFollowing()) {
            unFollowUser(celeb);
        } else {
            followUser(celeb);
        }
    }

    @Override
    public void profileVisit(Integer position) {
        BYBUser celeb = celebrityAdapter.getUserAtIndex(position);
        Intent profileActivity = new Intent(getActivity(), SNOtherProfileActivity.class);
        profileActivity.putExtra("user_id", celeb.getID());
        profileActivity.putExtra("currentUserName", celeb.getFullName());
        // The profile screen gets the user id and display name as extras and is started through
        // the container listener, not directly.
        fragmentContainerListner.launchActivity(profileActivity, null);
    }

    /**
     * The offset is the number of rows already loaded, e.g. with 20 rows shown the request asks
     * for rows after skipping 20.
     */
    public void loadMoreData() {
        celebrityAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
        loadCelebList(celebrityAdapter.getCount());
    }

    public void pullToRefreshData() {
        celebrityAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown);
        // Cleared before the request, so the reply rebuilds the list from the first page instead
        // of adding to stale rows.
        celebrityAdapter.clearDataSource();
        loadCelebList(0);
    }

    private void hideKeyboard() {

        // Needs an attached activity and a focused view, because the window token passed to the
        // input manager comes from the focused view.
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

    }

    private class TextchangeListner implements TextWatcher {

        @Override
        public void afterTextChanged(final Editable s) {

            // Drops any server search scheduled by an earlier keystroke.
            if (timer != null)
                timer.cancel();

            if (celebrityAdapter != null) {
                // The filter result arrives through resultFilterStatus, which decides whether a
                // server search is scheduled.
                celebrityAdapter.getFilter().filter(s);
            }
            // Paging gestures are turned off while the search box has text and come back once it
            // is cleared.
            if (s.length() != 0) {
                improvedListView.showHidePullAndLoadmoreOperations(false);
            } else {
                improvedListView.showHidePullAndLoadmoreOperations(true);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    /**
     * Server-side search that runs when the local filter has no match; results go to the adapter's
     * search data, not its main data source.
     */
    public void searchStringFromServer(final String searchString) {

        SNOperations snOperation = new SNOperations(new SNConnectionOprListener() {

            @Override
            public void OperationSuceed(SNAPIResponse response) {

                messageDialog.hidePDialog();

                SNAPIUsersResponse apiResponse = (SNAPIUsersResponse) response;

                ArrayList<BYBUser> userList = apiResponse.getUsers();

                // An empty result only shows a toast and keeps the current rows; a null or
                // non-empty list goes to the adapter and the keyboard is hidden.
                if (userList != null && userList.size() == 0) {
                    Toast.makeText(getActivity(), "No Result Found", 1000).show();
                } else {
                    celebrityAdapter.updateSearchDataSource(userList);
                    hideKeyboard();

                }


            }

            @Override
            public void OperationFailed(SNAPIResponse error) {

                messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(getActivity(), error);
            }
        });

        // Network is checked before the dialog is shown, so offline searches only show a toast.
        if (Developer.getInstance().isNetworkConnected(getActivity())) {
            messageDialog.showPDialog(getActivity(), R.string.searching, null);
            snOperation.searchCelebrity(searchString, new SNAPIUsersResponse(), 0);
        } else {
            Toast.makeText(getActivity(), R.string.network_message, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void resultFilterStatus(Boolean isNull) {

        // Only a filter with no local result schedules a server search; otherwise the local match
        // is shown as is.
        if (isNull) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread, so the search is moved to
                    // the UI thread, and it is skipped if the fragment is no longer attached; the
                    // text is read when the timer fires, not when it was scheduled.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchStringFromServer(search_friend_edit_text.getText().toString());
                            }
                        });
                    }
                }

            }, DELAY);

        }
    }


    private void followUser(BYBUser user){

        followUnfollowService.followUnfollowUser(user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
        // Redraws right away; the service's response callback updates the count and redraws again.
        celebrityAdapter.notifyDataSetChanged();
    }
    
    private void unFollowUser(BYBUser user){

        followUnfollowService.followUnfollowUser(user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);
        celebrityAdapter.notifyDataSetChanged();
    }

    /**
     * The container is hidden with GONE rather than INVISIBLE, so it takes no space when rows
     * exist.
     */
    private void refreshNoResultView(Boolean status) {
        if (status) {
            improvedListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
            improvedListView.getNoResultsView().refresh();
        } else {
            improvedListView.getNoResultViewContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Empty-state settings: an "empty" type, a pull-to-refresh hint, and no button action.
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
    public void noResultViewbuttonDidTap() {

    }

    @Override
    public Boolean hasAction() {
        return false;
    }
}
