/*
 * Clips drawing to a circle on every onDraw. The path is rebuilt from the current size each time,
 * so the circle follows layout changes.
 */
package com.renravex.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView whose image is drawn inside the largest circle that fits the view.
 */
public class RoundedImageView extends NetworkImageView {

	private final Path clipPath = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		clipPath.reset();
		// Example: a 100x60 view gets a circle of radius 30 centred at (50, 30).
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);

		// Saving and restoring around the parent's drawing keeps the clip from affecting anything
		// drawn on the canvas afterwards.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
