/*
 * Shows matches in two tabs, Live and Results, inside one swipeable list that supports
 * pull-to-refresh and load-more. Each tab has its own adapter, but both share the single
 * SwipeListView. The field selectedRelativeLayoutType decides which adapter is attached and which
 * server list is requested. A tab click sets that field and calls pullToRefreshData, which clears
 * the adapters and loads from offset 0. loadMoreData instead passes the current adapter count as
 * the skip offset. Tapping a row opens the match challenges screen, and sharing fetches a share
 * message before opening the invite menu.
 */
package com.renravex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIMatchesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.adapters.SNBaseAdapter.SNBaseAdapterUpdateType;
import com.renravex.adapters.SNPrizePoolMatchesAdapter;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.ImprovedSwipeListView.ImprovedSwipeListViewListener;
import com.renravex.customviews.ImprovedSwipeListView.RefreshType;
import com.renravex.customviews.SNNoResultsView.NOResultType;
import com.renravex.customviews.SNNoResultsView.SNNoResultsViewInterface;
import com.renravex.fragments.SNLiveAndResultsFragment;
import com.renravex.fragments.SNLiveAndResultsFragment.SelectedRelativeLayoutType;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBMatch.BYBMatchDelegate;
import com.renravex.modals.Developer;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.operations.SNInvitationOperations.SNShareMessageType;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.BYBTwitterUtility;
import com.renravex.utility.Constants;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

import twitter4j.auth.RequestToken;

