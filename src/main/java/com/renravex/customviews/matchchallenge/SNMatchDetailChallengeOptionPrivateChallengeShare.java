/*
 * Lays out two buttons of a challenge option view in a row: private and share. The order depends
 * on the position. The public method forwards to alightViewBasedOn. That method builds fresh
 * params 80 units wide and full height for each button, shows both, anchors the second to the
 * first one's right, and records 160 as the view's current width. The anchoring uses the first
 * button's id, so both buttons must already belong to the option view.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.utility.Utility;

public class SNMatchDetailChallengeOptionPrivateChallengeShare {
	/**
	 * Forwards to alightViewBasedOn, where all the layout work is done.
	 */
	public static void setMatchDetailChallengeOptionViewPosition(Context context, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		alightViewBasedOn(position, matchDetailChallengeOptionView, buttonHeight);
	}
	
	/**
	 * Aligns view based on position defined;
	 * @param position
	 */
	public static void alightViewBasedOn(SNDetailChallengeOptionViewPosition position,SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, float buttonHeight){
		// The button width comes from Utility.dipToPixels with the view's context and 80. It is
		// truncated to int when each params object is created.
		float width=Utility.dipToPixels(matchDetailChallengeOptionView.getContext(), 80);
		// A null position makes this switch throw NullPointerException.
		switch (position) {
		case SNMatchDetailChallengeOptionViewLeft:{
			// Left puts private first. Fresh params carry no rules, placing it at the parent's
			// top-left and clearing any RIGHT_OF rule left by an earlier Right layout.
			RelativeLayout.LayoutParams  layoutParamsPrivate = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsPrivate.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getPrivateButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getPrivateButton().setLayoutParams(layoutParamsPrivate);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			// Share is anchored to private's right, so the pair spans 160 units.
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getPrivateButton().getId());
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsShare);
			break;
		}
		case SNMatchDetailChallengeOptionViewRight:{
			// Right reverses the order. Share goes first with rule-free params and private is
			// anchored to its right.
			RelativeLayout.LayoutParams  layoutParamsPrivate = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsPrivate.setMargins(0, 0, 0, 0);
			matchDetailChallengeOptionView.getShareButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getShareButton().setLayoutParams(layoutParamsPrivate);
			
			RelativeLayout.LayoutParams  layoutParamsShare = new RelativeLayout.LayoutParams((int)width,LayoutParams.MATCH_PARENT);
			layoutParamsShare.addRule(RelativeLayout.RIGHT_OF, matchDetailChallengeOptionView.getShareButton().getId());
			matchDetailChallengeOptionView.getPrivateButton().setVisibility(View.VISIBLE);
			matchDetailChallengeOptionView.getPrivateButton().setLayoutParams(layoutParamsShare);
			break;
		}
		// Other positions leave both buttons unchanged, though the width below still runs.
		default:
			break;
		}
		// This is reached after every branch. It stores 160 for the two 80-unit buttons together.
		matchDetailChallengeOptionView.setCurrentWidth(160);
	}
}
