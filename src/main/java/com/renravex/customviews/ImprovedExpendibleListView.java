/*
 * Wraps an ExpandableListView, inflated from a layout, in a SwipeRefreshLayout, with an overlay
 * that blocks taps during a load and an optional load-more footer. Callers choose features by
 * passing a bit mask of RefreshType values to setAvailableRefreshTypes. A pull then arrives in
 * onRefresh, and the load-more callback arrives in loadMoreData. Each one forwards to the
 * registered ImprovedExpendibleListViewListener and shows the overlay. When loading ends, the
 * caller must call setIsStillRefreshing, which hides the overlay, updates the spinner and shows
 * the footer again. If no listener is set, pull and load-more events do nothing.
 */
package com.renravex.customviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.renravex.R;

/**
 * Implements OnRefreshListener so that the swipe container calls onRefresh, and
 * SNHeaderFooterBaseListener, whose pullToRefresh and loadMoreData are overridden below.
 */
public class ImprovedExpendibleListView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener,SNHeaderFooterBase.SNHeaderFooterBaseListener
{

    public enum RefreshType
    {
        /**
         * The values are tested as bit flags: PullToRefresh is 1 and LoadMore is 2, so callers
         * combine them with | and the setup method checks each one with &.
         */
        RefreshTypePullToRefresh(1), RefreshTypeLoadMore(2), RefreshTypeNone(3);

        private final int _value;
        private RefreshType(int Value)
        {
            this._value = Value;
        }

        public int Value()
        {
            return _value;
        }
    }

    //region private variables
    SwipeRefreshLayout swipeLayout;
    private RelativeLayout mOverlay;
    LayoutInflater mLayoutInflater;
    View convertView;
    Context currentContext;
    private ImprovedExpendibleListViewListener improvedSimpleListViewListener;
    private int availableRefreshTypes;
    /**
     * Stays null until setIsStillRefreshing is first called, so the getter can return null.
     */
    private Boolean isStillRefreshing;
    /**
     * Stays null unless load-more was enabled, which is why every use of it is null-checked.
     */
    SNListViewFooter footer;
    private ExpandableListView listView;
    //endregion

    public ImprovedExpendibleListView(Context context) {
        super(context);
        init(context);
    }

    public ImprovedExpendibleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImprovedExpendibleListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        init(context);
    }

    //initialize control
    private  void init(Context context){
        mLayoutInflater=LayoutInflater.from(context);
        currentContext=context;
        // The layout is inflated without a parent and then attached by addView at the end of init,
        // so the three lookups below run against the detached tree first.
        convertView=mLayoutInflater.inflate(R.layout.improved_expendiblelist_view, null);
        listView=(ExpandableListView)convertView.findViewById(R.id.expendibleList);
        mOverlay=(RelativeLayout) convertView.findViewById(R.id.overlay);
        mOverlay.setOnTouchListener(null);
        swipeLayout = (SwipeRefreshLayout) convertView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh stays off until setAvailableRefreshTypes turns it on.
        swipeLayout.setEnabled(false);
        // The empty click listener makes the overlay consume taps, so while it is visible the list
        // beneath cannot be clicked.
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //This listener is to prevent user of clicking on data when scrolling up down .....
            }
        });
        addView(convertView);
    }

    //region getters setters

    public RelativeLayout getmOverlay() {
        return mOverlay;
    }

    public void setmOverlay(RelativeLayout mOverlay) {
        this.mOverlay = mOverlay;
    }

    public int getAvailableRefreshTypes() {
        return availableRefreshTypes;
    }

    public void setAvailableRefreshTypes(int availableRefreshTypes) {
        this.availableRefreshTypes = availableRefreshTypes;
        // The setup runs on every call, and it only turns features on: a bit that is clear leaves
        // the earlier state as it was.
        setupPullAndLoadMoreBasedOnAllowedTypes(availableRefreshTypes);
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public void setListView(ExpandableListView listView) {
        // Only the field changes; the list inflated in init stays in the layout, but later setup
        // calls add footers to this new list.
        this.listView = listView;
    }

    public ImprovedExpendibleListViewListener getImprovedSimpleListViewListener() {
        return improvedSimpleListViewListener;
    }

    public void setImprovedSimpleListViewListener(ImprovedExpendibleListViewListener improvedSimpleListViewListener) {
        this.improvedSimpleListViewListener = improvedSimpleListViewListener;
    }
    //endregion

    //setup pull to refresh and list  data based on allowed types
    private void setupPullAndLoadMoreBasedOnAllowedTypes(int availableRefreshTypes){

        //we both pull and load more
        if((RefreshType.RefreshTypeLoadMore.Value() & availableRefreshTypes)==RefreshType.RefreshTypeLoadMore.Value() &&
                (RefreshType.RefreshTypePullToRefresh.Value() & availableRefreshTypes)==RefreshType.RefreshTypePullToRefresh.Value())
        {
            // Both bits set (1|2 equals 3): pull is enabled and a footer is created that receives
            // this view, then added below the list.
            swipeLayout.setEnabled(true);//set refresh layout to be enabled
            footer=new SNListViewFooter(this,currentContext);//initialize footer
            listView.addFooterView(footer);//add footer to list view
        }
        else  if((RefreshType.RefreshTypeLoadMore.Value() & availableRefreshTypes)==RefreshType.RefreshTypeLoadMore.Value()){
            // Only the LoadMore bit is set (value 2): a footer is added, but pull stays disabled.
            footer=new SNListViewFooter(this,currentContext);//initialize footer
            listView.addFooterView(footer);//add footer to list view
        }
        else if((RefreshType.RefreshTypePullToRefresh.Value() & availableRefreshTypes)==RefreshType.RefreshTypePullToRefresh.Value()){
            // Only the PullToRefresh bit is set (value 1): pull is enabled and no footer is
            // created.
            swipeLayout.setEnabled(true);
        }

    }

    @Override
    public void onRefresh()
    {
        // With no listener set, the overlay is not shown and the footer is not hidden, so nothing
        // changes visibly.
        if(improvedSimpleListViewListener!=null){
            improvedSimpleListViewListener.pullToRefresh();
            //show overlay
            mOverlay.setVisibility(View.VISIBLE);
            if(footer!=null){
                // The footer is hidden while a pull refresh runs and is shown again in
                // setIsStillRefreshing.
                footer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void loadMoreData(){
        if(improvedSimpleListViewListener!=null){
            // The overlay goes up after the listener returns, so it stays visible until
            // setIsStillRefreshing hides it.
            improvedSimpleListViewListener.loadmore();
            //show overlay
            mOverlay.setVisibility(View.VISIBLE);

        }
    }

    public Boolean getIsStillRefreshing() {
        return isStillRefreshing;
    }

    //hide overlay and update refresh status
    public void setIsStillRefreshing(Boolean isStillRefreshing) {
        this.isStillRefreshing = isStillRefreshing;//set stillRefresh
        mOverlay.setVisibility(View.GONE);//hide overlay
        // A null argument throws NullPointerException here when it is unboxed for setRefreshing;
        // by then the field is already set and the overlay already hidden.
        swipeLayout.setRefreshing(isStillRefreshing);//set refresh status
        if(footer!=null){
            footer.setVisibility(View.VISIBLE);
        }

    }

    public void showOverlay(){
        mOverlay.setVisibility(View.VISIBLE);
    }

    public static interface ImprovedExpendibleListViewListener{
        public void pullToRefresh();
        public void loadmore();
    }

}
