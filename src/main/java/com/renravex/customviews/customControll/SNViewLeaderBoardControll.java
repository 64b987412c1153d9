/*
 * Hosts a leaderboard list inside this layout and fills it page by page from the global, enduring,
 * current-period leaderboard. The public loadLeaderList() requests the first page. Each successful
 * response creates the adapter the first time, appends the entries and reports the caller's rank
 * through LeaderBoardControlerInterFace. Pull-to-refresh and load-more reuse the same request with
 * a different skip offset, but only once a first successful load has created the adapter. Tapping
 * a row opens that user's profile, and the empty state shows a fixed "Pull to refresh." message
 * with no action button.
 */
package com.renravex.customviews.customControll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPILeaderboardEntriesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNLeaderBoardAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.modals.BYBLeaderboardEntry;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNOperations;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNViewLeaderBoardControll extends RelativeLayout implements SNLeaderBoardAdapter.SNUserProfileListAdapterInterface, SNNoResultsView.SNNoResultsViewInterface{
    Context context;
    ImprovedSimpleListView improvedListView;
    ListView leaderBoardListView;
    SNLeaderBoardAdapter leaderBoardAdapter;
    LayoutInflater mLayoutInflater;
    View convertView;
    Context currentContext;
    /**
     * Optional listener that receives the user's own rank after each successful response; it is
     * skipped while null.
     */
    LeaderBoardControlerInterFace leaderBoardControlerInterFace;


    public SNViewLeaderBoardControll(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public void setLeaderBoardControlerInterFace(LeaderBoardControlerInterFace leaderBoardControlerInterFace) {
        this.leaderBoardControlerInterFace = leaderBoardControlerInterFace;
    }

    public ImprovedSimpleListView getImprovedListView() {
        return improvedListView;
    }

    public ListView getChatListView() {
        return leaderBoardListView;
    }

    public SNViewLeaderBoardControll(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        currentContext = context;
        // The inflated layout is added as the single child of this view at the end of init, so
        // every widget lookup goes through convertView.
        convertView = mLayoutInflater.inflate(R.layout.leader_board_controll, null);
        improvedListView = (ImprovedSimpleListView)convertView.findViewById(R.id.leaderBoardListContainer);
        leaderBoardListView = improvedListView.getListView();
        improvedListView.setNoResultsViewInterface(this);
        improvedListView.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore.Value() | ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
        improvedListView.setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener() {
            // Clears the rows and hides the empty view before asking again from offset 0, so the
            // refreshed page replaces the old data instead of adding to it.
            @Override
            public void pullToRefresh() {
                // The adapter only exists after a first successful load, so until loadLeaderList()
                // has succeeded both pull-to-refresh and load-more do nothing.
                if (leaderBoardAdapter != null){
                    leaderBoardAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
                    leaderBoardAdapter.clearDataSource();
                    refreshNoResultView(false);
                    loadLeaderList(0);
                }
            }

            @Override
            public void loadmore() {
                if (leaderBoardAdapter != null){
                    leaderBoardAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
                    // The current row count is the skip offset, so with 20 rows shown the next
                    // request asks for entries starting at 20.
                    loadLeaderList(leaderBoardAdapter.getCount());
                }
            }
        });

        addView(convertView);
    }

    private void loadLeaderList(Integer skip) {
        SNConnectionOprListener listener = new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                // The refresh indicator is stopped first, whatever the outcome, in both the
                // success and failure callbacks.
                improvedListView.setIsStillRefreshing(false);
                SNAPILeaderboardEntriesResponse apiResponse = (SNAPILeaderboardEntriesResponse) response;
                if (apiResponse.getErrorDescription() == null){
                    apiResponse.getMyRank();
                    ArrayList<BYBLeaderboardEntry> leaderBoardEntryArray = apiResponse.getLeaderboardEntries();
                    // The adapter is built lazily on the first response without an error
                    // description and wired to this view for profile taps.
                    if (leaderBoardAdapter == null){
                        leaderBoardAdapter = new SNLeaderBoardAdapter(context);
                        leaderBoardAdapter.userProfileListAdapterInterface = SNViewLeaderBoardControll.this;
                        leaderBoardListView.setAdapter(leaderBoardAdapter);
                    }
                    // The count check runs before the new entries are appended, so the toast
                    // appears only when the list was empty and the response added nothing.
                    if (leaderBoardEntryArray.size() == 0 && leaderBoardAdapter.getCount() == 0){
                        Toast.makeText(context, "No More Records Found.", Toast.LENGTH_SHORT).show();
                    }
                    leaderBoardAdapter.updateDataSource(leaderBoardEntryArray);

                }

                // The rank is reported even when the response carried an error description, as
                // long as a rank is present.
                if (leaderBoardControlerInterFace != null ){
                    if (apiResponse.getMyRank() != null){
                        leaderBoardControlerInterFace.dataLoded(apiResponse.getMyRank());
                    }
                }
                // The empty view is shown when no adapter exists yet, for example after the first
                // response carried an error, or when the adapter holds no rows.
                if (leaderBoardAdapter == null){
                    refreshNoResultView(true);
                } else if(leaderBoardAdapter.getCount() == 0){
                    refreshNoResultView(true);
                } else {
                    refreshNoResultView(false);
                }
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                improvedListView.setIsStillRefreshing(false);
            }
        };
        SNOperations newOperations = new SNOperations(listener);
        SNOperations.BYBAPILeaderboardType type = SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeAll;
        SNOperations.BYBAPIPeriodicity periodicity = SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityEnduring;
        SNOperations.BYBAPIPeriod period = SNOperations.BYBAPIPeriod.BYBAPIPeriodCurrent;
        SNOperations.BYBAPIScope scope = SNOperations.BYBAPIScope.BYBAPIScopeGlobal;
        String userLeagueID = null;
        // The overlay is shown before the request is sent; the leaderboard type, periodicity,
        // period and global scope are fixed, no league id is given, and skip selects the page.
        improvedListView.showOverlay();
        newOperations.getLederBoardList(
                            SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeAll,
                            SNOperations.BYBAPIPeriodicity.BYBAPIPeriodicityEnduring,
                            SNOperations.BYBAPIPeriod.BYBAPIPeriodCurrent,
                            SNOperations.BYBAPIScope.BYBAPIScopeGlobal,
                            userLeagueID, skip, this.context, new SNAPILeaderboardEntriesResponse());
    }

    public void loadLeaderList() {
        loadLeaderList(0);
    }

    @Override
    public void profileVisit(BYBUser currentUser) {
        BYBUser user = currentUser;
        Intent profileActivity = new Intent(this.context, SNOtherProfileActivity.class);
        profileActivity.putExtra("user_id", user.getID());
        profileActivity.putExtra("currentUserName", user.getFullName());
        context.startActivity(profileActivity);
        ((Activity)context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }

    /**
     * A true status makes the empty-state container visible and refreshes its content; false hides
     * it.
     */
    private void refreshNoResultView(Boolean status) {
        if (status){
            improvedListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
            improvedListView.getNoResultsView().refresh();
        } else {
            improvedListView.getNoResultViewContainer().setVisibility(View.GONE);
        }
    }

    /**
     * These callbacks configure the empty state: an empty-type view, a fixed message and no
     * button, which is why the tap handler does nothing.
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

    public interface LeaderBoardControlerInterFace{
        void dataLoded(int rank);
    }
}
