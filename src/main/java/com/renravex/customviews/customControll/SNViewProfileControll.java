/*
 * Shows another user's profile as a compound Android view: a header with name, balls count,
 * last-challenged time, avatar and Twitter handle, above a tab strip that switches between an
 * activity list, an embedded chat view and friends, following and followers lists. setUserDetails
 * starts getUserDetails; its success stores currentUser, informs the host, sets the chat reply
 * mode and calls loadData, which fills the header and opens the selected tab. Tab taps and the
 * refresh and load-more gestures all route by selectedTabType to fetch methods whose callbacks
 * feed the shared adapters and toggle the no-results view. The host interface must be set before a
 * fetch succeeds, and the list tabs need currentUser loaded.
 */
package com.renravex.customviews.customControll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIChatListResponse;
import com.renravex.APIResponse.SNAPIEventsResponse;
import com.renravex.APIResponse.SNAPIOtherUserResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.activities.SNChatActivity;
import com.renravex.adapters.SNBaseAdapter.SNBaseAdapterUpdateType;
import com.renravex.adapters.SNChatAdapter;
import com.renravex.adapters.SNChatAdapter.ChatAdapterInterface;
import com.renravex.adapters.SNFollowingAdapter;
import com.renravex.adapters.SNFollowingAdapter.SNProfileVisitInterface;
import com.renravex.adapters.SNFollowingListAdapter;
import com.renravex.adapters.SNFollowingListAdapter.SNFollowUserListAdapterInterface;
import com.renravex.adapters.SNFollowingListAdapter.SNFollowingListAdapterType;
import com.renravex.adapters.SNLeaderBoardAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.ImprovedSimpleListView.ImprovedSimpleListViewListener;
import com.renravex.customviews.ImprovedSimpleListView.RefreshType;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.customviews.SNNoResultsView.SNNoResultsViewInterface;
import com.renravex.customviews.TopMenu;
import com.renravex.customviews.TopMenu.ArrowFace;
import com.renravex.customviews.TopMenu.TopMenuInterface;
import com.renravex.customviews.customControll.SNViewChatControll.SNChatControllType;
import com.renravex.customviews.customControll.SNViewChatControll.SNChatReplyInterface;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBEvent;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNMessages;
import com.renravex.operations.SNChatOperations;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.Constants;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * Besides being the view, it is the delegate for every callback it wires up: list-row follow and
 * profile taps, TopMenu tab taps, the chat reply button, chat message and sender taps, and the
 * no-results view's content.
 */
public class SNViewProfileControll extends LinearLayout implements SNFollowUserListAdapterInterface,TopMenuInterface, SNProfileVisitInterface,SNChatReplyInterface, ChatAdapterInterface, SNNoResultsViewInterface{
	
	/**
	 * Kept for toasts, intents and adapters; the two message-opening cases cast it to Activity, so
	 * it must be an Activity there.
	 */
	Context context;
	/**
	 * Root of the inflated layout; every child view below is looked up from it.
	 */
	View convertView;
	LayoutInflater mLayoutInflater;
	private SNImageLoaderExtentionHelper imageLoader;
	
	
	/**
	 * Passed to the chat adapter and chat requests, where it picks the paging scheme in
	 * getMessageOperation.
	 */
	SNChatType chatType;
	/**
	 * Id given to setUserDetails; used for the first fetch, while later requests use currentUser's
	 * id.
	 */
	private String currentUserID;
	/**
	 * Null until getUserDetails succeeds; most tab switches and refreshes dereference it.
	 */
	private BYBUser currentUser;
	
	RelativeLayout rl_expanded;
	RelativeLayout rl_compressed;
	
	
	RelativeLayout rl_compressedProfileImage;
	RelativeLayout rl_extendedCelebrityImage;
	
	RoundedImageView compressedProfileImage;
	RoundedImageView extendedProfileImage;
	
	TextView tv_compressed_profile_name;
	TextView tv_extended_profile_name;
	TextView twitterHandle;
	
	/**
	 * A Button used as a label; loadData and updateUserDetails put the balls-available count in
	 * it.
	 */
	Button tv_rank;
	TextView tv_current;
	TextView tv_extended_lastbet;
	TextView tv_stats;
	
	
	/**
	 * One list serves the activity, friends, following and followers tabs; its inner listView gets
	 * its adapter swapped per tab.
	 */
	ImprovedSimpleListView improvedListView;
	ListView listView;
	SNFollowingListAdapter followingAdapter;
	SNLeaderBoardAdapter leaderAdapter;
	
	/**
	 * Host callbacks; called without a null check, so it must be set before any profile fetch
	 * completes.
	 */
	ProfileControllInterface profileControllInterface;
	
	/**
	 * Starts as ActivityTab in init; read by the gesture handlers, loadData and the no-results
	 * logic to decide which list to act on.
	 */
	private SelectedTabType selectedTabType;
	SNFollowingListAdapterType currentType;
	/**
	 * Performs follow and unfollow requests; its handler in init updates the user row afterwards.
	 */
	SNFollowUnFollowReactiveService followUnfollowService;
	
	ArrayList<BYBUser> list;
	TabHost.TabSpec spec;
	TopMenu topMenu;
	
