package com.renravex.customviews.customControll;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIAcceptedBetsResponse;
import com.renravex.APIResponse.SNAPIBetResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.activities.ChallengeActivity;
import com.renravex.activities.RaiseChallengeActivity;
import com.renravex.activities.SNActivityCompList;
import com.renravex.activities.SNBaseActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNInviteFriendsOptionActivity;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNCelebrityBetAdapter;
import com.renravex.adapters.SNCloseBetsAdapter_n;
import com.renravex.adapters.SNOpenBetsAdapter_n;
import com.renravex.adapters.SNPrivateBetAdapter;
import com.renravex.adapters.SNSuggestedBetAdapter;
import com.renravex.adapters.SNWaitingBetAdapter;
import com.renravex.adapters.SNfinishedBetAdapter;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.SNListViewFooter;
import com.renravex.customviews.SNListViewHeader;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.customviews.TopMenu;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.enums.SNChallengeDataSourceType;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.fragments.SNBaseFragment;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.CusomHotGamesBackCellView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * A tabbed list of challenges. The top menu picks one data source at a time, and the swipe list
 * shows it through that source's own adapter. This view also acts as the cell-option listener,
 * profile listener and empty-state provider for every adapter it creates.
 */
public class SNChallengeControl extends RelativeLayout implements SNOpenBetsAdapter_n.SNMatchDetailOptionListener,SNOpenBetsAdapter_n.SNUserProfileVisitInterfaceOpen,SNCloseBetsAdapter_n.SNUserProfileVisitInterface,
													SNCloseBetsAdapter_n.SNMatchDetailOptionListener,TopMenu.TopMenuInterface,SNNoResultsView.SNNoResultsViewInterface {
	/**
	 * Set by init(); every dialog, intent and cast to Activity below uses this context, so init()
	 * must run before any other method.
	 */
	Context currentContext;
	LayoutInflater mLayoutInflater;
	View view;
	TopMenu topMenu;
	SNChallengeDataSourceType dataSourceType;
	ImprovedSwipeListView improvedSwipeListView;
	private int widthScreen;
	SwipeListView swipelistview=null;
	TabHost.TabSpec spec;
	TabWidget tw;
	int challengeValue;
	private ArrayList<BYBBets> challenges;
	public BYBMatch match;
	private static final int SWIPE_WIDTH_TWO = 160;
	SNOpenBetsAdapter_n openBetAdapter;
	SNCelebrityBetAdapter celebrityBetAdapter;
	SNSuggestedBetAdapter suggestedBetAdapter;
	SNWaitingBetAdapter waitingBetAdapter;
	SNPrivateBetAdapter privateBetAdapter;
	SNfinishedBetAdapter finishedBetAdapter;
	SNOnActivityResultInterface onactivityResultListener;
	SNCloseBetsAdapter_n closedBetAdapter;
	public BYBBets currentSelectedBet;
	public BYBBets closeBets;
	public String teamId;
	String teamName;
	String matchId;
	String selectedBallCount;
	SNListViewFooter footer;
	SNListViewHeader header;
	SNBaseFragment.FragmentContainerListner fragmentContainerListner;
	int index = 0;
	private int adapterGeneration = 0;
	String scrollToChallengeID;//This id is used to get the object cell. 
	
	public SNChallengeControl(Context context) {
		super(context);
	}
	
	public SNChallengeControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Use this overload when the control lives inside a fragment container. Activities started for
	 * a result are then routed through fragmentContainerListner with onactivityResultListener, not
	 * through the Activity directly.
	 */
	public void init(Context context,SNBaseFragment.FragmentContainerListner fragmentContainerListner,SNOnActivityResultInterface onactivityResultListener){
		mLayoutInflater = LayoutInflater.from(context);
		currentContext = context;
		this.onactivityResultListener = onactivityResultListener;
		this.fragmentContainerListner = fragmentContainerListner;
		initializeControl(context);
		
	}
	
	/**
	 * With this overload fragmentContainerListner stays null, so results are requested from
	 * currentContext cast to Activity, and user refreshes cast it to SNBaseActivity.
	 */
	public void init(Context context){
		mLayoutInflater = LayoutInflater.from(context);
		currentContext = context;
		initializeControl(context);
	}
	/**
	 * This method will set active tab of list view type(list configured in enum  SNChallengeDataSourceType)
	 * @param challengeDataSourceType
	 */
	public void setActiveTab(final SNChallengeDataSourceType challengeDataSourceType,String challengeId){
		// Kept for the scroll helpers, which look for this id once the first page for the new tab
		// arrives; null disables scrolling.
		scrollToChallengeID = challengeId;
		// Drops every adapter so the next response takes the "adapter == null" branch in
		// getChallengeList and builds a fresh adapter for the chosen tab.
		clearAdapterData();
		// Compared by Value(). A type matching none of these branches leaves dataSourceType
		// unchanged and fires no request, but the menu below is still set to it.
		if(challengeDataSourceType.Value() == SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity.Value()){//Celebrity
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity;
			getChallengeList(0,dataSourceType);
		}
		else if (challengeDataSourceType.Value() == SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested.Value()) {//Suggested
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested;
			getChallengeList(0,dataSourceType);
		}
		else if (challengeDataSourceType.Value() == SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen.Value()) {//public
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen;
			getChallengeList(0,dataSourceType);
		}
		else if (challengeDataSourceType.Value() == SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting.Value()) {//waiting
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting;
			getChallengeList(0,dataSourceType);
		}
		else if (challengeDataSourceType.Value() == SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted.Value()) {//accepted
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted;
			getChallengeList(0,dataSourceType);
		}
		else if (challengeDataSourceType.Value() == SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted.Value()) {//completed
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted;
			getChallengeList(0,dataSourceType);
		}
		else if (challengeDataSourceType.Value() == SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate.Value()) {//private
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate;
			getChallengeList(0,dataSourceType);
		}
		
		topMenu.setItemSelection(challengeDataSourceType.Value());
		
		//Scroll to Index of selected Item
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {
				topMenu.scrollToIndex(challengeDataSourceType.Value());				
			}
		},1000);
		
		improvedSwipeListView.showOverlay();
	}
	
	/**
	 * Configure and initialize UI
	 * @param context
	 */
	public void initializeControl(final Context context){
		// Inflated without a parent and attached by addView() at the end of this method, so layout
		// params from the XML root are not applied.
		view = mLayoutInflater.inflate(R.layout.view_challenges_control, null);
		// Shared progress and dialog helper used by every server operation below.
		messageDialog = ShowMessage.getInstance();
		topMenu = (TopMenu)view.findViewById(R.id.topMenu);
		ArrayList<MenuOption> items = new ArrayList<MenuOption>();
		
		//Set Celebrity Challenges
		MenuOption option = new MenuOption(SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity.Value(), "Celebrity");
		items.add(option);
		
		//Set Private Challenge
		option = new MenuOption(SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate.Value(), "Private");
		items.add(option);
		
		//Set public Challenge
		option = new MenuOption(SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen.Value(), "Public");
		items.add(option);
		
		//Set Suggested Challenge
		option = new MenuOption(SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested.Value(), "Suggested");
		items.add(option);
		
		//Set Completed Challenge
		option = new MenuOption(SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted.Value(), "Results");
		items.add(option);
		
		//Set Sent Challenge
		option = new MenuOption(SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting.Value(), "Sent");
		items.add(option);
		
		//Set Accepted Challenge
		option = new MenuOption(SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted.Value(), "Accepted");
		items.add(option);
		
		topMenu.configureTopMenu(items, this, 0, false, TopMenu.ArrowFace.ArrowFaceNone);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		widthScreen = metrics.widthPixels;
		// The default tab before any selection; the initial request below loads it.
		dataSourceType = SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity;
		improvedSwipeListView = (ImprovedSwipeListView)view.findViewById(R.id.improved_swipe_list_container);
		// A bit mask, so both pull-to-refresh and load-more are enabled.
		improvedSwipeListView.setAvailableRefreshTypes(ImprovedSwipeListView.RefreshType.RefreshTypePullToRefresh.Value() | ImprovedSwipeListView.RefreshType.RefreshTypeLoadMore.Value());
		improvedSwipeListView.setImprovedSwipeListViewListener(new ImprovedSwipeListView.ImprovedSwipeListViewListener() {
			
			@Override
			public void pullToRefresh() {
				// Hides the empty view while the refresh runs; updateListViewStatus shows it again
				// if the result is still empty.
				improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
				pullToRefreshData();
			}
			
			@Override
			public void loadmore() {
				loadMoreData();
			}
		});
		swipelistview = improvedSwipeListView.getListView();
		swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onStartOpen(int position, int action, boolean right) {
					try {
						// Pull-to-refresh is blocked while a row is swiped and re-enabled in
						// onOpened and onClosed.
						improvedSwipeListView.isPullAvailable(false);
						final int positionReal = position;
		                // Converts the adapter position to an index among the attached child
		                // views. For example, with first visible position 5 and one header,
		                // visiblePosition is 4, so position 7 gives child 3.
		                int visiblePosition = swipelistview.getFirstVisiblePosition() - swipelistview.getHeaderViewsCount();
		                View view;
		                int offset = positionReal - visiblePosition;
		
		                // Check if we can pull that element
		                if (offset < 0) {
		                	return;
		                }
		                if (offset >= swipelistview.getChildCount()) {
		                	return;
		                }
		                
						// Records the swipe direction on the row's item, presumably so the adapter
						// can draw the matching back view. Only the adapter of the current tab is
						// touched.
						if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted) {
							closedBetAdapter.getChallengeCountList().get(position).setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT:CusomHotGamesBackCellView.SWIPEACTION.LEFT);
						}
						else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen) {
							openBetAdapter.getChallengeCountList().get(position).setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT:CusomHotGamesBackCellView.SWIPEACTION.LEFT);
						}
						else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity) {
							celebrityBetAdapter.getChallengeCountList().get(position).setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT:CusomHotGamesBackCellView.SWIPEACTION.LEFT);
						}
						else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested) {
							suggestedBetAdapter.getChallengeCountList().get(position).setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT:CusomHotGamesBackCellView.SWIPEACTION.LEFT);
						}
						else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting) {
							waitingBetAdapter.getChallengeCountList().get(position).setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT:CusomHotGamesBackCellView.SWIPEACTION.LEFT);
						}
						else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted) {
							finishedBetAdapter.getChallengeCountList().get(position).setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT:CusomHotGamesBackCellView.SWIPEACTION.LEFT);
						}
						else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate){
							privateBetAdapter.getChallengeCountList().get(position).setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT:CusomHotGamesBackCellView.SWIPEACTION.LEFT);
						}
						// Get the target child..
						view = swipelistview.getChildAt(offset);
						final RelativeLayout leftView = (RelativeLayout) view.findViewById(R.id.leftview_match_detail_option);
						final RelativeLayout rightView = (RelativeLayout) view.findViewById(R.id.rightview_match_detail_option);
						RelativeLayout viewToWorkOn;
						// Only the back panel for the swipe direction is shown; the other is made
						// invisible but keeps its space.
						if (right) {leftView.setVisibility(View.INVISIBLE);rightView.setVisibility(View.VISIBLE);viewToWorkOn=rightView;}
						else {leftView.setVisibility(View.VISIBLE);rightView.setVisibility(View.INVISIBLE);viewToWorkOn=leftView;}
			               
						// The tag holds the panel width in dip. Without a tag the width is 0, so
						// the offset becomes the full screen width.
						int cellWidthInDip=0; if(viewToWorkOn.getTag()!=null) cellWidthInDip=(Integer)viewToWorkOn.getTag(); else{cellWidthInDip=0;}
						// The offset is the part of the row that stays covered, which is screen
						// width minus panel width. For example, at 1080 px wide with a 160 dip
						// panel at density 3 (480 px), the offset is 600 px.
						swipelistview.setOffsetLeft(widthScreen - Utility.dipToPixels(context, cellWidthInDip));
						swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(context, cellWidthInDip));
					} catch (Exception e) {
						Crashlytics.logException(e);
					}
			}
	
			@Override
			public void onClickFrontView(int position) {
				// Without a network only a toast is shown and no screen opens.
				if (!Utility.isNetworkAvailable(context))
					Utility.showNetworkToast(context);
				else {
					final Intent intentLaunchMatch = new Intent(context,SNMatchChallengesActivity.class);
					// This check is a separate if, not part of the chain below. For Open, none of
					// the later branches match, so only the match id set here is used.
					if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen) {
						intentLaunchMatch.putExtra("match_object_id",openBetAdapter.getItem(position).getMatch().getID());
					}
					if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted) {
						intentLaunchMatch.putExtra("match_object_id",closedBetAdapter.getItem(position).getMatch().getID());
					}
					else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity) {
						intentLaunchMatch.putExtra("match_object_id",celebrityBetAdapter.getItem(position).getMatch().getID());
					}
					else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested) {
						intentLaunchMatch.putExtra("match_object_id",suggestedBetAdapter.getItem(position).getMatch().getID());
					}
					else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting) {
						intentLaunchMatch.putExtra("match_object_id",waitingBetAdapter.getItem(position).getMatch().getID());
					}
					else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted) {
						intentLaunchMatch.putExtra("match_object_id",finishedBetAdapter.getItem(position).getMatch().getID());
					}
					else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate) {
						intentLaunchMatch.putExtra("match_object_id",privateBetAdapter.getItem(position).getMatch().getID());
					}
					// If no branch matched, the activity starts without a match_object_id extra.
					context.startActivity(intentLaunchMatch, null);
				}
			}

			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
				improvedSwipeListView.isPullAvailable(false);
	        }
			
			@Override
			public void onOpened(int position, boolean toRight) {
				super.onOpened(position, toRight);
				improvedSwipeListView.isPullAvailable(true);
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
			
		});
		
		//Call on initial launch
		getChallengeList(0,dataSourceType);
        // Swipe modes and actions come from SwipeListView. Per-row offsets are recalculated in
        // onStartOpen from each panel's tag.
        swipelistview.setSwipeMode(1);
        swipelistview.setSwipeActionLeft(0);
        swipelistview.setSwipeActionRight(0);
        // The starting offsets assume a 160 dip panel until a row reports its own width.
        swipelistview.setOffsetLeft(widthScreen - Utility.dipToPixels(context,SWIPE_WIDTH_TWO));
        swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(context,SWIPE_WIDTH_TWO));
        swipelistview.setAnimationTime(300);
		addView(view);
	}
	
	@Override
	public void itemCliecked(MenuOption menuOption) {
		// Like setActiveTab, but with no scroll target change and no delayed menu scroll.
		clearAdapterData();
		if (menuOption.getOption() == SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity.Value()) {//Celebrity
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity;
			getChallengeList(0,dataSourceType);
		}
		else if (menuOption.getOption() == SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested.Value()) {//Suggested
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested;
			getChallengeList(0,dataSourceType);
		}
		else if (menuOption.getOption() == SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen.Value()) {//public
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen;
			getChallengeList(0,dataSourceType);
		}
		else if (menuOption.getOption() == SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting.Value()) {//waiting
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting;
			getChallengeList(0,dataSourceType);
		}
		else if (menuOption.getOption() == SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted.Value()) {//accepted
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted;
			getChallengeList(0,dataSourceType);
		}
		else if (menuOption.getOption() == SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted.Value()) {//completed
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted;
			getChallengeList(0,dataSourceType);
		}
		else if (menuOption.getOption() == SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate.Value()) {//Private
			dataSourceType  = SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate;
			getChallengeList(0,dataSourceType);
		}
		improvedSwipeListView.showOverlay();
	}
	
	/**
	 * This method will launch user profile when user visit profile by half close menu and tapping on
	 * user pic.
	 */
	@Override
	public void userProfileVisit(BYBUser user) {
		Intent profileActivity = new Intent(currentContext,SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id",user.getID());
		// The current user's own profile is titled "My Profile" instead of their full name.
		if(BYBSharedUser.getInstance().getID().equalsIgnoreCase(user.getID())){
			profileActivity.putExtra("currentUserName","My Profile");
		}
		else{
			profileActivity.putExtra("currentUserName",user.getFullName());
		}
		currentContext.startActivity(profileActivity,null);
	}
	
	//not in use
	@Override
	public void showUserProfile(BYBUser user) {
	
	}

	@Override
	public void pickTeamButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge, BYBMatch Match) {
	}
	
	@Override
	public void deletePickButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge) {
	}

	@Override
	public void dismissAllButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge,String betId,String teamId,String teamName,String currentBetAmount) {
	}

	@Override
	public void updateButton(SNMatchDetailChallengeOptionView view,
			BYBBets challenge,String teamId,String teamName,String currentBetAmount) {
		// A restricted match only shows a message; no state changes.
		if(challenge.getMatch().isChallengeRestricted(teamId)){
			showMessage(Utility.raiseChallengeMessage(teamName), currentContext, "Sorry");
		}
		else{
			// match must be set before updateChallenge, which reads it unconditionally.
			match = challenge.getMatch(); 
			currentSelectedBet = challenge;
			updateChallenge(challenge,teamId,teamName,currentBetAmount);
		}
		
	}
	
	@Override
	public void shareButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge) {
		// The bet id is sent as a string; the share screen opens only after the message is
		// fetched.
		getShareMessage(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeBet, Challenge.getID()+"");
	}
	
	@Override
	public void acceptButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge) {
		String teamName = Utility.getTeamNameByTeamID(
				Challenge.getBetsTeamID(), Challenge.getMatch());
		if(Challenge.getMatch().isChallengeRestricted(Challenge.getBetsTeamID())){
			showMessage(Utility.acceptChallengeMessage(teamName), currentContext,"Sorry");
		}
		else{
		// Accepts with the signed-in user's id and the challenge's matched amount. The original
		// amount is passed separately.
		acceptBet(BYBSharedUser.getInstance().getID(),Challenge.getMatchedAmount()+"",Challenge.getID()+"",Challenge.getInitiatorUserID()+"",Challenge.getBetsTeamID(),true,Challenge.getMatchID(),Challenge.getAmount()+"");
	}
	}
	
	/**
	 * button tap in challenge cell in matchdetail screen calback
	 */
	@Override
	public void challengeAcceptedChallengeButton(
			SNMatchDetailChallengeOptionView view, BYBBets Challenge,
			String teamId, String teamName, String currentBetAmount) {
			
			// The restriction is checked against the challenge's team, not the teamId argument.
			if(Challenge.getMatch().isChallengeRestricted(Challenge.getBetsTeamID())){
				showMessage(Utility.acceptChallengeMessage(teamName), currentContext,"Sorry");
			}
			else {
				acceptRaiseChallenge(Challenge, teamId, teamName, currentBetAmount);
			}
		
	}
	@Override
	public void dismissButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge) {
		 dismissBet(Challenge.getID()+"", "bet_id");
	}
	
	@Override
	public void deleteButton(SNMatchDetailChallengeOptionView view, final BYBBets Challenge) {
		// Only plain bets are deleted; other bet types are ignored.
		if(Challenge.getBetType() == BYBBets.BetType.BYBBetTypeBet){
			deleteBet(Challenge.getID()+"");
		}
	}
	
	@Override
	public void followUnfoloowButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge) {
		
	}

	
	/**
	 * calback invoke when user tap on celeb icon in half cloased menu in cell.
	 */
	@Override
	public void celebChallengeButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge, String teamId, String teamName,
			String matchId, BYBMatch match, String userName) {
		
		// The restriction is checked with the teamId argument here, unlike privateChallengeButton,
		// which uses the challenge's team.
		if(match.isChallengeRestricted(teamId))
		{
			showCelebMessage(Utility.challengeMessage(teamName), currentContext,"Sorry");
		}
		else{
			Intent intentChallenge = new Intent(currentContext,ChallengeActivity.class);
			intentChallenge.putExtra("teamName",teamName);
			intentChallenge.putExtra("match",match);
			// Stored so the activity-result handling can know which team, match and bet the new
			// challenge was for.
			this.teamName = teamName;
			this.teamId = teamId;
			this.matchId = matchId;
			this.currentSelectedBet = Challenge;
			intentChallenge.putExtra("challengedUserName",userName);
			intentChallenge.putExtra("isCelebChallenge",true);
			intentChallenge.putExtra("challengePlaceingType",SnChallengePlaceingType.ChallengePlaceingTypePrivateWithoutUsers);
			if(fragmentContainerListner != null){
				// Request code 105 is shared with addPrivateChallenge.
				fragmentContainerListner.launchActivity(intentChallenge, 105, onactivityResultListener);
			}
			else{
				((Activity)currentContext).startActivityForResult(intentChallenge,105);
			}
		}
	}
	
	/**
	 * Fetches the share message for the given object and opens the share options screen.
	 */
	public void getShareMessage(SNInvitationOperations.SNShareMessageType shareMessageType,String objectID){
		SNInvitationOperations operations = new SNInvitationOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse)response;
				SNInvitationMessage shareMessage = shareMessageResponse.getShareMessage();
				// The fetched message is stored statically for SNInviteMenuActivity to read once
				// it starts.
				SNInvitationMessage.setmInvitationMessageForShare(shareMessage);
				messageDialog.hidePDialog();
				Intent intent = new Intent(currentContext,SNInviteMenuActivity.class);
				intent.putExtra("activityTitle","Select an option to share via:");
				((Activity)currentContext).startActivity(intent,null);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		messageDialog.showPDialog(currentContext,R.string.twitter_sharing, null);
		operations.shareMessage(shareMessageType, objectID, new SNAPIShareMessageResponse());
	}
	
	/**
	 * button tap in challenge cell in matchdetail screen calback
	 */
	@Override
	public void privateChallengeButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge, String teamId, String teamName,
			String matchId, BYBMatch match) {
			// The restriction is checked against the challenge's own team, not the teamId passed
			// in.
			if(match.isChallengeRestricted(Challenge.getBetsTeamID()))
			{
				showMessage(Utility.challengeMessage(teamName), currentContext,"Sorry");
			}
			else{
				currentSelectedBet = Challenge;
				this.match = match;
				this.teamId = teamId;
				addPrivateChallenge(Challenge, match, teamId, teamName, matchId);
			}
	}
	
	@Override
	public void declineButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge) {
		declineChallengeOperation(Challenge.getID());		
	}
	
	@Override
	public void raiseButton(SNMatchDetailChallengeOptionView view,
			BYBBets Challenge, String teamId, String teamName,
			String currentBetAmount) {
			match = Challenge.getMatch();
			if(match.isChallengeRestricted(teamId))
			{
				showMessage(Utility.raiseChallengeMessage(teamName), currentContext, "Sorry");
			}
			else{
				raiseChallenge(Challenge,teamId,teamName,currentBetAmount);
			}
	}
	
	@Override
	public void prizeCompIconClicked(BYBMatch match) {
		Intent i = new Intent(currentContext,SNActivityCompList.class);
		i.putExtra("matchId", match.getID());
		currentContext.startActivity(i);
		((Activity)currentContext).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation); 
	}
	
	
	
	/**
	 * This method will delete bet object from server
	 * @param betId
	 */
	public void deleteBet(final String betId){
		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// The row is removed locally without reloading, then the user object is refreshed
				// because the balance may have changed.
				removeChallenge(betId);
				// The cast follows how the control was initialised. A context of another type
				// throws ClassCastException here.
				if(fragmentContainerListner != null){
					Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
				}
				else{
					Utility.updateUserObject(((SNBaseActivity)currentContext));
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		messageDialog.showPDialog(currentContext,R.string.deletingChall, null);
		operations.deleteBet(betId, new SNAPIBetResponse());
	}
	
	/**
	 * This method will open the raise challenge screen.
	 */
	public void raiseChallenge(BYBBets openBet,String teamId,String teamName,String currentBetAmount){
		// A restricted team shows a message and sets no fields.
		if(openBet.getMatch().isChallengeRestricted(openBet.getBetsTeamID()))
		{
			showMessage(Utility.raiseChallengeMessage(teamName), currentContext,"Sorry");
		}
		else{
			Intent intent=new Intent(currentContext,RaiseChallengeActivity.class);
			intent.putExtra("teamName",teamName);
			intent.putExtra("challenge",openBet);
			this.closeBets = openBet;
			this.teamId = teamId;
			// The caller's amount is used unless the challenge has a matched amount of 0 or more,
			// which overrides it and is also sent as an extra.
			selectedBallCount = currentBetAmount;
			intent.putExtra("teamName",teamName);
			if(openBet.getMatchedAmount() >= 0){
				selectedBallCount = openBet.getMatchedAmount()+"";
				intent.putExtra("selectedBallCount",selectedBallCount);
			}
			if(fragmentContainerListner != null){
				// Request code 106 is used for raises.
				fragmentContainerListner.launchActivity(intent, 106, onactivityResultListener);
			}
			else{
				((Activity)currentContext).startActivityForResult(intent,106,null);
			}
		}
	}
	
	/**
	 * This method will update challenge count/manage raise of challenge.
	 */
	public void updateChallenge(BYBBets openBet,String teamId,String teamName,String currentBetAmount){
		Intent intentChallenge = new Intent(currentContext,ChallengeActivity.class);
		intentChallenge.putExtra("teamName",teamName);
		intentChallenge.putExtra("challenge",openBet);
		this.teamName = teamName;
		this.teamId = teamId;
		// The open challenge amount from the match metadata wins when metadata and unmatched balls
		// exist and the amount is not "0". Otherwise the bet's own amount is used if it is 0 or
		// more.
		if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getmMyBallsUnmatched() != null && !(match.getmMatchMetaData().getOpenChallengeAmount()+"").equalsIgnoreCase("0")) {
			selectedBallCount = match.getmMatchMetaData().getOpenChallengeAmount()+"";	
			intentChallenge.putExtra("CURRENT_CHALLENGED_NUTS_COUNT",selectedBallCount);
		}
		else if (openBet.getAmount() >= 0) {
			selectedBallCount =openBet.getAmount()+"";
			intentChallenge.putExtra("CURRENT_CHALLENGED_NUTS_COUNT",selectedBallCount); 
		}
		if(fragmentContainerListner != null){
			// Request code 1001 (REQUEST_CHALLENGE_TEAM) is used for updates.
			fragmentContainerListner.launchActivity(intentChallenge, REQUEST_CHALLENGE_TEAM, onactivityResultListener);
		}
		else{
			((Activity)currentContext).startActivityForResult(intentChallenge,REQUEST_CHALLENGE_TEAM);
		}
	}
	
	/**
	 * This request will call server for getting challenges list.
	 * @param skip
	 */
	private void getChallengeList(int skip,final SNChallengeDataSourceType dataSourceType){
		// Closes any swiped row before the list contents change under it.
		improvedSwipeListView.getListView().closeOpenedItems();
		final int requestGeneration = adapterGeneration;
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				// The refreshing flag is cleared before parsing, so a null bet list still ends the
				// spinner but leaves the list and empty view untouched.
				improvedSwipeListView.setIsStillRefreshing(false);
				if (requestGeneration != adapterGeneration) {
					return;
				}
				SNAPIAcceptedBetsResponse apiResponse = (SNAPIAcceptedBetsResponse)response;
				challenges = apiResponse.getBets();
				if (challenges != null) {
					// Each tab has two branches. The first response after clearAdapterData creates
					// and attaches a new adapter; later responses feed the existing one. Only the
					// branch for the requested dataSourceType can match.
					if (celebrityBetAdapter == null && dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity) {
						celebrityBetAdapter = new SNCelebrityBetAdapter(challenges,currentContext,null);
						celebrityBetAdapter.setSnMatchOptionListener(SNChallengeControl.this);
						celebrityBetAdapter.userProfileVisitInterfaceOpen = SNChallengeControl.this;
						swipelistview.setAdapter(celebrityBetAdapter);
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity){
						// The adapter is re-attached only when the list already holds an adapter
						// of this class.
						if (swipelistview.getAdapter() != null && swipelistview.getAdapter() instanceof SNCelebrityBetAdapter) {
							swipelistview.setAdapter(celebrityBetAdapter);
						}
						// How the page is merged depends on the update type set beforehand by
						// pullToRefreshData or loadMoreData.
						celebrityBetAdapter.updateDataSource(challenges);
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					
					else if (suggestedBetAdapter == null && dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested) {
						suggestedBetAdapter = new SNSuggestedBetAdapter(challenges,currentContext,null);
						suggestedBetAdapter.setSnMatchOptionListener(SNChallengeControl.this);
						suggestedBetAdapter.userProfileVisitInterfaceOpen = SNChallengeControl.this;
						swipelistview.setAdapter(suggestedBetAdapter);
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested){
						if (swipelistview.getAdapter() != null && swipelistview.getAdapter() instanceof SNSuggestedBetAdapter) {
							swipelistview.setAdapter(suggestedBetAdapter);
						}
						suggestedBetAdapter.updateDataSource(challenges);
						
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					
					//Open challenges
					else if(openBetAdapter == null && dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen){
						openBetAdapter = new SNOpenBetsAdapter_n(challenges,currentContext,null);
						openBetAdapter.setSnMatchOptionListener(SNChallengeControl.this);
						openBetAdapter.userProfileVisitInterfaceOpen = SNChallengeControl.this;
						swipelistview.setAdapter(openBetAdapter);
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen){
						if (swipelistview.getAdapter() != null && swipelistview.getAdapter() instanceof SNOpenBetsAdapter_n) {
							swipelistview.setAdapter(openBetAdapter);
						}
						// The Open tab's update branch does not call scrollToPosition.
						openBetAdapter.updateDataSource(challenges);
						updateListViewStatus(dataSourceType);
					}
					else if(waitingBetAdapter == null && dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting){
						waitingBetAdapter  = new SNWaitingBetAdapter(challenges, currentContext, null);
						waitingBetAdapter.setSnMatchOptionListener(SNChallengeControl.this);
						waitingBetAdapter.userProfileVisitInterfaceOpen = SNChallengeControl.this;
						swipelistview.setAdapter(waitingBetAdapter);
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting){
						if (swipelistview.getAdapter() != null && swipelistview.getAdapter() instanceof SNWaitingBetAdapter) {
							swipelistview.setAdapter(waitingBetAdapter);
						}
						waitingBetAdapter.updateDataSource(challenges);
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					
					else if(closedBetAdapter == null && dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted){
						closedBetAdapter = new SNCloseBetsAdapter_n(challenges,currentContext,null);
						closedBetAdapter.setSnMatchOptionListener(SNChallengeControl.this);
						closedBetAdapter.userProfileVisitInterface = SNChallengeControl.this;
						swipelistview.setAdapter(closedBetAdapter);
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted){
						if (swipelistview.getAdapter() != null && swipelistview.getAdapter() instanceof SNCloseBetsAdapter_n) {
							swipelistview.setAdapter(closedBetAdapter);
						}
						closedBetAdapter.updateDataSource(challenges);
						scrollToPosition();
						updateListViewStatus(dataSourceType);
					}
					
					else if(finishedBetAdapter == null && dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted){
						finishedBetAdapter = new SNfinishedBetAdapter(challenges, currentContext, null);
						finishedBetAdapter.setSnMatchOptionListener(SNChallengeControl.this);
						finishedBetAdapter.userProfileVisitInterfaceOpen = SNChallengeControl.this;
						swipelistview.setAdapter(finishedBetAdapter);
						// The Completed and Private tabs both scroll with
						// scrollToPositionForResult, which searches finishedBetAdapter only.
						scrollToPositionForResult();
						updateListViewStatus(dataSourceType);
					}
					else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted){
						if (swipelistview.getAdapter() != null && swipelistview.getAdapter() instanceof SNfinishedBetAdapter) {
							swipelistview.setAdapter(finishedBetAdapter);
						}
						finishedBetAdapter.updateDataSource(challenges);
						scrollToPositionForResult();
						updateListViewStatus(dataSourceType);
					}
					else if(privateBetAdapter == null && dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate){
						privateBetAdapter  = new SNPrivateBetAdapter(challenges, currentContext, null);
						privateBetAdapter.setSnMatchOptionListener(SNChallengeControl.this);
						privateBetAdapter.userProfileVisitInterfaceOpen = SNChallengeControl.this;
						swipelistview.setAdapter(privateBetAdapter);
						scrollToPositionForResult();
						updateListViewStatus(dataSourceType);
					}
					else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate){
						// This check tests for SNfinishedBetAdapter while the Private adapter is
						// re-attached.
						if (swipelistview.getAdapter() != null && swipelistview.getAdapter() instanceof SNfinishedBetAdapter) {
							swipelistview.setAdapter(privateBetAdapter);
						}
						privateBetAdapter.updateDataSource(challenges);
						scrollToPositionForResult();
						updateListViewStatus(dataSourceType);
					}
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				improvedSwipeListView.setIsStillRefreshing(false);
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		newOperations.getChallengeList(dataSourceType, skip ,new SNAPIAcceptedBetsResponse());
	}
	
	/**
	 * Shows the empty view when the current tab's adapter has no items and hides it otherwise. The
	 * adapter for the type must already exist.
	 */
	private void updateListViewStatus(SNChallengeDataSourceType dataSourceType){
		switch (dataSourceType) {
		case SNChallengeDataSourceTypeCelebrity:
			if(celebrityBetAdapter.getmOpenBetsList().size() == 0){
				refreshNoResultView();
			}
			else {
				improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
			}			
			break;
		case SNChallengeDataSourceTypePrivate:
			if(privateBetAdapter.getmOpenBetsList().size() == 0){
				refreshNoResultView();
			}
			else {
				improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
			}
			break;
		case SNChallengeDataSourceTypeOpen:
			if(openBetAdapter.getmOpenBetsList().size() == 0){
				refreshNoResultView();
			}
			else {
				improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
			}
			break;
		case SNChallengeDataSourceTypeSuggested:
			if(suggestedBetAdapter.getmOpenBetsList().size() == 0){
				refreshNoResultView();
			}
			else {
				improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
			}
			break;
		case SNChallengeDataSourceTypeCompleted:
			if(finishedBetAdapter.getmOpenBetsList().size() == 0){
				refreshNoResultView();
			}
			else {
				improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
			}
			break;	
		case SNChallengeDataSourceTypeWaiting:
			if(waitingBetAdapter.getmOpenBetsList().size() == 0){
				refreshNoResultView();
			}
			else {
				improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
			}
			break;
		case SNChallengeDataSourceTypeAccepted:
			// The Accepted tab measures its getChallengeCountList instead of getmOpenBetsList.
			if(closedBetAdapter.getChallengeCountList().size() == 0){
				refreshNoResultView();
			}
			else {
				improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
			}
			break;
		default:
			improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * This method will show noresult view and update its state.
	 */
	private void refreshNoResultView(){
		// Registers this control as the source of the empty-state message, button and action
		// before the view refreshes.
		improvedSwipeListView.setNoResultsViewInterface(this);
		improvedSwipeListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
		improvedSwipeListView.getNoResultsView().refresh();
	}
	
	//following method is added to handle scroll to cell in finished bet list 
	private void scrollToPositionForResult(){
		// Searches the finished list for a bet whose id equals scrollToChallengeID.
		if (finishedBetAdapter == null || scrollToChallengeID == null) {
			return;
		}
		index = 0;
		ArrayList<BYBBets> betList  = finishedBetAdapter.getChallengeCountList();
		for (BYBBets bet : betList) {
			if (bet.getID().contentEquals(scrollToChallengeID)) {
				break;
			}
			// If no bet matches, index ends at the list size. For example, 3 bets with no match
			// give index 3, so 3 >= 4 fails and no scroll happens.
			index++;
		}
		if(finishedBetAdapter.getChallengeCountList().size() >= index + 1){
			// Posted so the scroll runs after the list lays out the new data. index is a field
			// read when the runnable runs, not when it is posted.
			swipelistview.post(new Runnable() {
				@Override
			    public void run() {
					swipelistview.smoothScrollToPosition(index);
			    }
				}); 
		} 
	}
	
	private void scrollToPosition(){
		// Unlike the finished search, this compares scrollToChallengeID with each bet's match id,
		// and it looks only in the suggested adapter.
		if (suggestedBetAdapter == null || scrollToChallengeID == null) {
			return;
		}
		index = 0;
		ArrayList<BYBBets> betList  = suggestedBetAdapter.getChallengeCountList();
		for (BYBBets bet : betList) {
			if (bet.getMatch() != null && bet.getMatch().getID().contentEquals(scrollToChallengeID)) {
				break;
			}
			index++;
		}
		if(suggestedBetAdapter.getChallengeCountList().size() >= index + 1){
			swipelistview.post(new Runnable() {
				
				@Override
			    public void run() {
					// Index 0 is skipped, so a match on the first row leaves the list where it is.
					if(index != 0 ){
						swipelistview.smoothScrollToPosition(index);
					}
			    }
				});
		} 
	}
	
	/**
	 * This method is automatically called once user pulls down listview.
	 */
	public void pullToRefreshData(){
		swipelistview.closeOpenedItems();
		if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen){//Open Bets
			// An adapter is cleared and marked pull-to-refresh only if it has rows. The fresh
			// request always starts at skip 0.
			if(openBetAdapter != null && openBetAdapter.getCount() != 0){
				openBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				openBetAdapter.clearDataSource();
			}
			getChallengeList(0,dataSourceType);
		}
		else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted){
			if (closedBetAdapter != null && closedBetAdapter.getCount() != 0) {
				closedBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				closedBetAdapter.clearDataSource();
			}
			getChallengeList(0,dataSourceType);
		}
		
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity) {
			if (celebrityBetAdapter != null && celebrityBetAdapter.getCount() != 0) {
				celebrityBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				celebrityBetAdapter.clearDataSource();
			}
			getChallengeList(0,dataSourceType);
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested){
			if (suggestedBetAdapter != null && suggestedBetAdapter.getCount() != 0) {
				suggestedBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				suggestedBetAdapter.clearDataSource();
			}
			getChallengeList(0,dataSourceType);
		}
		else if(dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting){
			if (waitingBetAdapter != null && waitingBetAdapter.getCount() != 0) {
				waitingBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				waitingBetAdapter.clearDataSource();
			}
			getChallengeList(0,dataSourceType);
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted){
			if (finishedBetAdapter != null && finishedBetAdapter.getCount() != 0) {
				finishedBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				finishedBetAdapter.clearDataSource();
			}
			getChallengeList(0,dataSourceType);
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate){
			if (privateBetAdapter != null && privateBetAdapter.getCount() != 0) {
				privateBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				privateBetAdapter.clearDataSource();
			}
			getChallengeList(0,dataSourceType);
		}
	}
	
	/**
	 * This method is automatically called once user loadmore data in listview.
	 */
	public void loadMoreData(){
		swipelistview.closeOpenedItems();
		if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen) {
			if (openBetAdapter != null) {
				openBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				// The skip equals the rows already loaded. For example, with 20 rows the next
				// request asks from 20. Without an adapter, the first page is requested.
				getChallengeList(openBetAdapter.getCount(),dataSourceType);
			}
			else {
				getChallengeList(0,dataSourceType);
			}
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted) {
			if (closedBetAdapter != null) {
				closedBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				getChallengeList(closedBetAdapter.getCount(),dataSourceType);
			}
			else {
				getChallengeList(0,dataSourceType);
			}
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity) {
			if (celebrityBetAdapter != null) {
				celebrityBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				getChallengeList(celebrityBetAdapter.getCount(),dataSourceType);
			}
			else {
				getChallengeList(0,dataSourceType);
			}
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested) {
			if (suggestedBetAdapter != null) {
				suggestedBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				getChallengeList(suggestedBetAdapter.getCount(),dataSourceType);
			}
			else {
				getChallengeList(0,dataSourceType);
			}
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting) {
			if (waitingBetAdapter != null) {
				waitingBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				getChallengeList(waitingBetAdapter.getCount(),dataSourceType);
			}
			else {
				getChallengeList(0,dataSourceType);
			}
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted) {
			if (finishedBetAdapter != null) {
				finishedBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				getChallengeList(finishedBetAdapter.getCount(),dataSourceType);
			}
			else {
				getChallengeList(0,dataSourceType);
			}
		}
		else if (dataSourceType == SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate) {
			if (privateBetAdapter != null) {
				privateBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				getChallengeList(privateBetAdapter.getCount(),dataSourceType);
			}
			else {
				getChallengeList(0,dataSourceType);
			}
		}
	}
	
	ShowMessage messageDialog;
	private static final int REQUEST_CHALLENGE_TEAM = 1001;

	/**
	 * This method will dismiss current open challenge.
	 */
	public void dismissBet(final String betId,final String operationType){//pass bet id and operation type
		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				
				// removeChallenge acts on the current tab's adapter.
				removeChallenge(betId);
				swipelistview.closeOpenedItems();
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		messageDialog.showPDialog(currentContext,R.string.dismissBet, null);
		operations.dismissOperation(betId, operationType,new SNAPIBetResponse());
	}
	
	/**
	 * This method will decline challenge which is received from other user
	 * @param challengeId
	 */
	public void declineChallengeOperation(final String challengeId){
		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// Insufficient funds still arrives through the success callback. The row stays and
				// only the user object is refreshed.
				if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
					Utility.showMessageonInvalidFund(currentContext);
					if (fragmentContainerListner !=  null) {
						Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
					}
					else{
						Utility.updateUserObject(((SNBaseActivity)currentContext));
					}
				}
				else{
					removeChallenge(challengeId);
					if(fragmentContainerListner != null){
						Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
					}
					else{
						Utility.updateUserObject(((SNBaseActivity)currentContext)); 
					}
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		messageDialog.showPDialog(currentContext,R.string.deletingBet, null);
		operations.cancelChallenge(challengeId, new SNAPIBetResponse());
	}
	
	/**
	 * This will update listview immediately once challenge is dismissed without refresh listview
	 * @param id
	 */
	private void removeChallenge(String id){
		swipelistview.closeOpenedItems();
		// Acts only on the adapter of the current tab; a missing or empty adapter is skipped.
		switch (dataSourceType) {
			case SNChallengeDataSourceTypeCelebrity:
				if(celebrityBetAdapter != null && celebrityBetAdapter.getCount() > 0){
					celebrityBetAdapter.removeObjectFromList(id);
				}
				break;
			case SNChallengeDataSourceTypePrivate:
				if(privateBetAdapter != null && privateBetAdapter.getCount() > 0){
					privateBetAdapter.removeObjectFromList(id);
				}
				break;
			case SNChallengeDataSourceTypeOpen:
				if(openBetAdapter != null && openBetAdapter.getCount() > 0){
					openBetAdapter.removeObjectFromList(id);
				}
				break;
			case SNChallengeDataSourceTypeSuggested:
				if(suggestedBetAdapter != null && suggestedBetAdapter.getCount() > 0){
					suggestedBetAdapter.removeObjectFromList(id);
				}
				break;
			case SNChallengeDataSourceTypeCompleted:
				if(finishedBetAdapter != null && finishedBetAdapter.getCount() > 0){
					finishedBetAdapter.removeObjectFromList(id);
				}
				break;	
			case SNChallengeDataSourceTypeWaiting:
				if(waitingBetAdapter != null && waitingBetAdapter.getCount() > 0){
					waitingBetAdapter.removeObjectFromList(id);
				}
				break;
			case SNChallengeDataSourceTypeAccepted:
				if(closedBetAdapter != null && closedBetAdapter.getCount() > 0){
					closedBetAdapter.removeObjectFromList(id);
				}
				break;	
			default:
				break;
		}
	}
	
	public void acceptBet(String acceptedUserId,String matchedamount,final String betID,String initiatorUserId,String betTeamId,boolean isLoad,String matchID,String amount){
		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				// Any exception in this handler is caught and discarded, so later steps are
				// skipped silently.
				try {
					messageDialog.hidePDialog();
					if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
						Utility.showMessageonInvalidFund(currentContext);
						if (fragmentContainerListner != null) {
							Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
						}
						else{
							Utility.updateUserObject(((SNBaseActivity)currentContext));
						}
					}
					else if(response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds){
						Utility.showMessageonInvalidFund(currentContext);
						if (fragmentContainerListner != null) {
							Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
						}
						else{
							Utility.updateUserObject(((SNBaseActivity)currentContext));
						}
					}
					else{
						// Only reached when the error code is not insufficient funds; the outcome
						// is then decided by the response status.
						switch (response.getResponseStatus()) {
						case SNAPIResponseStatusSuccess:
							removeChallenge(betID);
							if (fragmentContainerListner != null) {
								Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
							}
							else{
								Utility.updateUserObject(((SNBaseActivity)currentContext));
							}
							break;
						case SNAPIResponseStatusFailure:
							switch (response.getResponseErrorCode()) {
							// When the bet was already taken, the row is removed from the current
							// tab and from openBetAdapter.
							case SNAPIResponseErrorBetAlreadyAccepted:
								Toast.makeText(currentContext, "Sorry, Challenge is gone.", Toast.LENGTH_LONG).show();
								removeChallenge(betID);
								openBetAdapter.removeObjectFromList(betID);
								swipelistview.closeOpenedItems();
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		messageDialog.showPDialog(currentContext,R.string.accept_challanges, null);
		operations.acceptBet(acceptedUserId, matchedamount, betID, initiatorUserId, betTeamId, isLoad,matchID,amount, new SNAPIOKResponse());
	}
	
	public void showMessage(String message,Context context,String title){
		AlertDialog.Builder builder;
	        try {
	                builder = new AlertDialog.Builder(context);
	                builder.setTitle(title);
	                builder.setMessage(message);
	                // Not cancellable, so the dialog closes only through OK, whose handler does
	                // nothing beyond the default dismiss.
	                builder.setCancelable(false);
					builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog dialog = builder.show();
					// The message view exists only once the dialog is shown, which is why centring
					// follows builder.show().
					TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog.show();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
	 }
	
	/**
	 * Handle Empty Data Source...
	 */
	@Override
	public SNNoResultsView.NOResultType noResultViewType() {
		return SNNoResultsView.NOResultType.NOResultTypeEmpty;
	}
	
	/**
	 * Suggested gets an explanation of why the list can be empty; the other tabs just prompt to
	 * refresh.
	 */
	@Override
	public String messageToUser() {
		String message = null;
		switch (dataSourceType) {
		case SNChallengeDataSourceTypeCelebrity:
			message = "Pull to refresh.";
			break;
		case SNChallengeDataSourceTypePrivate:
			message = "Pull to refresh.";
			break;
		case SNChallengeDataSourceTypeOpen:
			message = "Pull to refresh.";
			break;
		case SNChallengeDataSourceTypeSuggested:
			message = "You can pull down to refresh.\n\n\nSuggested challenges matches you up with games where you and your friends have picked the opposite teams.\nIf there are no suggested challenges it means you have not picked any matches that your friends disagree with you.\nTo get lots of suggested challenges, make lots of picks and have lots of friends.";
			break;
		case SNChallengeDataSourceTypeCompleted:
			message = "Pull to refresh.";
			break;
		case SNChallengeDataSourceTypeWaiting:
			message = "Pull to refresh.";
			break;
		case SNChallengeDataSourceTypeAccepted:
			message = "Pull to refresh.";
			break;
		default:
			break;
		}
		return message;
	}
	
	@Override
	public String titleForButton() {
		String message = null;
		switch (dataSourceType) {
		case SNChallengeDataSourceTypeCelebrity:
			message = "Not Applicable";
			break;
		case SNChallengeDataSourceTypePrivate:
			message = "Not Applicable";
			break;
		case SNChallengeDataSourceTypeOpen:
			message = "Not Applicable";
			break;
		case SNChallengeDataSourceTypeSuggested:
			message = "Invite Friends";
			break;
		case SNChallengeDataSourceTypeCompleted:
			message = "Not Applicable";
			break;
		case SNChallengeDataSourceTypeWaiting:
			message = "Not Applicable";
			break;
		case SNChallengeDataSourceTypeAccepted:
			message = "Not Applicable";
			break;
		default:
			break;
		}
		return message;
	}

	/**
	 * Only the Suggested tab offers the empty-view button, which opens the invite-friends screen.
	 */
	@Override
	public Boolean hasAction() {
		Boolean action = true;
		switch (dataSourceType) {
		case SNChallengeDataSourceTypeCelebrity:
			action = false;
			break;
		case SNChallengeDataSourceTypePrivate:
			action = false;
			break;
		case SNChallengeDataSourceTypeOpen:
			action = false;
			break;
		case SNChallengeDataSourceTypeSuggested:
			action = true;
			break;
		case SNChallengeDataSourceTypeCompleted:
			action = false;
			break;
		case SNChallengeDataSourceTypeWaiting:
			action = false;
			break;
		case SNChallengeDataSourceTypeAccepted:
			action = false;
			break;
		default:
			break;
		}
		return action;
	}
	
	@Override
	public void noResultViewbuttonDidTap() {
		Intent intent=new Intent(currentContext,SNInviteFriendsOptionActivity.class);
		currentContext.startActivity(intent);
		((Activity)currentContext).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}
	
	/**
	 * Clears and drops every tab's adapter, not only the current one, so each tab reloads from its
	 * first page.
	 */
	public void clearAdapterData(){
		adapterGeneration++;
		if (celebrityBetAdapter != null) {
			celebrityBetAdapter.clearDataSource();
			celebrityBetAdapter = null;
			
		}
		if (suggestedBetAdapter != null) {
			suggestedBetAdapter.clearDataSource();
			suggestedBetAdapter = null;
		}
		if (openBetAdapter != null) {
			openBetAdapter.clearDataSource();
			openBetAdapter = null;
		}
		if (closedBetAdapter != null) {
			closedBetAdapter.clearDataSource();
			closedBetAdapter = null;
		}
		if (waitingBetAdapter != null) {
			waitingBetAdapter.clearDataSource();
			waitingBetAdapter = null;
		}
		if (finishedBetAdapter != null) {
			finishedBetAdapter.clearDataSource();
			finishedBetAdapter = null;
		}
		if (privateBetAdapter != null) {
			privateBetAdapter.clearDataSource();
			privateBetAdapter = null;
		}
	}
	
	/**
	 * Returns the current tab's live list, which callers change in place. It is null for an
	 * unlisted type and throws if that tab's adapter is null.
	 */
	private ArrayList<BYBBets> updateObjectInArray() {
		ArrayList<BYBBets> mutableArray = null;
		switch (dataSourceType) {
			case SNChallengeDataSourceTypeCelebrity:
				mutableArray = celebrityBetAdapter.getChallengeCountList();
				break;
			case SNChallengeDataSourceTypePrivate:
				mutableArray = privateBetAdapter.getChallengeCountList();
				break;
			case SNChallengeDataSourceTypeOpen:
				mutableArray = openBetAdapter.getChallengeCountList();
				break;
			case SNChallengeDataSourceTypeSuggested:
				mutableArray = suggestedBetAdapter.getChallengeCountList();
				break;
			case SNChallengeDataSourceTypeCompleted:
				mutableArray = finishedBetAdapter.getChallengeCountList();
				break;
			case SNChallengeDataSourceTypeWaiting:
				mutableArray = waitingBetAdapter.getChallengeCountList();
				break;
			case SNChallengeDataSourceTypeAccepted:
				mutableArray = closedBetAdapter.getChallengeCountList();
				break;
			default:
				break;
		}
		return mutableArray;
	}
	
	private void notifyDataSet() {
		switch (dataSourceType) {
			case SNChallengeDataSourceTypeCelebrity:
				celebrityBetAdapter.notifyDataSetChanged();
				break;
			case SNChallengeDataSourceTypePrivate:
				privateBetAdapter.notifyDataSetChanged();
				break;
			case SNChallengeDataSourceTypeOpen:
				openBetAdapter.notifyDataSetChanged();
				break;
			case SNChallengeDataSourceTypeSuggested:
				suggestedBetAdapter.notifyDataSetChanged();
				break;
			case SNChallengeDataSourceTypeCompleted:
				finishedBetAdapter.notifyDataSetChanged();
				break;
			case SNChallengeDataSourceTypeWaiting:
				waitingBetAdapter.notifyDataSetChanged();
				break;
			case SNChallengeDataSourceTypeAccepted:
				closedBetAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
	
	private void addOrUpdateBetObjectInChallengeList(BYBBets bet) {
		// Only tips and bets are merged. A bet whose id matches case-insensitively is updated in
		// place; otherwise it is inserted at the top. The current adapter is notified in every
		// case, even for a null bet.
		if (bet != null && (bet.getBetType() == BYBBets.BetType.BYBBetTypeTip || bet.getBetType() == BYBBets.BetType.BYBBetTypeBet)) {
			ArrayList<BYBBets> mutableArray = updateObjectInArray();
			Integer itemFound = -1;
			for (int index = 0; index < mutableArray.size(); index++) {
				BYBBets betFromList = mutableArray.get(index);
				if (betFromList.getID().equalsIgnoreCase(bet.getID())) {
					itemFound = index;
					betFromList.updateBet(bet);
					break;
				}
			}
			if (itemFound == -1) {
				mutableArray.add(0,bet);
			}
		}
		notifyDataSet();
	}
	
	public void updateBet(String betId,String amount){
		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				SNAPIBetResponse apiResponse = (SNAPIBetResponse)response;
				addOrUpdateBetObjectInChallengeList(apiResponse.getBet());
				if(fragmentContainerListner != null){
					Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
				}
				else{
					Utility.updateUserObject(((SNBaseActivity)currentContext));
				}
				improvedSwipeListView.getListView().closeOpenedItems();
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		messageDialog.showPDialog(currentContext,R.string.updatingBet, null);
		operations.updateBet(betId, amount, new SNAPIBetResponse());
	}
	
	public void raiseBet(final String betId,String teamId,String amount,String comment){
		try {
		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
					Utility.showMessageonInvalidFund(currentContext);
					if (fragmentContainerListner != null) {
						Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
					}
					else{
						Utility.updateUserObject(((SNBaseActivity)currentContext));
					}
				}
				else if (response.getErrorDescription() != null){
					if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorChallengeAlreadyExists) {
						Toast.makeText(currentContext, "Sorry, An open challenge is already exists.", Toast.LENGTH_SHORT).show();
					}
					// This check is not chained to the one above. An "already exists" error also
					// shows the generic failure toast after its own.
					if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorChallengeNotFound) {
						removeChallenge(betId);
						Toast.makeText(currentContext, "Sorry, Challange is gone.", Toast.LENGTH_LONG).show();
					}
					else{
						Toast.makeText(currentContext, "Sorry, Unable to process your request. Please try again later.", Toast.LENGTH_SHORT).show();
					}
					
				}
				else{
					// On success the raised row leaves this list and the user object is refreshed.
					swipelistview.closeOpenedItems();
					removeChallenge(betId);
					if (fragmentContainerListner != null) {
						Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
					}
					else{
						Utility.updateUserObject(((SNBaseActivity)currentContext));
					}
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		messageDialog.showPDialog(currentContext, R.string.betting, null);
		operations.raiseBet(betId, teamId, amount, comment,new SNAPIBetResponse());
	} catch (Exception e) {
		Crashlytics.logException(e);
	}
	}
	
	public void acceptRaiseBet(final String betId,String teamId,String amount,String comment){
		SNTipAndBetsOperations operations = new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
					Utility.showMessageonInvalidFund(currentContext);
					if (fragmentContainerListner != null) {
						Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
					}
					else{
						Utility.updateUserObject(((SNBaseActivity)currentContext));
					}
				}
				else{
					removeChallenge(betId);
					if(fragmentContainerListner != null){
						Utility.updateUserObject(((SNFragmentsContainerActivity)currentContext));
					}
					else{
						Utility.updateUserObject(((SNBaseActivity)currentContext));
					}
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(currentContext, error);
			}
		});
		messageDialog.showPDialog(currentContext, R.string.raising, null);
		operations.acceptRaiseBet(betId, teamId, amount, comment,new SNAPIBetResponse());
	}
		
	public void addPrivateChallenge(BYBBets openBet,BYBMatch match,String teamId,String teamName,String matchId){
		if(match.isChallengeRestricted(openBet.getBetsTeamID()))
		{
			showMessage(Utility.challengeMessage(teamName), currentContext, "Sorry");
		}
		else{
			Intent intentChallenge = new Intent(currentContext,ChallengeActivity.class);
			intentChallenge.putExtra("teamName",teamName);
			intentChallenge.putExtra("challenge",openBet);
			intentChallenge.putExtra("teamID",teamId);
			intentChallenge.putExtra("matchID",matchId);
			intentChallenge.putExtra("challengePlaceingType",SnChallengePlaceingType.ChallengePlaceingTypePrivateWithoutUsers);
			this.teamName = teamName;
			this.teamId = teamId;
			this.matchId = matchId;
			if(fragmentContainerListner != null){
				// Request code 105 is shared with celebChallengeButton.
				fragmentContainerListner.launchActivity(intentChallenge,105,onactivityResultListener);
			}
			else{
				((Activity)currentContext).startActivityForResult(intentChallenge,105,null);
			}
		}
	}
	
	public void showCelebMessage(String message,Context context,String title){
		AlertDialog.Builder builder;
	        try {
	                builder = new AlertDialog.Builder(context);
	                builder.setTitle(title);
	                builder.setMessage(message);
	                builder.setCancelable(false);
					builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					AlertDialog dialog = builder.show();
					TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog.show();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
	 }

	public void acceptRaiseChallenge(BYBBets openBet,String teamId,String teamName,String currentBetAmount){
		if(openBet.getMatch().isChallengeRestricted(openBet.getBetsTeamID()))
		{
			showMessage(Utility.acceptChallengeMessage(teamName), currentContext,"Sorry");
		}
		else{
			Intent intent=new Intent(currentContext,RaiseChallengeActivity.class);
			intent.putExtra("teamName",teamName);
			intent.putExtra("challenge",openBet);
			this.closeBets = openBet;
			this.teamId = teamId;
			selectedBallCount = currentBetAmount;
			intent.putExtra("teamName",teamName);
			// Both the amount and the matched amount are sent when they are 0 or more. The amount
			// replaces currentBetAmount in selectedBallCount.
			if (openBet.getAmount() >= 0) {
				selectedBallCount =openBet.getAmount()+"";
				intent.putExtra("selectedBallCount",selectedBallCount); 
			}
			if(openBet.getMatchedAmount() >= 0){
				intent.putExtra("matchedAmount",openBet.getMatchedAmount()+"");
			}
			if(fragmentContainerListner != null){
				// Request code 100 is used for accepting a raise.
				fragmentContainerListner.launchActivity(intent, 100, onactivityResultListener);
			}
			else{
				((Activity)currentContext).startActivityForResult(intent,100);
			}
		}
	}
	
	public enum SNMatchChallengeType{
		SNMatchChallengeTypePick,
		SNMatchChallengeTypeChallenge
	}
}
