/*
 * Chooses which set of buttons a match-detail challenge option view shows, then lays the view out.
 * matchDetailChallengeOptionViewFor first asks matchDetailChallengeOptionViewType, which sends the
 * bet to an accepted, open, raised or celebrity helper based on its state. If the bet has both a
 * left and a right option code, forcedMatchOptionsForChallenge replaces that choice. A live or
 * result match then replaces it again with plain share. The final type picks one option class,
 * whose alightViewBasedOn positions the view for the given side and is always passed 55.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.enums.SNMatchDetailChallengeOptionViewType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBMatch.BYBMatchType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.utility.Utility;

public class SNMatchDetailChallengeOptionViewHelper {

	/**
	 * The three assignments run in rising priority, so a live or result match shows share whatever
	 * the bet state or option codes said. The state helper is still called first even when its
	 * answer is overwritten.
	 */
	public static void matchDetailChallengeOptionViewFor(Context context, BYBBets bet, BYBMatch match, SNDetailChallengeOptionViewPosition positionType, SNMatchDetailChallengeOptionView view) {

		SNMatchDetailChallengeOptionViewType viewType = matchDetailChallengeOptionViewType(context, bet, match, positionType, view);
		
		if ((bet.getLeftOption() != null) && (bet.getRightOption() != null)) {
			viewType = forcedMatchOptionsForChallenge(bet, positionType, match);
		}
		
		if ((match.currentMatchType() == BYBMatchType.BYBMatchTypeLive) || (match.currentMatchType() == BYBMatchType.BYBMatchTypeResult)) {
			viewType = SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeShare;
		}

		// An Unkown type, or any type without a case here, reaches default and leaves the view as
		// it was.
		switch (viewType) {
		case SNMatchDetailChallengeOptionViewTypeDeleteShare: {
			// Only tip and bet types get new button text; any other bet type keeps whatever text
			// the delete button already had.
			if (bet.getBetType() == BYBBets.BetType.BYBBetTypeTip) {
				view.getDeleteButton().setText("Delete Pick");
			}
			else if (bet.getBetType() == BYBBets.BetType.BYBBetTypeBet) {
				view.getDeleteButton().setText("Delete Challenge");
			}
			SNMatchDetailChallengeOptionDeleteShareView.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypeUpdateShare: {
			SNMatchDetailChallengeOptionUpdateShareView.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypeAcceptShare: {
			SNMatchDetailChallengeOptionAcceptShare.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypeAcceptAcceptRaiseShare: {
			SNMatchDetailChallengeOptionAcceptAcceptRaiseShare.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypeDismissShare: {
			SNMatchDetailChallengeOptionDismissShare.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypeShare: {
			SNMatchDetailChallengeOptionShare.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypePrivateChallengeShare: {
			SNMatchDetailChallengeOptionPrivateChallengeShare.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypeRaiseShare: {
			SNMatchDetailChallengeOptionRaiseShare.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypePickAndShare: {
			SNMatchDetailChallengeOptionPickAndShareView.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare: {
			SNMatchDetailChallengeOptionCelebrityChallengeShare.alightViewBasedOn(positionType, view, 55);
			break;
		}
		case SNMatchDetailChallengeOptionViewTypeDeclineShare: {
			SNMatchDetailChallengeOptionDeclineShareView.alightViewBasedOn(positionType, view, 55);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Maps the code on the other side to a view type. "SC" gives celebrity challenge share and
	 * "SP" gives private challenge share on either side. "ARS" matters only for the left view and
	 * defers to Utility.challengeOptionType. "SD" matters only for the right view and gives
	 * dismiss share. Codes compare case-insensitively, so "sc" also matches. Any other code, or a
	 * position other than left or right, falls through to share.
	 */
	private static SNMatchDetailChallengeOptionViewType forcedMatchOptionsForChallenge(BYBBets bet, SNDetailChallengeOptionViewPosition positionType, BYBMatch match) {
		// The option on the opposite side decides what this side shows
		switch (positionType) {
		case SNMatchDetailChallengeOptionViewLeft: {
			if (bet.getRightOption().equalsIgnoreCase("SC")) {
				return SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare;
			}
			else if (bet.getRightOption().equalsIgnoreCase("ARS")) {
				return Utility.challengeOptionType(bet, match);
			}
			else if (bet.getRightOption().equalsIgnoreCase("SP")) {
				return SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
			}
			break;
		}
		case SNMatchDetailChallengeOptionViewRight: {
			if (bet.getLeftOption().equalsIgnoreCase("SC")) {
				return SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare;
			}
			else if (bet.getLeftOption().equalsIgnoreCase("SD")) {
				return SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeDismissShare;
			}
			else if (bet.getLeftOption().equalsIgnoreCase("SP")) {
				return SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
			}
			break;
		}
		default: {
			break;
		}
		}
		return SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeShare;
	}


	/**
	 * Checks run in order and the first match wins, so an accepted non-celebrity bet is never
	 * treated as open or raised. A celebrity bet goes to the raise helper only when it is raised
	 * and the current user's ID is part of it. Otherwise a celebrity bet reaches the celebrity
	 * helper; for example, an accepted celebrity bet that is not raised lands there. A bet
	 * matching no branch returns Unkown.
	 */
	public static SNMatchDetailChallengeOptionViewType matchDetailChallengeOptionViewType(Context context, BYBBets bet, BYBMatch match, SNDetailChallengeOptionViewPosition positionType, SNMatchDetailChallengeOptionView view) {
		SNMatchDetailChallengeOptionViewType viewType = SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeUnkown;
		if (bet.isAcceptedChallenge() && !bet.isCelebrityChallenge()) {
			viewType = SNMatchDetailAcceptedChallengeOptionViewHelper.matchDetailChallengeOptionViewType(context, bet, match, positionType, view);
		}
		else if (bet.isOpenBet() && !bet.isCelebrityChallenge()) {
			viewType =  SNMatchDetailOpenChallengeOptionViewHelper.matchDetailChallengeOptionViewType(context, bet, match, positionType, view);
		}
		else if (bet.isRaisedChallenge() && (!bet.isCelebrityChallenge() || bet.amIPartOfTheChallenge(BYBSharedUser.getInstance().getID()))) {
			viewType = SNMatchDetailRaiseChallengeOptionViewHelper.matchDetailChallengeOptionViewType(context, bet, match, positionType, view);
		}
		else if (bet.isCelebrityChallenge()) {
			viewType = SNMatchDetailCelebrityChallengeOptionViewHelper.matchDetailChallengeOptionViewType(bet, match, positionType, view);
		}
		return viewType;
	}
}
