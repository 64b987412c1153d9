/*
 * Lays out two buttons of a challenge option view side by side: dismiss-all and share. Each button
 * is 80 units wide and as tall as its parent. The position picks which button comes first. The
 * public entry hands off to alightViewBasedOn. That method builds fresh RelativeLayout params for
 * both buttons, makes them visible, places the second to the right of the first, and then records
 * 160 as the view's current width. The second button's RIGHT_OF rule uses the first button's id,
 * so both buttons must already belong to the option view.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

public class SNMatchDetailChallengeOptionDismissAllShareView {
	/**
	 * Entry point only. All layout work happens in alightViewBasedOn, so calling either method
	 * gives the same result.
	 */
	public static void setMatchDetailChallengeOptionViewPosition(Context context, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		alightViewBasedOn(position, matchDetailChallengeOptionView, buttonHeight);
		
	}
	/**
	 * Aligns view based on position defined;
	 * @param position
	 */
	public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position,SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		// Both buttons share one width, taken from Utility.dipToPixels with the option view's
		// context and 80. It is cast to int when each params object is built, so any fraction is
		// dropped.
		float width=Utility.dipToPixels(matchDetailChallengeOptionView.getContext(), 80);
		// Switching on an enum calls ordinal(), so a null position throws NullPointerException
		// here.
		switch (position) {
		case SNMatchDetailChallengeOptionViewLeft:{
			// Left puts dismiss-all first. New params carry no rules, so the button sits at the
			// parent's top-left, and any RIGHT_OF rule left over from an earlier Right layout is
			// discarded.
			RelativeLayout.LayoutParams  layoutParamsFollowUnfollow = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsFollowUnfollow.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getDismissAllButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getDismissAllButton().setLayoutParams(layoutParamsFollowUnfollow);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			// Share is anchored to dismiss-all's right edge, so the two together span 160 units.
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getDismissAllButton().getId());
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsShare);
			break;
		}
		case SNMatchDetailChallengeOptionViewRight:{
			// Right swaps the order. Share gets the clean params and dismiss-all is anchored to
			// its right.
			RelativeLayout.LayoutParams  layoutParamsFollowUnfollow = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsFollowUnfollow.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsFollowUnfollow);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getShareButton().getId());
			matchDetailChallengeOptionView.getDismissAllButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getDismissAllButton().setLayoutParams(layoutParamsShare);
			
		}
			break;
		// Any other position leaves both buttons' params and visibility unchanged, but the width
		// below is still set.
		default:
			break;
		}
		// This runs after every branch. 160 is the two 80-unit buttons combined.
		matchDetailChallengeOptionView.setCurrentWidth(160);
	}
}
