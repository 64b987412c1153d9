/*
 * Restyles each row of the parent open-bets list as a completed challenge and shows each team's
 * result colored by who won the match. getView stores the row's bet in openBets before delegating
 * to the parent. setCelebColors then reads that bet, so the two methods share one mutable field
 * and must run for the same position. setWinningTeamLogic is static and only touches the four
 * TextViews passed to it, so other code can call it with any views.
 */
package com.renravex.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.R;
import com.renravex.customviews.match.SNCompletedTableViewCell;
import com.renravex.interfaces.SNBackViewClickListener;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.SNSport;

import java.util.ArrayList;

public class SNfinishedBetAdapter extends
		SNOpenBetsAdapter_n {
	SNBackViewClickListener backViewClickListener;
	BYBMatch match;
	/**
	 * Bet of the row being built, written by getView and read by setCelebColors; it is overwritten
	 * for every row.
	 */
	BYBBets openBets;

	public void setBackViewClickListener(
			SNBackViewClickListener backViewClickListener) {
		this.backViewClickListener = backViewClickListener;
	}

	public SNfinishedBetAdapter(ArrayList<BYBBets> OpenBetsList,
			Context context, DisplayImageOptions options) {
		super(OpenBetsList, context, options);
		// The same list reference goes to the parent and to mOpenBetsList, so the caller's later
		// changes to that list are what getView reads.
		this.mOpenBetsList = OpenBetsList;
	}
	
	public SNfinishedBetAdapter(Context context, DisplayImageOptions options) {
		super(context,options);
		// Starts with an empty list, so getView cannot be reached with a valid position until the
		// list is filled.
		mOpenBetsList = new ArrayList<BYBBets>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stored before calling the parent so that setCelebColors, which reads openBets, uses this
		// row's bet.
		openBets = mOpenBetsList.get(position);
		return super.getView(position, convertView, parent);
	}

	@Override
	protected void setCelebColors(ViewHolder holder) {
		// The parent styling runs first; each line below overrides it for the completed state.
		super.setCelebColors(holder);
		holder.rl_header.setBackgroundResource(R.color.header_color);
		holder.front_header.setBackgroundResource(R.color.background_color);
		holder.tvChallenges.setText("Completed Challenge");
		holder.view.setVisibility(View.VISIBLE);
		holder.scoreCardHolder.setVisibility(View.VISIBLE);
		holder.tvBetAmount.setVisibility(View.GONE);
		holder.raiseAAmountContainer.setVisibility(View.GONE);
		holder.raiseBAmountContainer.setVisibility(View.GONE);

		holder.teamANutHolder.setVisibility(View.GONE);
		holder.teamBNutHolder.setVisibility(View.GONE);

		BYBMatch currentMatch = openBets.getMatch();

		// Only cricket matches show the latest-innings text; other sports hide it. For cricket
		// with a null latest value, this view's visibility and text are left as they were.
		if (currentMatch.getTeamA().getSport().getMatchScoreType() == SNSport.MatchScoreType.MatchScoreTypeCricket) {
			if (currentMatch.getTeamALatest() != null) {
				holder.teamAInnings1Desc.setVisibility(View.VISIBLE);
				String latest = currentMatch.getTeamALatest();
				holder.teamAInnings1Desc.setText(latest);
			}
		} else {
			holder.teamAInnings1Desc.setVisibility(View.GONE);
		}
		if (currentMatch.getTeamB().getSport().getMatchScoreType() == SNSport.MatchScoreType.MatchScoreTypeCricket) {
			if (currentMatch.getTeamBLatest() != null) {
				holder.teamBInnings1Desc.setVisibility(View.VISIBLE);
				String latest = currentMatch.getTeamBLatest();
				holder.teamBInnings1Desc.setText(latest);
			}
		} else {
			holder.teamBInnings1Desc.setVisibility(View.GONE);
		}

		// setWinningTeamLogic runs last, so its colored text replaces any text the cell helper put
		// in the same four score views.
		SNCompletedTableViewCell.configureViewForChallenge(openBets, holder);
		setWinningTeamLogic(openBets, holder.teamAScore, holder.teamBScore,
				holder.teamAInnings1Desc, holder.teamBInnings1Desc);
	}

	/**
	 * The outcome from whoWonThisMatch picks the colors. No result, draw, cancelled and unknown
	 * give both teams the neutral color, and a win gives the winner the highlight color. For
	 * example, TEAMA_WIN with team A points "3" renders "<font color='#32cd32'>3</font>", while
	 * team B stays neutral.
	 */
	public static void setWinningTeamLogic(BYBBets bet, TextView teamAScore,
			TextView teamBScore, TextView teamAScoreLatest,
			TextView teamBScoreLatest) {
		switch (bet.getMatch().whoWonThisMatch()) {
		case WhoWonNO_RESULT:
		case WhoWonDRAW:
		case WhoWonCANCELLED:
		case WhoWonUNKNOWN: {
			String pointA = "<font color='#808080'>"
					+ bet.getMatch().teamAResultPoints() + "</font>";
			teamAScore.setText(Html.fromHtml(pointA));
			teamAScoreLatest.setText(Html
					.fromHtml("<font color='#808080'>"
							+ bet.getMatch().getTeamALatest() + "</font>"));
			String pointB = "<font color='#808080'>"
					+ bet.getMatch().teamBResultPoints() + "</font>";
			teamBScore.setText(Html.fromHtml(pointB));
			teamBScoreLatest.setText(Html
					.fromHtml("<font color='#808080'>"
							+ bet.getMatch().getTeamBLatest() + "</font>"));
			break;
		}
		case WhoWonTEAMA_WIN: {
			String pointA = "<font color='#32cd32'>"
					+ bet.getMatch().teamAResultPoints() + "</font>";
			teamAScore.setText(Html.fromHtml(pointA));
			teamAScoreLatest.setText(Html
					.fromHtml("<font color='#32cd32'>"
							+ bet.getMatch().getTeamALatest() + "</font>"));
			String pointB = "<font color='#808080'>"
					+ bet.getMatch().teamBResultPoints() + "</font>";
			teamBScore.setText(Html.fromHtml(pointB));
			teamBScoreLatest.setText(Html
					.fromHtml("<font color='#808080'>"
							+ bet.getMatch().getTeamBLatest() + "</font>"));
			break;
		}
		case WhoWonTEAMB_WIN: {
			String pointB = "<font color='#32cd32'>"
					+ bet.getMatch().teamBResultPoints() + "</font>";
			teamBScore.setText(Html.fromHtml(pointB));
			teamBScoreLatest.setText(Html
					.fromHtml("<font color='#32cd32'>"
							+ bet.getMatch().getTeamBLatest() + "</font>"));
			String pointA = "<font color='#808080'>"
					+ bet.getMatch().teamAResultPoints() + "</font>";
			teamAScore.setText(Html.fromHtml(pointA));
			teamAScoreLatest.setText(Html
					.fromHtml("<font color='#808080'>"
							+ bet.getMatch().getTeamALatest() + "</font>"));
			break;
		}
		// Any other outcome leaves all four views with their current text.
		default:
			break;
		}
	}
}
