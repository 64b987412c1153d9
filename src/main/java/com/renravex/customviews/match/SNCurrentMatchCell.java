/*
 * Fills a live match row: the scores are parsed from the match result text, the leading side's
 * description and score are coloured, and the current user's matched points per team are shown in
 * nut badges. The parsed scores are kept in static fields, so every row this class fills shares
 * them and they persist between calls. setValueFromMatchForTime writes only a fixed live label.
 */
package com.renravex.customviews.match;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBMatch;
import com.renravex.utility.ColorConstants;

public class SNCurrentMatchCell
{
	private static String pointA = "";
	private static String pointB = "";

	public static void setValuesFromMatch(SNMatchCell cell, BYBMatch match)
	{
		// Without a result the score colours are left as they were, but the nut badges are still
		// applied.
		if (match.getResult() != null)
		{
			// set points of team A and team B

			String l_result_a = match.getResult();
			String[] array = l_result_a.split(":");

			// these two are current score for first any second team
			String[] array2 = array[0].split(" ");
			// The part before the colon is either just the score or a prefix and the score; for
			// the result "Team 120:98" pointA becomes "120" and pointB "98". These parses are not
			// caught, so a non-numeric part throws out of this method.
			if (array2.length == 1)
				pointA = array2[0];
			else
				pointA = array2[1];
			pointB = array[1];

			// To set color of 1st line when there is winning points for any
			// team
			int pointOfTeamA = Integer.parseInt(pointA);
			int pointOfTeamB = Integer.parseInt(pointB);

			if (pointOfTeamA > pointOfTeamB)
			{
				cell.getTeamAInnings1Desc().setTextColor(
						ColorConstants.BYBGreen);
				cell.getTeamBInnings1Desc().setTextColor(
						ColorConstants.BYBGray);
			}
			else if (pointOfTeamA < pointOfTeamB)
			{
				cell.getTeamBInnings1Desc().setTextColor(
						ColorConstants.BYBGreen);
				cell.getTeamAInnings1Desc().setTextColor(
						ColorConstants.BYBGray);
			}
			else
			{
				// On a tie only team A's description and score are set to grey.
				cell.getTeamAInnings1Desc().setTextColor(ColorConstants.BYBGray);
				cell.getTeamAScore().setTextColor(ColorConstants.BYBGray);
			}
			setWinningTeamLogic(pointA, pointB, cell.getTeamAScore(),
					cell.getTeamBScore());
		}
		applyColoring(cell, match);
	}

	private static void applyColoring(SNMatchCell cell, BYBMatch match)
	{
		if (match.getmMatchMetaData() != null)
		{
			// A badge is only made visible when its points parse above zero; nothing here hides
			// it, so its earlier visibility stays when the points are missing or zero.
			if (match.getmMatchMetaData().getMyTeamAMatchedPoints() != null
					&& Integer.parseInt(match.getmMatchMetaData()
							.getMyTeamAMatchedPoints()) > 0)
			{
				cell.getTeamANutHolder().setVisibility(View.VISIBLE);
				cell.getTeamANutHolder()
						.initializeImageControll(
								Integer.valueOf(match.getmMatchMetaData()
										.getMyTeamAMatchedPoints()),
								R.drawable.circle_green_with_nuts);
			}

			if (match.getmMatchMetaData().getMyTeamBMatchedPoints() != null
					&& Integer.parseInt(match.getmMatchMetaData()
							.getMyTeamBMatchedPoints()) > 0)
			{
				cell.getTeamBNutHolder().setVisibility(View.VISIBLE);
				cell.getTeamBNutHolder()
						.initializeImageControll(
								Integer.valueOf(match.getmMatchMetaData()
										.getMyTeamBMatchedPoints()),
								R.drawable.circle_green_with_nuts);
			}
		}
	}

	public static void setValueFromMatchForTime(SNMatchCell cell,
			BYBMatch match)
	{
		cell.getTime().setText("Live!");
	}

	/**
	 * Rewrites both score texts as HTML: green for the higher score, grey for the lower, black for
	 * both on a tie; null or non-numeric input is caught and printed, leaving the texts unchanged.
	 */
	public static void setWinningTeamLogic(String pointA, String pointB,
			TextView teamAScore, TextView teamBScore)
	{
		try
		{
			int pointOfTeamA = Integer.parseInt(pointA);
			int pointOfTeamB = Integer.parseInt(pointB);
			if (pointOfTeamA > pointOfTeamB)
			{
				teamAScore.setText(Html.fromHtml("<font color='#32cd32'>"
						+ pointOfTeamA + "</font>"));
				teamBScore.setText(Html.fromHtml("<font color='#808080'>"
						+ pointOfTeamB + "</font>"));
			}
			else if( pointOfTeamB > pointOfTeamA)
			{
				teamBScore.setText(Html.fromHtml("<font color='#32cd32'>"
						+ pointOfTeamB + "</font>"));
				teamAScore.setText(Html.fromHtml("<font color='#808080'>"
						+ pointOfTeamA + "</font>"));
			}
			else if(pointOfTeamA == pointOfTeamB)
			{
				teamAScore.setText(Html.fromHtml("<font color='#000000'>"
						+ pointOfTeamA + "</font>"));
				teamBScore.setText(Html.fromHtml("<font color='#000000'>"
						+ pointOfTeamB + "</font>"));
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}

	}

}
