/*
 * Draws progress as a ring arc that starts at the top and runs clockwise, with a dot at the arc's
 * end. Each setter stores its value and invalidates, and onDraw derives the arc from progress, max
 * and type every time. Any type other than TYPE_COUNTDOWN draws the done part.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows progress of max as an arc from the top, with a dot at the arc's end. Type
 * TYPE_COUNTDOWN shows what is left rather than what is done.
 */
public class CircleProgressBar extends View {
    public static final int TYPE_COUNTDOWN = 200;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int type;
    private int max = 100;
    private int progress;
    /**
     * 0 until setDotRadius is called, so by default no dot shows.
     */
    private float dotRadius;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        // The default stroke is 4 px, not scaled by density.
        arcPaint.setStrokeWidth(4);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /** An RGB colour; it is drawn opaque. */
    public void setArcColor(int color) {
        arcPaint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        invalidate();
    }

    public void setArcStrokeWidth(int width) {
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        invalidate();
    }

    public void setDotRadius(int radius) {
        this.dotRadius = radius;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max at call time. Lowering max later does not re-clamp, so set max first.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the larger of half the stroke and the dot radius so neither is clipped at the
        // edges; for example, stroke 4 and dot 6 give inset 6.
        float inset = Math.max(arcPaint.getStrokeWidth() / 2, dotRadius);
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A max of 0 or below gives an empty arc instead of a division by zero.
        float done = max > 0 ? (float) progress / max : 0;
        // For example, progress 25 of 100 sweeps 90 degrees, or 270 with TYPE_COUNTDOWN.
        float sweep = 360 * (type == TYPE_COUNTDOWN ? 1 - done : done);
        canvas.drawArc(oval, -90, sweep, false, arcPaint);
        // Canvas angles grow clockwise from 3 o'clock, with -90 at the top. A 90-degree sweep ends
        // at 0, which puts the dot at the oval's rightmost point.
        double end = Math.toRadians(-90 + sweep);
        canvas.drawCircle((float) (oval.centerX() + oval.width() / 2 * Math.cos(end)),
                (float) (oval.centerY() + oval.height() / 2 * Math.sin(end)), dotRadius, dotPaint);
    }
}
