/*
 * Fills a finished match row: the final score is parsed from the result text, the winner's
 * description and score are coloured, and the time label reads either a completed-before-joining
 * notice or the completion date. The parsed scores live in static fields that start at "0", so
 * every row shares them and they keep the last parsed values.
 */
package com.renravex.customviews.match;

import android.text.Html;
import android.widget.TextView;

import com.renravex.modals.BYBMatch;
import com.renravex.modals.SNPrizePool;
import com.renravex.utility.ColorConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SNFinishedMatchCell
{
	private static String pointA = "0";
	private static String pointB = "0";

	public static void setValuesFromMatch(SNMatchCell cell, BYBMatch match)
	{

		if (match.getResult() != null)
		{
			// set points of team A and team B

			String l_result_a = match.getResult();
			// Parsing matches the live row: for "X 3:1" pointA is "3" and pointB "1"; an
			// unparsable part throws here because these parses are outside a try block.
			String[] array = l_result_a.split(":");

			// these two are current score for first any second team
			String[] array2 = array[0].split(" ");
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
				// The tie case sets only team A's description and score to grey.
				cell.getTeamAInnings1Desc().setTextColor(ColorConstants.BYBGray);
				cell.getTeamAScore().setTextColor(ColorConstants.BYBGray);
			}
			setWinningTeamLogic(pointA, pointB, cell.getTeamAScore(),
					cell.getTeamBScore());
		}

	}

	public static void setValueFromMatchForTime(SNMatchCell cell,
			BYBMatch match, SNPrizePool prizePool)
	{
		// The notice appears only when the match is not joined while the prize pool reports the
		// user as joined; a missing pool or status leads to the date.
		if (!match.isJoined()
				&& prizePool != null
				&& prizePool.myEntrantRestrictionStatus() != null
				&& prizePool.myEntrantRestrictionStatus() == SNPrizePool.SNMyEntrantStatus.SNMyEntrantStatusJOINED)
		{
			cell.getTime().setText("Completed before you joined ");
		}
		else
		{

			// "EEE, d MMM" gives e.g. "Mon, 3 Jun". startTime is in seconds, so it is multiplied
			// by 1000 for Date.
			SimpleDateFormat df2 = new SimpleDateFormat("EEE, d MMM");
			long startDate = match.getStartTime();
			Date date = new Date(startDate * 1000);
			String startDateString = df2.format(date);
			cell.getTime().setText("Completed on " + startDateString);
		}
	}

	/**
	 * Uses the same colour scheme as the live row: green for the higher score, grey for the lower,
	 * black on a tie; bad input is printed and leaves the texts as they were.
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
			else if (pointOfTeamB > pointOfTeamA)
			{
				// These plain texts are replaced by the coloured ones just below, so the final
				// result is green for team B and grey for team A.
				teamAScore.setText(Html.fromHtml(pointA));
				teamBScore.setText(Html.fromHtml(pointB));
				String winTeamBgreen = "<font color='#32cd32'>" + pointOfTeamB
						+ "</font>";
				teamBScore.setText(Html.fromHtml(winTeamBgreen));
				teamAScore.setText(Html.fromHtml("<font color='#808080'>"
						+ pointOfTeamA + "</font>"));
			}
			else if (pointOfTeamA == pointOfTeamB)
			{
				String winTeamBgreen = "<font color='#000000'>" + pointOfTeamA
						+ "</font>";
				teamAScore.setText(Html.fromHtml(winTeamBgreen));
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
