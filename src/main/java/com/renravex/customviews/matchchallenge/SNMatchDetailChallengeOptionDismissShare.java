/*
 * Places two buttons of a challenge option view next to each other: dismiss and share. The
 * position decides which button comes first. The public method hands off to alightViewBasedOn.
 * That method gives each button new full-height params 80 units wide, makes each visible, anchors
 * the second to the right of the first, and sets the view's current width to 160. The anchoring
 * reads the first button's id, so the option view must already hold both buttons.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

public class SNMatchDetailChallengeOptionDismissShare {
	
	/**
	 * This delegates unchanged to alightViewBasedOn, which does all the work.
	 */
	public static void setMatchDetailChallengeOptionViewPosition(Context context, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		alightViewBasedOn(position, matchDetailChallengeOptionView, buttonHeight);
	}
	
	/**
	 * Aligns view based on position defined;
	 * @param position
	 */
	public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position,SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		// The width comes from Utility.dipToPixels with the option view's context and 80. It is
		// truncated to int when passed to each LayoutParams.
		float width=Utility.dipToPixels(matchDetailChallengeOptionView.getContext(), 80);
		// A null position fails here with NullPointerException before any button is touched.
		switch (position) {
		case SNMatchDetailChallengeOptionViewLeft:{
			// Left puts dismiss first. Fresh params hold no rules, which places it at the parent's
			// top-left and drops any RIGHT_OF rule from an earlier Right layout.
			RelativeLayout.LayoutParams  layoutParamsFollowUnfollow = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsFollowUnfollow.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getDismissButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getDismissButton().setLayoutParams(layoutParamsFollowUnfollow);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			// Share follows dismiss on its right, so the pair covers 160 units.
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getDismissButton().getId());
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsShare);
			break;
		}
		case SNMatchDetailChallengeOptionViewRight:{
			// Right reverses the pair. Share is placed first and dismiss is anchored to share's
			// right.
			RelativeLayout.LayoutParams  layoutParamsFollowUnfollow = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsFollowUnfollow.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsFollowUnfollow);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getShareButton().getId());
			matchDetailChallengeOptionView.getDismissButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getDismissButton().setLayoutParams(layoutParamsShare);
			break;
		}
		// Other positions change neither button, though the width is still recorded.
		default:
			break;
		}
		// This is reached from every branch. It stores 160, the width of both 80-unit buttons
		// together.
		matchDetailChallengeOptionView.setCurrentWidth(160);
	}
	
}
