/*
 * Shows one prize pool's matches and its leaderboard in two swipe lists, and the top menu tabs
 * switch which list is visible. The match list loads page by page through SNCompOperation. Swiping
 * a match row places or switches a pick. A challenge opens ChallengeActivity for a result, and
 * onActivityResult turns that result into a new or updated bet, using the teamId, matchId and
 * match fields saved when the challenge was launched. After a pick or bet succeeds,
 * updateMatchInList fetches that single match again and merges it into the object the adapter
 * already holds. The leaderboard pages with the last match id from the previous response, and the
 * share actions fetch a share message before opening the invite menu.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIBetResponse;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIMatchesResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIPrizePoolLeaderboradResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNCompLeaderBoardAdapter;
import com.renravex.adapters.SNPrizePoolMatchesAdapter;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.customviews.TopMenu;
import com.renravex.customviews.customControll.SNViewCompLeaderBoardHeaderControl;
import com.renravex.enums.CompStatus;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.enums.ViewShareType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBLeaderboardEntry;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.modals.SNPrizePool;
import com.renravex.modals.SNPrizePoolLeaderboardEntry;
import com.renravex.operations.SNCompOperation;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.CusomMatchBackCellView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * The activity is its own listener for the top menu, the leaderboard header, both adapters'
 * callbacks, match delegate events and the no-results views, so all of these call back into the
 * methods below.
 */
