/*
 * Builds a plain ListView with pull-to-refresh, an optional load-more footer, a tap-blocking
 * overlay and a no-results view, all from one inflated layout. setAvailableRefreshTypes takes a
 * bit mask of RefreshType flags, enables the swipe container and adds a footer to match. A pull or
 * load-more callback forwards to the ImprovedSimpleListViewListener and shows the overlay. The
 * caller ends the load with setIsStillRefreshing, which hides the overlay again.
 * getIsStillRefreshing treats either the stored flag or a visible overlay as busy.
 * showHidePullAndLoadmoreOperations can later switch pull and the footer on or off together, apart
 * from the flag mask.
 */
package com.renravex.customviews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renravex.R;

/**
 * Improved List View class to provide pull and loadmore features
 */
public class ImprovedSimpleListView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener,SNHeaderFooterBase.SNHeaderFooterBaseListener
{

    public enum RefreshType
    {


        /**
         * PullToRefresh (1) and LoadMore (2) are separate bits that callers OR together before
         * passing them to setAvailableRefreshTypes.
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
    private ImprovedSimpleListViewListener improvedSimpleListViewListener;
    private int availableRefreshTypes;
    private Boolean isStillRefreshing;
    /**
     * Stays null unless the LoadMore bit was set, so every method that touches it checks for null
     * first.
     */
    SNListViewFooter footer;
    private ListView listView;

    //endregion

    //region constructor
    public ImprovedSimpleListView(Context context) {
        super(context);
        init(context);
    }

    public ImprovedSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImprovedSimpleListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        init(context);
    }

    //endregion