public class SNActivityLiveAndResult extends SNBaseActivity implements SNPrizePoolMatchesAdapter.OnChallengeNutsListener , 
SNOnActivityResultInterface ,SNNoResultsViewInterface,BYBMatchDelegate
{
	
	/**
	 * Swipe width in dp, converted to pixels per device. Both row offsets are the screen width
	 * minus this value: on a 1080px screen at density 3, 150dp is 450px, so each offset is 630px.
	 */
	private static final int SWIPE_WIDTH = 150;
	SNPrizePoolMatchesAdapter resultAdapter;
	SNPrizePoolMatchesAdapter liveAdapter;
	SwipeListView resultList ;
	ImprovedSwipeListView improvedSwipeListView;
	ShowMessage messageDialog;
	RelativeLayout rl_live,rl_results,rl_live_triangle,rl_results_triangle;
	TextView tv_live,tv_results;
	/**
	 * Decides which adapter the click, load-more and refresh paths use. onCreate sets it to
	 * Results if it is still null.
	 */
	SNLiveAndResultsFragment.SelectedRelativeLayoutType selectedRelativeLayoutType;
    Boolean isSettings = false;
	/**
	 * Holds only the most recent page from either the live or the result request, and each
	 * response overwrites it.
	 */
	ArrayList<BYBMatch> matchList;
	ArrayList<String> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Live & Result");
		setContentView(R.layout.fragment_result_live_tabhost);
		improvedSwipeListView = (ImprovedSwipeListView) findViewById(R.id.improved_swipe_list_container);
		// The two refresh type values are OR-ed into one flag set, so both pull-to-refresh and
		// load-more gestures are enabled.
		improvedSwipeListView.setAvailableRefreshTypes(RefreshType.RefreshTypePullToRefresh.Value() | RefreshType.RefreshTypeLoadMore.Value());
		improvedSwipeListView.setImprovedSwipeListViewListener(new ImprovedSwipeListViewListener() {
			@Override
			public void pullToRefresh() {
				// Each list gesture checks the network first and shows the network toast instead
				// of loading when offline.
				if(!Utility.isNetworkAvailable(SNActivityLiveAndResult.this)){
					Utility.showNetworkToast(SNActivityLiveAndResult.this);
				}else{
					pullToRefreshData();
				}
			}
			@Override
			public void loadmore() {
				if(!Utility.isNetworkAvailable(SNActivityLiveAndResult.this)){
					Utility.showNetworkToast(SNActivityLiveAndResult.this);
				}else{
					loadMoreData();
				}
			}
		});
		improvedSwipeListView.setNoResultsViewInterface(this);
		resultList = improvedSwipeListView.getListView();
		messageDialog = ShowMessage.getInstance();
		rl_live = (RelativeLayout)findViewById(R.id.rl_live);
		rl_results = (RelativeLayout)findViewById(R.id.rl_results);
		rl_live_triangle = (RelativeLayout)findViewById(R.id.rl_live_triangle);
		rl_results_triangle = (RelativeLayout)findViewById(R.id.rl_results_triangle);
		tv_live = (TextView)findViewById(R.id.tv_live);
		tv_results = (TextView)findViewById(R.id.tv_results);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int widthScreen = displayMetrics.widthPixels;
		resultList.setSwipeListViewListener(new BaseSwipeListViewListener(){
			@Override
			public void onClickFrontView(int position) {
				if(!Utility.isNetworkAvailable(SNActivityLiveAndResult.this)){
					Utility.showNetworkToast(SNActivityLiveAndResult.this);
				}else{
					// A second connectivity check through Developer runs after the Utility check;
					// if it fails, only the network_message toast is shown.
					if(Developer.getInstance().isNetworkConnected(SNActivityLiveAndResult.this)){
						if (selectedRelativeLayoutType == SelectedRelativeLayoutType.SelectedRelativeLayoutTypeLive) {
							Intent intentLaunchMatch = new Intent(SNActivityLiveAndResult.this, SNMatchChallengesActivity.class);
							// The list position is used directly as an index into the adapter of
							// the selected tab, so the attached adapter must match
							// selectedRelativeLayoutType. Otherwise a row would resolve to a match
							// from the other tab.
							BYBMatch match = liveAdapter.getItem(position);
							match.currentMatchType();
							intentLaunchMatch.putExtra("match_object_id", match.getID());
							startActivity(intentLaunchMatch);
						} else if (selectedRelativeLayoutType == SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults) {
							Intent intentLaunchMatch = new Intent(SNActivityLiveAndResult.this, SNMatchChallengesActivity.class);
							intentLaunchMatch.putExtra("match_object_id", resultAdapter.getItem(position).getID());
							startActivity(intentLaunchMatch);							
						}
					}else{
						Toast.makeText(SNActivityLiveAndResult.this, R.string.network_message, Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onMove(int position, float x) {
				super.onMove(position, x);
				// Pull-to-refresh is turned off while a row is being dragged, opened or closed, so
				// a swipe is not also read as a pull. onClosed and onOpened turn it back on.
				improvedSwipeListView.isPullAvailable(false);
			}
			
			@Override
			public void onStartOpen(int position, int action, boolean right) {
				super.onStartOpen(position, action, right);
				improvedSwipeListView.isPullAvailable(false);
				SwipeListView swipelistviewMatch=improvedSwipeListView.getListView();
				int wantedPosition = position; 
				 // Converts the adapter position to a child index among the visible rows. Example:
				 // first visible position 10 with no headers and position 12 gives child 2. A
				 // result outside 0 to childCount-1 means the row is off screen, so nothing is
				 // changed.
				 int firstPosition = swipelistviewMatch.getFirstVisiblePosition() - swipelistviewMatch.getHeaderViewsCount(); // This is the same as child #0
				 int wantedChild = wantedPosition - firstPosition;
				 if (wantedChild < 0 || wantedChild >= swipelistviewMatch.getChildCount()) {                            
					 return;
				 }
				 View view =  swipelistviewMatch.getChildAt(wantedChild);
				 RelativeLayout textView_ShareLeft =(RelativeLayout)view.findViewById(R.id.textView_ShareLeft);
				RelativeLayout textView_ShareRight =(RelativeLayout)view.findViewById(R.id.textView_ShareRight);
				 if (textView_ShareLeft!=null && textView_ShareRight!=null) {
					 // Only one share panel is visible per swipe direction. A swipe to the right
					 // shows the left panel and hides the right one, and the other direction does
					 // the opposite.
					 if (right) {
						textView_ShareLeft.setVisibility(View.VISIBLE);
						textView_ShareRight.setVisibility(View.INVISIBLE);
					}else {
						textView_ShareLeft.setVisibility(View.INVISIBLE);
						textView_ShareRight.setVisibility(View.VISIBLE);
					}
				}
				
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
			
			// The library can ask for pull-to-refresh to be allowed or blocked, and the request is
			// passed straight to the container.
			@Override
			public void allowPullToRefresh(Boolean status) {
				super.allowPullToRefresh(status);
				improvedSwipeListView.isPullAvailable(status);
				
			}
			@Override
			public void onOpened(int position, boolean toRight) {
				super.onOpened(position, toRight);
				improvedSwipeListView.isPullAvailable(true);
			}

			@Override
			public void closeCell() {				
				super.closeCell();
				resultList.closeOpenedItems();
			}
		});
        // Both directions use the same offset, so a row opens the same distance to either side;
        // the animation runs for 300 ms.
        resultList.setOffsetLeft(widthScreen - Utility.dipToPixels(this, SWIPE_WIDTH));
        resultList.setOffsetRight(widthScreen - Utility.dipToPixels(this, SWIPE_WIDTH));
        resultList.setAnimationTime(300);
		if (selectedRelativeLayoutType == null) {
			selectedRelativeLayoutType = SNLiveAndResultsFragment.SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults;
		}
		
		// Sets an initial Live-bold header. The performClick below runs a tab listener, which
		// restyles the header for the selected tab anyway.
		tv_live.setText(Html.fromHtml("<b>Live</b>"));
		tv_results.setText(Html.fromHtml("Results"));
		rl_live_triangle.setVisibility(View.VISIBLE);
		rl_results_triangle.setVisibility(View.GONE);
		// Selecting Live makes its label bold, shows its triangle indicator, records the selection
		// and reloads from offset 0.
		rl_live.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_live.setText(Html.fromHtml("<b>Live</b>"));
				tv_results.setText(Html.fromHtml("Results"));
				rl_live_triangle.setVisibility(View.VISIBLE);
				rl_results_triangle.setVisibility(View.GONE);
				selectedRelativeLayoutType = SelectedRelativeLayoutType.SelectedRelativeLayoutTypeLive;
				pullToRefreshData();
			}
		});
		
		rl_results.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_live.setText(Html.fromHtml("Live"));
				tv_results.setText(Html.fromHtml("<b>Results</b>"));
				rl_live_triangle.setVisibility(View.GONE);
				rl_results_triangle.setVisibility(View.VISIBLE);
				selectedRelativeLayoutType = SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults;
				pullToRefreshData();
			}
		});
		
		// performClick runs the matching listener, so startup styling and the first data load
		// follow the same path as a user tap. With the default selection, this starts the Results
		// tab.
		switch (selectedRelativeLayoutType) {
		case SelectedRelativeLayoutTypeLive:
			rl_live.performClick();
			break;
		case SelectedRelativeLayoutTypeResults:
			rl_results.performClick();
			break;

		default:
			break;
		}

	}
	
	public void setSelectedRelativelayoutType(SelectedRelativeLayoutType relativeLayoutType)
	{
		selectedRelativeLayoutType = relativeLayoutType;
	}

	/**
	 * Requests one page of results starting at skip, which is sent to the server as a decimal
	 * string. Both callbacks clear the container's refreshing state.
	 */
	private  void loadResultList(final Integer skip) {
		if(!Utility.isNetworkAvailable(this)){
			Utility.showNetworkToast(this);
		}else{
			SNOperations newOperations =new SNOperations(new SNConnectionOprListener() {
				
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					improvedSwipeListView.setIsStillRefreshing(false);
					SNAPIMatchesResponse apiResponse = (SNAPIMatchesResponse)response;
					matchList = apiResponse.getMatchs(); 
					// Only a non-null empty list produces the toast, and in that case the adapter
					// is left unchanged. Otherwise the adapter is created once and attached only
					// if Results is selected at that moment.
					if(matchList!=null && matchList.isEmpty())
					{
						Toast.makeText(SNActivityLiveAndResult.this, "No Result data Found.", Toast.LENGTH_SHORT).show();
					}else{
						if (resultAdapter==null) {
							resultAdapter = new SNPrizePoolMatchesAdapter(SNActivityLiveAndResult.this,SNActivityLiveAndResult.this);
							resultAdapter.setOnchallengeListener(SNActivityLiveAndResult.this);
							resultAdapter.setList(matchList);
							if (selectedRelativeLayoutType == SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults) {
								resultList.setAdapter(resultAdapter);
							}
						}
						// Runs on every response, including right after setList on a new adapter.
						// How the rows are merged depends on the update type set by loadMoreData
						// or pullToRefreshData.
						resultAdapter.updateDataSource(matchList);
					}
					// The no-results view appears when there is no adapter or it has no rows;
					// otherwise its container is hidden.
					if (resultAdapter == null || resultAdapter.getCount() == 0){
						refreshNoResultView();
					} else {
						improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
					}
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) {
					improvedSwipeListView.setIsStillRefreshing(false);
					// Hides any progress dialog still open before the failure toast.
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(SNActivityLiveAndResult.this, error);
				}
			});
			newOperations.getResultList(skip + "", new SNAPIMatchesResponse());
		}
	}
	
	private  void loadLiveList(final Integer skip) {
		if(!Utility.isNetworkAvailable(this)){
			Utility.showNetworkToast(this);
		}else{
			SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					improvedSwipeListView.setIsStillRefreshing(false);
					SNAPIMatchesResponse apiResponse = (SNAPIMatchesResponse) response;
					matchList = apiResponse.getMatchs();
					// The live adapter is created only when the response holds a list. Unlike the
					// results path, it is re-attached on every response while Live is selected.
					if (liveAdapter == null && matchList != null) {
						liveAdapter = new SNPrizePoolMatchesAdapter(SNActivityLiveAndResult.this, SNActivityLiveAndResult.this);
						liveAdapter.setOnchallengeListener(SNActivityLiveAndResult.this);
						liveAdapter.setList(matchList);
					}
					if (liveAdapter != null) {
						if (selectedRelativeLayoutType == SelectedRelativeLayoutType.SelectedRelativeLayoutTypeLive) {
							resultList.setAdapter(liveAdapter);
						}
						liveAdapter.updateDataSource(matchList);
					}
					if (liveAdapter.getCount() == 0){
						refreshNoResultView();
					} else {
						improvedSwipeListView.getNoResultViewContainer().setVisibility(View.GONE);
					}
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					improvedSwipeListView.setIsStillRefreshing(false);
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(SNActivityLiveAndResult.this, error);
				}
			});
			newOperations.getLiveList(skip + "", new SNAPIMatchesResponse());
		}
	}
	
	/**
	 * Makes the no-results container visible and refreshes it, so it re-reads the type and message
	 * from the methods below.
	 */
	private void refreshNoResultView() {
		improvedSwipeListView.getNoResultViewContainer().setVisibility(View.VISIBLE);
		improvedSwipeListView.getNoResultsView().refresh();
	}
	
	@Override
	public void onChallengedClicked(String teamName, String teamId,String matchId, BYBMatch match) {
	}
	
	@Override
	public void privateChallengeClicked(String teamName, String teamId, String matchId, BYBMatch match) {
		
	}
	
	/**
	 * The next page starts at the number of rows already shown: with 20 rows, the request uses
	 * skip 20. The results branch falls back to 0 when no results adapter exists yet. The live
	 * branch uses liveAdapter without that check.
	 */
	public void loadMoreData() {
		if(!Utility.isNetworkAvailable(this)){
			Utility.showNetworkToast(this);
		}else{
			switch (selectedRelativeLayoutType) {
			case SelectedRelativeLayoutTypeLive:
				liveAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				loadLiveList(liveAdapter.getCount());
				break;
			case SelectedRelativeLayoutTypeResults:
				if (resultAdapter != null) {
					resultAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
				}
				loadResultList(resultAdapter == null ? 0 : resultAdapter.getCount());
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Clears both adapters so neither tab keeps stale rows. It then sets the selected adapter to
	 * pull-to-refresh mode, re-attaches it, shows the loading overlay and requests the first page.
	 */
	public void pullToRefreshData() {
		if(!Utility.isNetworkAvailable(this)){
			Utility.showNetworkToast(this);
		}else{
			switch (selectedRelativeLayoutType) {
			case SelectedRelativeLayoutTypeLive:
				if (liveAdapter != null) {
					liveAdapter.clearDataSource();
					liveAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
					resultList.setAdapter(liveAdapter);
				}
				if (resultAdapter!=null) {
					resultAdapter.clearDataSource();
				}
				improvedSwipeListView.showOverlay();
				loadLiveList(0);
				break;
			case SelectedRelativeLayoutTypeResults:
				if (resultAdapter!=null) {
					resultAdapter.clearDataSource();
					resultAdapter.setUpdateType(SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
					resultList.setAdapter(resultAdapter);

				}
				if (liveAdapter != null) {
					liveAdapter.clearDataSource();
				}
				improvedSwipeListView.showOverlay();
				loadResultList(0);
				break;
			default:
				break;
			}
		}		
	}
	
	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode,Intent data) {
		
	}

	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode) {
		
	}

	/**
	 * Opens the competition list for the tapped match, passing its ID as matchId, with a slide-in
	 * transition.
	 */
	@Override
	public void prizeCompIconClicked(BYBMatch match) {
		Intent i = new Intent(this, SNActivityCompList.class);
		i.putExtra("matchId", match.getID());
		startActivity(i);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}

	/**
	 * The no-results view is configured as the empty type with a "Pull to refresh." message;
	 * hasAction returns false, so the button title is not meant to be used.
	 */
	@Override
	public NOResultType noResultViewType() {
		return NOResultType.NOResultTypeEmpty;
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
	public void noResultViewbuttonDidTap() {

	}

	@Override
	public Boolean hasAction() {
		return false;
	}
	
	@Override
	public void addPick(String amount, String betTeamId, String initiatorUserId, String matchID, BYBMatch match) {
		
	}

	@Override
	public void updatePick(String betID, String tippedTeamID, BYBMatch match) {
		
	}

	@Override
	public void deletePick(String bettID, BYBMatch match) {
		
	}

	@Override
	public void reloadMatchList() {
		
	}

	/**
	 * Fetches fresh details for one match and replaces it in the live adapter only; nothing
	 * happens if the live adapter does not exist yet. Request failures are ignored, and exceptions
	 * thrown while starting the request are caught and dropped.
	 */
	@Override
	public void refreshMatch(BYBMatch match) {
		try {
			if (liveAdapter != null) {
				SNTipAndBetsOperations operation = new SNTipAndBetsOperations(new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {
				
						SNAPIMatchResponse matchResponse = (SNAPIMatchResponse) response;
						liveAdapter.updateMatch(matchResponse.getMatch());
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
	
	// Fetches a Twitter request token and opens the in-app authentication screen
	class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {
		@Override
		protected void onPostExecute(RequestToken requestToken) {
			// Sends the request token's authentication URL to the in-app Twitter screen together
			// with the callback URL. Request code 200 identifies the result.
			Uri URL = Uri.parse(requestToken.getAuthenticationURL());
			Intent intent = new Intent(SNActivityLiveAndResult.this,InAppTwitterUpdateActivity.class);
			intent.putExtra("callBackURL", "oauth://com.renravex.activities.SNTweetActivity");
			intent.putExtra("url", URL.toString());
			startActivityForResult(intent,200);
		};
		
			@Override
			protected RequestToken doInBackground(String... params) {
				// Sets the shared callback URL before the token is requested; it matches the
				// callBackURL extra sent in onPostExecute.
				Constants.TWITTER_CALLBACK_URL = "oauth://com.renravex.activities.SNTweetActivity";
				return BYBTwitterUtility.getInstance().getRequestToken();
			}
	}

	/**
	 * Checks the network, then delegates to getShareMessage, which checks it again.
	 */
	@Override
	public void shareChallenge(final SNShareMessageType shareMessageType , final String id) {
	if(!Utility.isNetworkAvailable(this)){
		Utility.showNetworkToast(this);
	}else{
			getShareMessage(shareMessageType,id);
		}
	}
	
	/**
	 * Fetches the server's share text for the object and message type. On success, the message
	 * goes through a static setter on SNInvitationMessage, and only the activity title is put into
	 * the intent that opens the invite menu.
	 */
	public void getShareMessage(final SNShareMessageType shareMessageType , final String objectID){
		if(!Utility.isNetworkAvailable(this)){
			Utility.showNetworkToast(this);
		}else{
		SNInvitationOperations  operations = new SNInvitationOperations(new SNConnectionOprListener() {
			
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPIShareMessageResponse shareMessageResponse= (SNAPIShareMessageResponse)response;
				SNInvitationMessage shareMessage  =shareMessageResponse.getShareMessage();
				SNInvitationMessage.setmInvitationMessageForShare(shareMessage);
				messageDialog.hidePDialog();
				Intent intent = new Intent(SNActivityLiveAndResult.this , SNInviteMenuActivity.class);
				intent.putExtra("activityTitle", "Select an option to share via:");
				startActivity(intent);				
			}
			
			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNActivityLiveAndResult.this, error);
			}
		});
		// The progress dialog is shown before the request starts, and both callbacks hide it, so
		// it closes whether the request succeeds or fails.
		messageDialog.showPDialog(this ,R.string.twitter_sharing, null);
		operations.shareMessage(shareMessageType, objectID, new SNAPIShareMessageResponse());
		}
	}
   
}
