/*
 * Groups package-private view references for one accepted-challenge row: player names with
 * verification icons, team labels and standings, bet, score and result texts, swipe indicators, a
 * header strip and a separator.
 */
package com.renravex.customviews.challengeCells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SNAcceptedChallengeTableViewCell {

	TextView betFinishedBefore;
	TextView betPoint;
	TextView cellMessage;
	View headerStrip;
	TextView playerAName;
	ImageView playerATwitterVerified;
	TextView playerBName;
	ImageView playerBTwitterVerified;
	TextView raisedAmountIndicator;
	TextView resultString;
	TextView scoreString;
	View seperatorView;
	TextView swipeIndicatorLeft;
	TextView swipeIndicatorRight;
	TextView teamALabel;
	TextView teamAStanding;
	TextView teamBLabel;
	TextView teamBStanding;
	TextView teamLabelA;
	TextView teamLabelB;
}
