/*
 * Positions two buttons of a challenge option view side by side: pick and share. The position
 * decides which one leads. The public method forwards to alightViewBasedOn. That method gives each
 * button new params 80 units wide and full height, makes both visible, anchors the second to the
 * first one's right, and then sets the view's current width to 160. The second button's rule reads
 * the first button's id, so both buttons must already exist on the option view.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

public class SNMatchDetailChallengeOptionPickAndShareView {
	/**
	 * Delegates to alightViewBasedOn, which does all the positioning.
	 */
	public static void setMatchDetailChallengeOptionViewPosition(Context context, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		alightViewBasedOn(position, matchDetailChallengeOptionView, buttonHeight);
	}
	
	/**
	 * Aligns view based on position defined;
	 * @param position
	 */
	public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		// The width is computed once from Utility.dipToPixels with the view's context and 80. It
		// is cast to int for each params object, which discards any fraction.
		float width=Utility.dipToPixels(matchDetailChallengeOptionView.getContext(), 80);
		// Switching on a null position throws NullPointerException.
		switch (position) {
		case SNMatchDetailChallengeOptionViewLeft:{
			// Left puts pick first. New params have no rules, so pick sits at the parent's
			// top-left and any RIGHT_OF rule set by an earlier Right layout is gone.
			RelativeLayout.LayoutParams  layoutParamsFollowUnfollow = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsFollowUnfollow.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getPickButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getPickButton().setLayoutParams(layoutParamsFollowUnfollow);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			// Share is placed to pick's right, so the pair is 160 units wide.
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getPickButton().getId());
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsShare);
			break;
		}case SNMatchDetailChallengeOptionViewRight:{
			// Right swaps them. Share leads with clean params and pick is anchored to its right.
			RelativeLayout.LayoutParams  layoutParamsFollowUnfollow = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsFollowUnfollow.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsFollowUnfollow);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getShareButton().getId());
			matchDetailChallengeOptionView.getPickButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getPickButton().setLayoutParams(layoutParamsShare);
			break;
		}
		// Any other position leaves the buttons untouched, but the width is still written.
		default:
			break;
		}
		// This runs after every branch and stores 160, the sum of the two 80-unit widths.
		matchDetailChallengeOptionView.setCurrentWidth(160);
	}
}
