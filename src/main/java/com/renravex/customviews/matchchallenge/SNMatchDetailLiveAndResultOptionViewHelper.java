/*
 * Lays out a challenge option view for live and result matches, where only sharing is offered.
 * Both methods ignore the bet, match and context. One always applies the share layout at 55 and
 * returns the same view; the other always reports the share type.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.enums.SNMatchDetailChallengeOptionViewType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;

public class SNMatchDetailLiveAndResultOptionViewHelper {

	public static SNMatchDetailChallengeOptionView matchDetailChallengeOptionViewFor(BYBBets bet, BYBMatch match, SNDetailChallengeOptionViewPosition positionType, SNMatchDetailChallengeOptionView view) {
		SNMatchDetailChallengeOptionShare.alightViewBasedOn(positionType, view, 55);
		return view;
	}

	/**
	 * Agrees with SNMatchDetailChallengeOptionViewHelper, which also forces share for live and
	 * result matches.
	 */
	public static SNMatchDetailChallengeOptionViewType matchDetailChallengeOptionViewType(Context context, BYBBets bet, BYBMatch match, SNDetailChallengeOptionViewPosition positionType, SNMatchDetailChallengeOptionView view) {
		return SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeShare;
	}

}