	/**
	 * Created lazily by getMessageOperation on the first message load, then reused and cleared
	 * across tab switches.
	 */
	SNChatAdapter chatAdapter;
	SNViewChatControll viewChatControll;
	ShowMessage messageDialog;
	
	
	/**
	 * Each Value matches the MenuOption id given to TopMenu in init, and setActiveTab uses Value
	 * minus one as the strip's index, so the order here must follow the order the menu items are
	 * added.
	 */
	public enum SelectedTabType{
		ActivityTab(1),
		MessageTab(2),
		FriendsTab(3),
		FollowingsTab(4),
		FollowersTab(5);
		private final int _value;
		private SelectedTabType(int Value) {
	         this._value = Value;
	    }
		public int Value(){
			return this._value;
		}
	}
	/**
	 * Adapter for the activity tab; friends, following and followers share followingAdapter
	 * instead.
	 */
	SNFollowingAdapter activityAdapter;

	/**
	 * Keeps whatever tab is already selected (ActivityTab after init) and triggers the profile
	 * fetch.
	 */
	public void setUserDetails(String userid,SNChatType chatType){
		this.chatType = chatType;
		this.currentUserID = userid;
		getUserDetails(currentUserID);
	}
	/**
	 * Same as the two-argument form, but also chooses the tab loadData opens once the user
	 * arrives.
	 */
	public void setUserDetails(String userid,SNChatType chatType,SelectedTabType selectedTabType){
		this.chatType = chatType;
		this.currentUserID = userid;
		this.selectedTabType= selectedTabType;
		getUserDetails(currentUserID);
	}
	
