/*
 * Lists competitions in an expandable list inside a pull-to-refresh wrapper, with a how-to-play
 * overlay that is toggled by tapping it. Every load path, whether the fragment being shown again,
 * a pull to refresh or a load-more request, runs the same full fetch in getCompListOperation,
 * which builds new adapters from the grouped result and fills the overlay text from the response.
 * The fragment passes itself to the expandable adapter as its pager controller, so a tapped prize
 * pool comes back through viewPagerItemClicked and opens a preview screen.
 */
package com.renravex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.renravex.APIResponse.SNAPICompsResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.activities.SNActivityCompPreview;
import com.renravex.adapters.SNPrizePoolAdapter;
import com.renravex.adapters.SNPrizePoolAdapterExpandable;
import com.renravex.adapters.SNPrizePoolListItemViewPagerAdapter;
import com.renravex.customviews.ImprovedExpendibleListView;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.modals.SNComp;
import com.renravex.modals.SNPrizePool;
import com.renravex.operations.SNCompOperation;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNPrizePoolFragment extends SNBaseFragment implements SNPrizePoolListItemViewPagerAdapter.PagerAdapterController {

    SNPrizePoolAdapter prizePoolAdapter;
    SNPrizePoolAdapterExpandable prizePoolAdapterExpandable;
    ExpandableListView compListView;

    ImprovedExpendibleListView improvedExpendibleListView;
    RelativeLayout overlayOnQuestion;
    /**
     * Mirrors whether overlayOnQuestion is shown; showHowTo flips this flag and the visibility
     * together, so they stay in step only while nothing else changes the overlay.
     */
    Boolean isOverLayVisible = false;

    EditText howtoplayText;


    public SNPrizePoolFragment() {
        super();
    }

    public SNPrizePoolFragment(FragmentContainerListner fragmentContainerListner) {
        super(fragmentContainerListner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_prize_pool, container, false);

        improvedExpendibleListView = (ImprovedExpendibleListView) view.findViewById(R.id.improvedExpendibleListView);
        overlayOnQuestion = (RelativeLayout) view.findViewById(R.id.overlayOnQuestion);
        // Looked up inside the overlay; it receives the how-to-play text after a successful fetch
        // and the word Error after a failed one.
        howtoplayText = (EditText) overlayOnQuestion.findViewById(R.id.firstP);

        // Only the pull-to-refresh type is enabled on the wrapper.
        improvedExpendibleListView.setAvailableRefreshTypes(ImprovedSwipeListView.RefreshType.RefreshTypePullToRefresh.Value());

        overlayOnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHowTo();
            }
        });

        // The inner list is kept so each successful fetch can attach a fresh adapter to it.
        compListView = improvedExpendibleListView.getListView();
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
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches only on a change from hidden to shown; onCreateView starts no request, so data
        // first arrives when the fragment is shown after being hidden or when the user pulls to
        // refresh.
        if (!hidden) {
            getCompListOperation();
        }
    }

    public void pullToRefreshData() {
        getCompListOperation();
    }

    /**
     * No page or offset is passed: the whole list is fetched again and the adapter is replaced,
     * not appended to.
     */
    public void loadMoreData() {
        getCompListOperation();
    }

    public void showHowTo() {
        if (!isOverLayVisible) {
            isOverLayVisible = true;
            overlayOnQuestion.setVisibility(View.VISIBLE);
        } else {
            isOverLayVisible = false;
            overlayOnQuestion.setVisibility(View.GONE);
        }
    }

    public void getCompListOperation() {
        // When offline, a toast is shown and the refresh indicator is cleared.
        if (!Utility.isNetworkAvailable(getActivity())) {
            Utility.showNetworkToast(getActivity());
            improvedExpendibleListView.setIsStillRefreshing(false);
        }
        else {
            SNCompOperation newOperations = new SNCompOperation(new SNConnectionOprListener() {
                @Override
                public void OperationSuceed(SNAPIResponse response) {
                    // Cleared before the result is checked so the indicator stops even when the
                    // response holds no groups.
                    improvedExpendibleListView.setIsStillRefreshing(false);

                    // The cast matches the SNAPICompsResponse instance handed to getCompList
                    // below.
                    SNAPICompsResponse apiResponse = (SNAPICompsResponse) response;
                    ArrayList<ArrayList<SNComp>> comps = apiResponse.getComps();
                    // A null group list leaves the current adapter and overlay text as they were.
                    // Two adapters are built from the same list, but only the expandable one is
                    // attached, and it gets this fragment as its PagerAdapterController.
                    if (comps != null) {
                        prizePoolAdapter = new SNPrizePoolAdapter(getActivity(), comps);
                        prizePoolAdapterExpandable= new SNPrizePoolAdapterExpandable(getActivity(), comps,SNPrizePoolFragment.this);
                        compListView.setAdapter(prizePoolAdapterExpandable);
                        howtoplayText.setText(apiResponse.getHowtoplay());
                    }
                }

                @Override
                public void OperationFailed(SNAPIResponse error) {
                    improvedExpendibleListView.setIsStillRefreshing(false);
                    howtoplayText.setText("Error");
                }
            });
            newOperations.getCompList(new SNAPICompsResponse());
        }
    }

    @Override
    public void viewPagerItemClicked(SNPrizePool prizePool) {
        Intent intent = new Intent(getActivity(), SNActivityCompPreview.class);
        intent.putExtra("prizePool",prizePool);
        getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
        fragmentContainerListner.launchActivity(intent,null);
    }
}
