/*
 * Static helpers fill an SNMatchCell from a match. setValuesFromMatch blanks the score and innings
 * text and shows the nut holder of each team with matched points. setValueFromMatchForTime writes
 * the kick-off line.
 */
package com.renravex.customviews.match;

import android.view.View;

import com.renravex.R;
import com.renravex.modals.BYBMatch;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SNUpcommingMatchCell {
	public static void setValuesFromMatch(SNMatchCell cell, BYBMatch match) {
		
		cell.getTeamAScore().setText(null);
		cell.getTeamBScore().setText(null);
		cell.getTeamAInnings1Desc().setText(null);
		cell.getTeamBInnings1Desc().setText(null);
		
		applyColoring(cell, match);
	}

	private static void applyColoring(SNMatchCell cell, BYBMatch match) {	
		if (match.getmMatchMetaData() != null) {	
			
			// Points arrive as strings and are parsed. Null or values of 0 or less leave the
			// holder's visibility untouched, and non-numeric text throws NumberFormatException.
			if (match.getmMatchMetaData().getMyTeamAMatchedPoints() != null 
					&& Integer.parseInt(match.getmMatchMetaData().getMyTeamAMatchedPoints()) > 0) {
				cell.getTeamANutHolder().setVisibility(View.VISIBLE);
				cell.getTeamANutHolder().initializeImageControll(Integer.valueOf(match.getmMatchMetaData().getMyTeamAMatchedPoints()),R.drawable.circle_green_with_nuts);
			}
			
			if (match.getmMatchMetaData().getMyTeamBMatchedPoints() != null 
					&& Integer.parseInt(match.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0 ) {
				cell.getTeamBNutHolder().setVisibility(View.VISIBLE);
				cell.getTeamBNutHolder().initializeImageControll(Integer.valueOf(match.getmMatchMetaData().getMyTeamBMatchedPoints()),R.drawable.circle_green_with_nuts);
			}
		}
	}

	public static void setValueFromMatchForTime(SNMatchCell cell, BYBMatch match){
		// The pattern gives a 12-hour time with AM/PM, then a short weekday, the day and a short
		// month, in the device's default locale and time zone.
		SimpleDateFormat  df2 = new SimpleDateFormat("hh:mm a EEE, d MMM");
		long startDate = match.getStartTime();
		// start time is in seconds
		Date date = new Date(startDate * 1000); 
		String startDateString = df2.format(date);
		cell.getTime().setText("Kicks off at " + startDateString);
	}
}
