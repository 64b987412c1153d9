/*
 * Maps a bet and its match to a MatchCellType, which picks the cell-setup helper used to show the
 * bet. Accepted bets, and raised bets that are not tips, use the full two-sided cell. Open bets
 * are split by which team they back and by bet type, and every other case is Unknown.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;

import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;

public class SNMatchChallengeViewHelper {

	public enum MatchCellType {

		kMatchCellTypeTeamAHalfView, kMatchCellTypeTeamBHalfView, kMatchCellTypeTeamABFullView, kMatchCellTypeTeamAHelfPicView, kMatchCellTypeTeamBHalfPickView, kMatchCellTypeUnknown,;
	}

	/*
	 * Decides which cell layout is used to show the given bet.
	 */
	public static MatchCellType cellType(Context context, BYBBets bet,
			BYBMatch match) {
		MatchCellType matchCellType;

		// Accepted is checked first, so an accepted bet gets the full view even if it is also
		// open. A raised tip falls through to the open-bet check.
		if (bet.isAcceptedChallenge()
				|| (bet.isRaisedChallenge() && bet.getBetType() != BYBBets.BetType.BYBBetTypeTip)) {
			matchCellType = MatchCellType.kMatchCellTypeTeamABFullView;
		} else if (bet.isOpenBet()) {
			// Team IDs are compared ignoring case, and team A is checked first. So if both teams
			// had the same ID, the bet would go to team A.
			if (bet.getBetsTeamID().equalsIgnoreCase(match.getTeamA().getID())) {
				switch (bet.getBetType()) {
				case BYBBetTypeBet:
				case BYBBetTypeClosedBet:
					matchCellType = MatchCellType.kMatchCellTypeTeamAHalfView;
					break;
				case BYBBetTypeTip:
					matchCellType = MatchCellType.kMatchCellTypeTeamAHelfPicView;
					break;
				// Any bet type other than bet, closed bet or tip gives Unknown, even for a team
				// that matches.
				default:
					matchCellType = MatchCellType.kMatchCellTypeUnknown;
					break;
				}
			} else if (bet.getBetsTeamID().equalsIgnoreCase(
					match.getTeamB().getID())) {
				switch (bet.getBetType()) {
				case BYBBetTypeBet:
				case BYBBetTypeClosedBet:
					matchCellType = MatchCellType.kMatchCellTypeTeamBHalfView;
					break;
				case BYBBetTypeTip:
					matchCellType = MatchCellType.kMatchCellTypeTeamBHalfPickView;
					break;
				default:
					matchCellType = MatchCellType.kMatchCellTypeUnknown;
					break;
				}
			} else {
				matchCellType = MatchCellType.kMatchCellTypeUnknown;
			}
		} else {
			matchCellType = MatchCellType.kMatchCellTypeUnknown;
		}

		return matchCellType;
	}

}
