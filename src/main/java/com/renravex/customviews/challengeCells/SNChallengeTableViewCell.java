/*
 * Groups the package-private state of a challenge row: a left and a right challenge option view
 * and an open bet, none of which is set here.
 */
package com.renravex.customviews.challengeCells;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.modals.OpenBets;

public class SNChallengeTableViewCell  {

	SNMatchDetailChallengeOptionView matchDetailChallengeOptionLeftView;
	SNMatchDetailChallengeOptionView matchDetailChallengeOptionRightView;
	OpenBets openBet;

}
