/*
 * Builds a three-tab activity screen: it inflates a layout holding a top menu, an event list and a
 * chat list, then shows either the event list or the chat list for the chosen tab. The Following
 * and Celebrities tabs share one ImprovedSimpleListView and its ListView, each tab with its own
 * adapter. Those adapters are filled by SNOperations calls bounded by event timestamps. The
 * Messages tab fills the chat control's list through SNChatOperations. init must run before any
 * other method, because the constructors set up nothing. Tab changes, pull-to-refresh and
 * load-more all set an adapter update type first, and the response callbacks read it to decide
 * whether to rebind the shared list and how to merge rows.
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
import android.widget.TextView;

import com.renravex.APIResponse.SNAPIChatListResponse;
import com.renravex.APIResponse.SNAPIEventsResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.activities.SNChatActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNCelebAdapter;
import com.renravex.adapters.SNChatAdapterForActivity;
import com.renravex.adapters.SNFollowingAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.customviews.TopMenu;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBEvent;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNMessages;
import com.renravex.operations.SNChatOperations;
import com.renravex.operations.SNOperations;
import com.renravex.utility.Constants;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * Implements the adapter, menu, activity-result and no-results callback interfaces, so the child
 * views report clicks, tab picks and empty-state queries back into this control.
 */
public class SNViewActivityControl extends RelativeLayout implements SNFollowingAdapter.SNProfileVisitInterface, SNCelebAdapter.SNCelebProfileVisitInterface, SNOnActivityResultInterface, TopMenu.TopMenuInterface, SNChatAdapterForActivity.ChatAdapterInterface, SNNoResultsView.SNNoResultsViewInterface {
	TopMenu topMenu;
	SNViewChatControll viewChatControll;
	ImprovedSimpleListView improvedListView;
	LayoutInflater mLayoutInflater;
	Context context;
	View view;
	ListView listview = null;
	/**
	 * Current tab, set before each fetch; pullToRefreshData and loadMoreData branch on it and have
	 * no branch for MessagesTab, so on that tab they do nothing.
	 */
	SelectedRelativeType relativeLayoutType;
	TextView headertext,footerText;    
	SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Following-tab adapter, created lazily in getPendingEvent's success callback the first time a
	 * response carries a non-null event list.
	 */
	SNFollowingAdapter adapter;
	SNFollowingAdapter.SNProfileVisitInterface profileVisitInterface;	
	ShowMessage pDialog;
	/**
	 * Celebrities-tab adapter, created lazily on the first successful getCelebEvent response; it
	 * is bound to the same ListView as the Following adapter.
	 */
	SNCelebAdapter adapter1;
	ArrayList<String> list;
	/**
	 * Chat adapter for the Messages tab, created either in getMessage before the request is sent
	 * or in its success callback, whichever runs first.
	 */
	SNChatAdapterForActivity chatAdapter;
	BYBSharedUser user;
	
