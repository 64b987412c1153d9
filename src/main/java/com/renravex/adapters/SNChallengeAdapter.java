/*
 * Fills a grid with circular buttons, one per challenge nut amount. The amount equal to
 * selectedBallCount is drawn pressed, and updateUIForRestriction dims amounts the user cannot
 * afford or that exceed the match limit. A tap parses the button's text back to an int and passes
 * it to snChallengeInterface, which must be set before taps.
 */
package com.renravex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SNChallengeAdapter extends SNBaseAdapter {

	public interface SNChallengeInterface {
		public void onGridViewItemClicked(Integer challengeNutamount);
	}

	Context mContext;
	LayoutInflater mInflater;
	ArrayList<Integer> challengeCountList;
	Integer selectedBallCount;
	Boolean isCelebChallenge;
	public SNChallengeInterface snChallengeInterface;
	BYBBets bet;
	BYBMatch match;

	public SNChallengeAdapter(Context context,
			ArrayList<Integer> _challengeCountList, Integer _selectedBallCount,BYBBets bet,BYBMatch  match) 
	{
		mContext = context;
		this.bet=bet;
		this.match=match;
		mInflater = LayoutInflater.from(context);
		this.challengeCountList = _challengeCountList;
		this.selectedBallCount = _selectedBallCount;
		isCelebChallenge = false;
	}

	public SNChallengeAdapter(Context context,
			ArrayList<Integer> _challengeCountList, Integer _selectedBallCount,
			Boolean _isCelebChallenge,BYBBets bet, BYBMatch match) {
		mContext = context;
		this.bet=bet;
		this.match=match;
		mInflater = LayoutInflater.from(context);
		this.challengeCountList = _challengeCountList;
		this.selectedBallCount = _selectedBallCount;
		this.isCelebChallenge = _isCelebChallenge;
	}
	
	public ArrayList<Integer> getChallengeCountList(){
		return challengeCountList;
	}

	public void setSnChallengeInterface(SNChallengeInterface snChallengeInterface){
		this.snChallengeInterface=snChallengeInterface;
	}
	
	@Override
	public int getCount() {
		return challengeCountList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_challenge_row, null);
		}

		TextView textviewChallenge = (TextView) convertView
				.findViewById(R.id.textview_challenge);
		// The text is just the number's digits; the click handler parses it back with parseInt, so
		// any added wording would make that parse throw.
		textviewChallenge.setText(""
				+ String.valueOf(challengeCountList.get(position)));

		// Compares intValue rather than the Integer objects, because == on boxed Integers compares
		// references. A null selectedBallCount leaves no button pressed.
		if (selectedBallCount != null
				&& selectedBallCount.intValue() == challengeCountList.get(position).intValue())
		{
			textviewChallenge
					.setBackgroundResource(R.drawable.circle_drawable_pressed);
		}
		else
		{
			textviewChallenge
					.setBackgroundResource(R.drawable.circle_drawable_selector);
		}

		updateUIForRestriction(challengeCountList.get(position),textviewChallenge);
		
		convertView.setSelected(true);

		textviewChallenge.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				TextView t = (TextView) v;
				snChallengeInterface.onGridViewItemClicked(Integer
						.parseInt(t.getText().toString()));
			}
		});

		return convertView;
	}

	/**
	 * Budget is the user's available nuts plus amountToConsider, and the limit is
	 * restrictionAmount, where 0 means no limit. A bet with a match takes precedence over the
	 * match field. Example: 20 available, open challenge 10, limit 25: amount 20 is enabled (30 ≥
	 * 20 and 20 ≤ 25), while amount 28 is dimmed (30 ≥ 28 but 28 > 25).
	 */
	private void updateUIForRestriction(int nutAmount, TextView textviewChallenge) {
		
		try
		{
			int restrictionAmount = 0;
			BYBUser user = BYBSharedUser.getInstance();
			int currentNuts = user.getUserStatistics().getBallsAvailable();
			int amountToConsider = 0;

			if (bet != null && bet.getMatch() != null) {
				// This local shadows the match field.
				BYBMatch match = bet.getMatch();
				if (match.getmMatchMetaData().getOpenChallengeAmount() != null) {
					amountToConsider = match.getmMatchMetaData().getOpenChallengeAmount();
				} else {
					// The bet's own amount is used when the match metadata has no open challenge
					// amount.
					amountToConsider = bet.getAmount();
				}

				restrictionAmount = bet.getMatch().getRestrictionAmount();
			} else if (this.match != null
					&& this.match.getmMatchMetaData().getOpenChallengeAmount() != null) {
				amountToConsider = this.match.getmMatchMetaData()
						.getOpenChallengeAmount();
				restrictionAmount = this.match.getRestrictionAmount();
			}

			if (((currentNuts + amountToConsider) >= nutAmount)
					&& (nutAmount <= restrictionAmount || restrictionAmount == 0)) {
				textviewChallenge.setAlpha(1);
				textviewChallenge.setEnabled(true);
				textviewChallenge.setClickable(true);
			} else {
				// Only alpha changes here; the enabled and clickable states are left as they were.
				textviewChallenge.setAlpha((float) 0.5);
			}
		}
		catch(Exception e)
		{
			// Any exception while reading the user or match data is printed, and the button keeps
			// its current look.
			e.printStackTrace();
		}
	}
}
