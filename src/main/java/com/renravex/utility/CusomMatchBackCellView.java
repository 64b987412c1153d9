/*
 * The same swipe-revealed button panel as for hot games, but setViewAlignment also reads the match
 * under the row to relabel and enable the challenge button. The swipe picks the team: RIGHT gives
 * team A, LEFT gives team B. The match metadata tells whether the user has an open challenge with
 * unmatched balls, and on which team. The match's restriction for that team overrides everything
 * else. Button references are cached in onFinishInflate, so setViewAlignment changes no text
 * unless inflation has finished.
 */
package com.renravex.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBMatchMetaData;
import com.renravex.modals.BYBTeam;

/**
 * The panel under a match row that a swipe reveals: a private challenge button (textview_pick),
 * a send/update challenge button (textview_send) and a share button (textview_share), all from
 * the layout. Taps go to the CustomBackViewClickListener with this panel, whose tag and swipe
 * action tell the row and team.
 */
public class CusomMatchBackCellView extends LinearLayout implements View.OnClickListener {

	/**
	 * The swipe that reveals the panel: RIGHT moves the row to the right and uncovers the left
	 * side (team A), LEFT uncovers the right side (team B).
	 */
	public enum SWIPEACTION {
		NONE, LEFT, RIGHT
	}

	public interface CustomBackViewClickListener {
		void onPickClicked(CusomMatchBackCellView backView);

		void onSendUpdateClicked(CusomMatchBackCellView backView);

		void onShareClicked(CusomMatchBackCellView backView);
	}

	private SWIPEACTION swipeAction = SWIPEACTION.NONE;
	private CustomBackViewClickListener customBackViewClickListener;
	private View pickView;
	private View sendView;

	public CusomMatchBackCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Kept as fields because setViewAlignment relabels them on every reveal. The share button
		// is only wired here and never changed.
		pickView = findViewById(R.id.textview_pick);
		sendView = findViewById(R.id.textview_send);
		for (View button : new View[] {pickView, sendView, findViewById(R.id.textview_share)}) {
			if (button != null) {
				button.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (customBackViewClickListener == null) {
			return;
		}
		if (v.getId() == R.id.textview_pick) {
			customBackViewClickListener.onPickClicked(this);
		} else if (v.getId() == R.id.textview_send) {
			customBackViewClickListener.onSendUpdateClicked(this);
		} else {
			// Reached by any view other than pick or send, which among the wired views means
			// textview_share.
			customBackViewClickListener.onShareClicked(this);
		}
	}

	public SWIPEACTION getSwipeAction() {
		return swipeAction;
	}

	/**
	 * Keeps the swipe that reveals this panel, moves the buttons to the side it uncovers, and
	 * labels the challenge button for this side's team: "Update Challenge" when the user's open
	 * challenge is on this team, "Challenge Not Allowed" (disabled) when challenges on the match
	 * are restricted or the open challenge is on the other team, else "Send Challenge".
	 */
	public void setViewAlignment(SWIPEACTION swipeAction, BYBMatch match) {
		this.swipeAction = swipeAction;
		switch (swipeAction) {
		case RIGHT:
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			break;
		case LEFT:
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		default:
			setGravity(Gravity.CENTER);
			break;
		}

		// With no match or no swipe, only the gravity changes. The buttons keep whatever labels
		// the last reveal gave them.
		if (match == null || swipeAction == SWIPEACTION.NONE) {
			return;
		}
		BYBTeam team = swipeAction == SWIPEACTION.RIGHT ? match.getTeamA() : match.getTeamB();
		// Without a team id, the labels are left as they were.
		if (team == null || team.getID() == null) {
			return;
		}

		String challengedTeamId = null;
		BYBMatchMetaData metaData = match.getmMatchMetaData();
		// An open challenge counts only while it has a bet id and the unmatched-balls value is not
		// the string "0". A null ball count still counts as open, because "0".equals(null) is
		// false.
		if (metaData != null && metaData.getOpenChallengeBetId() != null
				&& !"0".equals(metaData.getmMyBallsUnmatched())) {
			challengedTeamId = metaData.getChallengedTeamId();
		}

		String sendText;
		boolean sendEnabled;
		// Restriction is checked first, so a restricted team reads Challenge Not Allowed even when
		// the open challenge is on it. Example: with an open challenge on team "7", the team-7
		// side reads Update Challenge and the other side reads Challenge Not Allowed. Ids are
		// compared ignoring case.
		if (match.isChallengeRestricted(team.getID())) {
			sendText = "Challenge Not Allowed";
			sendEnabled = false;
		} else if (challengedTeamId == null) {
			sendText = "Send Challenge";
			sendEnabled = true;
		} else if (challengedTeamId.equalsIgnoreCase(team.getID())) {
			sendText = "Update Challenge";
			sendEnabled = true;
		} else {
			sendText = "Challenge Not Allowed";
			sendEnabled = false;
		}

		// Set on every reveal, so any other text this button was given is replaced.
		if (pickView instanceof TextView) {
			((TextView) pickView).setText("Private Challenge");
		}
		if (sendView != null) {
			if (sendView instanceof TextView) {
				((TextView) sendView).setText(sendText);
			}
			// The enabled state is applied even when the send view is not a TextView.
			sendView.setEnabled(sendEnabled);
		}
	}

	public void setCustomBackViewClickListener(CustomBackViewClickListener customBackViewClickListener) {
		this.customBackViewClickListener = customBackViewClickListener;
	}
}
