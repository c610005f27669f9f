/*
 * The constructor sets up two stroke paints of the same 8dp width. setProgress clamps the value,
 * stores it and invalidates the view. onDraw fits the arc box inside the view by half the stroke,
 * draws the full track circle, then sweeps the done arc from the top.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a progress of 0 to 100 (the report screens' accuracy and score rate): a grey
 * track and, from the top clockwise, the done part.
 */
public class MyDonutProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public MyDonutProgress(Context context) {
        this(context, null);
    }

    public MyDonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        donePaint.setStyle(Paint.Style.STROKE);
        donePaint.setStrokeWidth(stroke);
        donePaint.setStrokeCap(Paint.Cap.ROUND);
        donePaint.setColor(Color.parseColor("#2A7DFB"));
    }

    public int getProgress() {
        return progress;
    }

    /** Out-of-range values (a NaN rate turned into 0, or past 100) are held to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view: a 100px view with a 24px stroke draws its ring on the box 12..88.
        float half = trackPaint.getStrokeWidth() / 2;
        ring.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        // -90 degrees is 12 o'clock and each point is 3.6 degrees, so progress 75 sweeps 270
        // degrees clockwise and ends at 9 o'clock.
        canvas.drawArc(ring, -90, 360f * progress / 100, false, donePaint);
    }
}
