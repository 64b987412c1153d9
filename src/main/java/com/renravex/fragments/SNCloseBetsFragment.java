/*
 * Shows the current user's accepted bets in a swipe list with a header and a footer, and turns the
 * row option buttons into bet API calls. Pages of bets come from SNOperations.getBetsList in
 * loadCloseBets, which creates the adapter on the first result and feeds later pages through
 * updateDataSource. Accept, raise, update, delete, dismiss, share and pick actions go through
 * SNTipAndBetsOperations or SNInvitationOperations; each shows a progress dialog before the
 * request and hides it in the callback, and most successes reload the first page and refresh the
 * user object. Raising and accepting a raise take two steps: a button handler stores the bet and
 * team in fields and starts a screen for a result, and onActivityResult reads those fields to send
 * the request. The static selectedFragmentType gates most of this behaviour to the
 * CloseBetFragment case.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.APIResponse.SNAPIAcceptedBetsResponse;
import com.renravex.APIResponse.SNAPIBetResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.activities.ChallengeActivity;
import com.renravex.activities.RaiseChallengeActivity;
import com.renravex.activities.SNActivityCompList;
import com.renravex.activities.SNFragmentsContainerActivity.SelectedFragmentType;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOpenBetsDismissAll;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNCloseBetsAdapter_n;
import com.renravex.customviews.SNHeaderFooterBase;
import com.renravex.customviews.SNListViewFooter;
import com.renravex.customviews.SNListViewHeader;
import com.renravex.customviews.SegmentedRadioGroup;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.OpenBets;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.CusomHotGamesBackCellView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * ValidFragment lint is suppressed because of the constructor that takes a listener. Only that
 * constructor sets messageDialog; the no-argument one leaves it null, and every bet operation
 * calls it.
 */
@SuppressLint("ValidFragment")
public class SNCloseBetsFragment extends SNBaseFragment implements SNCloseBetsAdapter_n.SNMatchDetailOptionListener, SNCloseBetsAdapter_n.SNUserProfileVisitInterface,SNHeaderFooterBase.SNHeaderFooterBaseListener
{

	SegmentedRadioGroup optionSegment = null;
	SwipeListView swipelistview = null;
	/**
	 * Static, so the value is shared by every instance and is set from outside this class. Most
	 * callbacks here act only when it equals CloseBetFragment.
	 */
	public static SelectedFragmentType selectedFragmentType;
	/**
	 * Null until the first successful load creates it. raiseBet nulls it again so that the next
	 * load builds a fresh adapter with its listeners attached.
	 */
	SNCloseBetsAdapter_n closedBetAdapter;
	SNOpenBetsDismissAll openBetsDismissAll;
	ArrayList<OpenBets> bets;
	OpenBets openBet;
	
	/**
	 * Bet chosen by a button handler just before a child screen opens. onActivityResult reads its
	 * id for request codes 100, 105 and 106.
	 */
	BYBBets closeBets;
	/**
	 * Read by onActivityResult for REQUEST_CHALLENGE_TEAM, and by addBet for the match id it
	 * sends.
	 */
	BYBMatch match;
	String teamName;
	/**
	 * Set by the button handlers right before startActivityForResult so that onActivityResult can
	 * send them with the chosen amount.
	 */
	private String teamId,matchId;
	/**
	 * Bets from the most recent list response; updateBet also reuses them to rebuild the adapter.
	 */
	private ArrayList<BYBBets> acceptedBets;
	
	/**
	 * Header area that holds textData; it is made visible to show the empty or failed state.
	 */
	RelativeLayout relaHeaderProgress;
	TextView textData;
	
	SNListViewFooter footer;
	SNListViewHeader header;
	/**
	 * Amount handed to RaiseChallengeActivity as the "selectedBallCount" extra.
	 */
	String selectedBallCount;
	int challengeValue;
	DisplayImageOptions options;
	/**
	 * Screen width in pixels; every swipe offset is this width minus the option width.
	 */
	private int widthScreen;
	private final static int REQUEST_CHALLENGE_TEAM = 1001;
	/**
	 * Default option width in dp, used until a swiped row's tag supplies its own. For example, if
	 * Utility.dipToPixels gives 480 px on a 1080 px wide screen, both offsets become 600.
	 */
	private final static int SWIPE_WIDTH_TWO = 160;
	SNOpenBetsDismissAll.OpenBetsListListener openBetsListListener;
	SNCloseBetsAdapter_n.SNUserProfileVisitInterface userProfileVisitInterface;

