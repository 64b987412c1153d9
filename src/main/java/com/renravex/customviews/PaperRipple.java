/*
 * Keeps the ripple's state as a frame counter: onTouchEvent sets it to 0 and invalidates the host,
 * and each onDraw draws one step, then either advances and invalidates again or resets to -1.
 */
package com.renravex.customviews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws a touch ripple for a host view: a circle of the ripple colour grows from the touch point
 * until it covers the host, while its alpha falls from maxAlpha to 0. The host must call onDraw
 * from its own onDraw; the ripple invalidates the host until it has finished.
 */
public class PaperRipple {
    private final View host;
    private final int frames;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    private int maxAlpha = 255;
    private int clipRadius;
    private boolean hasRippleEffect;

    private float touchX;
    private float touchY;
    /**
     * The frame being drawn, or -1 when no ripple runs.
     */
    private int frame = -1;

    /**
     * @param frames number of frames a ripple lasts (one per host redraw)
     * @param color  ripple colour; its own alpha is replaced by the fading alpha
     */
    public PaperRipple(View host, int frames, int color) {
        this.host = host;
        // Clamped to at least 1, so the progress division in onDraw never divides by zero; 0
        // becomes 1.
        this.frames = Math.max(1, frames);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public void setMaxAlpha(int maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    /**
     * Corner radius of the rounded host bounds the ripple is clipped to.
     */
    public void setClipRadius(int clipRadius) {
        this.clipRadius = clipRadius;
    }

    public void setHasRippleEffect(boolean hasRippleEffect) {
        this.hasRippleEffect = hasRippleEffect;
    }

    /**
     * Starts a new ripple at x, y (host coordinates), replacing any running one.
     */
    public void onTouchEvent(int x, int y) {
        // A disabled ripple ignores new touches, though one already running carries on.
        if (!hasRippleEffect) {
            return;
        }
        touchX = x;
        touchY = y;
        frame = 0;
        host.invalidate();
    }

    public void onDraw(Canvas canvas) {
        if (frame < 0) {
            return;
        }
        // Example: on a 100 by 50 host touched at 20, 10, the corner distances are about 22, 81,
        // 45 and 89, so the circle grows to about 89.
        int width = host.getWidth();
        int height = host.getHeight();
        // The circle ends when it reaches the host corner farthest from the touch point.
        float maxRadius = (float) Math.max(
                Math.max(Math.hypot(touchX, touchY), Math.hypot(width - touchX, touchY)),
                Math.max(Math.hypot(touchX, height - touchY), Math.hypot(width - touchX, height - touchY)));
        // With frames 10, frame 5 gives progress 0.5: alpha 127 of 255 and half the final radius.
        float progress = (float) frame / frames;

        canvas.save();
        bounds.set(0, 0, width, height);
        clipPath.reset();
        clipPath.addRoundRect(bounds, clipRadius, clipRadius, Path.Direction.CW);
        // The clip to the host's rounded bounds keeps the circle inside the corners; save and
        // restore undo it so the host's later drawing is not clipped.
        canvas.clipPath(clipPath);
        paint.setAlpha((int) (maxAlpha * (1 - progress)));
        canvas.drawCircle(touchX, touchY, maxRadius * progress, paint);
        canvas.restore();

        // Frames 0 to frames are drawn, so a ripple takes frames + 1 redraws and ends with alpha 0
        // at full radius.
        if (frame < frames) {
            frame++;
            host.invalidate();
        } else {
            frame = -1;
        }
    }
}
