/*
 * A challenge option view made of a single follow/unfollow button. It sends clicks to
 * handleViewClick with FOLLOW_UNFOLLOW and pins the button to one side of its RelativeLayout
 * parent according to the position. The constructor runs in a fixed order. First the position and
 * a width of 80 are stored. Then the layout is inflated and the bet model kept. Only after that is
 * alignment applied, because setViewAlignment reads both the position and the inflated view.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.modals.BYBBets;

public class SNMatchDetailChallengeOptionFollowUnfollowView extends	SNMatchDetailChallengeOptionView {
	/**
	 * Root of the inflated layout. initView sets it, and setViewAlignment searches it for the
	 * button.
	 */
	private View view;

	public SNMatchDetailChallengeOptionFollowUnfollowView(Context context,
			SNDetailChallengeOptionViewPosition position, BYBBets bybModel) {
		super(context, null);
		setPosition(position);
		setCurrentWidth(80);
		initView();
		this.bybBets=bybModel;
		setViewAlignment();
	}

	/**
	 * Only stores the field and does no relayout. The constructor calls it before alignment so the
	 * value is ready.
	 */
	@Override
	public void setPosition(SNDetailChallengeOptionViewPosition position) {
		this.position = position;

	}
	private void initView() {
		// Inflated with no root and then added as a child, making it this view's content.
		view =LayoutInflater.from(getContext()).inflate(R.layout.view_detail_challenge_follow_unfollow, null);
		addView(view);
	}
	public void setViewAlignment() {
		final Button buttonFollowUnfollow=(Button)view.findViewById(R.id.textview_match_option_follow_unfollow);
		buttonFollowUnfollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleViewClick(ChallengeOption.FOLLOW_UNFOLLOW,SNMatchDetailChallengeOptionFollowUnfollowView.this);
			}

		});
		// The cast assumes the button's parent in the inflated layout is a RelativeLayout. Any
		// other parent type throws ClassCastException.
		RelativeLayout.LayoutParams  layoutParamsFollowUnfollow=(RelativeLayout.LayoutParams) buttonFollowUnfollow.getLayoutParams();
		// A nonzero value turns a boolean rule on, and 0 turns it off. For Left, ALIGN_PARENT_LEFT
		// gets 0 and ALIGN_PARENT_RIGHT gets 1, pinning the button to the right edge. Any other
		// position reverses this and pins it left.
		layoutParamsFollowUnfollow.addRule(RelativeLayout.ALIGN_PARENT_LEFT, (position==SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewLeft)?0:1);
		layoutParamsFollowUnfollow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, (position!=SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewLeft)?0:1);
		// Setting the params again makes the button request a new layout with the changed rules.
		buttonFollowUnfollow.setLayoutParams(layoutParamsFollowUnfollow);
	}
}
