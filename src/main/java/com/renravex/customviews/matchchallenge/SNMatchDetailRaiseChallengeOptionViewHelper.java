/*
 * Decides which pair of buttons a matched, raised challenge shows on one side of the match detail
 * screen. It returns Share for live or finished matches, maps the bet's initiator and accepter to
 * left or right by whether the bet is on team A, then compares that side's user and the
 * challenge's raiser with the signed-in user's id from BYBSharedUser. The choice among accept
 * variants on the raiser's side is handed to Utility.challengeOptionType.
 */
package com.renravex.customviews.matchchallenge;

import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.*;

import android.content.Context;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.enums.SNMatchDetailChallengeOptionViewType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.utility.Utility;

/**
 * Picks the option view type for a raised challenge: one side has raised the matched challenge and
 * waits for the other side to accept the raise. Like the open-challenge helper, the raiser gets
 * Delete on their own side and Update on the other; the user the raise waits for gets Decline on
 * their own side and the accept options on the raiser's side. Anyone else, and any live or finished
 * match, gets Share.
 */
public class SNMatchDetailRaiseChallengeOptionViewHelper {

	/**
	 * Left is team A's side and right is team B's: the initiator sits on the bet's team and the
	 * accepter on the other. The context and optionView arguments are not read.
	 */
	public static SNMatchDetailChallengeOptionViewType matchDetailChallengeOptionViewType(Context context, BYBBets challenge, BYBMatch match, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView optionView) {

		// Share is what every early return and every unmatched case hands back.
		SNMatchDetailChallengeOptionViewType resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;

		BYBMatch.BYBMatchType currentState = match.currentMatchType();
		// Any state other than live or result goes on to the user checks.
		if ((currentState == BYBMatch.BYBMatchType.BYBMatchTypeLive) || (currentState == BYBMatch.BYBMatchType.BYBMatchTypeResult)) {
			return resultedOptionViewType;
		}

		// A null id here makes every equalsIgnoreCase test below return false.
		String myID = BYBSharedUser.getInstance().getID();

		String leftSideUserID;
		String rightSideUserID;
		// Example: initiator bet on team B, so the accepter fills the left side and the initiator
		// the right.
		if (challenge.isChallengeOnTeamA(match.getTeamA().getID())) {
			leftSideUserID = challenge.getInitiatorUserID();
			rightSideUserID = challenge.getAcceptedUserID();
		} else {
			leftSideUserID = challenge.getAcceptedUserID();
			rightSideUserID = challenge.getInitiatorUserID();
		}

		String sideUserID;
		switch (position) {
		case SNMatchDetailChallengeOptionViewLeft:
			sideUserID = leftSideUserID;
			break;

		case SNMatchDetailChallengeOptionViewRight:
			sideUserID = rightSideUserID;
			break;

		// A position that is neither left nor right gets Share without any user check.
		default:
			return resultedOptionViewType;
		}

		// String.valueOf keeps a missing id from throwing; it then matches no user.
		boolean isMySide = String.valueOf(sideUserID).equalsIgnoreCase(myID);

		// The raiser comes from challengeUserId, which is checked apart from who owns the side;
		// both the side owner and the raiser must be compared with the signed-in id.
		if (String.valueOf(challenge.getChallengeUserId()).equalsIgnoreCase(myID)) {
			// Raised by you: withdraw it on your side, change the amount on the other side
			if (isMySide) {
				resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeleteShare;
			} else {
				resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeUpdateShare;
			}
		} else if (challenge.isChallengeWaitingForMeToAccept(myID)) {
			// Raised against you: decline on your side, accept (or accept and raise) on the raiser's
			if (isMySide) {
				resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeclineShare;
			} else {
				// The accept-side type depends on both the challenge and the match, so it is
				// delegated rather than fixed here.
				resultedOptionViewType = Utility.challengeOptionType(challenge, match);
			}
		}

		return resultedOptionViewType;
	}
}
