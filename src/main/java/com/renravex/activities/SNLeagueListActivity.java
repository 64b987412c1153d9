/*
 * Shows leagues in an expandable list that is fetched from the server each time the screen
 * resumes, with at most one group open at a time. Following a non-favourite league returns it to
 * the caller with result code 1 and closes the screen. Unfollowing a favourite sends a remove
 * request and, on success, flips the local flag and refreshes the adapter. The shared progress
 * dialog is shown before each request and hidden in both its success and failure callbacks.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPILeaguesAndMatchesResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNLeagueListAdapter;
import com.renravex.adapters.SNLeagueListAdapterExpandable;
import com.renravex.modals.BYBLeague;
import com.renravex.operations.SNOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNLeagueListActivity extends SNBaseActivity implements SNLeagueListAdapterExpandable.SNFollowListAdapterExpandableInterface {

	ShowMessage messageDialog;
	ArrayList<BYBLeague> leagueArray;
	Button btnHeaderLeft;
	ExpandableListView leagueList;
	SNLeagueListAdapter leagueListAdapter;
	SNLeagueListAdapterExpandable expandableLeagueListAdapter;
	HashMap<String, List<String>> listDataChild;

	Boolean isSettings = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_league_list_exandable);
		leagueList = (ExpandableListView) findViewById(R.id.leaguelistview);
		messageDialog = ShowMessage.getInstance();

		leagueList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so the default toggle never runs, and tapping
				// an already expanded group does not collapse it.
				Boolean shouldExpand = !leagueList.isGroupExpanded(groupPosition);

				if (shouldExpand) {
					leagueList.expandGroup(groupPosition);
					// Scrolls the newly expanded group near the top of the list, 5 pixels from the
					// edge.
					leagueList.setSelectionFromTop(groupPosition, 5);
					leagueList.setSmoothScrollbarEnabled(true);
				}
				return true;
			}
		});


		// keep only one group expanded at a time
		leagueList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() { 

			@Override
			public void onGroupExpand(int groupPosition) {                        
				// prev is static, so it outlives this activity; it is reset whenever a new
				// adapter is set so it never refers to a group from an earlier list.
				if(prev != -1){
					leagueList.collapseGroup(prev);
				}
				prev = groupPosition;
			}
		});

		leagueList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});

		leagueList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {

				Toast.makeText(SNLeagueListActivity.this, "Clicked!..", Toast.LENGTH_SHORT).show();
				// Returning false leaves the click to the list's default handling after the toast.
				return false;
			}
		});
	}
	/**
	 * Static and shared by every instance of this activity; -1 means no group is recorded as
	 * expanded.
	 */
	private static int prev = -1;

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume covers both the first display and a return from another
		// screen, and each load replaces the adapter with fresh data.
		loadLeagueList();
	}

	@Override
	public void followLeague(BYBLeague league) {
		if (league.getBybLeagueMetaData().getFavourite()) {
			removeLeague(league);
		} else {
			addLeague(league);
		}
	}

	private void loadLeagueList() {

		SNConnectionOprListener operationListener = new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// The cast holds because the same response object passed to getLeagueList is
				// expected back here, filled with leagues.
				SNAPILeaguesAndMatchesResponse leagueListResponse = (SNAPILeaguesAndMatchesResponse)response;
				leagueArray = leagueListResponse.getLeagues();


				expandableLeagueListAdapter = (new SNLeagueListAdapterExpandable(SNLeagueListActivity.this,leagueArray));
				expandableLeagueListAdapter.followListAdapterExpandableInterface = SNLeagueListActivity.this;
				expandableLeagueListAdapter.leagueListAdapterRepresentationType = SNLeagueListAdapterExpandable.LeagueListAdapterRepresentationType.LeagueListAdapterRepresentationTypeShowCount;
				prev = -1;
				leagueList.setAdapter(expandableLeagueListAdapter);
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNLeagueListActivity.this, error);
			}
		};

		SNOperations newOperations = new SNOperations(operationListener);
		SNAPILeaguesAndMatchesResponse apiResponse = new SNAPILeaguesAndMatchesResponse();
		messageDialog.showPDialog(this, R.string.processing, null);
		newOperations.getLeagueList("0", apiResponse);

	}
	private void addLeague(BYBLeague league) {
		Intent newIntent = new Intent();
		newIntent.putExtra("League", league);
		// The caller reads the league from the League extra under result code 1; finishing here
		// ends this screen after the choice.
		setResult(1,newIntent);  
		finish();
	}


	private void removeLeague(final BYBLeague league) {
		SNConnectionOprListener removeLeagueOprListener = new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				// The flag is toggled rather than set to false; since only favourites reach this
				// method, the toggle turns true into false.
				league.getBybLeagueMetaData().setFavourite(!league.getBybLeagueMetaData().getFavourite());

				// reload the list to reflect the changed favourite state
				expandableLeagueListAdapter.refreshDataSource();
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNLeagueListActivity.this, error);

			}
		};

		SNOperations operation = new SNOperations(removeLeagueOprListener);
		SNAPIOKResponse apiResponse = new SNAPIOKResponse();
		messageDialog.showPDialog(this, R.string.processing, null);
		operation.removeLeague(league.getID(),apiResponse);
	}


}
