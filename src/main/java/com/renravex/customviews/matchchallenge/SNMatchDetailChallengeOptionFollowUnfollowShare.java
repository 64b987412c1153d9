/*
 * Arranges two buttons of a challenge option view in a row: follow/unfollow and share. The
 * position chooses the order. The public method forwards to alightViewBasedOn. That method creates
 * new params 80 units wide and full height for each button, makes both visible, ties the second to
 * the right of the first, and finally sets the view's current width to 160. Unlike the dismiss,
 * pick and private layouts, Left here puts share first.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

public class SNMatchDetailChallengeOptionFollowUnfollowShare {

	/**
	 * Forwards all arguments except the context to alightViewBasedOn, which performs the layout.
	 */
	public static void setMatchDetailChallengeOptionViewPosition(
			Context context, SNDetailChallengeOptionViewPosition position,
			SNMatchDetailChallengeOptionView matchDetailChallengeOptionView,
			float buttonHeight) {
		alightViewBasedOn(position,matchDetailChallengeOptionView,buttonHeight);
	}
	
	/**
	 * Aligns view based on position defined;
	 * @param position
	 */
	public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position,SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		// The shared button width comes from Utility.dipToPixels with the view's context and 80.
		// Any fraction is lost when cast to int below.
		float width=Utility.dipToPixels(matchDetailChallengeOptionView.getContext(), 80);
		// A null position throws NullPointerException on this switch.
		switch (position) {
		case SNMatchDetailChallengeOptionViewLeft:{
			// Left places share first. New params start with no rules, so share sits at the
			// parent's top-left and loses any RIGHT_OF rule from an earlier Right layout.
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsShare.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsShare);
			
			RelativeLayout.LayoutParams  layoutParamsFollowUnfollow = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			// Follow/unfollow is anchored to share's right, giving a 160-unit pair.
			layoutParamsFollowUnfollow.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getShareButton().getId());
			matchDetailChallengeOptionView.getFollowUnfollowButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getFollowUnfollowButton().setLayoutParams(layoutParamsFollowUnfollow);
			break;
		}
		case SNMatchDetailChallengeOptionViewRight:{
			// Right puts follow/unfollow first with rule-free params. Share is then anchored to
			// its right.
			RelativeLayout.LayoutParams  layoutParamsFollowUnfollow = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsFollowUnfollow.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getFollowUnfollowButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getFollowUnfollowButton().setLayoutParams(layoutParamsFollowUnfollow);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getFollowUnfollowButton().getId());
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsShare);
			break;
		}
		// Any other position keeps both buttons as they were, yet the width is still updated.
		default:
			break;
		}
		// This runs for every position. 160 is two 80-unit buttons.
		matchDetailChallengeOptionView.setCurrentWidth(160);
	}
}
