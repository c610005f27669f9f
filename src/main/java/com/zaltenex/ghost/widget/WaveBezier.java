/*
 * Draws a horizontal wave of quadratic Bézier curves along the view's vertical middle, its height
 * set by setWaveHeight. While running, each onDraw shifts the phase and asks for another frame, so
 * the wave scrolls right. stop lets one last frame draw and schedules no more.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A moving wave across the view, as high as the last wave height (0 to 1 of the view's half
 * height); it moves between start() and stop().
 */
public class WaveBezier extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveHeight;
    private float phase;
    private boolean running;

    public WaveBezier(Context context) {
        this(context, null);
    }

    public WaveBezier(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveBezier(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF4AB54A);
    }

    public void setWaveHeight(float height) {
        waveHeight = Math.max(0f, Math.min(height, 1f));
        invalidate();
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = middle * waveHeight;
        // Half a wavelength. Each loop pass draws two quads making one wavelength of 2*step, so
        // width 400 gives waves 200 px long.
        float step = width / 4f;
        path.reset();
        // Starts one wavelength left of the phase, so with phase in 0..2*step the path always
        // begins at or left of x 0.
        path.moveTo(-step * 2 + phase, middle);
        for (float x = -step * 2 + phase; x < width; x += step * 2) {
            // The control point sits amplitude above the middle, but a quadratic curve peaks
            // halfway to its control point, so the crest reaches amplitude/2.
            path.quadTo(x + step / 2, middle - amplitude, x + step, middle);
            path.quadTo(x + step * 1.5f, middle + amplitude, x + step * 2, middle);
        }
        canvas.drawPath(path, paint);
        if (running) {
            // Adds step/8 per frame and wraps at one wavelength, so one cycle takes 16 frames; the
            // wrap keeps the start point within a wavelength of the left edge.
            phase = (phase + step / 8) % (step * 2);
            postInvalidateOnAnimation();
        }
    }
}
