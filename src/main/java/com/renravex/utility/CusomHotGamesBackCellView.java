/*
 * A LinearLayout that, once inflated, points its three buttons at itself and forwards each tap to
 * one listener set by the owning row. The owner calls setViewAlignment when a swipe reveals the
 * panel. That call records the direction, which the listener reads back through getSwipeAction,
 * and moves the buttons to the uncovered side. A button missing from the layout is skipped, and
 * taps that arrive before a listener is set are dropped.
 */
package com.renravex.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renravex.R;

/**
 * The panel under a hot-games row that a swipe reveals. Its buttons come from the layout
 * (textview_pick, textview_send, textview_share); taps on them go to the
 * CustomBackViewClickListener with this panel, whose tag and swipe action tell the row and team.
 */
public class CusomHotGamesBackCellView extends LinearLayout implements View.OnClickListener {

	/**
	 * The swipe that reveals the panel: RIGHT moves the row to the right and uncovers the left
	 * side, LEFT uncovers the right side.
	 */
	public enum SWIPEACTION {
		NONE, LEFT, RIGHT
	}

	public interface CustomBackViewClickListener {
		void onPickClicked(CusomHotGamesBackCellView backView);

		void onSendUpdateClicked(CusomHotGamesBackCellView backView);

		void onShareClicked(CusomHotGamesBackCellView backView);
	}

	private SWIPEACTION swipeAction = SWIPEACTION.NONE;
	private CustomBackViewClickListener customBackViewClickListener;

	public CusomHotGamesBackCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs here rather than in the constructor because inflation adds the children only after
		// the constructor returns.
		for (int id : new int[] {R.id.textview_pick, R.id.textview_send, R.id.textview_share}) {
			View button = findViewById(id);
			if (button != null) {
				button.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that arrive before setCustomBackViewClickListener are ignored, not queued.
		if (customBackViewClickListener == null) {
			return;
		}
		if (v.getId() == R.id.textview_pick) {
			customBackViewClickListener.onPickClicked(this);
		} else if (v.getId() == R.id.textview_send) {
			customBackViewClickListener.onSendUpdateClicked(this);
		} else {
			customBackViewClickListener.onShareClicked(this);
		}
	}

	public SWIPEACTION getSwipeAction() {
		return swipeAction;
	}

	/**
	 * Keeps the swipe that reveals this panel and moves the buttons to the side it uncovers.
	 */
	public void setViewAlignment(SWIPEACTION swipeAction) {
		this.swipeAction = swipeAction;
		switch (swipeAction) {
		case RIGHT:
			// RIGHT uncovers the left edge, so the buttons gravitate left. NONE centres them.
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			break;
		case LEFT:
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			break;
		default:
			setGravity(Gravity.CENTER);
			break;
		}
	}

	public void setCustomBackViewClickListener(CustomBackViewClickListener customBackViewClickListener) {
		this.customBackViewClickListener = customBackViewClickListener;
	}
}