	/**
	 * Neither constructor inflates or wires anything; callers must call init(context) before any
	 * tab or refresh method, or the view fields are still null.
	 */
	public SNViewActivityControl(Context context) {
		super(context);
	}
	public SNViewActivityControl(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Switches tabs programmatically, following the same steps as itemCliecked's online branch and
	 * then syncing the menu highlight; offline handling is left to the fetch methods, which only
	 * toast.
	 */
	public void setActiveTab(SelectedRelativeType tabType){
    	if (tabType.Value() == SelectedRelativeType.FollowingsTab.Value()) {
    		// Setting Unknown makes getPendingEvent's success callback rebind this adapter to the
    		// shared ListView, replacing the Celebrities adapter that may still be attached.
    		if (adapter != null) {
    			adapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown);
    		}
    		// Emptying the other tab's adapter means its old rows are gone when that tab is opened
    		// again; that tab then refetches from scratch with (0,0).
    		if (adapter1 != null) {
    			adapter1.clearDataSource();
    		}
    		improvedListView.showOverlay();
    		relativeLayoutType = SelectedRelativeType.FollowingsTab;
    		switchViews(relativeLayoutType);
    		// Passing (0,0) applies no time bound, which requests the first page.
    		getPendingEvent(0,0);
    	}else if(tabType.Value() == SelectedRelativeType.CelebritiesTab.Value()){
    		if (adapter1 != null) {
    			adapter1.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown);
    		}
    		if (adapter != null) {
    			adapter.clearDataSource();
    		}
    		improvedListView.showOverlay();
    		relativeLayoutType = SelectedRelativeType.CelebritiesTab;
    		switchViews(relativeLayoutType);
    		getCelebEvent(0,0);
    	}else if(tabType.Value() == SelectedRelativeType.MessagesTab.Value()){
    		relativeLayoutType = SelectedRelativeType.MessagesTab;
    		switchViews(relativeLayoutType);
    		if (chatAdapter != null) {
    			chatAdapter.clearList();
    		}
    		viewChatControll.getImprovedListView().showOverlay();
    		// The two time arguments and the 40 are not forwarded by getMessage; the request shape
    		// comes from the chat adapter's update type and row count.
    		getMessage(BYBSharedUser.getInstance().getID(), SNChatType.SNChatTypeActivity, null, null, 40);
    	}
    	// Only this path updates the menu highlight, since itemCliecked is itself triggered from
    	// the menu.
    	topMenu.setItemSelection(tabType.Value());
    }
	/**
	 * Stores the context that every network check and intent launch uses, inflates fragment_home
	 * without a parent and wires the children; the inflated view is attached later by
	 * initializeControl's addView.
	 */
	public void init(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);		
		view =  mLayoutInflater.inflate(R.layout.fragment_home, null);
		this.context = context;
		initializeControl(context);
	}
	

	
	/**
	 * Order matters: children are looked up on the inflated view before it is added to this
	 * layout. The default tab is set before the first fetch so the callbacks bind the Following
	 * adapter. The context must be an Activity, because profileVisit and onMessageClick cast it.
	 */
	public void initializeControl(final Context context)
    {
		
		//initialize top menu
		topMenu = (TopMenu)view.findViewById(R.id.topMenu);
		ArrayList<MenuOption> menuOptions = new ArrayList<MenuOption>();
		// Menu option ids are the enum's int values (1, 2, 3), so itemCliecked can match
		// getOption() against SelectedRelativeType.Value().
		MenuOption option1 = new MenuOption(SelectedRelativeType.FollowingsTab.Value(), "Following");
		menuOptions.add(option1);
		
		MenuOption option2 = new MenuOption(SelectedRelativeType.CelebritiesTab.Value(), "Celebrities");
		menuOptions.add(option2);
		
		MenuOption option3 = new MenuOption(SelectedRelativeType.MessagesTab.Value(), "Messages");
		menuOptions.add(option3);
		
		topMenu.configureTopMenu(menuOptions, this, 0, false, TopMenu.ArrowFace.ArrowFaceNone);
		
		
		
		//initialise ChatControll
		
		viewChatControll = (SNViewChatControll)view.findViewById(R.id.viewChatControll);
		// Both refresh gestures are enabled by OR-ing their Value() flags into one int.
		viewChatControll.getImprovedListView().setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore.Value() | ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
		viewChatControll.getImprovedListView().setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener() { 

			@Override
			public void pullToRefresh() {
				if (Utility.isNetworkAvailable(context)) {
					pullToRefreshChatData();
				}else {
					// Offline, the refreshing state is cleared here, or the chat list would keep
					// its refresh indicator with no request running.
					viewChatControll.getImprovedListView().setIsStillRefreshing(false);
					Utility.showNetworkToast(context);
				}
			}

			@Override
			public void loadmore() {
				if (Utility.isNetworkAvailable(context)) {
					loadMoreChatData();
				}else {
					viewChatControll.getImprovedListView().setIsStillRefreshing(false);
					Utility.showNetworkToast(context);
				}
			}
			
		});
		
		// The chat control runs in its no-button mode because this screen only lists messages.
		viewChatControll.configureControllType(SNViewChatControll.SNChatControllType.SNChatControllWithNoButton);
		
		
		// Initialize improved listview
		improvedListView = (ImprovedSimpleListView)view.findViewById(R.id.improvedSimpleListView);
		// This one ListView serves both the Following and Celebrities adapters; whichever tab is
		// active decides which adapter is set on it.
		listview = improvedListView.getListView();
		// This control supplies the empty-state type, message and button settings through the
		// SNNoResultsViewInterface methods at the end of the class.
		improvedListView.setNoResultsViewInterface(this);
		improvedListView.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore.Value() | ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
		improvedListView.setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener() {
			
			@Override
			public void pullToRefresh() {
				if (Utility.isNetworkAvailable(context)) {
					pullToRefreshData();
				}else {
					improvedListView.setIsStillRefreshing(false);
					Utility.showNetworkToast(context);
				}
			}
			
			@Override
			public void loadmore() {
				if (Utility.isNetworkAvailable(context)) {
					loadMoreData();
				}else {
					improvedListView.setIsStillRefreshing(false);
					Utility.showNetworkToast(context);
				}
			}
		});
		
		// Shared message helper; here it is used only to hide a progress dialog when a request
		// fails.
		pDialog = ShowMessage.getInstance();

		
		//Load pending events for the default tab
		relativeLayoutType = SelectedRelativeType.FollowingsTab;
		// Loads the default tab's first page with no time bounds.
		getPendingEvent(0,0);
		
		addView(view);
	
    }
	

	
	// Service call to get the celebrity events
	private void getCelebEvent(Integer sinceTime, Integer beforeTime) {
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
		}else {
			SNOperations operations = new SNOperations(new SNConnectionOprListener() {
				
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					// Both the success and failure callbacks stop the refresh indicator first, so
					// every completed request ends the spinner.
					improvedListView.setIsStillRefreshing(false);
					SNAPIEventsResponse response1 = (SNAPIEventsResponse) response;
					
					if (adapter1 == null ) {
						adapter1 = new SNCelebAdapter(context);
						adapter1.profileVisitInterface = SNViewActivityControl.this;
						listview.setAdapter(adapter1);
					}
					// After a tab switch the update type is Unknown, so the adapter is set on the
					// shared ListView again, displacing the Following adapter.
					if (adapter1 != null && adapter1.getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown) {
						listview.setAdapter(adapter1);
					}
					if (response1.getEvents() != null){
						// How new events merge with existing rows is left to the adapter, guided
						// by the update type the caller set before the request.
						adapter1.updateDataSource(response1.getEvents());
					}
					// Shows the empty-state container when the celebrity adapter has no rows after
					// the update and hides it otherwise.
					if (adapter1 == null) {
						refreshNoResultView(true);
					} else if (adapter1.getCount()==0){
						refreshNoResultView(true);
					}
					else{
						refreshNoResultView(false);
					}
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) {
					improvedListView.setIsStillRefreshing(false);
					pDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(context, error);
				}
			});
			
			operations.getCelebEvent(new SNAPIEventsResponse(),sinceTime,beforeTime);
		}
	}
	/**
	 * Same flow as getCelebEvent for the Following tab, except that the adapter is created only
	 * when the response holds a non-null event list. A null list on the very first load leaves
	 * adapter null, and the empty-state view is shown.
	 */
	private void getPendingEvent(Integer afterTime,Integer beforeTime) {
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
		}else {
			SNOperations operations = new SNOperations(new SNConnectionOprListener() {
				
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					// Stopping the refresh indicator comes before any parsing, so it runs even
					// when the event list is null.
					improvedListView.setIsStillRefreshing(false);
					SNAPIEventsResponse response1 = (SNAPIEventsResponse) response;

					if (response1.getEvents() != null) {
						if (adapter == null) {
							adapter = new SNFollowingAdapter(context);
							adapter.profileVisitInterface = SNViewActivityControl.this;
							listview.setAdapter(adapter);
						} else if (response1.getEvents().size() == 0){
							adapter.getCount();
						}
						if (adapter != null && adapter.getUpdateType() == SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown) {
							listview.setAdapter(adapter);
						}
						adapter.updateDataSource(response1.getEvents());
					}
					
					if (adapter == null) {
						refreshNoResultView(true);
					} else if (adapter.getCount()==0){
						refreshNoResultView(true);
					}
					else{
						refreshNoResultView(false);
					}
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) {
					improvedListView.setIsStillRefreshing(false);
					pDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(context, error);
				}
			});
			
			operations.eventsPending(new SNAPIEventsResponse(),afterTime,beforeTime);
		}
		
	}

	@Override
	public void profileVisit(BYBUser user) {

		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
		}else {
			if (user!=null) {
				
				String userName;
				if(user.getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))
				{
					userName = "My Profile";
				}
				else
				{
					userName = user.getFullName();	
				}
				
				Intent profileActivity = new Intent(context, SNOtherProfileActivity.class);
				profileActivity.putExtra("user_id", user.getID());
				profileActivity.putExtra("currentUserName", userName);
				
				((Activity) context).startActivity(profileActivity, null);
			}
		}
		
	
	
	}
	/**
	 * Refreshes the active event tab with items newer than the first row; index 0 is taken as the
	 * newest. Example: rows stamped [500, 400, 300] lead to getPendingEvent(500, 0). An absent or
	 * empty adapter falls back to an unbounded (0, 0) request.
	 */
	public void pullToRefreshData()
	{
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
		}else{
			if (relativeLayoutType == SelectedRelativeType.FollowingsTab) {
				if (adapter != null) {
					adapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
					int count = adapter.getCount();
					if (count > 0) {
						// The adapter's items are cast to BYBEvent, so both event adapters must
						// hold BYBEvent rows.
						BYBEvent activity = (BYBEvent) adapter.getItem(0);
						getPendingEvent(activity.getTimestamp(),0);
					} else {
						getPendingEvent(0,0);
					}
				} else {
					getPendingEvent(0,0);
				}
			} else if (relativeLayoutType == SelectedRelativeType.CelebritiesTab) {
				if (adapter1 != null ) {
					adapter1.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
					int count = adapter1.getCount();
					if (count > 0) {
						BYBEvent brkBandlist = (BYBEvent) adapter1.getItem(0);
						getCelebEvent(brkBandlist.getTimestamp(),0);
					} else {
						getCelebEvent(0,0);
					}
				} else {
					getCelebEvent(0,0);
				}
				
			}
		}
	}
	
	/**
	 * Loads older items using the last row's timestamp as the before bound. For rows [500, 400,
	 * 300] that becomes getPendingEvent(0, 300). The LoadMore update type is set first so the
	 * adapter merges the new rows instead of replacing them.
	 */
	public void loadMoreData()
	{
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
		}else{
			if (relativeLayoutType == SelectedRelativeType.FollowingsTab) {
				if (adapter != null ) {
					adapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
					int count = adapter.getCount();
					if (count > 0) {
						BYBEvent activity = (BYBEvent) adapter.getItem(adapter.getCount() - 1);
						getPendingEvent(0, activity.getTimestamp());
					} else {
						getPendingEvent(0,0);
					}
				} else {
					getPendingEvent(0,0);
				}
			} else if (relativeLayoutType == SelectedRelativeType.CelebritiesTab) {
				if (adapter1 != null ) {
					adapter1.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
					int count = adapter1.getCount();
					if (count > 0) {
						BYBEvent activity = (BYBEvent) adapter1.getItem(adapter1.getCount() - 1);
						getCelebEvent(0, activity.getTimestamp());
					} else {
						getCelebEvent(0,0);
					}
				} else {
					getCelebEvent(0,0);
				}
			}
		}
	}
	@Override
	public void showMatchDetails(String matchID) {
		//for activity open live match
		
				if (!Utility.isNetworkAvailable(context)) {
					Utility.showNetworkToast(context);
				}else {
					Intent intentLaunchMatch = new Intent(context,SNMatchChallengesActivity.class);
					intentLaunchMatch.putExtra("match_object_id", matchID);
					context.startActivity(intentLaunchMatch);																	
				}
	}
	@Override
	public void itemCliecked(MenuOption selection) {
		if (!Utility.isNetworkAvailable(context)) {
			if (selection.getOption() == SelectedRelativeType.FollowingsTab.Value() || selection.getOption() == SelectedRelativeType.CelebritiesTab.Value()) {
				if (improvedListView != null) {
					improvedListView.setIsStillRefreshing(false);
				}
			} else if (selection.getOption() == SelectedRelativeType.MessagesTab.Value()) {
				if (viewChatControll != null) {
					viewChatControll.getImprovedListView().setIsStillRefreshing(false);
				}
			}
			Utility.showNetworkToast(context);
		}
		else {
			if (selection.getOption() == SelectedRelativeType.FollowingsTab.Value()) {
				if (adapter != null) {
	    			adapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown);
				}
	    		if (adapter1 != null) {
	    			adapter1.clearDataSource();
				}
	    		improvedListView.showOverlay();
	    		relativeLayoutType = SelectedRelativeType.FollowingsTab;
	    		switchViews(relativeLayoutType);
	    		getPendingEvent(0,0);
			} else if (selection.getOption() == SelectedRelativeType.CelebritiesTab.Value()) {
				if (adapter1 != null) {
	    			adapter1.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown);
				}
	    		if (adapter != null) {
	    			adapter.clearDataSource();
				}
	    		improvedListView.showOverlay();
	    		relativeLayoutType = SelectedRelativeType.CelebritiesTab;
	    		switchViews(relativeLayoutType);
	    		getCelebEvent(0,0);
			} else if (selection.getOption() == SelectedRelativeType.MessagesTab.Value()) {
	    		relativeLayoutType = SelectedRelativeType.MessagesTab;
	    		switchViews(relativeLayoutType);
	    		if (chatAdapter != null) {
	    			chatAdapter.clearList();
				}
	    		viewChatControll.getImprovedListView().showOverlay();
	    		getMessage(BYBSharedUser.getInstance().getID(), SNChatType.SNChatTypeActivity, null, null, 40);
			}
		}
	}
	
	/**
	 * Requests the activity chat list. The request depends on the adapter's update type:
	 * PullToRefresh clears the rows and asks for offset 0; LoadMore passes the current row count
	 * (for example 40 loaded rows gives 40), or 0 when the list is empty. Any other update type
	 * sends no request.
	 */
	private void getMessage(String senderId, SNChatType type, String afterTime, String beforeTime, int count){
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
			}
		else {
			SNChatOperations operations = new SNChatOperations(new SNConnectionOprListener() {
				
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					viewChatControll.getImprovedListView().setIsStillRefreshing(false);
					SNAPIChatListResponse chatListResponse = (SNAPIChatListResponse) response;
					ArrayList<SNMessages> messages = chatListResponse.getMessages();
					// A null or empty message list leaves the adapter untouched.
					if (messages != null && messages.size() != 0) {
						if (chatAdapter == null) {
							chatAdapter = new SNChatAdapterForActivity(context, type);
							viewChatControll.getChatListView().setAdapter(chatAdapter);
							chatAdapter.setChatAdapterInterface(SNViewActivityControl.this);
							chatAdapter.setDataSource(messages);
						} else if (chatAdapter.getCount() == 0){
							chatAdapter.setDataSource(messages);
						} else {
							chatAdapter.updateDataSource(messages);
						}
					}
					
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) {
					viewChatControll.getImprovedListView().setIsStillRefreshing(false);
					pDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(context, error);
				}
			});
			// Creating the adapter here with the LoadMore type ensures the first call reaches the
			// switch below and actually sends a request. The adapter is bound before the response,
			// so the success callback finds it empty and calls setDataSource.
			if (chatAdapter == null) {
				chatAdapter = new SNChatAdapterForActivity(context, type);
				chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				viewChatControll.getChatListView().setAdapter(chatAdapter);
				chatAdapter.setChatAdapterInterface(this);
				chatAdapter.setDataSource(new ArrayList<SNMessages>());
			}
			switch (chatAdapter.getUpdateType()) {
			case sNBaseAdapterUpdateTypePullToRefresh:
				chatAdapter.clearList();
				operations.receiveMessage(senderId, type,null, null, 0, 0, new SNAPIChatListResponse());
				break;
			case sNBaseAdapterUpdateTypeLoadMore:
				if (chatAdapter != null && chatAdapter.getCount() > 0) {
					operations.receiveMessage(senderId, type, null, null, 0, chatAdapter.getCount(), new SNAPIChatListResponse());
				} else {
					operations.receiveMessage(senderId, type, null, null,0, 0, new SNAPIChatListResponse());
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * The chat control and the event list are mutually exclusive on screen; both event tabs use
	 * the same list view.
	 */
	private void switchViews(SelectedRelativeType type)
    {
    	switch (type) {
		case FollowingsTab:
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			break;
		case CelebritiesTab:
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			break;
		case MessagesTab:
			viewChatControll.setVisibility(View.VISIBLE);
			improvedListView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
    }
	/**
	 * Does nothing until a chat adapter exists. A null last item falls back to an unbounded call,
	 * and the PullToRefresh type makes getMessage clear the rows and reload from offset 0.
	 */
	private void pullToRefreshChatData()
    {
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
			}
		else
		{
			if (chatAdapter != null) {
				chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				SNMessages messages = chatAdapter.getItem(chatAdapter.getCount() - 1);
				if (messages != null) {
					getMessage(BYBSharedUser.getInstance().getID(), SNChatType.SNChatTypeActivity, null, messages.getCommenttime()+"", 40);
				} else {
					getMessage(BYBSharedUser.getInstance().getID(), SNChatType.SNChatTypeActivity, null, null, 40);
				}
				
			}
		}
    }
	
	 /**
	  * With rows present it sets LoadMore and passes the first row's comment time. With no adapter
	  * or no rows, the update type is left as it is and a count of 0 is passed.
	  */
	 protected void loadMoreChatData()
	    {
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
			}
		else
		{
			if (chatAdapter != null && chatAdapter.getCount() > 0) {
				chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				SNMessages messages = chatAdapter.getItem(0);
				getMessage(BYBSharedUser.getInstance().getID(), SNChatType.SNChatTypeActivity, messages.getCommenttime()+"", null, chatAdapter.getCount());
			} else {
				
				getMessage(BYBSharedUser.getInstance().getID(), SNChatType.SNChatTypeActivity, "0", null, chatAdapter != null ? chatAdapter.getCount() : 0);
			}
			
		}
	    }
	@Override
	public void onSenderImageClick(BYBUser user) {
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
			}
		else
		{
			// profileVisit repeats the network check and ignores a null user.
			profileVisit(user);
		}
	}
	@Override
	public void onMessageClick(SNMessages message) {
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
			}
		else
		{
			switch (message.commentType()) {
			case CommentTypeMatch:
				
				BYBMatch match = message.getMatch();
				String nameTeamA = match.getTeamA().getShortName();
				String nameTeamB = match.getTeamB().getShortName();
				
				Intent intentMatch = new Intent(context, SNChatActivity.class);
				intentMatch.putExtra(Constants.SEND_TO_ID, match.getID());
				intentMatch.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypeMatch);
				intentMatch.putExtra(Constants.TEAM_A_NAME, nameTeamA);
				intentMatch.putExtra(Constants.TEAM_B_NAME, nameTeamB);
				
				context.startActivity(intentMatch);
				((Activity)context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				break;

			case CommentTypePrivate:

				BYBUser chatUser = null;
				if (message.getUserDetails().getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
					chatUser = message.getReplyToUser();	
				} else {
					chatUser = message.getUserDetails();
				}
				Intent intent = new Intent(context, SNChatActivity.class);
				intent.putExtra(Constants.SEND_TO_ID, chatUser.getID());
				intent.putExtra(Constants.CHAT_FRIEND_NAME, chatUser.getFullName());
				intent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypePrivateChat);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Activity results are not used by this control; both overloads leave them unhandled.
	 */
	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode,
			Intent data) {
		
	}
	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode) {
		
	}
	/**
	 * Shows the empty-state container and calls refresh() on the no-results view, or hides the
	 * container when the list has rows.
	 */
	private void refreshNoResultView(Boolean refresh) {
		if (refresh) {
			improvedListView.getNoResultViewContainer().setVisibility(VISIBLE);
			improvedListView.getNoResultsView().refresh();
		}
		else{
			improvedListView.getNoResultViewContainer().setVisibility(GONE);
		}
	}
	
	/**
	 * The empty state is the plain Empty type with a pull-to-refresh hint. hasAction returns
	 * false, so no button is offered; its title is only a placeholder and the tap handler does
	 * nothing.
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
	/**
	 * Tab identifiers. The int values 1 to 3 serve as menu option ids and are compared against
	 * MenuOption.getOption(), while switchViews matches on the constants themselves.
	 */
	public enum SelectedRelativeType
	{
		FollowingsTab(1),
		CelebritiesTab(2),
		MessagesTab(3);
		private final int _value;
		private SelectedRelativeType(int Value)
		{
			this._value = Value;
		}
	    public int Value() { return this._value; }
	}	
}
