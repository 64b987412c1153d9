/*
 * Hosts a PaperRipple that paints over this RelativeLayout: construction configures its colour,
 * alpha and clip radius, applyMotion passes a touch point to it, and onDraw lets it paint on every
 * draw pass.
 */
package com.renravex.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

@SuppressLint("WrongCall")
public class PaperRippleLayout extends RelativeLayout {
	private PaperRipple paperRipple;

	public PaperRippleLayout(Context context) {
		super(context);
		init(context, null);
	}

	public PaperRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		int rippleColor = Color.rgb(192, 5, 248);
		this.paperRipple = new PaperRipple(this, 50,rippleColor);
		this.paperRipple.setMaxAlpha(100);
		this.paperRipple.setHasRippleEffect(true);
		this.paperRipple.setClipRadius(70);
		// A RelativeLayout skips onDraw by default, so without this the ripple would never be
		// painted.
		setWillNotDraw(false);
	}

	public void applyMotion(boolean hasAnimation, int x, int y) {
		this.paperRipple.onTouchEvent(x, y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ripple is painted before the child views, which dispatchDraw draws afterwards on
		// top.
		this.paperRipple.onDraw(canvas);
		super.onDraw(canvas);
	}
}
