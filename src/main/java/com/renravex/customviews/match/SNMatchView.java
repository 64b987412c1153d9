/*
 * A plain LinearLayout subclass whose two constructors only pass context and attributes to the
 * parent; the match given to the second constructor is not used.
 */
package com.renravex.customviews.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renravex.modals.BYBMatch;

public class SNMatchView extends LinearLayout {

	public SNMatchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SNMatchView(Context context, AttributeSet attrs, BYBMatch match) {
		super(context, attrs);
	}

}
