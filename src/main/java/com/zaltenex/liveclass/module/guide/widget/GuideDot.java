/*
 * Draws a target-style marker centered in the view: an outer white ring, a second white ring inset
 * by the stroke width plus a gap, and a filled green disc inside that. The paints are built once
 * by initPaints from each constructor, and onDraw only derives the radii from the current size.
 */
package com.zaltenex.liveclass.module.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GuideDot extends View{

    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * Read once by initPaints, so changing it later moves the rings in onDraw but leaves the
     * painted stroke thickness unchanged.
     */
    private int strokeWidth = 2;
    private int gap = 4;

    public GuideDot(Context context) {
        super(context);
        initPaints();
    }

    public GuideDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GuideDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(0xFF2BA454);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        float x = width / 2f;
        float y = height / 2f;

        // The radius shrinks by half a stroke (integer division, 2/2 = 1) so the ring stays inside
        // the bounds; a 40x40 view gives radii 19, 13 and 11.
        float radius = Math.min(x, y) - strokeWidth / 2;
        canvas.drawCircle(x, y, radius, strokePaint);

        radius = radius - strokeWidth - gap;
        canvas.drawCircle(x, y, radius, strokePaint);

        radius = radius - strokeWidth;
        canvas.drawCircle(x, y, radius, fillPaint);
    }
}
