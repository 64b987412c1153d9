/*
 * Builds the pop-up once, in the constructor. addActionItem appends a white text row per item to
 * the track, with a click listener that checks the item's sticky flag. show and dismiss only open
 * and close that same window.
 */
package com.renravex.callout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small pop-up (a call-out) shown next to an anchor view, listing its action items' titles in a
 * row (orientation 0) or a column (1). Tapping an item closes it unless the item is sticky; touches
 * outside pass through to the screen below, so a hint can stay up while the user acts on it.
 */
public class QuickAction {
    private final Context context;
    private final LinearLayout track;
    private final PopupWindow window;
    private int animStyle;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        // Any value other than 1 gives a row, for example 0 or 2.
        track.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        track.setBackgroundResource(android.R.drawable.toast_frame);

        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so keys and focus stay with the screen below while the pop-up is up.
        window.setFocusable(false);
        window.setOutsideTouchable(false);
    }

    public void addActionItem(final ActionItem action) {
        // 8 dp converted to pixels, for example 16 px at a density of 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());

        TextView item = new TextView(context);
        item.setText(action.getTitle());
        item.setTextColor(Color.WHITE);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a sticky item is consumed without closing the pop-up.
                if (!action.isSticky()) {
                    dismiss();
                }
            }
        });
        track.addView(item);
    }

    /**
     * Any non-zero style animates the pop-up the next time it is shown.
     */
    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    /**
     * Shows the pop-up below the anchor (above it when there is no room), moved right by
     * xOffset pixels.
     */
    public void show(View anchor, int xOffset) {
        window.setAnimationStyle(animStyle != 0 ? android.R.style.Animation_Dialog : 0);
        window.showAsDropDown(anchor, xOffset, 0);
    }

    public void dismiss() {
        window.dismiss();
    }
}