public class SNActivityPrizePoolMatches extends SNBaseActivity   implements
TopMenu.TopMenuInterface,
        SNViewCompLeaderBoardHeaderControl.LeaderBoardControlerInterFace,
        SNPrizePoolMatchesAdapter.OnChallengeNutsListener,
        SNCompLeaderBoardAdapter.SNUserProfileListAdapterInterface,
        BYBMatch.BYBMatchDelegate,
        SNNoResultsView.SNNoResultsViewInterface{
	
	/**
	 * Only one of these wrappers is visible at a time; itemCliecked toggles between them.
	 */
	ImprovedSwipeListView matchSwipeListView, leaderSwipeListView;
	/**
	 * These are the inner lists taken from the wrappers with getListView; the adapters attach to
	 * them, not to the wrappers.
	 */
	SwipeListView matchlistview,leaderListView;
	/**
	 * compID comes from the launching intent. matchId is set when a challenge is launched and is
	 * read back in the success callbacks of addBet and updateBet.
	 */
	String compID,matchId;
    /**
     * Holds the match whose challenge was launched last; onActivityResult reads its metadata to
     * choose between updating and adding a bet.
     */
    BYBMatch match;
	SNPrizePoolMatchesAdapter poolMatchesAdapter;
	SNViewCompLeaderBoardHeaderControl leaderBoardHeaderControl;
	SNCompLeaderBoardAdapter leaderBoardAdapter;
	/**
	 * This many dp stays uncovered when a match row is swiped open; configureMatchSwipeListView
	 * subtracts its pixel value from the screen width.
	 */
	private static final int SWIPE_WIDTH = 150;
	ShowMessage messageDialog;
	SNPrizePool prizePool ;
	Context context;
	/**
	 * The challenge screen is started with this code. Row taps start the match screen with 1002,
	 * so those results fall into the other branch of onActivityResult.
	 */
	private static final int REQUEST_CHALLENGE_TEAM = 1001;
	TopMenu topMenu;
    /**
     * teamName, teamId and both ball counts are set in the challenge click handlers; teamId is
     * later used by addBet.
     */
    String teamName ,teamId,selectedBallCount,newSelectedBallCount;
	RelativeLayout topContainer,rl_header;
	ArrayList<BYBLeaderboardEntry> leaderBoardEntryArray;
    /**
     * Replaced only when a leaderboard response carries a non-empty match list; it is passed to
     * the breakdown screen on a left swipe.
     */
    ArrayList<BYBMatch> leaderBoardMatches;
    /**
     * Copy of the adapter's full list after each leaderboard update, passed to the breakdown
     * screen.
     */
    ArrayList<SNPrizePoolLeaderboardEntry> leaderboard;
    /**
     * leaderBoardLastMatchId keeps the last non-null id from a leaderboard response so that
     * load-more asks for the same snapshot. restrictionMessage is shown when an unjoined match is
     * acted on.
     */
    String leaderBoardLastMatchId,restrictionMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		prizePool = (SNPrizePool) getIntent().getSerializableExtra("prizePool");
		// The base class builds a back-plus-ball-count action bar titled "Matches".
		super.onCreate(savedInstanceState, SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Matches");
		context = this;
		messageDialog = ShowMessage.getInstance();
		compID = getIntent().getStringExtra("compID");
		this.prizePool = (SNPrizePool) getIntent().getSerializableExtra("prizePool");
		// The layout must be set before any findViewById call below, or they would all return
		// null.
		setContentView(R.layout.activity_prize_pool_matches);
		matchSwipeListView = (ImprovedSwipeListView) findViewById(R.id.improved_swipe_list_view);
		leaderSwipeListView = (ImprovedSwipeListView) findViewById(R.id.improvedSimpleListView);
		matchSwipeListView.setNoResultsViewInterface(this);
		leaderSwipeListView.setNoResultsViewInterface(this);
		rl_header=(RelativeLayout)findViewById(R.id.rl_header);
		leaderListView = leaderSwipeListView.getListView();
		 topContainer=(RelativeLayout)findViewById(R.id.topContainer);
		// configureMatchSwipeListView assigns matchlistview, which the getMatchList callback needs
		// when it attaches the adapter, so both lists are configured before the first request.
		configureMatchSwipeListView();
		configureLeaderSwipeListView();
		
		leaderBoardHeaderControl = (SNViewCompLeaderBoardHeaderControl)findViewById(R.id.leaderBoardHeaderControl);
		// The header control gets the pool and comp id, and this activity as its listener for
		// shareButtonClicked.
		leaderBoardHeaderControl.initializeControl(prizePool, compID, this);
		
		topMenu = (TopMenu) findViewById(R.id.topMenu);
		ArrayList<MenuOption> items = new ArrayList<MenuOption>();
		// Tab option ints come from SelectedRelativeType (matches 1, leaderboard 2), which
		// itemCliecked and messageToUser compare against.
		MenuOption option = new MenuOption(SelectedRelativeType.matchesTab.Value(), "Matches");
		items.add(option);
		// An upcoming comp gets only the Matches tab, so its leaderboard can't be opened from
		// here.
		if(prizePool.getCompStatus() != CompStatus.CompStatusUPCOMING){
		MenuOption option2 = new MenuOption(SelectedRelativeType.leaderBoardTab.Value(), "Leaderboard");
		items.add(option2);
		}
		// Index 0 selects the Matches tab at start, which matches the list that is visible first.
		topMenu.configureTopMenu(items, this, 0, false, TopMenu.ArrowFace.ArrowFaceNone);
		restrictionMessage = "Please join this comp to challenge or pick on this match.";
	    // The first page starts at offset 0.
	    getMatchList(compID, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Offline, the whole result is dropped, including a finished challenge, and only the
		// network toast shows.
		if (!Utility.isNetworkAvailable(context)) {
			Utility.showNetworkToast(context);
			return;
		}
		if (requestCode == REQUEST_CHALLENGE_TEAM && resultCode == RESULT_OK) {
			if (data != null) {
				int newAmount = data.getIntExtra("challenge_value", 0);
				String comment = data.getStringExtra("comment");
				// If the match already has an open challenge bet with a challenged team, that bet
				// gets the new amount; otherwise a new bet is made for the team and match saved at
				// launch. A challenge_value of 25 is sent as the string "25"; a missing extra
				// gives "0".
				if (match.getmMatchMetaData().getOpenChallengeBetId() != null &&
						match.getmMatchMetaData().getChallengedTeamId() != null) {
					updateBet(match.getmMatchMetaData().getOpenChallengeBetId(), newAmount + "");
				}
				else {
					addBet(newAmount + "",
							BYBSharedUser.getInstance().getID(),
							teamId,
							matchId, comment);
				}
			}
		}
		else {
            // This branch covers every other result, such as a return from the match screen (1002)
            // or a cancelled challenge; the returned match is merged into the adapter's copy with
            // the same id.
            if ( data != null && data.getExtras() != null ) {
                String matchID = (String) data.getExtras().getSerializable("match_object_id");
                BYBMatch match = (BYBMatch) data.getExtras().getSerializable("match");
                BYBMatch oldMatch = poolMatchesAdapter.getMatchWithID(matchID);
                if (oldMatch != null && match != null) {
                    oldMatch.updateMatch(match);
                }
            }

            // The list is redrawn even when nothing was returned, so that in-place changes to
            // match objects show up.
            poolMatchesAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * skip is the offset of the first match wanted. The response either builds the adapter, on the
	 * first load after a reset, or is handed to updateDataSource, whose effect follows the update
	 * type set by pullToRefreshData or loadMoreData.
	 */
	public void getMatchList(String compID,int skip){
		SNCompOperation operations =new SNCompOperation (new SNConnectionOprListener(){
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				/*
			 	* This will only be executed if the operation is a success.
			 	*/
				matchSwipeListView.setIsStillRefreshing(false);
				SNAPIMatchesResponse matchResponse = (SNAPIMatchesResponse) response;
				ArrayList<BYBMatch> matches = matchResponse.getMatchs();
				
				// An empty page leaves the adapter untouched, so load-more past the end changes
				// nothing in the list.
				if (matches.size() > 0){
					
					if (poolMatchesAdapter == null){
						poolMatchesAdapter =new SNPrizePoolMatchesAdapter(SNActivityPrizePoolMatches.this, matches, SNActivityPrizePoolMatches.this);
						poolMatchesAdapter.setOnchallengeListener(SNActivityPrizePoolMatches.this);
						poolMatchesAdapter.setPrizePool(SNActivityPrizePoolMatches.this.prizePool);
						matchlistview.setAdapter(poolMatchesAdapter);
					}
					else{
						poolMatchesAdapter.updateDataSource(matches);
					}
					
					// The scroll target is the first live match, otherwise the first open match.
					// Both helpers return -1 for index 0 as well as for no hit.
					int liveMatch = indexOfLiveMatch();
					if (liveMatch == -1){
						liveMatch = indexOfUpcomingMatch();
					}
					
					// The index doubles as a count of matches above it. With the first live match
					// at index 3 the toast reads "You have 3 completed matches." and the list
					// scrolls to row 3.
					String message = "You have "+ liveMatch +" completed matches.";
					
					// With neither a live nor an open match past row 0, the first joined match is
					// used and the message speaks of matches finished before joining.
					if (liveMatch == -1){
						liveMatch =  indexOfMatchAvailableToMeInComp();
						message = ""+liveMatch+" matches completed, before you joined";
					}
					// Only an index above 0 gets the toast and the scroll; -1 means nothing found.
					if (liveMatch != -1 && liveMatch != 0){
						Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
						// A text toast has no view of its own when the app targets API 30 or later.
						if (toast.getView() != null) {
							// The toast background is tinted only when a view exists.
							toast.getView().setBackgroundResource(R.drawable.blue);
						}
						toast.show();
						
						final int liveMatchIndex= liveMatch;
						
						// Posting the scroll lets the list lay out the new adapter data first.
						matchlistview.post(new Runnable() {
				            public void run() {
				            	matchlistview.smoothScrollToPosition(liveMatchIndex);
				            	
				            }
				        });
					}
				}
				
				// The empty view shows when no adapter was ever built or it holds no rows;
				// otherwise it is hidden.
				if(poolMatchesAdapter == null){
					refreshNoResultViewForMatch(matchSwipeListView);  	
				}
				else if (poolMatchesAdapter != null && poolMatchesAdapter.getCount() == 0 ){
					refreshNoResultViewForMatch(matchSwipeListView);
				}
				else{
					matchSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
				}
				
			}
		
			@Override
			public void OperationFailed(SNAPIResponse error) {
				matchSwipeListView.setIsStillRefreshing(false);
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		// The empty response object tells the operation which response type to fill.
		operations.getMatchesByCompId(compID,skip, new SNAPIMatchesResponse());
	}
	
	private void refreshNoResultViewForMatch(ImprovedSwipeListView swipeListView) {
		// The container is made visible before refresh, so the view redraws with the text from
		// messageToUser.
		swipeListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
		swipeListView.getNoResultsView().refresh();
	}
	
	@SuppressWarnings("unused")
	public  void pullToRefreshData(){
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}
		matchlistview.closeOpenedItems();
		poolMatchesAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
		poolMatchesAdapter.clearList();
		poolMatchesAdapter = null;
		getMatchList(compID, 0);
	}
	
	
	/**
     * Method will be called when loadmoreitem is called.
     */
	 @SuppressWarnings("unused")
		public void loadMoreData(){
		 if (!Utility.isNetworkAvailable(this)) {
				Utility.showNetworkToast(this);
				return;
			}
		 if (poolMatchesAdapter != null) {
			 poolMatchesAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			 getMatchList(compID, poolMatchesAdapter.getCount());
		  }
		 else {
			 getMatchList(compID, 0);
		 }
		
		}
	 
	 /**
	  * Passes the saved last match id along with the offset, so later pages come from the same
	  * leaderboard snapshot as the first.
	  */
	 public void loadMoreLeaderDataData(){
		 if (!Utility.isNetworkAvailable(this)) {
				Utility.showNetworkToast(this);
				return;
			}
		 if (leaderBoardAdapter != null && leaderBoardAdapter.getCount() > 0) {
			 leaderBoardAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			 getLeaderBoard(compID,leaderBoardLastMatchId,leaderBoardAdapter.getCount());
		  }
		 else {
			 getLeaderBoard(compID,leaderBoardLastMatchId,0);
		 }
		
		}

	@Override
	public void itemCliecked(MenuOption menuOption) {
		 if (Utility.isNetworkAvailable(context)) 
		 {
			 if(menuOption.getOption()==  SelectedRelativeType.leaderBoardTab.Value()){
			   getLeaderBoard(compID,null,0);
			   leaderSwipeListView.setVisibility(View.VISIBLE);
			   matchSwipeListView.setVisibility(View.GONE);
			   rl_header.setVisibility(View.VISIBLE);
			   leaderBoardHeaderControl.hideShareButton(false);
		   }
		   else if(menuOption.getOption()== SelectedRelativeType.matchesTab.Value()){
			   getMatchList(compID,0);
			   leaderSwipeListView.setVisibility(View.GONE);
			   matchSwipeListView.setVisibility(View.VISIBLE);
			   rl_header.setVisibility(View.GONE);
			   leaderBoardHeaderControl.hideShareButton(true);		   
		   }
		 } else {
			 Utility.showNetworkToast(context);
		 } 
	}
	
	/**
	 * Values must match the option ints given to the top menu in onCreate.
	 */
	public enum SelectedRelativeType {
		matchesTab(1),
		leaderBoardTab(2);
		
		private final int _value;
		  SelectedRelativeType(int Value) {
				this._value = Value;
			}
		  
		public int Value() { return _value; }
	}

	@Override
	public void dataLoded(int numberofcomps) {
	}

	@Override
	public void shareButtonClicked(String compId) {
		
		getShareMessage(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeComp, compID,topContainer,ViewShareType.ShareTypeMatch);
	}

	@Override
	public void onChallengedClicked(String teamEmoji, String teamID,
			String matchID, BYBMatch match) {
		
		if (!match.isJoined())
		{
			Toast.makeText(context, restrictionMessage, Toast.LENGTH_SHORT)
			.show();
		}
		else if (!Utility.isNetworkAvailable(this)) 
		{
			Utility.showNetworkToast(this);
		}
		else if (match.isChallengeRestricted(teamID))
		{
			showMessage(Utility.challengeMessage(teamEmoji), this, "Sorry");
		}
		else {
			final Intent intentChallenge = new Intent(this, ChallengeActivity.class);
			intentChallenge.putExtra("teamName", teamEmoji);
			intentChallenge.putExtra("teamID", teamID);
			intentChallenge.putExtra("match", match);
			teamName = teamEmoji;
			teamId = teamID;
			matchId = matchID;
			this.match = match;
            intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePublic);
            // A preset ball count is only passed when the user has unmatched balls other than "0".
            // It starts at "0" (nothing staked on this challenge), and an open challenge with a
            // challenged team overrides it with the open amount in update mode.
            if ( match.getmMatchMetaData() != null && match.getmMatchMetaData().getmMyBallsUnmatched() != null &&  !match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0")) {
            	newSelectedBallCount = "0";
            	if (match.getmMatchMetaData().getBet() != null) {
            		if (match.getmMatchMetaData().getBet().isRaisedChallenge()) {
            			newSelectedBallCount="0";
                        intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePublic);
            		}
            	}
                
                if (   match.getmMatchMetaData() != null && match.getmMatchMetaData().getChallengedTeamId() != null ) {
                	newSelectedBallCount = match.getmMatchMetaData().getOpenChallengeAmount()+"";
                    intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypeUpdate);
                }
            
            	
            	selectedBallCount = newSelectedBallCount;
                intentChallenge.putExtra("CURRENT_CHALLENGED_NUTS_COUNT", selectedBallCount);
            }
            // Even with the intent ready, nothing launches until the user has picked a team on
            // this match; an alert shows instead.
            if(match.isMatchNotYetChallenged())
            {
            	showMessage("Sorry, you must Pick a Team before you send a challenge.", this, "Alert");
            }
            else
            {
            	SNActivityPrizePoolMatches.this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
                // The result comes back to onActivityResult under REQUEST_CHALLENGE_TEAM.
                startActivityForResult(intentChallenge, REQUEST_CHALLENGE_TEAM);
            }
		}
	}

	@Override
	public void reloadMatchList() {
		getMatchList(compID, 0);
	}
	
	@Override
	public void shareChallenge(SNInvitationOperations.SNShareMessageType shareMessageType, String id) {
	if (!Utility.isNetworkAvailable(context)) 
	{
		Utility.showNetworkToast(context);
	}
	else
	{
		getShareMessage(shareMessageType,id);
	}
	}

	@Override
	public void addPick(final String amount, final String betTeamID, final String initiatorUserId, final String matchID,BYBMatch match) {
		
		if (!match.isJoined()){
			Toast.makeText(context, restrictionMessage, Toast.LENGTH_SHORT).show();
		}
		else if (!Utility.isNetworkAvailable(this)) 
		{
			Utility.showNetworkToast(this);
		}
		else{
			String teamEmoji = "";
			if (match.getTeamA().getID().contentEquals(betTeamID)){
				teamEmoji= match.getTeamA().getName();
			}
			else if (match.getTeamB().getID().contentEquals(betTeamID)) {
				teamEmoji= match.getTeamB().getName();
			}
			if (match.isChallengeRestricted(teamEmoji))
			{
				showMessage(Utility.pickMessage(matchID), this, "Sorry");
			}
			else {
				addPickOperation(amount, betTeamID, initiatorUserId, matchID);
			}
		}
	}
	
	
	/**
	 * Checks the network again because the swipe listener calls addPick. The progress dialog is
	 * shown before the request, and each callback hides it.
	 */
	public void addPickOperation(final String amount,final String betTeamID,String initiatorUserId,final String matchID){
		if (!Utility.isNetworkAvailable(context)) 
		{
			Utility.showNetworkToast(context);
		}
		else{
		
		SNTipAndBetsOperations operations =new SNTipAndBetsOperations(new SNConnectionOprListener(){
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				/*
				 * This will only be executed if the operation is a success.
				 */
				SNAPIBetResponse openBetsResponse = (SNAPIBetResponse) response;
				BYBBets bet = openBetsResponse.getBet();
				messageDialog.hidePDialog();
				// Invalid funds is checked before the bet, so a response with that code never
				// reaches the null-bet message.
				if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
					Utility.showMessageonInvalidFund(SNActivityPrizePoolMatches.this);
				}
				
				else if(bet == null){
					Toast.makeText(context, "Sorry, Unable to process your request. Please try again later.", Toast.LENGTH_LONG).show();
				}
				else {
					// Now get the match details again.
					updateMatchInList(matchID);
					// Refreshes the shared user so balances reflect the new pick.
					Utility.updateUserObject(SNActivityPrizePoolMatches.this);
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				/*
				 * This will only be executed if the operation is a failure.
				 */
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		messageDialog.showPDialog(context, R.string.picking, null);
		operations.addNewTip(amount, betTeamID, initiatorUserId, matchID, new SNAPIBetResponse());
	}
	}
	
	
	@Override
	public void updatePick(String betID, String tippedTeamID, BYBMatch match) {
		if (!match.isJoined()){
			Toast.makeText(context, restrictionMessage, Toast.LENGTH_SHORT).show();
		}
		else if (!Utility.isNetworkAvailable(context)) 
		{
			Utility.showNetworkToast(context);
		}
		else
		updatePickOperation(betID, tippedTeamID,match);
	}
	
	@Override
	public void deletePick(String bettID, BYBMatch match) {
		if (!match.isJoined()){
			Toast.makeText(context, restrictionMessage, Toast.LENGTH_SHORT).show();
		}
		else if(!Utility.isNetworkAvailable(context)){
			Utility.showNetworkToast(context);
		}
		
		else {
			deletePickOperation(bettID,match);	
		}
	}
	
	/**
	 * A success callback that still carries an error description is shown as a generic failure,
	 * and the match is not refreshed.
	 */
	public void deletePickOperation(String bettID,final BYBMatch match ){
		if (!Utility.isNetworkAvailable(context)) 
		{
			Utility.showNetworkToast(context);
		}
		else{
		
		SNTipAndBetsOperations operations =new SNTipAndBetsOperations(new SNConnectionOprListener(){
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				/*
				 * This will only be executed if the operation is a success.
				 */
				messageDialog.hidePDialog();
				
				
				if(response.getErrorDescription() != null){
					Toast.makeText(context, "Sorry, Unable to process your request. Please try again later.", Toast.LENGTH_SHORT).show();
				}
				else {
					updateMatchInList(match.getID());
					Utility.updateUserObject(SNActivityPrizePoolMatches.this);
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				/*
				 * This will only be executed if the operation is a failure.
				 */
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		messageDialog.showPDialog(context, R.string.deletingCompUser, null);
		operations.deleteTip(bettID,new SNAPIOKResponse());
		}
	}
	
	/**
	 * Unlike addPickOperation, success only refreshes the match and does not refresh the user
	 * object.
	 */
	public void updatePickOperation(String betID,String tippedTeamID,final BYBMatch match ){
		if (!Utility.isNetworkAvailable(context)) 
		{
			Utility.showNetworkToast(context);
		}
		else{
		
		SNTipAndBetsOperations operations =new SNTipAndBetsOperations(new SNConnectionOprListener(){
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				/*
				 * This will only be executed if the operation is a success.
				 */
				updateMatchInList(match.getID());
				messageDialog.hidePDialog();
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				/*
				 * This will only be executed if the operation is a failure.
				 */
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		messageDialog.showPDialog(context, R.string.picking, null);
		operations.updatePick(betID,tippedTeamID, new SNAPIOKResponse());
		}
	}
	
	/**
	 * Offline, a network toast replaces the dialog. The message view only exists after show, so it
	 * is looked up then to center the text.
	 */
	public void showMessage(String message, Context context, String title)
	{
		if (!Utility.isNetworkAvailable(this)) 
		{
			Utility.showNetworkToast(this);
		}
		else
		{
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			alertDialog.setCancelable(false);
			alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			AlertDialog dialog = alertDialog.show();
		    TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		    messageText.setGravity(Gravity.CENTER);
		    dialog.show();

	    } catch (Resources.NotFoundException e) {
		e.printStackTrace();
	    }
		}
	}
	
	
	/**
	 * Will update the all changes of that match to the adapter.
	 * @param matchID is the id of the match which has been updated.
	 */
	private void updateMatchInList(final String matchID){
		if (!Utility.isNetworkAvailable(context)) 
		{
			Utility.showNetworkToast(context);
		}
		else if(matchID != null){
			 // Now get the match details again.
			messageDialog.showPDialog(context, R.string.updating, null);
			SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {
				
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					messageDialog.hidePDialog();
					SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
					BYBMatch matches = poolMatchesAdapter.getMatchWithID(matchID);
					if (matches != null && matchResponse != null) {
						matches.updateMatch(matchResponse.getMatch());
						poolMatchesAdapter.refreshAdapter();
					}
					
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) {
					messageDialog.hidePDialog();
				}
			});
			operation.getMatchDetails(matchID, new SNAPIMatchResponse());
		}
	}
	
	/**
	 * On success it refreshes the match in the matchId field set by the challenge click, not the
	 * matchID argument. The user object is refreshed even when funds were invalid.
	 */
	public void addBet(String amount, String initiatorUserId,final String teamID,final String matchID,String comment){
		if (!Utility.isNetworkAvailable(context)) 
		{
			Utility.showNetworkToast(context);
		}
		else{
		SNTipAndBetsOperations operations =new SNTipAndBetsOperations(new SNConnectionOprListener(){
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				/*
				 * This will only be executed if the operation is a success.
				 */
				messageDialog.hidePDialog();
				if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds) {
					Utility.showMessageonInvalidFund(SNActivityPrizePoolMatches.this);
					Utility.updateUserObject(SNActivityPrizePoolMatches.this);
				}
				else {
					updateMatchInList(matchId);
					Utility.updateUserObject(SNActivityPrizePoolMatches.this);
				}
				
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				/*
				 * This will only be executed if the operation is a failure.
				 */
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNActivityPrizePoolMatches.this, error);
			}
		});
		messageDialog.showPDialog(context, R.string.betting, null);
		operations.addNewBet(amount, initiatorUserId,teamID,matchID,comment, new SNAPIBetResponse());
		}
	}
	
	/**
	 * Sends the new amount for an existing bet; success refreshes the match saved in matchId and
	 * the user's data.
	 */
	public void updateBet(String betId, String amount){
		if (!Utility.isNetworkAvailable(context)) 
		{
			Utility.showNetworkToast(context);
		}
		else{
		SNTipAndBetsOperations operations =new SNTipAndBetsOperations(new SNConnectionOprListener(){
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				/*
				 * This will only be executed if the operation is a success.
				 */
				messageDialog.hidePDialog();
                updateMatchInList(matchId);
				Utility.updateUserObject(SNActivityPrizePoolMatches.this);
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				/*
				 * This will only be executed if the operation is a failure.
				 */
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(context, error);
			}
		});
		messageDialog.showPDialog(context, R.string.updatingBet, null);
		operations.updateBet(betId, amount, new SNAPIBetResponse());
		}
	}
	
	
	/**
	 * Stores the fetched message through the static setter on SNInvitationMessage, then opens the
	 * invite menu with no screenshot.
	 */
	public void getShareMessage(SNInvitationOperations.SNShareMessageType shareMessageType,String objectID)
	{
		if (!Utility.isNetworkAvailable(context))
		{
			Utility.showNetworkToast(context);
		}
		else
		{
			SNInvitationOperations operations =new SNInvitationOperations(new SNConnectionOprListener(){
			
				@Override
				public void OperationSuceed(SNAPIResponse response) 
				{
	            	SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse) response;
	            	final SNInvitationMessage shareMessage = shareMessageResponse.getShareMessage();
	            	SNInvitationMessage.setmInvitationMessageForShare(shareMessage);
	                messageDialog.hidePDialog();
					Intent i = new Intent(SNActivityPrizePoolMatches.this, SNInviteMenuActivity.class);
					i.putExtra("activityTitle", "Select an option to share via:");
					startActivity(i, null);
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) 
				{
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(context, error);
				}
			});
			messageDialog.showPDialog(context, R.string.twitter_sharing, null);
			operations.shareMessage(shareMessageType, objectID, new SNAPIShareMessageResponse());
		}
	}
	
	
	
	/**
	 * matchId pins the leaderboard snapshot and skip is the row offset. The adapter is created on
	 * the first response of any kind, so an out-of-date reply still leaves an attached, empty
	 * list.
	 */
	public void getLeaderBoard(String compId,String matchId,int skip){
		if (!Utility.isNetworkAvailable(context)) 
		{
			Utility.showNetworkToast(context);
		}
		else
		{
			SNCompOperation operations = new SNCompOperation(new SNConnectionOprListener() {
				
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					
					leaderSwipeListView.setIsStillRefreshing(false);
		            SNAPIPrizePoolLeaderboradResponse apiResponse = (SNAPIPrizePoolLeaderboradResponse) response;
					ArrayList<SNPrizePoolLeaderboardEntry> leaderboardEntries = apiResponse.getLeaderboard();
					
					if(leaderBoardAdapter == null){
						leaderBoardAdapter = new SNCompLeaderBoardAdapter(context);
						leaderBoardAdapter.userProfileListAdapterInterface = SNActivityPrizePoolMatches.this;
						leaderListView.setAdapter(leaderBoardAdapter);
					}
					
					// An out-of-date snapshot asks the user to reload. Yes clears the adapter and
					// loads again from offset 0 with a null match id, which drops the saved
					// snapshot for that request; No just closes the dialog.
					if(response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorLeaderboardOutofDate){
						 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									SNActivityPrizePoolMatches.this);
						 		alertDialogBuilder.setMessage("Your leaderboard data is out dated, would you like to reload leaderboard entries?")
									.setCancelable(false)
									.setNegativeButton("No",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											dialog.cancel();
										}
									})
									.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											if (leaderBoardAdapter!= null) {
												leaderBoardAdapter.clearDataSource();
												getLeaderBoard(compID,null,0);
												leaderSwipeListView.setVisibility(View.VISIBLE);
												   matchSwipeListView.setVisibility(View.GONE);
												   rl_header.setVisibility(View.VISIBLE);
												   leaderBoardHeaderControl.hideShareButton(false);

											}
											
										}
									});

							alertDialogBuilder.show();
					}
					else if(leaderboardEntries != null) {
						leaderBoardAdapter.updateDataSource(leaderboardEntries);
						leaderboard = leaderBoardAdapter.getLeaderBordList();
						// Both fields keep their old values when the response omits them, so a
						// later page without match data does not wipe what the first page gave.
						if(apiResponse.getLeaderBoardMatches() != null && apiResponse.getLeaderBoardMatches().size() > 0){
							leaderBoardMatches = apiResponse.getLeaderBoardMatches();
						}
						if (apiResponse.getLeaderBoardLastMatchId() != null){
							leaderBoardLastMatchId = apiResponse.getLeaderBoardLastMatchId();
						}												
					}
									
					// The empty view's text for this list comes from messageToUser and depends on
					// the selected tab.
					if(leaderBoardAdapter != null && leaderBoardAdapter.getCount() == 0){
						refreshNoResultViewForMatch(leaderSwipeListView);
					}
					else{
						leaderSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
					}
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) {
					leaderSwipeListView.setIsStillRefreshing(false);
					Utility.showToastOnAPICallFelure(context, error);
					
				}
			});
			operations.getCompLeaderBoard(compId,matchId,skip, new SNAPIPrizePoolLeaderboradResponse());
		}
	}
	
	@Override
	public void profileVisit(BYBUser currentUser) {
	}

	
	@SuppressWarnings("unused")
	private void configureMatchSwipeListView() {
		matchlistview = matchSwipeListView.getListView();
				
		matchSwipeListView.setAvailableRefreshTypes(ImprovedSwipeListView.RefreshType.RefreshTypeLoadMore.Value());
		matchSwipeListView
				.setImprovedSwipeListViewListener(new ImprovedSwipeListView.ImprovedSwipeListViewListener() {

					@Override
					public void pullToRefresh() {
						if (!Utility.isNetworkAvailable(SNActivityPrizePoolMatches.this)) 
						{
							Utility.showNetworkToast(SNActivityPrizePoolMatches.this);
						}
						else
						{
							// Open rows are closed and the empty view hidden before the adapter is
							// thrown away.
							matchlistview.closeOpenedItems();
							matchSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
							pullToRefreshData();
						}
					}

					@Override
					public void loadmore() {
						if (!Utility.isNetworkAvailable(SNActivityPrizePoolMatches.this)) 
						{
							Utility.showNetworkToast(SNActivityPrizePoolMatches.this);
						}
						else
						loadMoreData();
					}
				});
		
		matchlistview.setSwipeListViewListener(new BaseSwipeListViewListener(){
			
			
			@Override
			public void onClickFrontView(int position) {
				if (!Utility.isNetworkAvailable(SNActivityPrizePoolMatches.this)) 
				{
					Utility.showNetworkToast(SNActivityPrizePoolMatches.this);
				}
				else if(Developer.getInstance().isNetworkConnected(SNActivityPrizePoolMatches.this)){
						  Intent intentLaunchMatch = new Intent(SNActivityPrizePoolMatches.this,SNMatchChallengesActivity.class);
						  intentLaunchMatch.putExtra("match_object_id",poolMatchesAdapter.getItem(position).getID());
                          SNActivityPrizePoolMatches.this.startActivityForResult(intentLaunchMatch, 1002);
						  SNActivityPrizePoolMatches.this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				  }
				  else {
					   Toast.makeText(SNActivityPrizePoolMatches.this, R.string.network_message, Toast.LENGTH_SHORT).show();
				  }
				}

          @Override
          public void onStartOpen(int position, int action, boolean right) {
              super.onStartOpen(position, action, right);
              BYBMatch match = null;
              String teamAId = null;
              String teamBId = null;
              String matchId = null;
              String userId = BYBSharedUser.getInstance().getID();
              
          	  
      		if (poolMatchesAdapter != null && poolMatchesAdapter.getCount() >= position) {
				match = poolMatchesAdapter.getItem(position);
				
				teamAId =  match.getTeamA().getID();
				teamBId = match.getTeamB().getID();
				matchId = match.getID();
				
			}
        
      	if(match.currentMatchType() == BYBMatch.BYBMatchType.BYBMatchTypeOpen){
      		if (right) {
      			if(match != null && match.getmMatchMetaData() == null) {
					addPick("0", teamAId, userId, matchId,match);
				}
				else if(match != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId() == null) {
						addPick("0", teamAId, userId, matchId,match);	
				}
				else if(match != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId() != null && match.getmMatchMetaData().getmTippedTeamId().contentEquals(teamBId) ) {
					// With team B tipped, a right swipe sends updatePick with the tipped bet id
					// and team A.
					updatePick(match.getmMatchMetaData().getmTippedBetId(), teamAId,match);
				}
      			
      		}
      		else {
      			if(match != null && match.getmMatchMetaData() == null) {
					addPick("0", teamBId, userId, matchId,match);
				}
				else if(match != null && match.getmMatchMetaData() != null  && match.getmMatchMetaData().getmTippedTeamId() == null) {
					addPick("0", teamBId, userId, matchId,match);
				}
				else if(match != null && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmTippedTeamId() != null && match.getmMatchMetaData().getmTippedTeamId().contentEquals(teamAId)) {
					updatePick(match.getmMatchMetaData().getmTippedBetId(), teamBId,match);
				}
      			
      		}
      	}
              
              
              // Converts the adapter position to a child index among the rows on screen. With
              // first visible 5, one header and 6 children, positions 4 to 9 are visible, and
              // position 7 is child 3.
              int firstListItemPosition = matchlistview
      				.getFirstVisiblePosition()
      				- matchlistview.getHeaderViewsCount();
              int lastListItemPosition = firstListItemPosition
      				+ matchlistview.getChildCount() - 1;
              // Off-screen positions have no child view, so nothing is drawn for them.
              if (position < firstListItemPosition
      				|| position > lastListItemPosition) {

      		} else {
      			int childIndex = position - firstListItemPosition;
      			
      			// Pull-to-refresh is blocked while a row is being opened.
      			matchSwipeListView.isPullAvailable(false);
                  View cell  = matchlistview.getChildAt(childIndex);
                  
                  CusomMatchBackCellView left = (CusomMatchBackCellView) cell.findViewById(R.id.leftView);
                  CusomMatchBackCellView right1 = (CusomMatchBackCellView) cell
						.findViewById(R.id.rightView);

                  // A right swipe shows the left back panel and hides the right one; a left swipe
                  // does the opposite.
                  if(right)
                  {
                  	left.setVisibility(View.VISIBLE);
                  	right1.setVisibility(View.INVISIBLE);
                  }
                  else
                  {
                  	left.setVisibility(View.INVISIBLE);
                  	right1.setVisibility(View.VISIBLE);
                  }
                  
      			Log.d("Alex: onStartOpen:", "onStartOpen");

      		}
              
          }

				@Override
				public void onMove(int position, float x) {
					super.onMove(position, x);
					// Moving, starting to close, closing and opening rows toggle pull
					// availability, so a pull can't start while a row is half open.
					matchSwipeListView.isPullAvailable(false);
				}
    		@Override
    		public void onStartClose(int position, boolean right) {
    			super.onStartClose(position, right);
    			matchSwipeListView.isPullAvailable(false);
    		}

    		@Override
    		public void onClosed(int position, boolean fromRight) {
    			super.onClosed(position, fromRight);
    			// Pull is allowed again once a row has fully closed.
    			matchSwipeListView.isPullAvailable(true);
    		}

    		@Override
    		public void allowPullToRefresh(Boolean isAllowed) {
    			super.allowPullToRefresh(isAllowed);
    			matchSwipeListView.isPullAvailable(isAllowed);
    		}

    		@Override
    		public void onOpened(int position, boolean toRight) {
    			super.onOpened(position, toRight);
    			matchSwipeListView.isPullAvailable(true);
    		}

    		@Override
    		public void closeCell() {
    			super.closeCell();
    			// The list's own closeOpenedItems runs after the base call.
    			matchlistview.closeOpenedItems();
    		}
		});
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widthScreen = dm.widthPixels;
		matchlistview.setSwipeMode(1);
		matchlistview.setSwipeActionLeft( 0);
		matchlistview.setSwipeActionRight(0);
		// Leaves SWIPE_WIDTH dp visible. On a 1080 px screen at density 3, 150 dp is 450 px, so
		// the offset is 630 px.
		matchlistview.setOffsetLeft(widthScreen - Utility.dipToPixels(this, SWIPE_WIDTH));
		matchlistview.setOffsetRight(widthScreen - Utility.dipToPixels(this, SWIPE_WIDTH));
		matchlistview.setAnimationTime(300);
	}
	
	@SuppressWarnings("unused")
	private void configureLeaderSwipeListView() {
		leaderListView = leaderSwipeListView.getListView();
		leaderSwipeListView.setAvailableRefreshTypes(ImprovedSwipeListView.RefreshType.RefreshTypeLoadMore.Value());
		leaderSwipeListView
				.setImprovedSwipeListViewListener(new ImprovedSwipeListView.ImprovedSwipeListViewListener() {

					@Override
					public void pullToRefresh() {
						if (!Utility.isNetworkAvailable(SNActivityPrizePoolMatches.this)) 
						{
							Utility.showNetworkToast(SNActivityPrizePoolMatches.this);
						}
						else
						leaderListView.closeOpenedItems();

					}

					@Override
					public void loadmore() {
						if (!Utility.isNetworkAvailable(SNActivityPrizePoolMatches.this)) 
						{
							Utility.showNetworkToast(SNActivityPrizePoolMatches.this);
						}
						else
						loadMoreLeaderDataData();
					}
				});
		
		leaderListView.setSwipeListViewListener(new BaseSwipeListViewListener(){
			
			@Override
			public void onClickFrontView(int position) {
				if (!Utility.isNetworkAvailable(SNActivityPrizePoolMatches.this)) 
				{
					Utility.showNetworkToast(SNActivityPrizePoolMatches.this);
				}
				else {
					Developer.getInstance().isNetworkConnected(SNActivityPrizePoolMatches.this);
				}
				
				}
						
      @Override
      public void onStartOpen(int position, int action, boolean right) {
          super.onStartOpen(position, action, right);
          
		if(!right){
			
			Intent intent = new Intent (SNActivityPrizePoolMatches.this, SNPrizePoolLeaderboardNutsBreakdown.class);
			intent.putExtra("matches", leaderBoardMatches);
			intent.putExtra("leaderBoardEntries", leaderboard);
			intent.putExtra("prizePool", prizePool);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
		}

		leaderSwipeListView.isPullAvailable(false);
          
      }

				@Override
				public void onMove(int position, float x) {
					super.onMove(position, x);
					leaderSwipeListView.isPullAvailable(false);
				}
    		@Override
    		public void onStartClose(int position, boolean right) {
    			super.onStartClose(position, right);
    			leaderSwipeListView.isPullAvailable(false);
    		}

    		@Override
    		public void onClosed(int position, boolean fromRight) {
    			super.onClosed(position, fromRight);
    			leaderSwipeListView.isPullAvailable(true);
    		}

    		@Override
    		public void allowPullToRefresh(Boolean isAllowed) {
    			super.allowPullToRefresh(isAllowed);
    			leaderSwipeListView.isPullAvailable(isAllowed);
    		}

    		@Override
    		public void onOpened(int position, boolean toRight) {
    			super.onOpened(position, toRight);
    			leaderSwipeListView.isPullAvailable(true);
    			
    		}

    		@Override
    		public void closeCell() {
    			super.closeCell();
    			leaderListView.closeOpenedItems();
    		}
		});
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widthScreen = dm.widthPixels;
		leaderListView.setSwipeMode(3);
		leaderListView.setSwipeActionLeft(3);
		leaderListView.setSwipeActionRight(0);
		// 0 dp converts to 0 px, so both offsets equal the full screen width.
		leaderListView.setOffsetLeft(widthScreen - Utility.dipToPixels(this, 0));
		leaderListView.setOffsetRight(widthScreen - Utility.dipToPixels(this, 0));
		leaderListView.setAnimationTime(0);
	}
	
	
	/**
	 * Only a no-error response takes a screenshot of the given view and opens the invite menu with
	 * its file path; any other code just closes the progress dialog.
	 */
	public void getShareMessage(SNInvitationOperations.SNShareMessageType shareMessageType,String objectID,final View view,final ViewShareType viewShareType)
	{
		if (!Utility.isNetworkAvailable(SNActivityPrizePoolMatches.this)) 
		{
			Utility.showNetworkToast(SNActivityPrizePoolMatches.this);
		}
		else
		{
			SNInvitationOperations operations =new SNInvitationOperations(new SNConnectionOprListener(){
			
				@Override
				public void OperationSuceed(SNAPIResponse response) 
				{
					messageDialog.hidePDialog();
					switch (response.getResponseErrorCode()) {
					case SNAPIResponseErrorCodeNoError:
                    	String filePath = Utility.getScreenShot(view, SNActivityPrizePoolMatches.this);
                    	SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse) response;
        				SNInvitationMessage shareMessage = shareMessageResponse.getShareMessage();
        				SNInvitationMessage.setmInvitationMessageForShare(shareMessage);
        				Intent i = new Intent(SNActivityPrizePoolMatches.this, SNInviteMenuActivity.class);
        				i.putExtra("activityTitle", "Select an option to share via:");
        				i.putExtra("filePath", filePath);
        				startActivity(i);
						break;
                 default:
                         break;
					}
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) 
				{
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(SNActivityPrizePoolMatches.this, error);
				}
			});
			messageDialog.showPDialog(SNActivityPrizePoolMatches.this, R.string.twitter_sharing, null);
			operations.shareCompLeaderBoard(shareMessageType, objectID, new SNAPIShareMessageResponse());
		}
	}
	
	/**
	 * The result has the size and config of barcode, with picture drawn centered on it. A 50x50
	 * picture on a 200x200 base is drawn at (75, 75); a picture larger than the base gets negative
	 * offsets and is cropped.
	 */
	public Bitmap overlay(Bitmap picture, Bitmap barcode) {

	    //create the bitmap with the same width and height as the base image
	    Bitmap bmOverlay = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight(), barcode.getConfig());

	    //create canvas
	    Canvas canvas = new Canvas(bmOverlay);

	    //draw base image
	    canvas.drawBitmap(barcode, new Matrix(), null);

	    //draw top image centered on the base image
	    canvas.drawBitmap(picture, (barcode.getWidth() / 2) - (picture.getWidth() / 2), 
	            (barcode.getHeight()/ 2) - (picture.getHeight()/ 2), null);

	    //return new picture
	    return bmOverlay;
	}
	
	/**
	 * Scales the bitmap uniformly so it fits inside a square of 640 dp, using the smaller of the
	 * two ratios. At density 1 a 1280x640 image gets ratios 0.5 and 1.0, so scale 0.5 gives
	 * 640x320; a 320x320 image is scaled up by 2.
	 */
	private Bitmap scaleImage(Bitmap _bitmap) {
        int original_width = _bitmap.getWidth();
         int original_height = _bitmap.getHeight();
         int bounding_dimension = dpToPx(640);
         Log.i("Test", "original width = " + Integer.toString(original_width));
         Log.i("Test", "original height = " + Integer.toString(original_height));
         Log.i("Test", "bounding = " + Integer.toString(bounding_dimension));
         // Determine how much to scale: the dimension requiring less scaling is
         // closer to the its side. This way the image always stays inside your
         // bounding box AND either x/y axis touches it.
         float xScale = ((float) bounding_dimension) / original_width;
         float yScale = ((float) bounding_dimension) / original_height;
         float scale = (xScale <= yScale) ? xScale : yScale;
         Log.i("Test", "xScale = " + Float.toString(xScale));
         Log.i("Test", "yScale = " + Float.toString(yScale));
         Log.i("Test", "scale = " + Float.toString(scale));
         // Create a matrix for the scaling and add the scaling data
         Matrix matrix = new Matrix();
         matrix.postScale(scale, scale);
        // Create a new bitmap and convert it to a format understood by the
         // ImageView
         Bitmap scaledBitmap = Bitmap.createBitmap(_bitmap, 0, 0,
             original_width, original_height, matrix, true);
         scaledBitmap.getWidth();
         scaledBitmap.getHeight();
         return scaledBitmap;
    }
	
	
	/**
	 * Rounds to the nearest pixel, so 640 dp at density 2.625 gives 1680 px.
	 */
	private int dpToPx(int dp) {
        float density = getApplicationContext().getResources()
                .getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
	
	/**
	 * Scans in adapter order for the first live match. A hit at index 0 is reported as -1, so
	 * nothing above it counts the same as none found.
	 */
	private int indexOfLiveMatch(){
		int matchIndex  = -1;
		BYBMatch match = null;
		for (int i = 0 ; i < poolMatchesAdapter.getMatchList().size() ; i ++) {
			match = poolMatchesAdapter.getItem(i);	
			if (match.currentMatchType() == BYBMatch.BYBMatchType.BYBMatchTypeLive){
				matchIndex = i;
				break;
			}			
		}
		if (matchIndex == 0){
			matchIndex = -1;
		}
		return matchIndex;
	}
	
	/**
	 * Same scan and index-0 rule as indexOfLiveMatch, but for the first open match.
	 */
	public int indexOfUpcomingMatch(){
		int matchIndex  = -1;
		BYBMatch match = null;
		for (int i = 0 ; i < poolMatchesAdapter.getMatchList().size() ; i ++) {
			match =poolMatchesAdapter.getItem(i);	
			if (match.currentMatchType() == BYBMatch.BYBMatchType.BYBMatchTypeOpen){
				matchIndex = i;
				break;
			}			
		}
		if (matchIndex == 0){
			matchIndex = -1;
		}
		return matchIndex;
	}
	
	/**
	 * Finds the first match the user has joined, with index 0 again turned into -1.
	 */
	public int indexOfMatchAvailableToMeInComp(){
		int matchAvalToMeIndex = -1;
		BYBMatch match = null;
		for (int i = 0 ; i < poolMatchesAdapter.getMatchList().size() ; i ++) {
			match = poolMatchesAdapter.getItem(i);	
			if (match.isJoined()){
				matchAvalToMeIndex = i;
				break;
			}			
		}
		if (matchAvalToMeIndex == 0){
			matchAvalToMeIndex = -1;
		}
		return matchAvalToMeIndex;
	}

    @Override
    public void prizeCompIconClicked(BYBMatch match) {
        Intent i = new Intent(this,SNActivityCompList.class);
        i.putExtra("matchId",match.getID());
        startActivity(i);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }

    @Override
    public void refreshMatch(BYBMatch match) {
        // Now get the match details again.
        try {
        	if (poolMatchesAdapter != null){
        		SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {

        			@Override
        			public void OperationSuceed(SNAPIResponse response) {
        				SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
        				poolMatchesAdapter.updateMatch(matchResponse.getMatch());
        			}

        			@Override
        			public void OperationFailed(SNAPIResponse error) {
        			}
        		});
        		operation.getMatchDetails(match.getID(), new SNAPIMatchResponse());
        	}
		} catch (Exception e) {
		}
        
    }

	@Override
	protected void onDestroy() {
		if (poolMatchesAdapter != null){
			for (int i = 0; i < poolMatchesAdapter.getCount(); i++) {
		        BYBMatch m = poolMatchesAdapter.getItem(i);
		        m.stopWorker();
		    }
		}
		super.onDestroy();
	}
	@Override
	public void privateChallengeClicked(String teamEmoji, String teamID,
			String matchID, BYBMatch match) {
		if (!match.isJoined()){
			Toast.makeText(context, restrictionMessage, Toast.LENGTH_SHORT).show();
		} else
        if(match.isMatchNotYetChallenged())
        {
        	showMessage("Sorry, you must Pick a Team before you send a challenge.", this, "Alert");
        }
        else {
			final Intent intentChallenge = new Intent(this, SNPrivateChallengeActivity.class);
			intentChallenge.putExtra("teamName", teamEmoji);
			intentChallenge.putExtra("teamID", teamID);
			intentChallenge.putExtra("matchID", matchID);
			intentChallenge.putExtra("match", match);
			teamName = teamEmoji;
			teamId = teamID;
			matchId = matchID;
            this.match = match;
            intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePrivate);
            SNActivityPrizePoolMatches.this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            startActivity(intentChallenge);
		}
	}

	@Override
	public SNNoResultsView.NOResultType noResultViewType() {
		return SNNoResultsView.NOResultType.NOResultTypeEmpty;
	}

	@Override
	public String messageToUser() {
		MenuOption option = topMenu.getSelectedMenuItem();
		if(option.getOption() == SelectedRelativeType.matchesTab.Value()){
			return "Pull to refresh.";
		}else if(option.getOption() == SelectedRelativeType.leaderBoardTab.Value()){
			return "No Leaderboard entries found.";
		}
		return "Pull to refresh.";
	}

	@Override
	public String titleForButton() {
		return "Not Applicable";
	}

	@Override
	public Boolean hasAction() {
		// Returning false means the empty view offers no action, so the button title and tap
		// handler have no effect.
		return false;
	}

	@Override
	public void noResultViewbuttonDidTap() {
		
	}
}
