/*
 * Clips everything the text view draws, including background, text and foreground, to a rectangle
 * with 4 dp corners, by clipping in draw around the whole drawing pass.
 */
package com.lorlanex.android.platform.widgets.bgcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose canvas, background included, is clipped to a rounded rectangle.
 */
public class CanvasClipTextView extends AppCompatTextView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public CanvasClipTextView(Context context) {
        super(context);
    }

    public CanvasClipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasClipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // 4 dp in pixels: 8 at density 2, 12 at density 3.
        float radius = 4 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching whatever is drawn on the canvas after
        // this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
