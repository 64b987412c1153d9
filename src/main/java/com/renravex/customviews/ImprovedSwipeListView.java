/*
 * Hosts a SwipeListView inside a SwipeRefreshLayout, together with a tap-blocking overlay, a
 * no-results view and an optional load-more footer, all from one inflated layout.
 * setAvailableRefreshTypes reads a bit mask of RefreshType flags to enable pull and add the
 * footer. isPullAvailable can switch pull on or off directly afterwards. A pull or load-more
 * callback forwards to the ImprovedSwipeListViewListener and shows the overlay. The caller must
 * then call setIsStillRefreshing to hide the overlay, set the spinner and show the footer again.
 */
package com.renravex.customviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.R;

/**
 * Improved List View class to provide pull and loadmore features
 */
public class ImprovedSwipeListView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener, SNHeaderFooterBase.SNHeaderFooterBaseListener
{

    public enum RefreshType
    {
        /**
         * PullToRefresh (1) and LoadMore (2) are single bits, so their OR (3) requests both
         * features.
         */
        RefreshTypePullToRefresh(1), RefreshTypeLoadMore(2);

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
    private ImprovedSwipeListViewListener improvedSwipeListViewListener;
    private int availableRefreshTypes;
    /**
     * Remains null until setIsStillRefreshing runs, and getIsStillRefreshing returns it as it is.
     */
    private Boolean isStillRefreshing;
    /**
     * Stays null unless the LoadMore bit was set, so it is null-checked before every visibility
     * change.
     */
    SNListViewFooter footer;
    private SwipeListView listView;
    //endregion

    //region constructor
    public ImprovedSwipeListView(Context context) {
        super(context);
        init(context);
    }

    public ImprovedSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImprovedSwipeListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        init(context);
    }

    //endregion

