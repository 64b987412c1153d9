/*
 * Custom view that shows two team scores parsed from a match result string. The higher score is
 * green, the lower one gray, and both are black on a tie. init inflates and binds the two text
 * views from the constructor, so setWinningTeamLogic can be called at any time after construction,
 * and again later. Each successful call overwrites both texts.
 */
package com.renravex.customviews.customControll.challenges;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBMatch;

public class SNViewScoreCardControl extends RelativeLayout {

	LayoutInflater mLayoutInflater;
	View convertView;
	TextView teamAScore;
	TextView teamBScore;

	public SNViewScoreCardControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Initialization
		init(context);
	}

	public void init(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		convertView = mLayoutInflater.inflate(R.layout.view_score_card_control, null);
		
		teamAScore = (TextView) convertView.findViewById(R.id.teamAScore);
		teamBScore = (TextView) convertView.findViewById(R.id.teamBScore);
		
		addView(convertView);

	}

	/**
	 * The result is read as "A:B". For example, "3:1" gives team A a green 3 and team B a gray 1.
	 * With no result, both sides default to "0" and show a black tie.
	 */
	public void setWinningTeamLogic(BYBMatch match) {
		String strTeamAScore = "0";
		String strTeamBScore = "0";
		if (match.getResult() != null) {
			String[] separated = match.getResult().split(":");
			strTeamAScore = separated[0];
			strTeamBScore = separated[1];
		}
		// If either part is not a whole number, the exceptions are only logged, so both text views
		// keep whatever they showed before.
		try {
			int teamAScoreInt = Integer.parseInt(strTeamAScore);
			int teamBScoreInt = Integer.parseInt(strTeamBScore);
			
			if (teamAScoreInt > teamBScoreInt) {
				String temp_appendTeamA = "<font color='#32cd32'>" + teamAScoreInt + "</font>";
				teamAScore.setText(Html.fromHtml(temp_appendTeamA));
				String temp_appendTeamB = "<font color='#808080'>" + teamBScoreInt + "</font>";
				teamBScore.setText(Html.fromHtml(temp_appendTeamB));
			} else if (teamBScoreInt > teamAScoreInt) {
				String temp_appendTeamB = "<font color='#32cd32'>" + teamBScoreInt + "</font>";
				teamBScore.setText(Html.fromHtml(temp_appendTeamB));
				String temp_appendTeamA = "<font color='#808080'>" + teamAScoreInt + "</font>";
				teamAScore.setText(Html.fromHtml(temp_appendTeamA));
			} else if (teamAScoreInt == teamBScoreInt) {
				String temp_appendTeamA = "<font color='#000000'>" + teamAScoreInt + "</font>";
				teamAScore.setText(Html.fromHtml(temp_appendTeamA));
				String temp_appendTeamB = "<font color='#000000'>" + teamBScoreInt + "</font>";
				teamBScore.setText(Html.fromHtml(temp_appendTeamB));
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	}

}
