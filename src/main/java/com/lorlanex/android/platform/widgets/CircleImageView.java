/*
 * Clips the image to the largest circle centred in the view, and can draw a ring round it in a
 * chosen colour.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image in a circle.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        // Paint starts out opaque black, so colour 0 makes the ring transparent, and no ring shows
        // until setBorderColor sets one.
        borderPaint.setColor(0);
    }

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // A colour with zero alpha draws no ring, whatever its RGB.
        if (borderPaint.getAlpha() != 0) {
            float width = 2 * getResources().getDisplayMetrics().density;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(width);
            // Shrinking the radius by the stroke width keeps the stroke, which is centred on the
            // circle, inside the view; for a 100 px view at density 2 the width is 4, the radius
            // 48, and the stroke spans 46 to 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - width) / 2f, borderPaint);
        }
    }

    /** A ring of this colour round the image; 0 (transparent) shows none. */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }
}