    //region initalizatino and setup
    private  void init(Context context){
        mLayoutInflater=LayoutInflater.from(context);
        currentContext=context;
        // Inflated without a parent and attached by addView at the end, after all the views it
        // needs have been looked up.
        convertView=mLayoutInflater.inflate(R.layout.improved_swipelist_view, null);
        listView=(SwipeListView)convertView.findViewById(R.id.swipeList);


        // Returning false tells Android the list does not handle drag-and-drop events.
        listView.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });

        mOverlay=(RelativeLayout) convertView.findViewById(R.id.overlay);

        mOverlay.setOnTouchListener(null);
        // The empty listener makes the overlay consume taps, so while it is visible the items
        // beneath are not clickable.
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//This listener is to prevent user of clicking on data when scrolling up down .....

            }

        });
        swipeLayout = (SwipeRefreshLayout) convertView.findViewById(R.id.swipe_container);
        swipeLayout.setEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull stays off until setAvailableRefreshTypes or isPullAvailable enables it.
        swipeLayout.setEnabled(false);


        noResultsView=(SNNoResultsView)convertView.findViewById(R.id.noResultView);
        noResultViewContainerContainer=(RelativeLayout)convertView.findViewById(R.id.noResultViewContainer);
        addView(convertView);
    }


    private RelativeLayout noResultViewContainerContainer;
    public  RelativeLayout getNoResultViewContainer(){
        return noResultViewContainerContainer;
    }
    //endregion

    //region getters setters

    public RelativeLayout getmOverlay() {
        return mOverlay;
    }

    public void setmOverlay(RelativeLayout mOverlay) {
        this.mOverlay = mOverlay;
    }

    public ImprovedSwipeListViewListener getImprovedSwipeListViewListener() {
        return improvedSwipeListViewListener;
    }

    public void setImprovedSwipeListViewListener(ImprovedSwipeListViewListener improvedSwipeListViewListener) {
        this.improvedSwipeListViewListener = improvedSwipeListViewListener;
    }

    public int getAvailableRefreshTypes() {
        return availableRefreshTypes;
    }

    public void setAvailableRefreshTypes(int availableRefreshTypes) {
        this.availableRefreshTypes = availableRefreshTypes;
        // Each call runs the setup again, and the setup only enables features, so a bit cleared
        // later does not turn anything off.
        setupPullAndLoadMoreBasedOnAllowedTypes(availableRefreshTypes);
    }

    public SwipeListView getListView() {
        return listView;
    }

    public void setListView(SwipeListView listView) {
        // Only the field is replaced; the inflated list stays in the layout, but later footers go
        // to this list.
        this.listView = listView;
    }

    SNNoResultsView.SNNoResultsViewInterface noResultsViewInterface;

    public SNNoResultsView.SNNoResultsViewInterface getNoResultsViewInterface() {
        return noResultsViewInterface;
    }

    public void setNoResultsViewInterface(SNNoResultsView.SNNoResultsViewInterface noResultsViewInterface) {
        this.noResultsViewInterface = noResultsViewInterface;
        // Hands the interface to the no-results view found in init, so init must have located that
        // view.
        noResultsView.initializeControl(noResultsViewInterface);
    }
    SNNoResultsView noResultsView;

    //endregion

    private void setupPullAndLoadMoreBasedOnAllowedTypes (int availableRefreshTypes){

        //we both pull and load more
        if((RefreshType.RefreshTypeLoadMore.Value() & availableRefreshTypes)==RefreshType.RefreshTypeLoadMore.Value() &&
                (RefreshType.RefreshTypePullToRefresh.Value() & availableRefreshTypes)==RefreshType.RefreshTypePullToRefresh.Value())
        {
            // Both bits set (1|2 = 3): pull is enabled and a footer that receives this view is
            // added below the list.
            swipeLayout.setEnabled(true);//set refresh layout to be enabled
            footer=new SNListViewFooter(this,currentContext);//initialize footer
            listView.addFooterView(footer);//add footer to list view
        }
        else  if((RefreshType.RefreshTypeLoadMore.Value() & availableRefreshTypes)==RefreshType.RefreshTypeLoadMore.Value()){
            // LoadMore alone (2): only a footer is added.
            footer=new SNListViewFooter(this,currentContext);//initialize footer
            listView.addFooterView(footer);//add footer to list view
        }
        else if((RefreshType.RefreshTypePullToRefresh.Value() & availableRefreshTypes)==RefreshType.RefreshTypePullToRefresh.Value()){
            // PullToRefresh alone (1): pull is enabled and no footer exists.
            swipeLayout.setEnabled(true);
        }

    }

    public void isPullAvailable(Boolean status){
        // Sets pull directly, overriding what the flag mask chose; a null status throws
        // NullPointerException on unboxing.
        swipeLayout.setEnabled(status);
    }


    //region overriding methods
    @Override
    public void onRefresh()
    {
        // With no listener set, a pull changes neither the overlay nor the footer.
        if(improvedSwipeListViewListener!=null){
            improvedSwipeListViewListener.pullToRefresh();
            //show overlay
            mOverlay.setVisibility(View.VISIBLE);
            if(footer!=null){
                // The footer is hidden during a pull and shown again by setIsStillRefreshing.
                footer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void loadMoreData(){
        if(improvedSwipeListViewListener!=null){
            // The overlay stays visible until setIsStillRefreshing hides it.
            improvedSwipeListViewListener.loadmore();
            //show overlay
            mOverlay.setVisibility(View.VISIBLE);

        }
    }
    //endregion


    //region reset overlay

    public Boolean getIsStillRefreshing() {
        return isStillRefreshing;
    }

    public void showOverlay(){
        mOverlay.setVisibility(View.VISIBLE);
    }

    public SNNoResultsView getNoResultsView(){
        return  this.noResultsView;
    }

    public void setIsStillRefreshing(Boolean isStillRefreshing) {
        this.isStillRefreshing = isStillRefreshing;//set stillRefresh
        mOverlay.setVisibility(View.GONE);//hide overlay
        // A null argument throws NullPointerException here on unboxing, after the flag has been
        // stored and the overlay hidden.
        swipeLayout.setRefreshing(isStillRefreshing);//set refresh status
        if(footer!=null){
            footer.setVisibility(View.VISIBLE);
        }

    }
    //endregion


    public static interface ImprovedSwipeListViewListener{
        public void pullToRefresh();
        public void loadmore();
    }
}
