package com.renravex.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIBetResponse;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIMatchesResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.activities.ChallengeActivity;
import com.renravex.activities.SNActivityCompList;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNPrivateChallengeActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNPrizePoolMatchesAdapter;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.SNListViewFooter;
import com.renravex.customviews.SNListViewHeader;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.customviews.TopMenu;
import com.renravex.enums.SNUpComingMatchType;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.Developer;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.CusomMatchBackCellView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNUpcomingGamesFragment extends SNBaseFragment implements SNPrizePoolMatchesAdapter.OnChallengeNutsListener,SNOnActivityResultInterface,TopMenu.TopMenuInterface,SNNoResultsView.SNNoResultsViewInterface, BYBMatch.BYBMatchDelegate {

	// variable declaration  starts here
	private static final int SWIPE_WIDTH = 150;
	TopMenu topMenu;

	ArrayList<BYBMatch> hotGamesList;
	ArrayList<String> hotGamesListString;
	SwipeListView swipelistview;

	SNPrizePoolMatchesAdapter matchesAdapter;
	ImprovedSwipeListView improvedSwipeListView;
	SwipeRefreshLayout swipeLayout;
	Boolean isSettings = false;


	String selectedBallCount;
	int challengeValue;


	ShowMessage messageDialog;
	String teamId;
	String matchId;
	String teamName;
	String newSelectedBallCount;
	BYBMatch match;
	SNListViewFooter footer;
	SNListViewHeader header;

	// variable declaration  ends here

	//class contructor 
	public SNUpcomingGamesFragment(){

	}
	// class contructor
	public SNUpcomingGamesFragment(FragmentContainerListner fragmentContainerListner) {
		super(fragmentContainerListner);
		// initilize message dialog 
		messageDialog = ShowMessage.getInstance();

	}


	//Function name	: onCreateView
	//Arguments	: LayoutInflater , ViewGroup , Bundle
	//Return type	: View
	//Functionality	: Inflate an upcoming game layout and initilize view components.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view=inflater.inflate(R.layout.fragment_upcoming_games, container, false);

		// get top menu Id from view components of fragment
		topMenu=(TopMenu)view.findViewById(R.id.topMenu);

		// get improved swipe list view from view components
		improvedSwipeListView = (ImprovedSwipeListView)view.findViewById(R.id.improved_swipe_list_container);
		// set no result view interface to improved list view
		improvedSwipeListView.setNoResultsViewInterface(this);
		// add refresh type pull to refresh and load more
		improvedSwipeListView.setAvailableRefreshTypes(ImprovedSwipeListView.RefreshType.RefreshTypePullToRefresh.Value() | ImprovedSwipeListView.RefreshType.RefreshTypeLoadMore.Value());
		//set improved swipe list view interface
		improvedSwipeListView.setImprovedSwipeListViewListener(new ImprovedSwipeListView.ImprovedSwipeListViewListener() {

			//Function name	: pullToRefresh
			//Arguments	: N/A
			//Return type	: void
			//Functionality	: Refresh data on table upon pull to refresh Recevied from improved swipe layout.
			@Override
			public void pullToRefresh() {
				// check netwotk connection
				if(!Utility.isNetworkAvailable(getActivity())){
					// set isStillRefreshing Ui component to false
					improvedSwipeListView.setIsStillRefreshing(false);
					// show toast
					Utility.showNetworkToast(getActivity());
				}else{
					// perform try cath operation 
					try {
						// close open cell
						swipelistview.closeOpenedItems();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// call other function 
					pullToRefreshData();
				}
			}

			//Function name	: loadmore
			//Arguments	: N/A
			//Return type	: void
			//Functionality	: Load more data on table upon pull to load more Recevied from improved swipe layout.
			@Override
			public void loadmore() {
				// check network connection
				if(!Utility.isNetworkAvailable(getActivity())){
					// show toast
					Utility.showNetworkToast(getActivity());
				}else{
					// call other function
					loadMoreData();
				}
			}

		});
		// set top menu configration
		ArrayList<MenuOption> items=new ArrayList<MenuOption>();
		// The option values must equal the SNUpComingMatchType values, because every reload
		// compares getOption against them to choose the list type.
		MenuOption option=new MenuOption(SNUpComingMatchType.SNUpComingMatchTypeAll.Value(), "All");
		// add to array list
		items.add(option);
		MenuOption option1 = new MenuOption(SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value(), "Following");
		items.add(option1);

		// add ArrayLists to top menu view
		topMenu.configureTopMenu(items, this,0, false, TopMenu.ArrowFace.ArrowFaceNone);

		// get list view from improved swipe list view
		swipelistview = improvedSwipeListView.getListView();
		swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() {

			//Function name	: onClickFrontView
			//Arguments	: int
			//Return type	: void
			//Functionality	: Open match challenges activity on front view click of list feed
			@Override
			public void onClickFrontView(int position) {

				//inside if condtion show message when user is not connected to network
				if(!Utility.isNetworkAvailable(getActivity())){
					Utility.showNetworkToast(getActivity());
				}else{
					//inside if condtion show message when user is not connected to network
					if(Developer.getInstance().isNetworkConnected(getActivity())){
						//launch match challanege activity
						Intent intentLaunchMatch=new Intent(getActivity(),SNMatchChallengesActivity.class);
						// send moject id with intent 
						intentLaunchMatch.putExtra("match_object_id", matchesAdapter.getItem(position).getID());
						//Send intent with respect to list id to match detail container acivity to launch activity
						fragmentContainerListner.launchActivity(intentLaunchMatch,1002,SNUpcomingGamesFragment.this);
					}else{
						// show message when user is not connected to netwoeks
						Toast.makeText(getActivity(), R.string.network_message, Toast.LENGTH_SHORT).show();
					}
				}
			}

			//Function name	: onStartOpen
			//Arguments	: int , int , boolean
			//Return type	: void
			//Functionality	: Display rear view accrodring to the swiping done from left to right and right to left
			@Override
			public void onStartOpen(int position, int action, boolean right) {
				super.onStartOpen(position, action, right);
				// Declare variables of type BYBMatch ,String
				BYBMatch match=null;String teamAId=null;String teamBId=null;String matchId=null;String currentUserId=BYBSharedUser.getInstance().getID();

				// inside if when matches data is not null then goes inside condituons
				if(matchesAdapter!=null&&matchesAdapter.getCount()>=position){
					// get match from adaper
					match=matchesAdapter.getItem(position);
					// team1 Value
					teamAId=match.getTeamA().getID();
					// team2 Value
					teamBId=match.getTeamB().getID();
					// match id
					matchId=match.getID();
				}
				// inside if will called when user swipe from left to right
				if(right){
					// if user has not added pick before
					// new bet added
					if(match!=null&&match.getmMatchMetaData()==null){
						//add pick to team A  iss atand flag 0
						addPick("0",teamAId,currentUserId,matchId,match);
					}else if(match!=null&&match.getmMatchMetaData()!=null&&match.getmMatchMetaData().getmTippedTeamId()==null){
						//add pick to team A  as it is second pick on same team iss atand flag 0
						addPick("0",teamAId,currentUserId,matchId,match);
					}else if(match!=null&&match.getmMatchMetaData()!=null&&match.getmMatchMetaData().getmTippedTeamId().contentEquals(teamBId)){
						// update peick as it is a change of pick  iss atand flag 0
						updatePick(match.getmMatchMetaData().getmTippedBetId(),teamAId,match);
					}
				}else{
					// will called when user swipe from right to left
					// if user has not added pick before
					// new bet added
					if(match!=null&&match.getmMatchMetaData()==null){
						//add pick to team B  iss atand flag 0
						addPick("0",teamBId,currentUserId,matchId,match);
					}else if(match!=null&&match.getmMatchMetaData()!=null&&match.getmMatchMetaData().getmTippedTeamId()==null){
						//add pick to team B  as it is second pick on same team iss atand flag 0
						addPick("0",teamBId,currentUserId,matchId,match);
					}else if(match!=null&&match.getmMatchMetaData()!=null&&match.getmMatchMetaData().getmTippedTeamId().contentEquals(teamAId)){
						// update peick as it is a change of pick  iss atand flag 0
						updatePick(match.getmMatchMetaData().getmTippedBetId(),teamBId,match);
					}
				}

				int wantedPosition = position; // Whatever position you're looking for
				// Header rows count as ListView positions but the swipe callbacks give an adapter
				// position, so the header count is subtracted. For example, with first visible 9
				// and one header, firstPosition is 8 and adapter position 10 maps to child 2.
				int firstPosition = swipelistview.getFirstVisiblePosition() - swipelistview.getHeaderViewsCount(); // This is the same as child #0
				int wantedChild = wantedPosition - firstPosition;
				// Say, first visible position is 8, you want position 10, wantedChild will now be 2
				// So that means your view is child #2 in the ViewGroup:
				if (wantedChild >= 0 && wantedChild < swipelistview.getChildCount()) {
					// While a row is opening, pull to refresh is turned off so the horizontal drag
					// is not also read as a pull. onOpened and onClosed turn it back on.
					improvedSwipeListView.isPullAvailable(false);
					View wantedView = swipelistview.getChildAt(wantedChild);
					CusomMatchBackCellView leftLayout=(CusomMatchBackCellView)wantedView.findViewById(R.id.leftView);
					CusomMatchBackCellView rightLayout=(CusomMatchBackCellView)wantedView.findViewById(R.id.rightView);
					if(leftLayout!=null&&rightLayout!=null){
						if(right){
							leftLayout.setVisibility(View.VISIBLE);
							rightLayout.setVisibility(View.INVISIBLE);
						}else{
							leftLayout.setVisibility(View.INVISIBLE);
							rightLayout.setVisibility(View.VISIBLE);
						}
					}
					Log.d("Anand: onStartOpen:", "onStartOpen");
				}

			}
			
			@Override
			public void onOpened(int position, boolean toRight) {
				super.onOpened(position, toRight);
				improvedSwipeListView.isPullAvailable(true);
			}
			
			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
				improvedSwipeListView.isPullAvailable(false);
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
			public void closeCell() {
				super.closeCell();
				try {
						swipelistview.closeOpenedItems();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
			}

		});

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int widthScreen = metrics.widthPixels;

		// Swipe mode and actions are set after the listener is attached and before any adapter
		// exists. The adapter is created on the first successful load.
		swipelistview.setSwipeMode(1);
		swipelistview.setSwipeActionLeft(0);
		swipelistview.setSwipeActionRight(0);
		// The same offset is used both ways, so an open row leaves SWIPE_WIDTH dp of the front
		// view showing. For example, on a 1080 px wide screen at 3x density, 150 dp is 450 px,
		// which gives an offset of 630.
		swipelistview.setOffsetLeft(widthScreen - Utility.dipToPixels(getActivity(), SWIPE_WIDTH));
		swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(getActivity(), SWIPE_WIDTH));

		swipelistview.setAnimationTime(300); // Animation time

		return view;
	}



	//Function name	: onHiddenChanged
	//Arguments	: boolean
	//Return type	: void
	//Functionality	: Load data reagrding array selected in header menu
	@Override
	public void onHiddenChanged(boolean hidden) {
		//inside the if statement when fragment is displayed
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the list is reloaded from skip 0 for the selected
		// tab.
		if(!hidden){
			//inside if condition when the all menu item in the turp menu is selected
			if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
				//BYBMatch type Upcoming Default
				loadHotGamesList(0,SNUpComingMatchType.SNUpComingMatchTypeAll);

			}else
				//inside if condition when the Following menu item in the turp menu is selected
				if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
					//BYBMatch Type is Upcoming reloading by selecting the following upcoming matches list
					loadHotGamesList(0,SNUpComingMatchType.SNUpComingMatchTypeFollowing);
				}
		}
	}


	//Function name	: onActivityResultFromFragment
	//Arguments	: int , int , Intent
	//Return type	: void
	//Functionality	: Reloading the list to update the data when user kept the page to fill all the details
	@Override
	//Call back called on dialog close used to refresh list ater update
	public void onActivityResultFromFragment(int requestCode, int resultCode, Intent data) {

		// check for the network connection
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else
			//When the challange activity is open and its details are feeled 1001 flag is set
			if ((requestCode==1001)&&(resultCode==getActivity().RESULT_OK)){
				//The data need to be updated to list once the activity closed
				if(data!=null){
					String comment=data.getStringExtra("comment");
					// An open challenge with a challenged team updates the existing bet. Anything
					// else posts a new bet using the team and match ids that were stored at
					// launch.
					if((match.getmMatchMetaData().getOpenChallengeBetId()!=null)&&(match.getmMatchMetaData().getChallengedTeamId()!=null)){
						// If the challenge_value extra is missing, it defaults to 0 and is sent as
						// the string "0".
						updateBet(match.getmMatchMetaData().getOpenChallengeBetId(), data.getIntExtra("challenge_value", 0) + "");
					}else addBet(""+data.getIntExtra("challenge_value", 0),BYBSharedUser.getInstance().getID(),teamId,matchId,comment);
				}
			}else {
				//Choose new matches option is called and the user returned then need to update the match list in upcoming game list screen
				if(data!=null&&data.getExtras()!=null){
					//get match Id
					String matchID=(String)data.getExtras().getSerializable("match_object_id");
					//get new updated match object
					BYBMatch match=(BYBMatch)data.getExtras().getSerializable("match");
					//get old match object
					BYBMatch oldMatch=matchesAdapter.getMatchWithID(matchID);
					//update old mathc with new one
					if(oldMatch!=null&&match!=null){
						oldMatch.updateMatch(match);
					}
				}
				//update table
				matchesAdapter.notifyDataSetChanged();
			}

	}

	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode) {
		// check for netowrk connection
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else
			//call for the service to load the hot games data 
			loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeAll);
	}
	//Function name	: loadHotGamesList
	//Arguments	: int ,SNUpComingMatchType
	//Return type	: void
	//Functionality	: Call the service to get the hot games data
	private void loadHotGamesList(Integer skip,SNUpComingMatchType matchType){
		// check for network connection
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			SNOperations newOperations=new SNOperations(new SNConnectionOprListener() {

				@Override
				public void OperationSuceed(SNAPIResponse response) {
					// set isStillrefreshing ui component is flase
					improvedSwipeListView.setIsStillRefreshing(false);
					// cast response to SNAPIMatchesResponse
					SNAPIMatchesResponse apiResponse=(SNAPIMatchesResponse)response;
					// get the list of matches form response
					hotGamesList=apiResponse.getMatchs();		

					// Configure adapter with list of items and OptionsMenuItemSelectedListener to implement menu item selected event
					if(matchesAdapter==null){

						matchesAdapter=new SNPrizePoolMatchesAdapter(getContext(), SNUpcomingGamesFragment.this);
						// SNOnchallengeListener to implement for challenge buttona action
						matchesAdapter.setOnchallengeListener(SNUpcomingGamesFragment.this);
						//Set adapter to list
						swipelistview.setAdapter(matchesAdapter);

					}
					// no games returned
					if(hotGamesList!=null&&hotGamesList.isEmpty()&&hotGamesList.size()==0){
						//No Games Scheduled Found.
						Toast.makeText(getActivity(), "No More Upcoming Games Found.", Toast.LENGTH_SHORT).show();
					}

					//Refresh the list view data
					matchesAdapter.updateDataSource(hotGamesList);
					try {
						swipelistview.closeOpenedItems();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// if adapter has not data to show then show no result viewn
					if(matchesAdapter.getCount()==0){
						refreshNoResultViewForMatch();
					}else{
						improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
					}
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					// set isStillrefreshing ui component is flase
					improvedSwipeListView.setIsStillRefreshing(false);
					// show toast on api call failed
					Utility.showToastOnAPICallFelure(getActivity(), error);

				}
			});
			// call operation 
			newOperations.getUpcomingGamesList( new SNAPIMatchesResponse(),skip,matchType);
		}
	}


	//Function name	: refreshNoResultViewForMatch
	//Arguments	: Void
	//Return type	: void
	//Functionality : refresh the no result view if table has no data to show
	private void refreshNoResultViewForMatch() {
		improvedSwipeListView.getNoResultViewContainer().setVisibility(View.VISIBLE);	
		improvedSwipeListView.getNoResultsView().refresh();
	}


	//Function name	: onChallengedClicked
	//Arguments	: String , String , String , BYBMatch
	//Return type	: void
	//Functionality : Intent function to update the add bet view and match details
	@Override
	public void onChallengedClicked(String TeamName,String TeamId,String matchId,BYBMatch match) {
		// check for netork coneection
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else

			// if match is not challanged as per match meta data
			if (match.isChallengeRestricted(TeamId)){
				showMessage(Utility.challengeMessage(TeamName),getActivity(), "Sorry");
			}else{
				//initilize challange activity
				Intent intentChallenge=new Intent(getActivity(), ChallengeActivity.class);
				//Challenged team name
				intentChallenge.putExtra("teamName", TeamName);
				//Challanged team id
				intentChallenge.putExtra("teamID", TeamId);
				//Challanged match object
				intentChallenge.putExtra("match", match);
				//Challanged matchid
				intentChallenge.putExtra("matchID", matchId);
				//these values will be used in on activity result from fragments
				this.teamName = TeamName;
				this.teamId = TeamId;
				this.matchId = matchId;
				this.match = match;


				//Set add bet activity is public , private or update form for prize pool list reusability
				intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePublic);
				// The nut count is sent only when the user has unmatched balls that are neither
				// null nor "0". Without a raised or challenged state nothing is staked on this
				// challenge, so "0" is sent.
				if(match.getmMatchMetaData()!=null && match.getmMatchMetaData().getmMyBallsUnmatched() != null && !match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0")){
					newSelectedBallCount = "0";
					if (match.getmMatchMetaData().getBet()!=null&&match.getmMatchMetaData().getBet().isRaisedChallenge()){
						//Raised challenge starts with 0 balls
						newSelectedBallCount = "0";
						//Set add bet activity is public , private or update form for prize pool list reusability
						intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePublic);
					}
					// This check runs after the raised-challenge check. If both hold, the update
					// type and the open challenge amount win.
					if (match.getmMatchMetaData()!=null&&match.getmMatchMetaData().getChallengedTeamId() !=null){
						//User has already challaged raise challange change to update challange form with values
						newSelectedBallCount = "" + match.getmMatchMetaData().getOpenChallengeAmount();
						//Set add bet activity is public , private or update form for prize pool list reusability
						intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypeUpdate);
					}
					selectedBallCount=newSelectedBallCount;
					intentChallenge.putExtra("CURRENT_CHALLENGED_NUTS_COUNT", selectedBallCount);
				}

				// This is checked after the extras are built. A match that has no pick yet gets
				// the alert, and no activity is launched.
				if (match.isMatchNotYetChallenged()){
					showMessage("Sorry, you must Pick a Team before you send a challenge.",getActivity(),"Alert");
				}else
				{
					getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
					//Send intent with respect to list id to prize container acivity to launch activity
					fragmentContainerListner.launchActivity(intentChallenge,1001,this);
				}
				//perform try catch operation
				try {
					//close open cell
					swipelistview.closeOpenedItems();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}
	//Function name	: updateMatchInList
	//Arguments	: String
	//Return type	: void 
	//Functionality : updates the current match list
	private void updateMatchInList(final String matchID){
		// check for network coneection
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else

			// only when match id is available
			if(matchID!=null){
				// The progress dialog is hidden on both success and failure. A match id that is no
				// longer in the adapter only hides the dialog.
				messageDialog.showPDialog(getActivity(),R.string.updating,null);
				//initilize operation object
				SNTipAndBetsOperations operation=new SNTipAndBetsOperations(new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {
						messageDialog.hidePDialog();
						// get matches response 
						SNAPIMatchResponse matchResponse=(SNAPIMatchResponse)response;
						// get refreshed match from list
						BYBMatch match= matchesAdapter.getMatchWithID(matchID);
						// if match is not enpty
						if(match!=null&&matchResponse!=null){

							// update updated match to tabel view
							match.updateMatch(matchResponse.getMatch());
							matchesAdapter.refreshAdapter();
						}


					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						// hide dialog
						messageDialog.hidePDialog();

					}
				});
				// response operations
				operation.getMatchDetails(matchID, new SNAPIMatchResponse());
			}

	}

	//Function name	: reloadHotFames
	//Arguments	: Void
	//Return type	: void
	//Functionality	: Reload the games or upcommingGames data when the user changing the tab
	public void reloadHotFames(){
		//call to Ldata to load data handel top menu item selected
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else
			//if top menu all item is selected 
			if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
				//load BYBMatch data of type all
				loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeAll);
			}else if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
				//load BYBMatch data of type following
				loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeFollowing);
			}		
	}


	//	/**
	//	 * Call the add bet operation and it will ganrate the bet with selected values
	//	 * @param amount bet amount
	//	 * @param initiatorUserId challenge initiator id 
	//	 * @param teamId challenged team id 
	//	 * @param matchId challange match id
	//	 * @param comment challange comment
	//	 */
	public void addBet(String amount,String initiatorUserId,String teamId,String matchId,String comment){

		// check for network coneection
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			//initilize tip and bet objetc
			SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {

				// on opration successed 
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					//hide dialog
					messageDialog.hidePDialog();
					// if api response error code is invalid fund
					if(response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds){
						Utility.showMessageonInvalidFund(getActivity());
						Utility.updateUserObject(getActivity());

					}else{
						// update match in list
						updateMatchInList(SNUpcomingGamesFragment.this.matchId);
						// update user object 
						Utility.updateUserObject(getActivity());
					}
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					// hide dialog
					messageDialog.hidePDialog();
					// hide dialog
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(getActivity(), error);
				}
			});
			//show page dialog
			messageDialog.showPDialog(getActivity(),R.string.betting,null);
			// create new bet
			operations.addNewBet(amount, initiatorUserId,teamId,matchId, comment,new SNAPIBetResponse());

		}
	}

	/*
	 * Function name	: updateBet
	 * Arguments	: String , String
	 * Return type	: void
	 * Functionality	:Update the bet item with new value ( public or private )
	 */	
	public void updateBet(String betId,String amount){
		// check for netowrk connection
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			// bet operations
			SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {

				@Override
				public void OperationSuceed(SNAPIResponse response) {
					//hide dialog
					messageDialog.hidePDialog();
					// update match in list
					updateMatchInList(matchId);
					/*
					 * While updating bet check for reduction on available user balance
					 */
					Utility.updateUserObject(getActivity());
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					//hide dialog
					messageDialog.hidePDialog();
					// show toast
					Utility.showToastOnAPICallFelure(getActivity(), error);

				}
			});
			//show page dialog 
			messageDialog.showPDialog(getActivity(),R.string.updatingBet,null);
			operations.updateBet(betId, amount,new SNAPIBetResponse());

		}
	}


	/*
	 * Function name	: deleteBet
	 * Arguments	: String
	 * Return type	: void
	 * Functionality	: Delete the bet and update data regrding change
	 */
	public void deleteBet(String betId){
		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			//bet operations
			SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {

				@Override
				public void OperationSuceed(SNAPIResponse response) {
					//hide dialog
					messageDialog.hidePDialog();
					//update match in list
					updateMatchInList(matchId);
					/*
					 * While updating bet check for reduction on available user balance
					 */
					Utility.updateUserObject(getActivity());
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					// hdie dialog
					messageDialog.hidePDialog();
					//show toast on api call failure
					Utility.showToastOnAPICallFelure(getActivity(), error);

				}
			});
			messageDialog.showPDialog(getActivity(),R.string.deletingBet,null);
			// delete existing bet
			operations.deleteBet(betId,new SNAPIBetResponse());

		}
	}

	@Override
	public void shareChallenge(SNInvitationOperations.SNShareMessageType shareMessageType, String id) {
		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			// get share message
			getShareMessage(shareMessageType, id);
		}
	}

	public void getShareMessage(SNInvitationOperations.SNShareMessageType shareMessageType , final String objectID){
		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			//initilize invitation obejct
			SNInvitationOperations operations = new SNInvitationOperations(new SNConnectionOprListener() {

				@Override
				public void OperationSuceed(
						SNAPIResponse response) {
					// share challange response
					SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse) response;
					// sharemessage
					SNInvitationMessage shareMessage = shareMessageResponse.getShareMessage();	
					//set share message
					SNInvitationMessage.setmInvitationMessageForShare(shareMessage);
					//hide dialog
					messageDialog.hidePDialog();
					Intent intent = new Intent(getActivity(),SNInviteMenuActivity.class);
					// icon alert text
					intent.putExtra("activityTitle","Select an option to share via:");
					// lanach invitaion menu
					fragmentContainerListner.launchActivity(intent, null);
				}

				@Override
				public void OperationFailed(
						SNAPIResponse error) {
					// hide dialog
					messageDialog.hidePDialog();
					// show toast
					Utility.showToastOnAPICallFelure(getActivity(), error);

				}
			});
			//show page dialog
			messageDialog.showPDialog(getActivity(),R.string.twitter_sharing,null);
			operations.shareMessage(shareMessageType, objectID, new SNAPIShareMessageResponse());

		}
	}
	@Override
	public void addPick(String amount, String betTeamId,String initiatorUserId,String matchID,BYBMatch match) {
		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			//show message for restricted match
			String teamName="";
			// The team name is found from the bet team id. If neither team matches, the empty name
			// is passed to isChallengeRestricted.
			if (match.getTeamA().getID().contentEquals(betTeamId)){
				teamName=match.getTeamA().getName();
			}else if (match.getTeamB().getID().contentEquals(betTeamId)){
				teamName=match.getTeamB().getName();
			}

			if (match.isChallengeRestricted(teamName)){
				showMessage(Utility.pickMessage(matchID),getActivity(),"Sorry");
			}else{

				addPickOperation(amount,betTeamId,initiatorUserId,matchID);
			}
		}
	}

	@Override
	public void updatePick(String betID, String tippedTeamID,BYBMatch match) {

		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			//update pick
			updatePickOperation(betID,tippedTeamID,match);
		}
	}


	@Override
	public void deletePick(String bettID, BYBMatch match) {
		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			// delete pick
			deletePickOperation(bettID,match);
		}
	}

	public void addPickOperation(String amount, String betTeamId,String initiatorUserId,final String matchID){
		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			//initilize operations
			SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {

				@Override
				public void OperationSuceed(SNAPIResponse response) {

					// bet response
					SNAPIBetResponse openBetsResponse=(SNAPIBetResponse)response;
					// bet
					BYBBets bets=openBetsResponse.getBet();
					//hide dialog
					messageDialog.hidePDialog();
					// An invalid-funds code and a missing bet both arrive as success. Only a real
					// bet triggers the refresh of the match and the user.
					if(response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds){
						Utility.showMessageonInvalidFund(getActivity());
					}else
						//book is not created
						if(bets==null){
							Toast.makeText(getActivity(), "Sorry, Unable to process your request. Please try again later.", Toast.LENGTH_LONG).show();
						}else{

							//updatematch list
							updateMatchInList(matchID);
							Utility.updateUserObject(getActivity());

						}
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					//hide dialog
					messageDialog.hidePDialog();
					//hide dialog
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(getActivity(), error);
				}
			});
			//show page dialog
			messageDialog.showPDialog(getActivity(),R.string.picking,null);
			operations.addNewTip(amount, betTeamId,initiatorUserId, matchID, new SNAPIBetResponse());
		}
	}

	public void deletePickOperation(String bettID,final BYBMatch match){

		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {

				@Override
				public void OperationSuceed(SNAPIResponse response) {
					messageDialog.hidePDialog();

					// Any error description, even on success, is treated as failure and the match
					// is not refreshed.
					if(response.getErrorDescription()!=null){
						Toast.makeText(getActivity(), "Sorry, Unable to process your request. Please try again later.", Toast.LENGTH_SHORT).show();
					}else{
						updateMatchInList(match.getID());
						Utility.updateUserObject(getActivity());

					}

				}

				@Override
				public void OperationFailed(SNAPIResponse error) {

					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(getActivity(), error);

				}
			});
			messageDialog.showPDialog(getActivity(),R.string.deletingCompUser,null);
			operations.deleteTip(bettID,new SNAPIOKResponse());
		}
	}

	public void updatePickOperation(final String betID,final String tippedTeamID,final BYBMatch match){

		// if netowrk is available
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {

				@Override
				public void OperationSuceed(SNAPIResponse response) {
					updateMatchInList(match.getID());
					messageDialog.hidePDialog();
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					messageDialog.hidePDialog();
					//hide dialog
					messageDialog.hidePDialog();
					// show api failure message
					Utility.showToastOnAPICallFelure(getActivity(), error);
				}
			});

			messageDialog.showPDialog(getActivity(),R.string.picking,null);
			// update pick 
			operations.updatePick(betID, tippedTeamID, new SNAPIOKResponse());
		}
	}

	/*
	 * Function name	: showMessage
	 * Arguments	: String,Context,String
	 * Return type	: void
	 * Functionality	: Show the message when user has is restricted for some BYBMatch or when user challange the final status BYBMatch
	 */
	public void showMessage(String message,Context context, String title){
		//check whether network is available or not	
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			// Only Resources.NotFoundException is caught. Other exceptions from building or
			// showing the dialog propagate.
			try{
				//displaying message to user
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);
				//Ok button is displayed on message dialog
				builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				AlertDialog dialog = builder.show();
				// The dialog has to be shown before findViewById can find the message view to
				// centre it.
				TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				//dialog box will be shown which has the title , message and ok button to be clicked
				dialog.show();               
			}catch(Resources.NotFoundException ex){
				ex.printStackTrace();
			}	

		}
	}


	public void pullToRefreshData(){
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			//Update adapter update type pick
			if (matchesAdapter!=null){
				// The update type is set and the list cleared; the adapter is kept so the next
				// response refills it.
				matchesAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
				matchesAdapter.clearList();

			}

			//call to Ldata to load pick league data handel top menu item selected
			//if top menu all item is selected 
			if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
				//load BYBMatch data of type all
				loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeAll);
			}else if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
				//load BYBMatch data of type following
				loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeFollowing);
			}
		}
	}	


	/*
	 * Function name	: loadMoreData
	 * Arguments	: N/A
	 * Return type	: void
	 * Functionality	: Called when pull up to load data
	 */
	public void loadMoreData(){
		if(!Utility.isNetworkAvailable(getActivity())){
			Utility.showNetworkToast(getActivity());
		}else{
			//Update adapter update type pick
			if (matchesAdapter!=null){
				matchesAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				//call to Ldata to load pick league data handel top menu item selected
				//if top menu all item is selected 
				if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
					//load BYBMatch data of type all
					loadHotGamesList(matchesAdapter.getCount(), SNUpComingMatchType.SNUpComingMatchTypeAll);
				}else if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
					//load BYBMatch data of type following
					loadHotGamesList(matchesAdapter.getCount(), SNUpComingMatchType.SNUpComingMatchTypeFollowing);
				}

			}else{
				//if top menu all item is selected 
				if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
					//load BYBMatch data of type all
					loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeAll);
				}else if(topMenu.getSelectedMenuItem().getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
					//load BYBMatch data of type following
					loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeFollowing);
				}

			}
		}
	}



	/*
	 * Function name	: itemCliecked
	 * Arguments	: MenuOption
	 * Return type	: void
	 * Functionality	: Called when item in header(top) menu selected
	 */
	@Override
	public void itemCliecked(MenuOption menuOption) {
		//pertform try catch when exception occurs
		try {
			//close opened object
			swipelistview.closeOpenedItems();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		//clear list
		if (matchesAdapter!=null){
			// Clearing before the overlay and reload means the old tab's rows are never shown
			// under the new tab.
			matchesAdapter.clearList();
		}
		//set loading on overaly
		improvedSwipeListView.showOverlay();
		//if item all is selected
		if(menuOption.getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
			//load BYBMatch data of type all
			loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeAll);
		}else if(menuOption.getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
			//load BYBMatch data of type following
			loadHotGamesList(0, SNUpComingMatchType.SNUpComingMatchTypeFollowing);
		}
	}

	/*
	 * Function name	: prizeCompIconClicked
	 * Arguments	: BYBMatch
	 * Return type	: void
	 * Functionality	: When user clicks on the compettition icon
	 */
	@Override
	public void prizeCompIconClicked(BYBMatch match) {

		//intent object to Lunch Compettition List screen
		Intent i=new Intent(getActivity(), SNActivityCompList.class);
		//put match id as extra
		i.putExtra("matchId", match.getID());
		//Start Intent
		startActivity(i);
		//Doing overide to create slide from right to left
		getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}
	@Override
	public void privateChallengeClicked(String TeamName, String TeamId,
			String matchId, BYBMatch match) {
		// if the match - challange is not allowed

		if(match.isMatchNotYetChallenged()){
			showMessage("Sorry, you must Pick a Team before you send a challenge.",getActivity(),"Alert");
		}else
		{
			//initilize intet with private activity
			Intent intentChallenge=new Intent(getActivity(), SNPrivateChallengeActivity.class);
			intentChallenge.putExtra("teamName", TeamName);
			intentChallenge.putExtra("teamID", TeamId);
			intentChallenge.putExtra("matchID", matchId);
			intentChallenge.putExtra("match", match);
			//assign values to class object
			this.teamName = TeamName;
			this.teamId = TeamId;
			this.matchId = matchId;
			this.match = match;
			//puting private extra  to know it was a private challange user clicks on
			intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePrivate);
			getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			//start challange activity
			fragmentContainerListner.launchActivity(intentChallenge,1001,this);
		}
		try {
			//close opened cell
			swipelistview.closeOpenedItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public SNNoResultsView.NOResultType noResultViewType() {
		return SNNoResultsView.NOResultType.NOResultTypeEmpty;
	}
	@Override
	public String messageToUser() {
		// get selected menu item
		MenuOption option=topMenu.getSelectedMenuItem();
		//if item all is selected
		if(option.getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
			return "Pull to refresh.";
		}else if(option.getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
			// The empty-state text, the button title and hasAction all depend on the selected tab.
			// Only "Following" offers the follow-leagues action.
			return "You can pull down to refresh.\n\n\nYou can follow more leagues, to see upcoming matches of different sports.";
		}

		return "Pull to refresh.";
	}
	@Override
	public String titleForButton() {
		// get selected menu item
		MenuOption option=topMenu.getSelectedMenuItem();
		if(option.getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
			return "Not Applicable";
		}else if(option.getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
			return "Follow Leagues";
		}

		return "Not Applicable";
	}

	@Override
	public Boolean hasAction() {
		// get selected menu item
		MenuOption option=topMenu.getSelectedMenuItem();
		if(option.getOption()==SNUpComingMatchType.SNUpComingMatchTypeAll.Value()){
			return false;
		}else if(option.getOption()==SNUpComingMatchType.SNUpComingMatchTypeFollowing.Value()){
			return true;
		}

		return false;
	}
	@Override
	public void noResultViewbuttonDidTap() {
		//lauch fragment 
		fragmentContainerListner.switchFregment(SNFragmentsContainerActivity.SelectedFragmentType.BetsAddLeagueFragment);
	}

	@Override
	public void reloadMatchList() {
	}

	@Override
	public void refreshMatch(BYBMatch match) {

		try {
			// The refresh is skipped when there is no adapter yet. Any exception raised while
			// starting the request is swallowed.
			if(matchesAdapter!=null){
				// match operation
				SNTipAndBetsOperations operation=new SNTipAndBetsOperations(new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {

						//Get response match
						SNAPIMatchResponse matchResponse=(SNAPIMatchResponse)response;
						//Update match to send back
						matchesAdapter.updateMatch(matchResponse.getMatch());

					}

					@Override
					public void OperationFailed(SNAPIResponse error) {


					}
				});
				//Call the service to load the updated match data on predict winner
				operation.getMatchDetails(match.getID(), new SNAPIMatchResponse());
			}
		} catch (Exception e) {
		}
	}

}
