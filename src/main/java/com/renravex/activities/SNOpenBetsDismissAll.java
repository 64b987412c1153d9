/*
 * Shows a screen for dismissing open bets in bulk by league, match, team or user, with each id
 * taken from the launching intent's extras. Each of the four text boxes sends its own id to
 * dismissBet, paired with a key that names the id's kind. dismissBet opens a progress dialog and
 * starts the request. The dialog is hidden when either callback runs, and a failure also shows a
 * toast.
 */
package com.renravex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPIBetResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.modals.OpenBets;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

public class SNOpenBetsDismissAll extends SNBaseActivity {

	TextView leagueBox;
	TextView matchBox;
	TextView teamBox;
	TextView userBox;
	ShowMessage messageDialog;
	OpenBets openBet;

	/**
	 * These start empty but are replaced in onCreate by the intent extras. Bundle.getString
	 * returns null for an absent key, so any of them can end up null.
	 */
	String betId = "";
	String teamId = "";
	String matchId = "";
	String userId = "";
	String leagueId  = "";
	
	public interface OpenBetsListListener {
		public void reloadOpenBets();
	}

	public OpenBetsListListener openBetsListListner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,
				SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeCancelWithBallCount,
				"Dismiss All");

		// The layout must be inflated before the findViewById calls below, or they would return
		// null.
		setContentView(R.layout.activity_dismiss);

		this.leagueBox = (TextView) this.findViewById(R.id.leagueBox);
		this.matchBox = (TextView) this.findViewById(R.id.matchBox);
		this.teamBox = (TextView) this.findViewById(R.id.teamBox);
		this.userBox = (TextView) this.findViewById(R.id.userBox);

		this.messageDialog = ShowMessage.getInstance();
		
		// getExtras returns null when the intent carries no extras, so this screen must be
		// launched with a bundle or these reads throw.
		this.betId = this.getIntent().getExtras().getString("betId");
		this.teamId = this.getIntent().getExtras().getString("teamId");
		this.matchId = this.getIntent().getExtras().getString("matchId");
		this.userId = this.getIntent().getExtras().getString("userId");
		this.leagueId  = this.getIntent().getExtras().getString("leagueId");
		
		// Each box pairs one stored id with its request key: league_id, match_id, team_id or
		// user_id.
		this.leagueBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SNOpenBetsDismissAll.this.dismissBet(
						SNOpenBetsDismissAll.this.leagueId, "league_id");
			}

		});
		this.matchBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SNOpenBetsDismissAll.this.dismissBet(
						SNOpenBetsDismissAll.this.matchId, "match_id");
			}

		});
		this.teamBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SNOpenBetsDismissAll.this.dismissBet(
						SNOpenBetsDismissAll.this.teamId, "team_id");
			}

		});
		this.userBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SNOpenBetsDismissAll.this.dismissBet(
						SNOpenBetsDismissAll.this.userId, "user_id");
			}

		});
	}

	

	/**
	 * The first parameter holds whichever id the tapped box supplies, which is not necessarily a
	 * bet id. It goes unchanged to dismissOperation together with operationType. The progress
	 * dialog is shown before the request starts, and both callbacks close it.
	 */
	public void dismissBet(String betId, String operationType ) {

		final SNTipAndBetsOperations newOperations = new SNTipAndBetsOperations(
				new SNConnectionOprListener() {
					@Override
					public void OperationSuceed(
							SNAPIResponse dismissBetResponse) {
						SNOpenBetsDismissAll.this.messageDialog.hidePDialog();
					}

					@Override
					public void OperationFailed(SNAPIResponse error) {
						SNOpenBetsDismissAll.this.messageDialog.hidePDialog();
						Utility.showToastOnAPICallFelure(SNOpenBetsDismissAll.this,
								error);
					}
				});
		messageDialog.showPDialog(SNOpenBetsDismissAll.this,
				R.string.dismissBet, null);
		newOperations.dismissOperation(betId, operationType,
			new SNAPIBetResponse());
	}
}