	/**
	 * Used only around list loads; the bet operations use messageDialog instead.
	 */
	private TransparentProgressDialog loadingDialog;
	ShowMessage messageDialog = null;
	public SNCloseBetsFragment(){}
	public SNCloseBetsFragment(
			FragmentContainerListner fragmentContainerListner)
	{
		super(fragmentContainerListner);
		messageDialog=ShowMessage.getInstance();
		
	}

	/**
	 * Adds nothing of its own; data is loaded by onHiddenChanged, pullToRefresh and loadMoreData.
	 */
	@Override
	protected void requestData() {
		super.requestData();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The adapter is not attached here. It is attached when the first load succeeds or when
		// the fragment is shown again.
		View view = inflater.inflate(R.layout.fragment_bets, container, false);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		widthScreen = displayMetrics.widthPixels;

		openBetsDismissAll=new SNOpenBetsDismissAll();
		
		loadingDialog = new TransparentProgressDialog(getActivity());
		
		relaHeaderProgress=(RelativeLayout)view.findViewById(R.id.relaHeaderProgress);
		textData=(TextView)view.findViewById(R.id.tv_data);
		
		//list view menu on left of screen
		swipelistview = (SwipeListView) view.findViewById(R.id.betslistview_openchallenge);
		
		//footer view
		footer=new SNListViewFooter(this, getActivity());
		
		//Header View
		header=new SNListViewHeader(this,getActivity());
		
		// Both are added before any adapter is set. The single header shifts list positions by
		// one, which onStartOpen undoes when it indexes the bet list.
		swipelistview.addHeaderView(header);
		swipelistview.addFooterView(footer);

	
		bets=new ArrayList<OpenBets>();

		//swipe list view listener
		swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener() 
		{

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				//finds the swiped row, shows its option view for the swipe side
				//and sizes the offsets from the option view's tag
				int wantedPosition = position;
				// Converts the adapter position into an index among the visible child views. For
				// example, with first visible position 5 and one header, firstPosition is 5, so
				// position 7 maps to child 2.
				int firstPosition = swipelistview.getFirstVisiblePosition() - swipelistview.getHeaderViewsCount() + 1;
				int wantedChild = wantedPosition - firstPosition;
				// Rows scrolled off screen have no child view, so the swipe is ignored rather than
				// letting getChildAt return null.
				if (wantedChild < 0 || wantedChild >= swipelistview.getChildCount()) 
				{
					return;
				}  

				// Subtracts one for the header row and records on the bet which side was swiped.
				BYBBets betObject = closedBetAdapter.getChallengeCountList().get(position - 1);
				betObject.setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT : CusomHotGamesBackCellView.SWIPEACTION.LEFT);

				View view = swipelistview.getChildAt(wantedChild);
				RelativeLayout leftView = (RelativeLayout) view.findViewById(R.id.leftview_match_detail_option);
				RelativeLayout rightView = (RelativeLayout) view.findViewById(R.id.rightview_match_detail_option);

				RelativeLayout layout;
				// Only the panel for the swipe direction is visible, so the other side's options
				// cannot show through during the reveal.
				if (right) 
				{
					layout = rightView;
					leftView.setVisibility(View.INVISIBLE);
					rightView.setVisibility(View.VISIBLE);
				} 
				else
				{
					layout = leftView;
					leftView.setVisibility(View.VISIBLE);
					rightView.setVisibility(View.INVISIBLE);
				}
				// The panel's tag holds its option width in dp. Without a tag the width is 0 and
				// the offset equals the full screen width.
				int optionsCount = 0;
				if (layout.getTag() != null) 
				{
					optionsCount = (Integer) layout.getTag();
				}
				// Both offsets get the same value because only one panel is visible for this
				// swipe.
				swipelistview.setOffsetLeft(widthScreen - Utility.dipToPixels(getActivity(), optionsCount));
				swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(getActivity(), optionsCount));
			}

			@Override
			public void onClickFrontView(int position) {

				Intent intentLaunchMatch = new Intent(getActivity(), SNMatchChallengesActivity.class);
				// In any other fragment mode the intent carries no match id.
				if (selectedFragmentType == SelectedFragmentType.CloseBetFragment)
				{
					intentLaunchMatch.putExtra("match_object_id",closedBetAdapter.getItem(position).getMatch().getID());

				} 

				fragmentContainerListner.launchActivity(intentLaunchMatch, null);
			}
		});

		// Both directions reveal option panels. The offsets here are the defaults until
		// onStartOpen resizes them for the swiped row; the animation takes 300 ms.
		swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_BOTH);
		swipelistview.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		swipelistview.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
		swipelistview.setOffsetLeft(widthScreen - Utility.dipToPixels(getActivity(), SWIPE_WIDTH_TWO));
		swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(getActivity(), SWIPE_WIDTH_TWO));
		swipelistview.setAnimationTime(300);

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) 
	{
		super.onHiddenChanged(hidden);
		// Runs each time the fragment is shown again. It reattaches the existing adapter, then
		// always reloads from the first row.
		if (!hidden)
		{
			if (selectedFragmentType == SelectedFragmentType.CloseBetFragment)
			{
				if ((swipelistview!=null)&&(closedBetAdapter!=null))
				{
					swipelistview.setAdapter(closedBetAdapter);
				}
			}
			loadCloseBets(0);
		}
	}

	//Close bets Api function
	private void loadCloseBets(int skipCount)
	{
	
		// skipCount is the server offset: 0 reloads from the top, and loadMoreData passes the
		// current row count.
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				// The cast holds because getBetsList is given an SNAPIAcceptedBetsResponse to
				// fill.
				SNAPIAcceptedBetsResponse bydResponse=(SNAPIAcceptedBetsResponse) response;
				acceptedBets=bydResponse.getBets();
				
				// A null bet list is treated like an empty one: the header shows the no-data text.
				if((acceptedBets!=null) )
				{
					//set the data to closebet adapter
					if(closedBetAdapter==null)
					{
						relaHeaderProgress.setVisibility(View.GONE);
						// Created only once, from the first non-null result. The fragment itself
						// is registered for both the option-button and profile-visit callbacks.
						closedBetAdapter=new SNCloseBetsAdapter_n(acceptedBets, (Context) fragmentContainerListner,options);
						closedBetAdapter.setSnMatchOptionListener(SNCloseBetsFragment.this);
						closedBetAdapter.userProfileVisitInterface=SNCloseBetsFragment.this;
						swipelistview.setAdapter(closedBetAdapter);
					}
					// The message shows only when this page is empty and the adapter had no rows
					// before updateDataSource runs. A first load with 0 bets shows it, while an
					// empty load-more page after 20 rows keeps the header hidden.
					if((acceptedBets.size()==0)&&((closedBetAdapter!=null)&&(closedBetAdapter.getCount()==0)))
					{
						relaHeaderProgress.setVisibility(View.VISIBLE);
						textData.setText("No accepted challenges found");
					}
					
					else
					{
						relaHeaderProgress.setVisibility(View.GONE);
					}
					
					//update the dis source
					closedBetAdapter.updateDataSource(acceptedBets);
					
					//dismiss the sliding menu if visible
					swipelistview.closeOpenedItems();	

					// The loading dialog is hidden only after the data and open swipe rows are
					// updated.
					loadingDialog.hide();
				}
				else
				{
					loadingDialog.hide();
					relaHeaderProgress.setVisibility(View.VISIBLE);
					textData.setText("No accepted challenges found");
				}
				
			
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				// Hides both dialogs and shows the header area but leaves its text unchanged, then
				// reports the failure in a toast.
				loadingDialog.hide();
				relaHeaderProgress.setVisibility(View.VISIBLE);
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
		loadingDialog.show();
		// Requests bets in alphabetical order starting at skipCount.
		newOperations.getBetsList(SNOperations.APISortOrder.APISortOrderAlphabetical, skipCount, new SNAPIAcceptedBetsResponse(),false,null);
			
		
	}


	//accept bet api function
	public void acceptBet(String acceptedUserId, String matchedamount,
			String betID, String initiatorUserId, String betTeamId,
			boolean isLoad, String matchID, String amount)
	{
	
		// Invalid funds is checked before the status, so that error shows the funds message
		// whatever the status is. Success reloads the list from the top; BetAlreadyAccepted shows
		// a toast, and other failure codes are ignored.
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				
				messageDialog.hidePDialog();
				if(response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds)
				{
					Utility.showMessageonInvalidFund(getActivity());
					Utility.updateUserObject(getActivity());
				}

				else
				{
					switch (response.getResponseStatus()) {
					case SNAPIResponseStatusSuccess:
						
						//adapter updation for accept challenge
						if(selectedFragmentType == SelectedFragmentType.CloseBetFragment)
						{
							// pullToRefresh marks the adapter update as a refresh before reloading
							// from row 0.
							pullToRefresh();
							swipelistview.closeOpenedItems();
							Utility.updateUserObject(getActivity());
							
						}
						break;
					case SNAPIResponseStatusFailure:
						switch (response.getResponseErrorCode()) 
						{
						case SNAPIResponseErrorBetAlreadyAccepted:
							Toast.makeText(getActivity(), "Sorry, Challenge is gone.", Toast.LENGTH_LONG).show();
							swipelistview.closeOpenedItems();
							break;
						default:
							break;
						}
						
					default:
						break;
					}
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
			// The dialog is shown before the request so that both callbacks have a dialog to hide.
			messageDialog.showPDialog(getActivity(), R.string.accept_challanges, null);
			operations.acceptBet(acceptedUserId, matchedamount, betID, initiatorUserId, betTeamId, isLoad, matchID, amount,new SNAPIOKResponse());
			
	}


	//accept raise bet api function
	public void acceptRaiseBet(String betId, String teamId, String amount ,String comment)
	{
		// Reached from onActivityResult with request code 100. Any response other than invalid
		// funds reloads the list and the user object.
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				
				messageDialog.hidePDialog();
				if(response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds)
				{
					Utility.showMessageonInvalidFund(getActivity());
					Utility.updateUserObject(getActivity());
				}
				else if(response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds)
				{	
					Utility.showMessageonInvalidFund(getActivity());
					Utility.updateUserObject(getActivity());
				}

				else
				{	
					pullToRefresh();
					Utility.updateUserObject(getActivity());
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
			messageDialog.showPDialog(getActivity(), R.string.raising, null);
			operations.acceptRaiseBet(betId, teamId, amount,comment, new SNAPIBetResponse());
			
	}
	
	
	/**
	 * Sends the amount chosen on a child screen. REQUEST_CHALLENGE_TEAM deletes, updates or adds a
	 * bet; 105 and 106 raise closeBets; 100 accepts a raise of closeBets. Results that are not
	 * RESULT_OK, or that carry no data, are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		String comment;
		if (requestCode == REQUEST_CHALLENGE_TEAM && resultCode == Activity.RESULT_OK)
		{
			if (data != null)
			{
				
				// With "challenge_value" 0 and unmatched balls present, the open challenge bet is
				// deleted. With value 20, unmatched balls "5" and challenges present, the bet is
				// updated to "20". With value 20 and unmatched balls "0", a new bet of "20" is
				// added.
				if(data.getIntExtra("challenge_value",0)==0 && match.getmMatchMetaData() !=null && match.getmMatchMetaData().getmMyBallsUnmatched()!=null )
				{
					deleteBet(match.getmMatchMetaData().getOpenChallengeBetId());
				}
				else if(match.getmMatchMetaData() !=null && match.getmMatchMetaData().getmMyBallsUnmatched()!=null && !match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0") && match.getmMatchMetaData().getChallenges()!=null)
				{
					
					updateBet(match.getmMatchMetaData().getOpenChallengeBetId(), new StringBuilder().append(data.getIntExtra("challenge_value",0)).toString());	
				}
				else
				{
					comment = data.getStringExtra("comment");
					addBet(""+data.getIntExtra("challenge_value",0), BYBSharedUser.getInstance().getID(), teamId, matchId, comment);
				}
			}
		}
		//for raise challenge screen, and the challenge screen of a private challenge (105)
		else if ((requestCode == 106 || requestCode == 105) && resultCode == Activity.RESULT_OK)
		{

			if (data != null && data.getIntExtra("challenge_value",0) != 0)
			{
				comment = data.getStringExtra("comment");
				// closeBets is set in raiseChallenge or addPrivateChallenge before the screen opens
				// and identifies which bet is raised.
				raiseBet(new StringBuilder().append(closeBets.getID()).toString(), teamId, ""+data.getIntExtra("challenge_value",0), comment);
			}
		}
		//for accept challenge screen
		else if (requestCode == 100 && resultCode == Activity.RESULT_OK)
		{

			if (data != null)
			{
				// An amount of 0, or a missing extra, means nothing was chosen, so no request is
				// sent.
				if (data.getIntExtra("challenge_value",0) != 0)
				{

					comment = data.getStringExtra("comment");
					acceptRaiseBet(""+closeBets.getID(),teamId , ""+data.getIntExtra("challenge_value",0), comment);
				}

			}
		}
	}

	//update bet for open bet api
	public void updateBet(String betId,String amountValue)
	{
		
		// Success rebuilds the adapter over the last loaded bets and reloads the first page, but
		// only in close-bet mode.
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				
								if (selectedFragmentType == SelectedFragmentType.CloseBetFragment)
								{
									closedBetAdapter=new SNCloseBetsAdapter_n(acceptedBets, (Context) fragmentContainerListner,options);
									swipelistview.setAdapter(closedBetAdapter);
									loadCloseBets(0);
									Utility.updateUserObject(getActivity());
									
								}

			
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
		
		messageDialog.showPDialog(getActivity(), R.string.updatingBet, null);
		operations.updateBet(betId, amountValue, new SNAPIBetResponse());
	}

	//add bet for open bet api
	public void addBet(String balls, String userID, String teamId, String matchId, String comment)
	{
	
		// Invalid funds shows the funds message. In open-bet mode success only refreshes the user.
		// In close-bet mode a specific server message becomes a toast; otherwise the list reloads.
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				
				messageDialog.hidePDialog();
				if(response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds)
				{
					Utility.showMessageonInvalidFund(getActivity());
					Utility.updateUserObject(getActivity());
				}

				else
				{
					if(selectedFragmentType == SelectedFragmentType.OpenBetFragment)
					{	
						Utility.updateUserObject(getActivity());
					}
					else if (selectedFragmentType == SelectedFragmentType.CloseBetFragment)
					{
						// The server's exact error text is matched case-insensitively to detect an
						// existing open bet.
						if(response.getErrorDescription() != null && response.getErrorDescription().equalsIgnoreCase("An existing open bet was found. Only one open bet can exist.")){
							Toast.makeText(getActivity(), "An existing open bet was found. Only one open bet can exist.", Toast.LENGTH_SHORT).show();
							messageDialog.hidePDialog();
						}
						else{
							loadCloseBets(0);
							Utility.updateUserObject(getActivity());
						}
					}
					
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});	
			messageDialog.showPDialog(getActivity(), R.string.betting, null);
			// The match id sent comes from the match field.
			operations.addNewBet(balls, userID, teamId, match.getID(), comment, new SNAPIBetResponse());
			
	}

	//delete bet for delete challenge
	public void deleteBet(String betId)
	{
		// On success the row is removed from the adapter by id instead of reloading the list.
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {

				messageDialog.hidePDialog();
								if (selectedFragmentType == SelectedFragmentType.CloseBetFragment)
								{
										closedBetAdapter.removeObjectFromList(betId);
										swipelistview.closeOpenedItems();

										Utility.updateUserObject(getActivity());
									
								}

			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
		
		messageDialog.showPDialog(getActivity(), R.string.deletingChall, null);
		operations.deleteBet(betId, new SNAPIBetResponse());
	}

	//dismiss bet api (delete bet)
	public void dismissBet(String betId,String operationType)
	{
	
		// operationType tells the server what betId refers to; dismissButton passes "bet_id". The
		// row is removed locally when an adapter exists.
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
							if(closedBetAdapter!=null)
							{
								closedBetAdapter.removeObjectFromList(betId);
								swipelistview.closeOpenedItems();
								
							}
							
				
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
			messageDialog.showPDialog(getActivity(), R.string.dismissBet, null);
			operations.dismissOperation(betId, operationType, new SNAPIBetResponse());
			
	}
	
	//raise bet 
	public void raiseBet(String betId, String teamId, String amount ,String comment)
	{
	
		// Any error description gives a generic toast. Otherwise the adapter is nulled, so
		// loadCloseBets builds a new one with listeners rather than merging into the old list.
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if(response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds)
				{
					Utility.showMessageonInvalidFund(getActivity());
					Utility.updateUserObject(getActivity());
				}

				else
				{
					if(response.getErrorDescription()!=null)
					{
						Toast.makeText(getActivity(), "Sorry, Unable to process your request. Please try again later.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						closedBetAdapter=null;
						loadCloseBets(0);
						swipelistview.closeOpenedItems();
						Utility.updateUserObject(getActivity());
					}
				}
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
			messageDialog.showPDialog(getActivity(), R.string.raising, null);
			operations.raiseBet(betId, teamId, amount,comment, new SNAPIBetResponse());
			
	}
	
	//share Message buttom api function
	public void getShareMessage(SNInvitationOperations.SNShareMessageType msgType, String betOrMatchId){
		
		// The returned message is stored statically in SNInvitationMessage before
		// SNInviteMenuActivity is launched, so that the stored message is set before that screen
		// starts.
		SNInvitationOperations operations=new SNInvitationOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				
				SNAPIShareMessageResponse shareMessageResponse =(SNAPIShareMessageResponse)response;
				
				SNInvitationMessage shareMessage = shareMessageResponse.getShareMessage();
				SNInvitationMessage.setmInvitationMessageForShare(shareMessage);
				messageDialog.hidePDialog();
				Intent intent;
				intent=new Intent(getActivity(),SNInviteMenuActivity.class);
				
				intent.putExtra("activityTitle", "Select an option to share via:");
				fragmentContainerListner.launchActivity(intent, null);
				
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);

			}
		});
		
		messageDialog.showPDialog(getActivity(),R.string.twitter_sharing , null);
		operations.shareMessage(msgType, betOrMatchId, new SNAPIShareMessageResponse());
		
	}
	///share Message button api function ends here
	
	///visit user profile by adapter
	public void userCloseProfileVisit(BYBUser UserName)
	{
		Intent profileActivity=new Intent(getActivity(),SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id", UserName.getID());
		// The ids are compared ignoring case; the user's own profile is titled "My Profile", and
		// anyone else's uses their full name.
		if(BYBSharedUser.getInstance().getID().equalsIgnoreCase(UserName.getID()))
		{
			profileActivity.putExtra("currentUserName", "My Profile");
		}
		else
		{
			
			profileActivity.putExtra("currentUserName", UserName.getFullName());
		}
		
		fragmentContainerListner.launchActivity(profileActivity,null);
	}
	
	@Override
	public void updateButton(SNMatchDetailChallengeOptionView view,
			BYBBets challenge, String teamId, String teamName,
			String currentBetAmount) {

		// Restricted teams get a dialog instead of a request. Otherwise the bet is updated to the
		// amount the row reports.
		if (challenge.getMatch().isChallengeRestricted(teamId)) 
		{
			showMessage(Utility.challengeMessage(teamName), getActivity(), "Sorry");
		} 
		else 
		{
			updateBet(new StringBuilder().append(challenge.getID()).toString(), currentBetAmount);
		}
	}

	@Override
	public void shareButton(SNMatchDetailChallengeOptionView view,BYBBets Challenge) 
	{
		getShareMessage(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeBet,new StringBuilder().append(Challenge.getID()).toString());
	}

	@Override
	public void deleteButton(SNMatchDetailChallengeOptionView view,BYBBets Challenge) 
	{
		deleteBet(new StringBuilder().append(Challenge.getID()).toString());
	}

	@Override
	public void raiseButton(SNMatchDetailChallengeOptionView view,BYBBets Challenge, String teamId, String teamName,String currentBetAmount) 
	{
		if (Challenge.getMatch().isChallengeRestricted(teamId)) 
		{
			showMessage(Utility.raiseChallengeMessage(teamName), getActivity(), "Sorry");
		} 
		else 
		{
			raiseChallenge(Challenge,teamId,teamName,currentBetAmount);
		}
	}

	@Override
	public void acceptButton(SNMatchDetailChallengeOptionView view,BYBBets challenge) 
	{
		// The team name is looked up from the bet's own team id, which is also used for the
		// restriction check.
		String teamName = Utility.getTeamNameByTeamID(challenge.getBetsTeamID(),challenge.getMatch());

		if (challenge.getMatch().isChallengeRestricted(challenge.getBetsTeamID()))
		{
			showMessage(Utility.raiseChallengeMessage(teamName), getActivity(), "Sorry");
		}
		else
		{
			// Numeric bet fields are turned into strings by concatenating them with "".
			acceptBet(BYBSharedUser.getInstance().getID(), ""+ challenge.getMatchedAmount(),""+ challenge.getID(),""+ challenge.getInitiatorUserID(), challenge.getBetsTeamID(),true,challenge.getMatchID(),""+ challenge.getAmount());
		}
	}

	@Override
	public void dismissButton(SNMatchDetailChallengeOptionView view,BYBBets challenge) 
	{
		dismissBet(""+ challenge.getID(), "bet_id");
	}

	/**
	 * Left empty; dismiss-all has no effect in this list.
	 */
	@Override
	public void dismissAllButton(SNMatchDetailChallengeOptionView view,
			BYBBets challenge, String betId, String teamId, String teamName,
			String currentBetAmount) {

	}

	@Override
	public void challengeAcceptedChallengeButton(
			SNMatchDetailChallengeOptionView view, BYBBets challenge,
			String teamId, String teamName, String currentBetAmount) 
	{
		if (challenge.getMatch().isChallengeRestricted(teamId)) 
		{
			showMessage(Utility.challengeMessage(teamName), getActivity(), "Sorry");
		} 
		else
		{
			// acceptRaiseChallenge repeats the restriction check with its own message before
			// opening the raise screen.
			acceptRaiseChallenge(challenge,teamId,teamName,currentBetAmount);

		}
	}

	@Override
	public void privateChallengeButton(SNMatchDetailChallengeOptionView view,
			com.renravex.modals.BYBBets challenge, String teamId,
			String teamName, String matchId, com.renravex.modals.BYBMatch match) {

		if (match.isChallengeRestricted(teamId)) 
		{
			showMessage(Utility.challengeMessage(teamName), getActivity(), "Sorry");
		} 
		else
		{
			// addPrivateChallenge checks the restriction again before opening ChallengeActivity.
			addPrivateChallenge(challenge,match,teamId, teamName,matchId);
		}
	}

	public void addPrivateChallenge(BYBBets openBet,BYBMatch match, String teamId, String teamName,String matchId) 
	{
		if (match.isChallengeRestricted(teamId))
		{
			showMessage(Utility.challengeMessage(teamName), getActivity(), "Sorry");
		} 
		else 
		{
			Intent intentChallenge = new Intent(getActivity(), ChallengeActivity.class);
			intentChallenge.putExtra("teamName",teamName);
			intentChallenge.putExtra("challenge", openBet);
			intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePrivateWithoutUsers);

			// These fields must be set before the screen opens; onActivityResult reads them for
			// request code 105.
			this.teamName = teamName;
			this.teamId = teamId;
			this.matchId = matchId;
			closeBets = openBet;

			// onActivityResult raises the bet with the amount chosen under request code 105.
			startActivityForResult(intentChallenge, 105);
		}
	}

	public void acceptRaiseChallenge(BYBBets openBet,String teamId,String teamName,String currentBetAmount)
	{
		if(openBet.getMatch().isChallengeRestricted(teamId))
		{
			showMessage(Utility.acceptChallengeMessage(teamName), getActivity(), "Sorry");
		}
		else{
			Intent intent= new Intent(getActivity(),RaiseChallengeActivity.class);
			intent.putExtra("teamName", teamName);
			intent.putExtra("challenge", openBet); 
			// Request code 100 leads onActivityResult to acceptRaiseBet, using this bet's id and
			// teamId.
			closeBets = openBet;
			
			this.teamId = teamId;
			this.selectedBallCount = currentBetAmount;
			
			// For any amount of 0 or more, the bet's amount replaces currentBetAmount and is sent
			// as the preselected amount. A negative amount sends no extra.
			if (openBet.getAmount() >= 0) {
				selectedBallCount = new StringBuilder().append(openBet.getAmount()).toString();
				intent.putExtra("selectedBallCount", selectedBallCount);
			}
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public void pickTeamButton(SNMatchDetailChallengeOptionView view,BYBBets Challenge, BYBMatch match) 
	{
		// Takes the tipped bet id as the team id.
		String teamID = match.getmMatchMetaData().getmTippedBetId();
		String teamName = Utility.getTeamNameByTeamID(teamID, match);

		if (match.isChallengeRestricted(teamID))
		{
			showMessage(Utility.pickMessage(teamName), getActivity(), "Sorry");
		} 
		else 
		{
			// Toggles the pick. If the tipped team is team A, the pick moves to team B; any other
			// tipped team moves to team A. With no tipped team, nothing is sent.
			if (match.getmMatchMetaData().getmTippedTeamId() != null) 
			{
				if (match.getmMatchMetaData().getmTippedTeamId() != null && !match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(match.getTeamA().getID())) 
				{
					updatePick(match.getmMatchMetaData().getmTippedBetId(), match.getTeamA().getID());
				} 
				else if (match.getmMatchMetaData().getmTippedTeamId() != null && match.getmMatchMetaData().getmTippedTeamId().equalsIgnoreCase(match.getTeamA().getID())) 
				{
					updatePick(match.getmMatchMetaData().getmTippedBetId(), match.getTeamB().getID());
				}
			}
		}
	}

	/**
	 * Left empty; the close-bets list takes no action for these buttons.
	 */
	@Override
	public void deletePickButton(SNMatchDetailChallengeOptionView view,BYBBets Challenge) 
	{

	}

	@Override
	public void followUnfoloowButton(SNMatchDetailChallengeOptionView view,BYBBets Challenge) 
	{

	}

	@Override
	public void celebChallengeButton(SNMatchDetailChallengeOptionView view,BYBBets Challenge, String teamId, String teamName,String matchID, BYBMatch match, String celebsName) 
	{

	}

	@Override
	public void showUserProfile(BYBUser UserName) 
	{

	}

	/**
	 * Success refreshes only the user object; the list is not reloaded.
	 */
	public void updatePick(String betID, String tippedTeamID)
	{
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIOKResponse response1=(SNAPIOKResponse)response;
				
				messageDialog.hidePDialog();
				Utility.updateUserObject(getActivity());
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
		
		
			messageDialog.showPDialog(getActivity(), R.string.picking, null);
			operations.updatePick(betID, tippedTeamID, new SNAPIOKResponse());
		
	}
	/**
	 * Any error description in a successful response gives the generic toast; otherwise the user
	 * object is refreshed.
	 */
	public void deletePick(String bettID)
	{
		SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				if(response.getErrorDescription()!=null)
				{
					Toast.makeText(getActivity(), "Sorry, Unable to process your request. Please try again later.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Utility.updateUserObject(getActivity());
				}
				
									
				
			}
			
			@Override
			public void OperationFailed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(getActivity(), response);
				
			}
		});
		
		messageDialog.showPDialog(getActivity(), R.string.deletingCompUser, null);
		operations.deleteTip(bettID, new SNAPIOKResponse());
	}

	// raise challenge function 
	public void raiseChallenge(BYBBets openBet, String teamId, String teamName, String currentBetAmount) {

		if (openBet.getMatch().isChallengeRestricted(teamId))
		{
			showMessage(Utility.challengeMessage(teamName), getActivity(), "Sorry");
		} 
		else 
		{

			// Request code 106 makes onActivityResult call raiseBet with closeBets' id.
			Intent intent = new Intent(getActivity(),RaiseChallengeActivity.class);
			intent.putExtra("teamName", teamName);
			intent.putExtra("challenge", openBet);

			closeBets = openBet;
	
			this.teamId = teamId;
			this.selectedBallCount = currentBetAmount;

			// Unlike acceptRaiseChallenge, the preselected amount here is the bet's matched
			// amount.
			if (openBet.getMatchedAmount() >= 0) 
			{
				selectedBallCount = new StringBuilder().append(openBet.getMatchedAmount()).toString();
				intent.putExtra("selectedBallCount", selectedBallCount);
			}
			 startActivityForResult(intent, 106);
		}
	}

	
	@Override
	public void userProfileVisit(BYBUser UserName) {
		
		// Same routing as userCloseProfileVisit; this is the adapter's profile callback.
		Intent profileActivity=new Intent(getActivity(),SNOtherProfileActivity.class);
		profileActivity.putExtra("user_id", UserName.getID());
		if(BYBSharedUser.getInstance().getID().equalsIgnoreCase(UserName.getID()) )
		{
			profileActivity.putExtra("currentUserName", "My Profile");
		}
		else
		{
			profileActivity.putExtra("currentUserName", UserName.getFullName());
		}
		fragmentContainerListner.launchActivity(profileActivity,null);
		
	}

	public void loadMoreData()
	{
		// Loads the next page starting after the rows already in the adapter; without an
		// adapter there is nothing to load more of.
		if (selectedFragmentType == SelectedFragmentType.CloseBetFragment)
		{
			if (closedBetAdapter != null)
			{
				// The load-more update type is set before the request, so the page that
				// updateDataSource receives is applied as load-more. For example, with 20 rows the
				// request skips 20.
				closedBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				loadCloseBets(closedBetAdapter.getCount());
			}
			
		}
	}



	public void pullToRefresh() {
		if (selectedFragmentType == SelectedFragmentType.CloseBetFragment)
		{
			if (closedBetAdapter != null)
			{
				closedBetAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
			}
			// Runs even without an adapter, so this can also make the first load.
			loadCloseBets(0);
			
			
		}
	}

	public void showMessage(String message, Context context, String title) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			// The message view can only be found after show(), so its text is centered afterwards.
			AlertDialog dialog = builder.show();
			TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			dialog.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void prizeCompIconClicked(BYBMatch match) 
	{
		Intent i = new Intent(getActivity(), SNActivityCompList.class);
		i.putExtra("matchId", match.getID());
		startActivity(i);
		// Started directly instead of through fragmentContainerListner, so that the custom slide
		// transition can be applied to the host activity.
		getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}

}
