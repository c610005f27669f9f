/*
 * Draws a filled or outlined circle behind the text of an app-compat text view, centred and sized
 * to the shorter side of the measured view. Colors come from the view's styled attributes, with a
 * light grey default, and setFillColor switches between fill and stroke and triggers a redraw.
 */
package com.lorlanex.android.tiku.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lorlanex.android.tiku.R;

/**
 * 带圆形背景的文本控件
 */
public class CircleBackgroundTextView extends AppCompatTextView {

    private Context context;
    private Paint paint;
    /**
     * Both default to the same opaque grey and stay that way unless attributes override them.
     */
    private int strokeColor = 0xffdcdcdc, fillColor = 0xffdcdcdc;
    private boolean filled = true;

    public CircleBackgroundTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attr) {
        super(context, attr);
        initAttributes(context, attr);
    }

    public CircleBackgroundTextView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initAttributes(context, attr);
    }

    private void initAttributes(Context context, AttributeSet attr) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.CircleBackgroundTextView);

        // Read by index, so 0 and 1 follow the attribute order of the CircleBackgroundTextView
        // styleable.
        strokeColor = typedArray.getColor(0, strokeColor);
        fillColor = typedArray.getColor(1, fillColor);

        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);

        if (filled) {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
        }

        RectF rect = new RectF();
        // The diameter is the smaller measured side. For a 120 x 80 view it is 80, giving the
        // square 20, 0, 100, 80, centred horizontally.
        int rectWidth = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth();
        rect.set(getMeasuredWidth() / 2 - rectWidth / 2,
                getMeasuredHeight() / 2 - rectWidth / 2,
                getMeasuredWidth() / 2 - rectWidth / 2 + rectWidth,
                getMeasuredHeight() / 2 - rectWidth / 2 + rectWidth);
        canvas.drawArc(rect, 0, 360, false, paint);
        // The circle is drawn before super.onDraw so the text appears on top of it.
        super.onDraw(canvas);
    }

    /**
     * true fills the circle with fillColor; false draws only its outline with strokeColor.
     */
    public void setFillColor(boolean isFilled) {
        this.filled = isFilled;
        invalidate();
    }

}
