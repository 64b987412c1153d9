/*
 * Shows matches in one swipeable list with two tabs, Live and Results, and fetches them from the
 * server one page at a time. Clicking a tab header records the tab in selectedRelativeLayoutType
 * and calls pullToRefreshData, which clears both adapters, attaches the selected one and requests
 * offset 0; loadMoreData requests the next page using the adapter's row count as the offset. Each
 * response creates its tab's adapter on first use and then feeds later pages into it, showing the
 * no-results view when there are no rows. Tapping a row opens the match's challenges screen, and
 * share requests fetch a share message before opening the invite menu.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIMatchesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.activities.InAppTwitterUpdateActivity;
import com.renravex.activities.SNActivityCompList;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNPrizePoolMatchesAdapter;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.Developer;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.BYBTwitterUtility;
import com.renravex.utility.Constants;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

import twitter4j.auth.RequestToken;

/**
 * The annotation silences the lint check on fragments that have a constructor with arguments; the
 * framework recreates fragments through the empty constructor only.
 */
@SuppressLint("ValidFragment")
public class SNLiveAndResultsFragment extends SNBaseFragment implements SNPrizePoolMatchesAdapter.OnChallengeNutsListener,
        SNOnActivityResultInterface, SNNoResultsView.SNNoResultsViewInterface, BYBMatch.BYBMatchDelegate {

    Boolean isSettings = false;
    /**
     * Which tab is active; click, refresh and load-more logic read it to choose between
     * liveAdapter and resultAdapter. onCreateView sets it to Live if it is still null.
     */
    SelectedRelativeLayoutType selectedRelativeLayoutType;

    /**
     * Container that supplies pull-to-refresh, load-more, the loading overlay and the no-results
     * view around the list.
     */
    ImprovedSwipeListView improvedSwipeListView;
    /**
     * The one list view shared by both tabs; switching tabs swaps its adapter rather than the
     * view.
     */
    SwipeListView resultList;

    /**
     * Last page received by either request; each successful response overwrites it.
     */
    ArrayList<BYBMatch> matchList;
    ArrayList<String> list;

    RelativeLayout rl_live, rl_results;
    TextView tv_results, tv_live;
    RelativeLayout rl_live_triangle, rl_results_triangle;
    /**
     * In dp; both swipe offsets are the screen width minus this width after conversion to pixels.
     */
    private final static int SWIPE_WIDTH = 150;

    /**
     * Both adapters are created lazily by the first successful response for their tab and kept, so
     * a tab switch can reattach them.
     */
    SNPrizePoolMatchesAdapter liveAdapter;
    SNPrizePoolMatchesAdapter resultAdapter;
    /**
     * Progress dialog shown before the share request; both share callbacks and the list failure
     * callbacks hide it.
     */
    ShowMessage messageDialog;

    /**
     * Used when the framework recreates the fragment; no container listener is passed in this
     * case.
     */
    public SNLiveAndResultsFragment() {

    }

    /**
     * The listener reaches the base class, and this fragment calls it as fragmentContainerListner
     * to launch activities.
     */
    public SNLiveAndResultsFragment(FragmentContainerListner fragmentContainerListner) {
        super(fragmentContainerListner);
    }

    /**
     * Inflates the layout and wires refresh, swipe and tab header handlers; it requests no data
     * itself, so the first load comes from a tab click or onHiddenChanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_live_tabhost, container, false);
        improvedSwipeListView = (ImprovedSwipeListView) view.findViewById(R.id.improved_swipe_list_container);
        // OR-ing the two type values enables both pull-to-refresh and load-more on the container.
        improvedSwipeListView.setAvailableRefreshTypes(ImprovedSwipeListView.RefreshType.RefreshTypePullToRefresh.Value()| ImprovedSwipeListView.RefreshType.RefreshTypeLoadMore.Value());
        improvedSwipeListView.setImprovedSwipeListViewListener(new ImprovedSwipeListView.ImprovedSwipeListViewListener() {
            @Override
            public void pullToRefresh() {
                // When offline no request starts, so nothing else would clear the refreshing
                // state; it is stopped here.
                if (!Utility.isNetworkAvailable(getActivity())) {
                    Utility.showNetworkToast(getActivity());
                    improvedSwipeListView.setIsStillRefreshing(false);
                } else {
                    pullToRefreshData();
                }
            }

            @Override
            public void loadmore() {
                if (!Utility.isNetworkAvailable(getActivity())) {
                    Utility.showNetworkToast(getActivity());
                } else {
                    loadMoreData();
                }
            }
        });
        // The no-results view gets its type, message and button behaviour from the interface
        // methods at the end of this class.
        improvedSwipeListView.setNoResultsViewInterface(this);


        resultList = improvedSwipeListView.getListView();

        messageDialog = ShowMessage.getInstance();
        rl_live = (RelativeLayout) view.findViewById(R.id.rl_live);
        rl_results = (RelativeLayout) view.findViewById(R.id.rl_results);
        rl_live_triangle = (RelativeLayout) view.findViewById(R.id.rl_live_triangle);
        rl_results_triangle = (RelativeLayout) view.findViewById(R.id.rl_results_triangle);
        tv_live = (TextView) view.findViewById(R.id.tv_live);
        tv_results = (TextView) view.findViewById(R.id.tv_results);


        // Screen width in pixels, used below to size both swipe offsets.
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int widthScreen = displayMetrics.widthPixels;

        resultList.setSwipeListViewListener(new BaseSwipeListViewListener() {

            @Override
            public void onClickFrontView(int position) {
                // Connectivity is checked twice, first through Utility and then through Developer;
                // failing the second check shows the network_message toast instead.
                if (!Utility.isNetworkAvailable(getActivity())) {
                    Utility.showNetworkToast(getActivity());
                } else {
                    if (Developer.getInstance().isNetworkConnected(getActivity())) {
                        // position indexes the current tab's adapter directly; the match ID goes
                        // to SNMatchChallengesActivity under request code 1002, with this fragment
                        // as the result receiver.
                        if (selectedRelativeLayoutType == SelectedRelativeLayoutType.SelectedRelativeLayoutTypeLive) {
                            Intent intentLaunchMatch = new Intent(getActivity(), SNMatchChallengesActivity.class);
                            BYBMatch match = liveAdapter.getItem(position);
                            match.currentMatchType();
                            intentLaunchMatch.putExtra("match_object_id", match.getID());
                            fragmentContainerListner.launchActivity(intentLaunchMatch, 1002, SNLiveAndResultsFragment.this);
                        } else if (selectedRelativeLayoutType == SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults) {

                            Intent intentLaunchMatch = new Intent(getActivity(), SNMatchChallengesActivity.class);
                            intentLaunchMatch.putExtra("match_object_id", resultAdapter.getItem(position).getID());
                            fragmentContainerListner.launchActivity(intentLaunchMatch, 1002, SNLiveAndResultsFragment.this);

                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.network_message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // While a row moves, starts opening or starts closing, pull-to-refresh is disabled so
            // the horizontal swipe cannot trigger a refresh; onOpened and onClosed enable it
            // again.
            @Override
            public void onMove(int position, float x) {
                super.onMove(position, x);
                improvedSwipeListView.isPullAvailable(false);
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                super.onStartOpen(position, action, right);
                improvedSwipeListView.isPullAvailable(false);

                SwipeListView swipelistviewMatch = improvedSwipeListView.getListView();

                // Child views exist only for visible rows, so the adapter position is shifted by
                // the first visible position less the header count. Example: first visible 10 with
                // 1 header gives firstPosition 9, so position 12 maps to child 3.
                int wantedPosition = position; // Whatever position you're looking for
                int firstPosition = swipelistviewMatch.getFirstVisiblePosition() - swipelistviewMatch.getHeaderViewsCount(); // This is the same as child #0
                int wantedChild = wantedPosition - firstPosition;

                // A row that is off screen has no child view, so there is nothing to adjust.
                if (wantedChild < 0 || wantedChild >= swipelistviewMatch.getChildCount()) {
                    return;
                }

                // Could also check if wantedPosition is between listView.getFirstVisiblePosition() and listView.getLastVisiblePosition() instead.
                View view = swipelistviewMatch.getChildAt(wantedChild);

                // Only the share panel on the side matching the swipe direction is shown: a swipe
                // to the right shows the left panel. Row layouts that lack either panel are left
                // alone.
                RelativeLayout textView_ShareLeft = (RelativeLayout) view.findViewById(R.id.textView_ShareLeft);
                RelativeLayout textView_ShareRight = (RelativeLayout) view.findViewById(R.id.textView_ShareRight);

                if (textView_ShareLeft != null && textView_ShareRight != null) {
                    if (right) {
                        textView_ShareLeft.setVisibility(View.VISIBLE);
                        textView_ShareRight.setVisibility(View.INVISIBLE);
                    } else {
                        textView_ShareLeft.setVisibility(View.INVISIBLE);
                        textView_ShareRight.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onStartClose(int position, boolean right) {
                super.onStartClose(position, right);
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
                improvedSwipeListView.isPullAvailable(status);
            }

            @Override
            public void onOpened(int position, boolean toRight) {
                super.onOpened(position, toRight);
                improvedSwipeListView.isPullAvailable(true);
            }

            // Closing a cell closes every row that is open in the list.
            @Override
            public void closeCell() {
                super.closeCell();
                resultList.closeOpenedItems();
            }

        });

        // Example: on a 1080 px wide screen where 150 dp converts to 450 px, both offsets become
        // 630 px.
        resultList.setOffsetLeft(widthScreen - Utility.dipToPixels(getActivity(), SWIPE_WIDTH));
        resultList.setOffsetRight(widthScreen - Utility.dipToPixels(getActivity(), SWIPE_WIDTH));
        resultList.setAnimationTime(300);

        // A tab chosen through setSelectedRelativelayoutType before the view is created is kept;
        // otherwise Live is the default.
        if (selectedRelativeLayoutType == null) {
            selectedRelativeLayoutType = SelectedRelativeLayoutType.SelectedRelativeLayoutTypeLive;
        }

        // The selected tab is shown with bold text and a visible triangle; the other tab has plain
        // text and its triangle is gone.
        tv_live.setText(Html.fromHtml("<b>Live</b>"));
        tv_results.setText(Html.fromHtml("Results"));
        rl_live_triangle.setVisibility(View.VISIBLE);
        rl_results_triangle.setVisibility(View.GONE);

        // Each header click updates both headers, records the tab and reloads from offset 0.
        // onHiddenChanged triggers the same path through performClick.
        rl_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_live.setText(Html.fromHtml("<b>Live</b>"));
                tv_results.setText(Html.fromHtml("Results"));
                rl_live_triangle.setVisibility(View.VISIBLE);
                rl_results_triangle.setVisibility(View.GONE);
                selectedRelativeLayoutType = SelectedRelativeLayoutType.SelectedRelativeLayoutTypeLive;
                pullToRefreshData();
            }
        });

        rl_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_live.setText(Html.fromHtml("Live"));
                tv_results.setText(Html.fromHtml("<b>Results</b>"));
                rl_live_triangle.setVisibility(View.GONE);
                rl_results_triangle.setVisibility(View.VISIBLE);
                selectedRelativeLayoutType = SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults;
                pullToRefreshData();
            }
        });

        return view;
    }

    /**
     * When the fragment becomes visible again and the network is up, the current tab's header is
     * clicked in code, which reloads that tab's first page. Hiding the fragment does nothing
     * beyond the offline toast.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
        } else {
            if (!hidden) {
                switch (selectedRelativeLayoutType) {
                    case SelectedRelativeLayoutTypeLive:
                        rl_live.performClick();
                        break;

                    case SelectedRelativeLayoutTypeResults:
                        rl_results.performClick();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Before onCreateView this picks the starting tab. After it, only the adapter used by the next
     * refresh or load-more changes; the header text and triangles are not updated.
     */
    public void setSelectedRelativelayoutType(SelectedRelativeLayoutType relativeLayoutType) {
        this.selectedRelativeLayoutType = relativeLayoutType;
    }

    /**
     * Requests one page of results at offset skip. On success it creates or updates resultAdapter;
     * on failure it stops the refresh indicator, hides the dialog and shows an error toast.
     */
    private void loadResultList(Integer skip) {
        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
        } else {
            SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

                @Override
                public void OperationSuceed(SNAPIResponse response) {

                    improvedSwipeListView.setIsStillRefreshing(false);

                    SNAPIMatchesResponse apiResponse = (SNAPIMatchesResponse) response;
                    matchList = apiResponse.getMatchs();

                    // Only an empty, non-null page takes the toast branch and leaves the adapter
                    // untouched; a null page still goes on to the adapter.
                    if (matchList != null && matchList.isEmpty()) {
                        Toast.makeText(getActivity(), "No Result data Found.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The results adapter is created on the first successful response and attached
                        // only while the Results tab is selected. Later responses only update its
                        // data, and pullToRefreshData handles attaching it again.
                        if (resultAdapter == null) {
                            resultAdapter = new SNPrizePoolMatchesAdapter(getActivity(),SNLiveAndResultsFragment.this);
                            resultAdapter.setOnchallengeListener(SNLiveAndResultsFragment.this);
                            resultAdapter.setList(matchList);
                            if (selectedRelativeLayoutType == SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults) {
                                resultList.setAdapter(resultAdapter);
                            }
                        }
                        resultAdapter.updateDataSource(matchList);
                    }

                    // The no-results view appears when there is no adapter or it has zero rows,
                    // for example after a pull-to-refresh cleared it and the page came back empty.
                    if (resultAdapter == null || resultAdapter.getCount() == 0) {
                        refreshNoResultView();
                    } else {
                        improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
                    }
                }

                @Override
                public void OperationFailed(SNAPIResponse error) {
                    improvedSwipeListView.setIsStillRefreshing(false);
                    messageDialog.hidePDialog();
                    Utility.showToastOnAPICallFelure(getActivity(),error);
                }
            });

            // The offset is sent as text, so a skip of 20 becomes "20".
            newOperations.getResultList("" + skip, new SNAPIMatchesResponse());
        }
    }

    /**
     * Same flow as loadResultList for the Live tab, except that an empty page is passed to the
     * adapter without a toast.
     */
    private void loadLiveList(Integer skip) {

        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
        } else {
            SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {

                @Override
                public void OperationSuceed(SNAPIResponse response) {

                    improvedSwipeListView.setIsStillRefreshing(false);

                    SNAPIMatchesResponse apiResponse = (SNAPIMatchesResponse) response;
                    matchList = apiResponse.getMatchs();

                    // The live adapter is created only from a non-null page, so a null first
                    // response leaves it null and the no-results view is shown.
                    if (liveAdapter == null) {
                        if (null != matchList) {
                            liveAdapter = new SNPrizePoolMatchesAdapter(getActivity(),SNLiveAndResultsFragment.this);
                            liveAdapter.setOnchallengeListener(SNLiveAndResultsFragment.this);
                            liveAdapter.setList(matchList);
                            if (selectedRelativeLayoutType == SelectedRelativeLayoutType.SelectedRelativeLayoutTypeLive) {
                                resultList.setAdapter(liveAdapter);
                            }
                        }
                    }

                    // The live adapter is attached to the shared list view when it is created while
                    // the Live tab is selected; pullToRefreshData attaches it again on tab switches.
                    if (liveAdapter != null) {
                        liveAdapter.updateDataSource(matchList);
                    }

                    if (liveAdapter == null || liveAdapter.getCount() == 0) {
                        refreshNoResultView();
                    } else {
                        improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
                    }
                }

                @Override
                public void OperationFailed(SNAPIResponse error) {
                    improvedSwipeListView.setIsStillRefreshing(false);
                    messageDialog.hidePDialog();
                    Utility.showToastOnAPICallFelure(getActivity(), error);
                }

            });
            newOperations.getLiveList("" + skip, new SNAPIMatchesResponse());
        }
    }

    /**
     * Makes the no-results container visible and refreshes the view whose type and message come
     * from the interface methods below.
     */
    private void refreshNoResultView() {
        improvedSwipeListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
        improvedSwipeListView.getNoResultsView().refresh();

    }

    /**
     * Adapter callback with an empty body; this screen takes no action for it, and the same holds
     * for reloadMatchList and the pick callbacks below.
     */
    @Override
    public void onChallengedClicked(String teamName, String teamId, String matchId, BYBMatch match) {

    }

    /**
     * Share requests from a row go through a connectivity check to getShareMessage, which checks
     * the network again itself.
     */
    @Override
    public void shareChallenge(final SNInvitationOperations.SNShareMessageType shareMessageType, String id) {
        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
        } else {
            getShareMessage(shareMessageType, id);
        }
    }

    @Override
    public void reloadMatchList() {

    }

    @Override
    public void addPick(String amount, String betTeamId, String initiatorUserId, String matchID, BYBMatch match) {

    }

    @Override
    public void updatePick(String betID, String tippedTeamID, BYBMatch match) {

    }

    @Override
    public void deletePick(String bettID, BYBMatch match) {

    }

    @Override
    public void privateChallengeClicked(String teamName, String teamId, String matchId, BYBMatch match) {

    }

    /**
     * Fetches the share text for the given object and message type, stores it through the static
     * setter on SNInvitationMessage, and only then opens SNInviteMenuActivity with a title extra.
     */
    public void getShareMessage(final SNInvitationOperations.SNShareMessageType shareMessageType, String objectID) {

        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());

        } else {
            SNInvitationOperations operations = new SNInvitationOperations(new SNConnectionOprListener() {

                @Override
                public void OperationSuceed(SNAPIResponse response) {

                    SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse) response;
                    SNInvitationMessage shareMessage = shareMessageResponse.getShareMessage();
                    SNInvitationMessage.setmInvitationMessageForShare(shareMessage);
                    messageDialog.hidePDialog();
                    Intent intent = new Intent(getActivity(), SNInviteMenuActivity.class);
                    intent.putExtra("activityTitle", "Select an option to share via:");
                    fragmentContainerListner.launchActivity(intent, null);
                }

                @Override
                public void OperationFailed(SNAPIResponse error) {
                    messageDialog.hidePDialog();
                    Utility.showToastOnAPICallFelure(getActivity(),error);
                }
            });
            // The dialog is shown before the request starts so that either callback can hide it.
            messageDialog.showPDialog(getActivity(), R.string.twitter_sharing, null);
            operations.shareMessage(shareMessageType, objectID, new SNAPIShareMessageResponse());

        }
    }

    /**
     * Results from the activities launched with request code 1002 are received here and ignored.
     */
    @Override
    public void onActivityResultFromFragment(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityResultFromFragment(int requestCode, int resultCode) {

    }

    /**
     * The two tabs, Live and Results.
     */
    public enum SelectedRelativeLayoutType {
        SelectedRelativeLayoutTypeLive,
        SelectedRelativeLayoutTypeResults,
    }

    /**
     * Requests the next page using the adapter's current row count as the offset. The Live tab
     * assumes its adapter already exists; the Results tab starts from 0 when it does not.
     */
    public void loadMoreData() {

        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
        } else {
            // Example: with 20 rows already in the selected adapter, the next request asks for
            // offset 20. The update type is set to load-more before the request so the adapter
            // receives the response as an appended page.
            switch (selectedRelativeLayoutType) {
                case SelectedRelativeLayoutTypeLive:
                    liveAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
                    loadLiveList(liveAdapter.getCount());
                    break;

                case SelectedRelativeLayoutTypeResults:
                    if (resultAdapter != null) {
                        resultAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
                    }
                    loadResultList(resultAdapter == null ? 0 : resultAdapter.getCount());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Clears both adapters so the tab not shown keeps no stale rows, marks the selected adapter's
     * update as a pull-to-refresh and attaches it to the shared list view, then shows the overlay
     * and requests offset 0. If the selected adapter does not exist yet, the list keeps its
     * current, cleared adapter until the response creates one.
     */
    public void pullToRefreshData() {

        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
        } else {
            switch (selectedRelativeLayoutType) {
                case SelectedRelativeLayoutTypeLive:
                    if (liveAdapter != null) {
                        liveAdapter.clearDataSource();
                        liveAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
                        resultList.setAdapter(liveAdapter);
                    }
                    if (resultAdapter != null) {
                        resultAdapter.clearDataSource();
                    }
                    improvedSwipeListView.showOverlay();
                    loadLiveList(0);
                    break;

                case SelectedRelativeLayoutTypeResults:
                    if (resultAdapter != null) {
                        resultAdapter.clearDataSource();
                        resultAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
                        resultList.setAdapter(resultAdapter);
                    }
                    if (liveAdapter != null) {
                        liveAdapter.clearDataSource();
                    }
                    improvedSwipeListView.showOverlay();
                    loadResultList(0);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Gets a request token in the background; onPostExecute then opens InAppTwitterUpdateActivity
     * with the token's authentication URL and the callback URL, using request code 200.
     */
    class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {

        @Override
        protected void onPostExecute(RequestToken requestToken) {

            Uri URL = Uri.parse(requestToken.getAuthenticationURL());

            Intent intent = new Intent(getActivity(), InAppTwitterUpdateActivity.class);
            intent.putExtra("callBackURL", "oauth://com.renravex.activities.SNTweetActivity");
            intent.putExtra("url", URL.toString());
            startActivityForResult(intent, 200);
        }

        @Override
        protected RequestToken doInBackground(String... params) {
            RequestToken requestToken;
            // The shared callback constant is set before the token is requested, and it matches
            // the callBackURL extra passed in onPostExecute.
            Constants.TWITTER_CALLBACK_URL = "oauth://com.renravex.activities.SNTweetActivity";
            requestToken = BYBTwitterUtility.getInstance().getRequestToken();
            return requestToken;

        }
    }

    /* The UI no result maually, that is you have only to maintain no result view as how much content it gives */
    @Override
    public SNNoResultsView.NOResultType noResultViewType() {
        // The no-results view uses the empty type with the message "Pull to refresh."; hasAction
        // returns false and the button callback does nothing.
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
        // NOT APPLICABLE
    }

    @Override
    public Boolean hasAction() {
        return false;
    }

    /**
     * Opens the competition list for the tapped match, passing its ID as "matchId".
     */
    @Override
    public void prizeCompIconClicked(BYBMatch match) {

        Intent i = new Intent(getActivity(), SNActivityCompList.class);
        i.putExtra("matchId", match.getID());
        startActivity(i);
        // The transition override runs immediately after startActivity so that it applies to this
        // launch.
        getActivity().overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
    }
    /**
     * Fetches fresh details for one match and replaces it in the live adapter. It runs only once
     * the live adapter exists, so the Results list is never updated this way. A failed request
     * does nothing, and any exception thrown while starting the request is caught and dropped.
     */
    @Override
    public void refreshMatch(BYBMatch match){
        try{
            if (liveAdapter!=null){
                SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {
                    @Override
                    public void OperationSuceed(SNAPIResponse response) {
                        SNAPIMatchResponse matchResponse=(SNAPIMatchResponse) response;
                        liveAdapter.updateMatch(matchResponse.getMatch());
                    }

                    @Override
                    public void OperationFailed(SNAPIResponse error) {
                    }
                });
                operation.getMatchDetails(match.getID(), new SNAPIMatchResponse());
            }
        }catch (Exception e){

        }
    }
}
