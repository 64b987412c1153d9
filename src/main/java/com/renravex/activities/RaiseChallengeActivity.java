/*
 * Reads the bet, match, team name and two counts from the intent and shows the amounts. It then
 * fills a grid with fixed raise steps through SNRaiseChallengeAdapter, which calls back
 * onGridViewItemClicked. That callback checks the match restriction and the user's available nuts,
 * then returns the stake and the comment text to the caller as the activity result. Whether
 * matchedAmount was passed decides the heading text and how the stake is worked out.
 */
package com.renravex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.adapters.SNRaiseChallengeAdapter;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.utility.Utility;

import java.util.ArrayList;

/**
 * Screen where the user picks how many nuts to add when raising a challenge (request code 106) or
 * accepting a raised one (request code 100). The chosen amount and the comment go back to the
 * caller, which sends the raise or accept-raise request.
 */
public class RaiseChallengeActivity extends SNBaseActivity implements SNRaiseChallengeAdapter.SNRaiseChallengeInterface
{
	private String teamName;
	private SNRaiseChallengeAdapter raiseChallengeAdapter;
	/**
	 * The grid step tapped last; it is set on every tap, even one that the checks below then
	 * reject.
	 */
	private int challengeValue;
	BYBBets bet;
	BYBMatch match;
	Integer selectedBallCount;
	/**
	 * Non-null only on the accept-raise path; its presence alone picks the title, the header text
	 * and the stake rule.
	 */
	Integer matchedAmount;

	EditText challengeMessage;
	TextView charCount;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Raise Challenge");
		setContentView(R.layout.activity_raise_challenge);

		teamName = getIntent().getStringExtra("teamName");
		bet = (BYBBets) getIntent().getSerializableExtra("challenge");
		match = (BYBMatch) getIntent().getSerializableExtra("match");
		// The bet's own match is used when the caller passed none (SNChallengeControl passes none).
		if (match == null && bet != null)
		{
			match = bet.getMatch();
		}

		// Both counts arrive as strings; a missing one counts as 0.
		selectedBallCount = 0;
		if (getIntent().getStringExtra("selectedBallCount") != null)
		{
			// Integer.parseInt throws NumberFormatException for a non-numeric string, and onCreate
			// does not catch it.
			selectedBallCount = Integer.parseInt(getIntent().getStringExtra("selectedBallCount"));
		}
		// Only the accept-raise callers send matchedAmount.
		matchedAmount = null;
		if (getIntent().getStringExtra("matchedAmount") != null)
		{
			matchedAmount = Integer.parseInt(getIntent().getStringExtra("matchedAmount"));
		}

		TextView textViewTeamName = (TextView) findViewById(R.id.raise_team_name);
		TextView textViewCurrent = (TextView) findViewById(R.id.raise_current_amount);
		if (matchedAmount != null)
		{
			setTitleString("Accept Raise");
			textViewTeamName.setText(Html.fromHtml("Accept raise for " + "<b>" + teamName + "</b>"));
			textViewCurrent.setText("Challenge: " + selectedBallCount + " nuts, matched: " + matchedAmount + " nuts");
		}
		else
		{
			textViewTeamName.setText(Html.fromHtml("Raise challenge for " + "<b>" + teamName + "</b>"));
			textViewCurrent.setText("Current: " + selectedBallCount + " nuts");
		}

		challengeMessage = (EditText) findViewById(R.id.raise_message);
		charCount = (TextView) findViewById(R.id.raise_char_count);
		challengeMessage.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Remaining characters out of 200, recomputed on each change: 30 typed characters
				// show 170.
				charCount.setText(String.valueOf(200 - s.length()));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		GridView gridViewRaise = (GridView) findViewById(R.id.raise_grid);
		// The adapter gets the current amount as a string, together with the bet and the match.
		raiseChallengeAdapter = new SNRaiseChallengeAdapter(this, getRaiseItemList(), String.valueOf(selectedBallCount), bet, match);
		raiseChallengeAdapter.setSnRaiseChallengeInterface(this);
		gridViewRaise.setAdapter(raiseChallengeAdapter);

		closeKeyBoard();
	}

	/**
	 * Fixed amounts that can be added, in ascending order.
	 */
	private ArrayList<Integer> getRaiseItemList()
	{
		ArrayList<Integer> alNoBalls = new ArrayList<Integer>();
		alNoBalls.add(5);
		alNoBalls.add(10);
		alNoBalls.add(20);
		alNoBalls.add(25);
		alNoBalls.add(50);
		alNoBalls.add(100);
		return alNoBalls;
	}

	@Override
	public void onGridViewItemClicked(int challengeCount)
	{
		this.challengeValue = challengeCount;
		// The balance comes from the shared user's statistics at tap time, not from the intent.
		int currentBalls = BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable();

		// Same cap the adapter dims rows for: the stake after the raise may not pass the match
		// restriction (0 means no restriction).
		int restrictionAmount = (match != null) ? match.getRestrictionAmount() : 0;
		// Example: restriction 100, bet amount 40 and matched 30, with a step of 50, gives 120,
		// which is over the cap, so the alert shows and nothing is returned. A step of 25 gives 95
		// and passes. Without a bet, only the step itself counts.
		int consideringAmount = challengeValue + (bet != null ? bet.getAmount() + bet.getMatchedAmount() : 0);
		if (restrictionAmount != 0 && consideringAmount > restrictionAmount)
		{
			Utility.showMessage("You can not raise a challenge to more than " + restrictionAmount + " nuts.", this, "Alert");
			return;
		}

		// Raising (106) returns the nuts added, to which the caller adds the current amount; accepting a
		// raise (100) returns the whole stake: the raised amount plus what is added.
		int stake = matchedAmount != null ? selectedBallCount + challengeValue : challengeValue;
		// The balance is checked against the stake, so accepting needs the whole stake on hand (30
		// nuts in the example above), not just the step.
		if (currentBalls >= stake && challengeValue > 0)
		{
			Intent data = new Intent();
			data.putExtra("challenge_value", stake);
			// The comment is returned as typed and may be empty.
			data.putExtra("comment", challengeMessage.getText().toString());
			setResult(RESULT_OK, data);
			finish();
		}
		else
		{
			// Not enough nuts: offer the purchase screen, as ChallengeActivity does.
			Utility.showMessageonInvalidFund(this);
		}
	}

	/**
	 * getCurrentFocus can be null this early, and then only the soft-input mode below applies.
	 * That mode keeps the keyboard from opening by itself when the window gets focus.
	 */
	private void closeKeyBoard()
	{
		View view = this.getCurrentFocus();
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