	public SNViewProfileControll(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	public SNViewProfileControll(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}
	
	public void setProfileControllInterface(ProfileControllInterface profileControllInterface){
		this.profileControllInterface = profileControllInterface;
	}
	/**
	 * Implemented by the hosting screen: navigation to other profiles and matches, and notice of
	 * the user loaded here.
	 */
	public interface ProfileControllInterface{
		void visitProfile(BYBUser user);
		void updateCurrentUser(BYBUser user);
		void showMatchDetails(String matchId);
		void setVisibilityStatusForFollowButtonOnHeader(Boolean isVisible);
	}
	
	public SelectedTabType getSelectedTabType() {
		return selectedTabType;
	}
	private void setSelectedTabType(SelectedTabType selectedTabType) {
		this.selectedTabType = selectedTabType;
	}
	
	/**
	 * Builds the whole view once: inflates the layout without a parent, so its root's layout_
	 * attributes are not applied, wires adapters, both list listeners, the tab strip, the follow
	 * service and the Twitter link, then adds the inflated root as this layout's only child.
	 */
	private void init(Context context){
		
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		convertView = mLayoutInflater.inflate(R.layout.sn_view_profile_controll, null);
		
		imageLoader = new SNImageLoaderExtentionHelper(context);
		rl_expanded = (RelativeLayout) convertView.findViewById(R.id.rl_expanded);
		rl_compressed = (RelativeLayout) convertView.findViewById(R.id.rl_compressed);
		messageDialog = ShowMessage.getInstance();
		
		rl_compressedProfileImage = (RelativeLayout) convertView.findViewById(R.id.rl_compressedProfileImage);
		rl_extendedCelebrityImage = (RelativeLayout) convertView.findViewById(R.id.rl_extendedCelebrityImage);
		
		tv_extended_profile_name = (TextView) convertView.findViewById(R.id.tv_extended_profile_name);
		tv_compressed_profile_name = (TextView) convertView.findViewById(R.id.tv_compressed_profile_name);
		
		twitterHandle =  (TextView) convertView.findViewById(R.id.twitterHandle);
		
		extendedProfileImage = (RoundedImageView) convertView.findViewById(R.id.extendedProfileImage);
		compressedProfileImage = (RoundedImageView) convertView.findViewById(R.id.compressedProfileImage);
		
		tv_rank = (Button) convertView.findViewById(R.id.tv_rank);;
		tv_extended_lastbet = (TextView) convertView.findViewById(R.id.tv_extended_lastbet);
		tv_current = (TextView) convertView.findViewById(R.id.tv_current);
		tv_stats = (TextView) convertView.findViewById(R.id.tv_stats);
		
		
		
		// One adapter shared by three tabs; each tab switch clears it before loading its own
		// users.
		followingAdapter = new SNFollowingListAdapter(context, true);
		activityAdapter = new SNFollowingAdapter(context);
		followingAdapter.followUserListAdapterInterface = this;
		activityAdapter.setProfileVisitInterface(this);
		
		// Default tab, so selectedTabType is never null unless a caller passes null to
		// setUserDetails.
		setSelectedTabType(SelectedTabType.ActivityTab);
		
		improvedListView = (ImprovedSimpleListView) convertView.findViewById(R.id.listView);
		listView = improvedListView.getListView();
		// The refresh flags are combined with bitwise OR so the list offers both pull-to-refresh
		// and load-more.
		improvedListView.setAvailableRefreshTypes(RefreshType.RefreshTypeLoadMore.Value()| RefreshType.RefreshTypePullToRefresh.Value());
		improvedListView.setNoResultsViewInterface(this);
		
		// Gestures are routed to methods that decide by selectedTabType which request to send.
		improvedListView.setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener() {
			@Override
			public void pullToRefresh() {
				pullToRefreshData();
			}

			@Override
			public void loadmore() {
				loadMoreData();
			}
		});

		viewChatControll = (SNViewChatControll) convertView.findViewById(R.id.viewChatControll);
		viewChatControll.snChatReplyInterface = this;
	
		
		viewChatControll.getImprovedListView().setAvailableRefreshTypes(RefreshType.RefreshTypeLoadMore.Value()	| RefreshType.RefreshTypePullToRefresh.Value());
		// The chat list has its own gesture pair, because its paging depends on chatType and the
		// chat adapter.
		viewChatControll.getImprovedListView().setImprovedSimpleListViewListener(new ImprovedSimpleListViewListener() {
			@Override
			public void pullToRefresh() {
				pullToRefreshChatData();
			}

			@Override
			public void loadmore() {
				loadMoreChatData();
			}
		});

		
		topMenu = (TopMenu) convertView.findViewById(R.id.topMenu);

		// Menu ids are the enum values, so itemCliecked can compare getOption against
		// SelectedTabType.Value.
		ArrayList<MenuOption> items = new ArrayList<MenuOption>();
		MenuOption menuOption1 = new MenuOption(SelectedTabType.ActivityTab.Value(),"Activity");
		items.add(menuOption1);
		MenuOption menuOption2 = new MenuOption(SelectedTabType.MessageTab.Value(),"Messages");
		items.add(menuOption2);
		MenuOption menuOption3 = new MenuOption(SelectedTabType.FriendsTab.Value(),"Friends");
		items.add(menuOption3);
		MenuOption menuOption4 = new MenuOption(SelectedTabType.FollowingsTab.Value(),"Following");
		items.add(menuOption4);
		MenuOption menuOption5 = new MenuOption(SelectedTabType.FollowersTab.Value(),"Followers");
		items.add(menuOption5);

		topMenu.configureTopMenu(items, this, 0, false, ArrowFace.ArrowFaceNone);
		
		// Runs after the service finishes a follow or unfollow: it flips the user's following
		// flag, adjusts the follower count and pushes that single user back into followingAdapter.
		// Example: followers "12" and a follow give "13"; an unfollow of "12" gives "11".
		// Integer.parseInt throws if the count is not a plain number.
		followUnfollowService = new SNFollowUnFollowReactiveService(new SNFollowUnFollowReactiveServiceHandlerImplimentation() {

			@Override
			public void response(BYBUser user, SNFollowUnFollowReactiveServiceType type) {

				user.getmMetaData().setFollowing(true);
				
				int followers = Integer.parseInt(user.getFollowers());
				switch (type) {
				case SNFollowUnFollowReactiveServiceTypeFollow:
					user.getmMetaData().setFollowing(true);
					followers++;
					user.setFollowers(followers + "");
					break;
				case SNFollowUnFollowReactiveServiceTypeUnfollow:
					user.getmMetaData().setFollowing(false);
					followers--;
					user.setFollowers(followers + "");
				default:
					break;
				}
				// A one-element list carries the changed user into the adapter's updateDataSource.
				ArrayList<BYBUser> userList = new ArrayList<BYBUser>();
				userList.add(user);
				followingAdapter.updateDataSource(userList);
				followingAdapter.notifyDataSetChanged();
				Log.d("Response User: ", user.getEmail() + "*******"+ user.getFullName());
			}
		});
		
		
		// Tries the Twitter app's deep link first; when no app handles it startActivity throws,
		// and the catch opens the web profile instead. The handle is only visible once loadData
		// has seen a Twitter name.
		twitterHandle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name="+currentUser.getTwitterName()));
						context.startActivity(twitterIntent);
					
				} catch (Exception e) {
					// Twitter app not available, open the profile in the browser
					Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+currentUser.getTwitterName()));
					context.startActivity(twitterIntent);
				}
			}
		});
		
		this.addView(convertView);

	}
	
	/**
	 * Opens a tab from code: each branch records the tab, shows the chat view or the shared list,
	 * resets the matching adapter and requests the first page, skip 0. All tabs except Activity
	 * dereference currentUser, so call it only after the user is loaded.
	 */
	public void setActiveTab(SelectedTabType selectedTabType){
		
		if(selectedTabType.Value() == SelectedTabType.ActivityTab.Value()){
			setSelectedTabType(SelectedTabType.ActivityTab);
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			this.loadActivityList();
		}else if(selectedTabType.Value() == SelectedTabType.MessageTab.Value()){
			setSelectedTabType(SelectedTabType.MessageTab);
			viewChatControll.setVisibility(View.VISIBLE);
			improvedListView.setVisibility(View.GONE);
			
			if (chatAdapter != null) {
				chatAdapter.clearList();

			}
			// The message tab asks for a fresh set after clearing; the adapter's update type
			// decides how getMessageOperation pages.
			viewChatControll.getImprovedListView().showOverlay();
			getMessageOperation(currentUser.getID(), chatType, null, null, 40);
		}else if(selectedTabType.Value() == SelectedTabType.FollowersTab.Value()){
			setSelectedTabType(SelectedTabType.FollowersTab);
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			improvedListView.showOverlay();
			listView.setAdapter(followingAdapter);
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			followingAdapter.clearDataSource();
			this.getFollowersList(this.currentUser.getID(), 0);
		}else if(selectedTabType.Value() == SelectedTabType.FollowingsTab.Value()){
			setSelectedTabType(SelectedTabType.FollowingsTab);
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			improvedListView.showOverlay();
			listView.setAdapter(followingAdapter);
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			followingAdapter.clearDataSource();
			this.getFollowingList(this.currentUser.getID(), 0);
		}else if(selectedTabType.Value() == SelectedTabType.FriendsTab.Value()){
			setSelectedTabType(SelectedTabType.FriendsTab);
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			improvedListView.showOverlay();
			listView.setAdapter(followingAdapter);
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			followingAdapter.clearDataSource();
			this.getFriendsList(this.currentUser.getID(), 0);
		}
		
		// Unlike itemCliecked, a code-driven switch must move the strip itself; Value minus one is
		// the zero-based index, so FriendsTab (3) scrolls to item 2.
		topMenu.setItemSelection(selectedTabType.Value());
		topMenu.scrollToIndex(selectedTabType.Value()- 1);

	}
	/**
	 * Handles a tap on the tab strip with the same branches as setActiveTab, minus the strip
	 * update, since the strip already shows the tapped item; keep the two in step when changing a
	 * tab.
	 */
	@Override
	public void itemCliecked(MenuOption menuOption) {
		if (menuOption.getOption() == SelectedTabType.ActivityTab.Value()) {
			setSelectedTabType(SelectedTabType.ActivityTab);
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			this.loadActivityList();
		}else if (menuOption.getOption() == SelectedTabType.MessageTab.Value()) {
			setSelectedTabType(SelectedTabType.MessageTab);
			viewChatControll.setVisibility(View.VISIBLE);
			improvedListView.setVisibility(View.GONE);
			if (chatAdapter != null) {
				chatAdapter.clearList();

			}
			viewChatControll.getImprovedListView().showOverlay();
		
			getMessageOperation(currentUser.getID(), chatType, null, null, 40);
		} else if (menuOption.getOption() == SelectedTabType.FollowersTab.Value()) {
			setSelectedTabType(SelectedTabType.FollowersTab);
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			improvedListView.showOverlay();
			listView.setAdapter(followingAdapter);
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			followingAdapter.clearDataSource();
			this.getFollowersList(this.currentUser.getID(), 0);

		} else if (menuOption.getOption() == SelectedTabType.FollowingsTab.Value()) {
			setSelectedTabType(SelectedTabType.FollowingsTab);
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			improvedListView.showOverlay();
			listView.setAdapter(followingAdapter);
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			followingAdapter.clearDataSource();
			this.getFollowingList(this.currentUser.getID(), 0);

		} else if (menuOption.getOption() == SelectedTabType.FriendsTab.Value()) {
			setSelectedTabType(SelectedTabType.FriendsTab);
			viewChatControll.setVisibility(View.GONE);
			improvedListView.setVisibility(View.VISIBLE);
			improvedListView.showOverlay();
			listView.setAdapter(followingAdapter);
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			followingAdapter.clearDataSource();
			this.getFriendsList(this.currentUser.getID(), 0);	
					
			
		}
	}
	
	/**
	 * Pull-to-refresh for the shared list: shows the overlay and updates the no-results view
	 * first, then the list tabs reload from offset 0 with the pull-to-refresh update type. The
	 * activity tab branches on whether the adapter already holds events.
	 */
	public void pullToRefreshData(){
		improvedListView.showOverlay();
		refreshNoResultView(selectedTabType);
		if (selectedTabType==SelectedTabType.FriendsTab) {
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			getFriendsList(currentUser.getID(), 0);
		}else if (selectedTabType==SelectedTabType.FollowingsTab) {
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			getFollowingList(currentUser.getID(), 0);
		}else if (selectedTabType==SelectedTabType.FollowersTab) {
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			getFollowersList(currentUser.getID(), 0);
		}else if (selectedTabType==SelectedTabType.ActivityTab) {
			int skip = 0;
			activityAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			skip = activityAdapter.getCount();
			if(skip>0){
				 BYBEvent evt = (BYBEvent) activityAdapter.getItem(0);
				 getActivityList(currentUser.getID(),  evt.getTimestamp(), 0, 0);

			}else{
				getActivityList(currentUser.getID(),  0, 0, 0);

			}
		}
	}
	
	/**
	 * Load-more for the shared list: the offset is the number of users the shared adapter already
	 * holds, so with 25 users shown the next request uses skip 25.
	 */
	public void loadMoreData(){
		Integer skip = 0;

		improvedListView.showOverlay();
		
		skip = followingAdapter.getCount();
		if(this.selectedTabType == SelectedTabType.FriendsTab){
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			this.getFriendsList(currentUser.getID(), skip);
		}else if(this.selectedTabType == SelectedTabType.FollowingsTab){
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			this.getFollowingList(currentUser.getID(), skip);
		}else if(this.selectedTabType == SelectedTabType.FollowersTab){
			followingAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			this.getFollowersList(currentUser.getID(), skip);
		}else if(this.selectedTabType == SelectedTabType.ActivityTab){
			if(activityAdapter.getCount() > 0){
				activityAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				BYBEvent evt = (BYBEvent) activityAdapter.getItem(activityAdapter.getCount() - 1);
				getActivityList(currentUser.getID(),  activityAdapter.getCount(), 0, evt.getTimestamp());
			}else{
				getActivityList(currentUser.getID(),  activityAdapter.getCount(), 0, 0);
			}
		}
			
	}
	
	/**
	 * Each call builds a new SNOperations with its own listener. On success the spinner stops;
	 * only an empty, non-null list triggers the toast, and anything else, null included, goes to
	 * the adapter. The no-results view reads selectedTabType when the response arrives, not when
	 * the request was sent. Failure only stops the spinner and toasts.
	 */
	private void getActivityList(String userId,int skip,Integer frmTime,Integer toTime){
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				improvedListView.setIsStillRefreshing(false);
				
				SNAPIEventsResponse responseObj = (SNAPIEventsResponse)response;
				ArrayList<BYBEvent> events = responseObj.getEvents();
				if(events != null && events.size()==0){
					Toast.makeText(context, "Sorry there is no data.", Toast.LENGTH_LONG).show();
				}else{
					activityAdapter.updateDataSource(events);
				}
				refreshNoResultView(selectedTabType);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				improvedListView.setIsStillRefreshing(false);
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		this.currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFollowers;
		operations.getPandingEventForUser(new SNAPIEventsResponse(), frmTime, toTime, userId);
	
	}
	/**
	 * Same response handling as getActivityList, but for users, which go into followingAdapter;
	 * currentType is set before the request is fired.
	 */
	private void getFriendsList(String userId,int skip){
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				improvedListView.setIsStillRefreshing(false);
				
				SNAPIUsersResponse responseObj = (SNAPIUsersResponse)response;
				ArrayList<BYBUser> users = responseObj.getUsers();
				if(users != null && users.size() == 0){
					Toast.makeText(context, "Sorry there is no data.", Toast.LENGTH_LONG).show();
				}else{
					followingAdapter.updateDataSource(users);
				}
				refreshNoResultView(selectedTabType);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				improvedListView.setIsStillRefreshing(false);
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		this.currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFriends;
		operations.getFriendList(skip, userId, new SNAPIUsersResponse());
	
	}
	
	/**
	 * Followers counterpart of getFriendsList; same callbacks, same shared adapter.
	 */
	private void getFollowersList(String userId,int skip){
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				improvedListView.setIsStillRefreshing(false);
				
				SNAPIUsersResponse responseObj = (SNAPIUsersResponse)response;
				ArrayList<BYBUser> users = responseObj.getUsers();
				if(users != null && users.size() == 0){
					Toast.makeText(context, "Sorry there is no data.", Toast.LENGTH_LONG).show();
				}else{
					followingAdapter.updateDataSource(users);
				}
				refreshNoResultView(selectedTabType);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				improvedListView.setIsStillRefreshing(false);
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		this.currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFollowers;
		operations.getFollowersList(userId, skip, new SNAPIUsersResponse());
	
	}
	
	/**
	 * Like the other user lists, but it also hides the shared ShowMessage progress dialog on both
	 * outcomes, so any dialog shown before this call is dismissed.
	 */
	private void getFollowingList(String userId,int skip){
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				improvedListView.setIsStillRefreshing(false);
				
				SNAPIUsersResponse responseObj = (SNAPIUsersResponse)response;
				ArrayList<BYBUser> users = responseObj.getUsers();
				if(users != null && users.size() == 0){
					Toast.makeText(context, "Sorry there is no data.", Toast.LENGTH_LONG).show();
				}else{
					followingAdapter.updateDataSource(users);
				}
				messageDialog.hidePDialog();
				refreshNoResultView(selectedTabType);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				improvedListView.setIsStillRefreshing(false);
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		this.currentType = SNFollowingListAdapterType.SNFollowingListAdapterTypeFollowing;
		operations.getFollowingList(userId, skip, new SNAPIUsersResponse());
	
	}
	
	/**
	 * Fetches the profile. On success currentUser is replaced, even by null, and the host is told.
	 * Viewing yourself or a non-friend hides the chat reply button, and otherwise it is shown, so
	 * a null user ends up with the button. loadData then fills the header. Failure only shows a
	 * toast and leaves currentUser as it was.
	 */
	public void getUserDetails(String userId){
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIOtherUserResponse responseObj = (SNAPIOtherUserResponse)response;
				currentUser = responseObj.getUser();
				
				profileControllInterface.updateCurrentUser(currentUser);
				if (currentUser != null && currentUser.getID() != null
						&& (currentUser.getID().contentEquals(BYBSharedUser.getInstance().getID()) || !currentUser.isMyFriend())) {
					
					viewChatControll.configureControllType(SNChatControllType.SNChatControllWithNoButton);
				
				}else{
					viewChatControll.configureControllType(SNChatControllType.SNChatControllWithRepplyButton);	
				}
				loadData();
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		operations.getUserDetail(userId, new SNAPIOtherUserResponse());
	}
	/**
	 * Fills the header from currentUser and then opens the selected tab; does nothing when no user
	 * is loaded.
	 */
	private void loadData(){
		if(currentUser!=null){
			tv_extended_profile_name.setText(currentUser.getFullName());
			tv_compressed_profile_name.setText(currentUser.getFullName());
			tv_rank.setText(""+currentUser.getUserStatistics().getBallsAvailable());

			String lastBetTime = currentUser.getmLastBetTime();
			// The server may send the text "null" as well as a real null; both show the
			// not-yet-challenged label. Otherwise the value is parsed as whole seconds.
			if(lastBetTime!=null && !"null".equals(lastBetTime)){
				
				tv_extended_lastbet.setText("Challenged: " +calculateDifference(Long.parseLong(currentUser.getmLastBetTime())));
			}else{
				tv_extended_lastbet.setText("Challenged: Not Yet Challenged");
			}
			
			// Clears any earlier background before the image loader draws the new avatar.
			extendedProfileImage.setBackgroundDrawable(null);
			compressedProfileImage.setBackgroundDrawable(null);
			
			if(currentUser.getTwitterName() != null){
				twitterHandle.setText("Twitter Handle: @"+currentUser.getTwitterName());
				twitterHandle.setVisibility(VISIBLE);
			}else{
				twitterHandle.setVisibility(GONE);
			}
			
			// Both branches load the same avatar in two sizes, 150 for the expanded header and 60
			// for the compressed one; only the celebrity containers' visibility differs.
			if(currentUser.isCelebrity()){
				rl_extendedCelebrityImage.setVisibility(VISIBLE);
				rl_compressedProfileImage.setVisibility(VISIBLE);
				imageLoader.displayUserImage(currentUser.getThumbNailURL().trim(), extendedProfileImage,SNImageShape.SNImageShapeCerculer,SNImageSize.SNImageSize150);
				imageLoader.displayUserImage(currentUser.getThumbNailURL().trim(),compressedProfileImage ,SNImageShape.SNImageShapeCerculer,SNImageSize.SNImageSize60);			
			}else{
				rl_extendedCelebrityImage.setVisibility(GONE);
				rl_compressedProfileImage.setVisibility(GONE);
				imageLoader.displayUserImage(currentUser.getThumbNailURL().trim(), extendedProfileImage,SNImageShape.SNImageShapeCerculer,SNImageSize.SNImageSize150);
				imageLoader.displayUserImage(currentUser.getThumbNailURL().trim(),compressedProfileImage ,SNImageShape.SNImageShapeCerculer,SNImageSize.SNImageSize60);				
			}
			// selectedTabType is dereferenced before its null check, so it must be set here; the
			// Followers branch and the general branch both end in setActiveTab.
			if(selectedTabType.Value()==SelectedTabType.FollowersTab.Value()){
				setActiveTab(SelectedTabType.FollowersTab);
			}
			else if(selectedTabType!=null){
				setActiveTab(selectedTabType);
			}
			else{
				getFriendsList(currentUserID, 0);
			}
			
		}
	}
	/**
	 * Turns a seconds value into milliseconds and formats it relative to now; a time 3600 seconds
	 * in the past gives a phrase like "1 hour ago".
	 */
	private String calculateDifference(long difference){
		return  DateUtils.getRelativeTimeSpanString(difference * 1000).toString();
	}
	/**
	 * Row tap on a follow button in the shared user list. Your own id, compared
	 * case-insensitively, is refused with a toast; a user whose metadata says following is
	 * unfollowed, and one with missing metadata or false is followed.
	 */
	@Override
	public void followUser(Integer lastbetPosition) {
		BYBUser user = followingAdapter.getUserAtIndex(lastbetPosition);
		if(user.getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())){
			Toast.makeText(context, "Sorry! Unable to Follow Yourself.", Toast.LENGTH_SHORT).show();
			return;
		}
		if (user.getmMetaData() != null && user.getmMetaData().getFollowing()) {
			unFollowUser(user);
		} else {
			followUser(user);
		}
	}
	/**
	 * Maps the tapped row position to its user in the shared list and hands it to the host.
	 */
	@Override
	public void profileVisit(Integer currentPosition) {
		BYBUser user = followingAdapter.getUserAtIndex(currentPosition);
		
		profileControllInterface.visitProfile(user);
		
	}
	
	/**
	 * Null until the first successful getUserDetails.
	 */
	public BYBUser getCurrentUser(){
		return currentUser;
	}
	
	/**
	 * Redraws the list right after starting the request; the service handler in init later adjusts
	 * the flag and count.
	 */
	private void followUser(BYBUser user) {
		this.followUnfollowService.followUnfollowUser(user,SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);
		followingAdapter.notifyDataSetChanged();

	}

	private void unFollowUser(BYBUser user) {
		this.followUnfollowService.followUnfollowUser(user,SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);

		followingAdapter.notifyDataSetChanged();

	}
	/**
	 * Used by the activity list and chat sender taps; opening the profile already on screen is
	 * ignored, and it reads currentUser, so that must be loaded.
	 */
	@Override
	public void profileVisit(BYBUser user) {
		if (user != null && !user.getID().contentEquals(currentUser.getID())) {
			
			this.profileControllInterface.visitProfile(user);
		}
	}
	/**
	 * Passes the match id to the host unchanged.
	 */
	@Override
	public void showMatchDetails(String matchId) {
		profileControllInterface.showMatchDetails(matchId);
	}
	
	/**
	 * Switches the shared list to the activity adapter and fetches from the start, but only when
	 * currentUser is loaded; without one no request is sent.
	 */
	public void loadActivityList(){
		improvedListView.showOverlay();
		listView.setAdapter(activityAdapter);
		activityAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
		if(currentUser!=null){
			this.getActivityList(this.currentUser.getID(), 0, 0, 0);

		}
	}
	
	/**
	 * Loads chat messages for the shown user. The adapter is created on first use with the
	 * load-more update type, and its update type and chatType choose which cursor goes to
	 * receiveMessageForActivity. On success, data is set when the adapter is empty and merged with
	 * updateDataSource otherwise.
	 */
	private void getMessageOperation(String senderId, final SNChatType chatType,String sinceTime,String beforeTime,int count) {

		SNChatOperations chatOperations = new SNChatOperations(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {

				viewChatControll.getImprovedListView().setIsStillRefreshing(false);
				SNAPIChatListResponse chatResponse = (SNAPIChatListResponse) response;
				ArrayList<SNMessages> chatList = chatResponse.getMessages();
				
				if (chatList != null && chatList.size() != 0) {
					
					if (chatAdapter == null) {
						chatAdapter = new SNChatAdapter(context, chatType);
						viewChatControll.getChatListView().setAdapter(chatAdapter);
						chatAdapter.setChatAdapterInterface(SNViewProfileControll.this);
						chatAdapter.setDataSource(chatList);
					} else if (chatAdapter.getCount()==0) {
						chatAdapter.setDataSource(chatList);	
					}else {
						chatAdapter.updateDataSource(chatList);
					}
					
					// After a load-more response the chat list is scrolled to its last row.
					if(chatAdapter.getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore){
						if ((chatType != SNChatType.SNChatTypeMyChat)||(chatType != SNChatType.SNChatTypeActivity))
							ScrollToEnd();
					}
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				viewChatControll.getImprovedListView().setIsStillRefreshing(false);
			}
		});

		// Creating the adapter before the switch ensures getUpdateType below has an adapter to
		// read.
		if (chatAdapter == null) {
			chatAdapter = new SNChatAdapter(context, chatType);
			chatAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			viewChatControll.getChatListView().setAdapter(chatAdapter);
			chatAdapter.setChatAdapterInterface(this);
			chatAdapter.setDataSource(new ArrayList<SNMessages>());
		}	
		switch (chatType) {
			// Match and private chats page by comment time: pull-to-refresh passes the last held
			// message's time as the fourth argument, and load-more passes the first held message's
			// time as the third; with no messages both are null.
			case SNChatTypeMatch:
			case SNChatTypePrivateChat:
				switch (chatAdapter.getUpdateType()) {
					case sNBaseAdapterUpdateTypePullToRefresh:
						if (chatAdapter != null && chatAdapter.getCount() > 0) {
							
							SNMessages msg = chatAdapter.getMessageAtIndex(chatAdapter.getCount() - 1);
							chatOperations.receiveMessageForActivity(senderId, chatType, null, ""+msg.getCommenttime(), 0, 0, new SNAPIChatListResponse());
						}else {
							chatOperations.receiveMessageForActivity(senderId, chatType, null, null, 0, 0, new SNAPIChatListResponse());
						}
					break;
					case sNBaseAdapterUpdateTypeLoadMore:
						if (chatAdapter != null && chatAdapter.getCount() > 0) {
							
							SNMessages msg = chatAdapter.getMessageAtIndex(0);
							chatOperations.receiveMessageForActivity(senderId, chatType, ""+msg.getCommenttime(), null, 0, 0, new SNAPIChatListResponse());
						}else {
							chatOperations.receiveMessageForActivity(senderId, chatType, null, null, 0, 0, new SNAPIChatListResponse());
						}
					break;
					default:
					break;
				}
				break;
		// My-chat and activity chats page by count instead: pull-to-refresh clears and asks from
		// the start, while load-more passes the held count, so 40 held messages send 40.
		case SNChatTypeMyChat:
		case SNChatTypeActivity:
				switch (chatAdapter.getUpdateType()) {
					case sNBaseAdapterUpdateTypePullToRefresh:
						chatAdapter.clearList();
						chatOperations.receiveMessageForActivity(senderId, chatType, null, null, 0, 0, new SNAPIChatListResponse());

					break;
					case sNBaseAdapterUpdateTypeLoadMore:
						if (chatAdapter != null && chatAdapter.getCount()>0) {
							chatOperations.receiveMessageForActivity(senderId, chatType, null, null, 0, chatAdapter.getCount(), new SNAPIChatListResponse());
						}else {
							
							chatOperations.receiveMessageForActivity(senderId, chatType, null, null, 0, 0, new SNAPIChatListResponse());

						}
					break;
					default:
					break;
				}
				
		break;
		default:
		break;
	
		}

	}

	
	/**
	 * Posted to the list's message queue so it runs after the list has taken in the new rows; the
	 * target is the last index.
	 */
	public void ScrollToEnd() {
		viewChatControll.getChatListView().post(new Runnable() {
			@Override
			public void run() {
				// Select the last row so it will scroll into view...
				viewChatControll.getChatListView().smoothScrollToPosition(viewChatControll.getChatListView().getCount() - 1);
			}
		});
	}
	/**
	 * Opens a private chat with the profile's user, passing their id and name.
	 */
	@Override
	public void chatReplyClick() {
		Intent chatIntent = new Intent(context, SNChatActivity.class);
		
		chatIntent.putExtra(Constants.SEND_TO_ID, currentUser.getID());
		chatIntent.putExtra(Constants.CHAT_FRIEND_NAME, currentUser.getFullName());
		chatIntent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypePrivateChat);
		context.startActivity(chatIntent);
	}
	@Override
	public void sendMessage(String message) {
		
	}
	
	/**
	 * getMessageOperation decides its request from the chat adapter's update type, so switching
	 * the type to pull-to-refresh here is what makes this a refresh. With no messages held, the
	 * adapter keeps its current type, load-more for a new adapter.
	 */
	private void pullToRefreshChatData() {
		
		if (chatAdapter != null && chatAdapter.getCount() > 0) {
			chatAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			if (chatType == SNChatType.SNChatTypeMyChat || chatType == SNChatType.SNChatTypeActivity) {
				
				long commentTime = chatAdapter.getItem(0).getCommenttime();
				getMessageOperation(currentUser.getID(), chatType, ""+commentTime, null, 40);
			}else{
				long commentTime = chatAdapter.getItem(chatAdapter.getCount() - 1).getCommenttime();
				getMessageOperation(currentUser.getID(), chatType, null, ""+commentTime, 40);
			}
			
		}else {
			getMessageOperation(currentUser.getID(), chatType, null, null, 40);
		}

	}
	
	/**
	 * Switches the chat adapter to load-more and requests the next page; when messages are held
	 * but currentUser is null, nothing is sent.
	 */
	protected void loadMoreChatData() {
		if (chatAdapter != null && chatAdapter.getCount() > 0) {
			chatAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			SNMessages message;
			if(chatType == SNChatType.SNChatTypeMyChat){
				message = chatAdapter.getMessageAtIndex(chatAdapter.getCount() - 1);
			}else{
				message = chatAdapter.getMessageAtIndex(0);
			}
			if (currentUser != null) {
				getMessageOperation(currentUser.getID(), chatType, ""+message.getCommenttime(), null, chatAdapter.getCount());

			}
			
		} else {
			getMessageOperation(currentUser.getID(), chatType, null, null, chatAdapter.getCount());
		}
	}
	
	public void configureChatControll(SNChatControllType chatControllType) {
		viewChatControll.configureControllType(chatControllType);
	}
	
	@Override
	public void onSenderImageClick(BYBUser user) { // Chat Delegate for Profile Controller
		this.profileVisit(user);
	}
	
	@Override
	public void onMessageClick(SNMessages message) {
		switch (message.commentType()) {
			case CommentTypeMatch:
				BYBMatch match = message.getMatch();
				String nameTeamA = match.getTeamA().getShortName();
				String nameTeamB = match.getTeamB().getShortName();
				
				Intent chatIntent = new Intent(context, SNChatActivity.class);
				chatIntent.putExtra(Constants.SEND_TO_ID, match.getID());
				chatIntent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypeMatch);
				chatIntent.putExtra(Constants.TEAM_A_NAME, nameTeamA);
				chatIntent.putExtra(Constants.TEAM_B_NAME, nameTeamB);
				((Activity)context).startActivityForResult(chatIntent,101);
				break;

			case CommentTypePrivate:
					BYBUser mSenderUser;
					if (!message.getUserDetails().getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
						mSenderUser = message.getUserDetails();

					}else {
						mSenderUser = message.getReplyToUser();
					}
					Intent intent = new Intent(context, SNChatActivity.class);
					intent.putExtra(Constants.SEND_TO_ID, mSenderUser.getID());
					intent.putExtra(Constants.CHAT_FRIEND_NAME,mSenderUser.getFullName());
					intent.putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypePrivateChat);
					((Activity) context).startActivityForResult(intent,101);
				
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears the chat adapter, if one exists, and sends a load from scratch; with the list empty,
	 * loadMoreChatData takes its no-cursor path.
	 */
	public void reloadChatData() { // Clears and reloads the chat messages
		if (chatAdapter!=null) {
			viewChatControll.getImprovedListView().showOverlay();
			chatAdapter.clearList();
			this.loadMoreChatData();
		}
	}
	
	/**
	 * The balls count is refreshed from the shared signed-in user only when this profile is that
	 * user, since that singleton holds only your own statistics.
	 */
	public void updateUserDetails() {
		if (tv_rank!=null) {
			if (currentUser != null && currentUser.getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
				tv_rank.setText(""+BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable());
			}
		}
	}
	/**
	 * No-results view content: an empty-state look with no button and a pull-to-refresh hint.
	 */
	@Override
	public SNNoResultsView.NOResultType noResultViewType() {
		return SNNoResultsView.NOResultType.NOResultTypeEmpty;
	}

	@Override
	public Boolean hasAction() {
		return false;
	}

	@Override
	public String titleForButton() {
		return "Not Applicable";
	}
	
	@Override
	public void noResultViewbuttonDidTap() {

	}
	@Override
	public String messageToUser() {
		return "Pull to refresh.";
	}
	
	/**
	 * Shows the no-results container and refreshes its text, or hides it.
	 */
	private void refreshNoResultView(Boolean value) {
		
		if (value) {
			improvedListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
			improvedListView.getNoResultsView().refresh();
		}else {
			improvedListView.getNoResultViewContainer().setVisibility(View.GONE);
		}
	}
	
	/**
	 * Picks the adapter that backs the given tab and shows the no-results view when it has no
	 * rows; the message tab is left untouched.
	 */
	private void refreshNoResultView(SelectedTabType selectedIndex) {
		
		switch (selectedIndex) {
		
			case ActivityTab:
				if (activityAdapter==null) {
					refreshNoResultView(true);
				}else if (activityAdapter.getCount()==0){
					refreshNoResultView(true);	
				}else {
					refreshNoResultView(false);
				}
			break;
			case FriendsTab:
			case FollowingsTab:
			case FollowersTab:
				if (followingAdapter==null) {
					refreshNoResultView(true);
				}else if (followingAdapter.getCount()==0){
					refreshNoResultView(true);	
				}else {
					refreshNoResultView(false);
				}
			break;
		default:
			break;
		}
	}
}