    //region initalizatino and setup
    private  void init(Context context){
        mLayoutInflater=LayoutInflater.from(context);
        currentContext=context;
        // Inflated with no parent and attached by addView only after all the child lookups have
        // run.
        convertView=mLayoutInflater.inflate(R.layout.improved_simplelist_view, null);
        listView=(ListView)convertView.findViewById(R.id.simpleList);
        mOverlay=(RelativeLayout) convertView.findViewById(R.id.overlay);
        mOverlay.setOnTouchListener(null);
        // An empty click listener makes the overlay consume taps, so items beneath it cannot be
        // clicked while a load is shown.
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //This listener is to prevent user of clicking on data when scrolling up down .....
            }
        });
        swipeLayout = (SwipeRefreshLayout) convertView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull stays disabled until setAvailableRefreshTypes or showHidePullAndLoadmoreOperations
        // enables it.
        swipeLayout.setEnabled(false);
        // Both no-results views are looked up once here, so setNoResultsViewInterface and the
        // getters depend on init having run.
        noResultsView=(SNNoResultsView)convertView.findViewById(R.id.noResultView);
        noResultViewContainerContainer=(RelativeLayout)convertView.findViewById(R.id.noResultViewContainer);
        addView(convertView);
    }


    private RelativeLayout noResultViewContainerContainer;

    public RelativeLayout getNoResultViewContainer(){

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

    public int getAvailableRefreshTypes() {
        return availableRefreshTypes;
    }

    public void setAvailableRefreshTypes(int availableRefreshTypes) {
        this.availableRefreshTypes = availableRefreshTypes;
        // Each call applies the setup again, and that setup only ever enables features, never
        // disables them.
        setupPullAndLoadMoreBasedOnAllowedTypes(availableRefreshTypes);
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        // Only the reference is replaced; the inflated list stays on screen, while footers added
        // later go to this list.
        this.listView = listView;
    }

    //setup pull to refresh and list  data based on allowed types
    private void setupPullAndLoadMoreBasedOnAllowedTypes(int availableRefreshTypes){

        //we both pull and load more
        if((RefreshType.RefreshTypeLoadMore.Value() & availableRefreshTypes)==RefreshType.RefreshTypeLoadMore.Value() &&
                (RefreshType.RefreshTypePullToRefresh.Value() & availableRefreshTypes)==RefreshType.RefreshTypePullToRefresh.Value())
        {
            // With both bits, e.g. 1|2 = 3, the swipe container is enabled and a footer built with
            // this view as its listener is appended.
            swipeLayout.setEnabled(true);//set refresh layout to be enabled
            footer=new SNListViewFooter(this,currentContext);//initialize footer
            listView.addFooterView(footer);//add footer to list view
        }
        else  if((RefreshType.RefreshTypeLoadMore.Value() & availableRefreshTypes)==RefreshType.RefreshTypeLoadMore.Value()){
            // LoadMore alone (2): a footer is added and pull is left disabled.
            footer=new SNListViewFooter(this,currentContext);//initialize footer
            listView.addFooterView(footer);//add footer to list view
        }
        else if((RefreshType.RefreshTypePullToRefresh.Value() & availableRefreshTypes)==RefreshType.RefreshTypePullToRefresh.Value()){
            // PullToRefresh alone (1): pull is enabled and no footer is created.
            swipeLayout.setEnabled(true);
        }

    }

    //endregion

    //region Inherited methods

    @Override
    public void onRefresh()
    {
        // Without a listener, the pull is ignored: the overlay stays hidden and the footer keeps
        // its visibility.
        if(improvedSimpleListViewListener!=null){
            improvedSimpleListViewListener.pullToRefresh();
            //show overlay
            mOverlay.setVisibility(View.VISIBLE);
            if(footer!=null){
                // The footer is hidden during a pull refresh and shown again by
                // setIsStillRefreshing or showHidePullAndLoadmoreOperations(true).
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
            // The overlay stays visible after the listener returns, until setIsStillRefreshing
            // hides it.
            improvedSimpleListViewListener.loadmore();
            //show overlay
            mOverlay.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Also counts a visible overlay as busy. Before setIsStillRefreshing has been called, only
     * the overlay is checked.
     */
    public Boolean getIsStillRefreshing() {
        // Boolean.TRUE.equals tolerates a null flag, so the result is never null: for example, an
        // unset flag with the overlay shown gives true.
        if(Boolean.TRUE.equals(isStillRefreshing) || mOverlay.getVisibility()==View.VISIBLE){
            return true;
        }
        return false;
    }

    //hide overlay and update refresh status
    public void setIsStillRefreshing(Boolean isStillRefreshing) {
        this.isStillRefreshing = isStillRefreshing;//set stillRefresh
        mOverlay.setVisibility(View.GONE);//hide overlay
        // A null argument throws NullPointerException here when unboxed; the flag and overlay have
        // already been changed by then.
        swipeLayout.setRefreshing(isStillRefreshing);//set refresh status
        if(footer!=null){
            footer.setVisibility(View.VISIBLE);
        }

    }

    public void showOverlay(){
        mOverlay.setVisibility(View.VISIBLE);
    }

    public ImprovedSimpleListViewListener getImprovedSimpleListViewListener() {
        return improvedSimpleListViewListener;
    }

    public void setImprovedSimpleListViewListener(ImprovedSimpleListViewListener improvedSimpleListViewListener) {
        this.improvedSimpleListViewListener = improvedSimpleListViewListener;
    }

    //endregion

    public void showHidePullAndLoadmoreOperations(Boolean hideControles){
    // A null argument throws NullPointerException when unboxed. A value of true enables pull and
    // shows the footer, even if pull was not in the flag mask; false disables pull and hides the
    // footer.
    if(hideControles){

        swipeLayout.setEnabled(hideControles);
        if(footer!=null){
            footer.setVisibility(View.VISIBLE);
        }
    }
        else {
        swipeLayout.setEnabled(false);

        if(footer!=null){
            footer.setVisibility(View.GONE);
        }
    }

    }

    SNNoResultsView.SNNoResultsViewInterface  noResultsViewInterface;

    public SNNoResultsView.SNNoResultsViewInterface getNoResultsViewInterface() {
        return noResultsViewInterface;
    }

    public void setNoResultsViewInterface(SNNoResultsView.SNNoResultsViewInterface noResultsViewInterface) {
        this.noResultsViewInterface = noResultsViewInterface;
        // Passes the interface straight on to the no-results view that init looked up.
        noResultsView.initializeControl(noResultsViewInterface);
    }

    SNNoResultsView noResultsView;
    public SNNoResultsView getNoResultsView(){
        return noResultsView;
    }

    /*List view listener interface*/
    public static interface ImprovedSimpleListViewListener{
        public void pullToRefresh();
        public void loadmore();
    }

}
