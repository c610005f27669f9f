/*
 * Draws a horizontal progress bar with an optional label bubble: a rounded grey track, then a
 * gradient fill whose length is progress/maxProgress of the track, then an IBubble given "N%" text
 * and the fill's end point. The constructors read three pixel sizes from styled attributes, and
 * onMeasure sizes the view from those sizes plus padding. onDraw uses a single shared Paint for
 * the track and then the fill, resetting the shader and shadow before the track. setProgress
 * stores the value and schedules a redraw; the size is not measured again.
 */
package com.lorlanex.android.platform.widgets.bpb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorlanex.android.platform.widget.R;

public class BubbleProgressBar extends View {

    private static final String TAG = "BubbleProgressBar";

    /**
     * Default sizes in pixels; initAttributes overwrites them only for attributes actually present
     * in the layout.
     */
    private int bubbleWidth = 100;
    private int bubbleHeight = 100;
    private int progressBarHeight = 14;

    /**
     * Nothing here assigns it, so it stays 100; it is the divisor for both the fill width and the
     * bubble centre, so it must not become 0.
     */
    private int maxProgress = 100;
    /**
     * Not clamped: the fill and the bubble centre scale linearly with it against maxProgress.
     */
    private int progress = 50;

    private IBubble bubble;

    private Paint paint;
    private RectF rect = new RectF();

    private int backgroundColor = 0xfff1f1f1;
    private int progressColor = 0xff6c97ed;

    public BubbleProgressBar(Context context) {
        this(context, null);
    }

    public BubbleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BubbleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BubbleProgressBar);
        TypedArray array = attributes;
        // getIndexCount counts only the attributes set in XML, so unset ones keep their field
        // defaults.
        int y = array.getIndexCount();
        for (int i = 0; i < y; i++) {
            int x = array.getIndex(i);
            if (x == R.styleable.BubbleProgressBar_bpb_bubble_height) {
                bubbleHeight = array.getDimensionPixelSize(x, 0);
            } else if (x == R.styleable.BubbleProgressBar_bpb_bubble_width) {
                bubbleWidth = array.getDimensionPixelSize(x, 0);
            } else if (x == R.styleable.BubbleProgressBar_bpb_progress_bar_height) {
                progressBarHeight = array.getDimensionPixelSize(x, 14);
            }
        }

        // Recycling returns the array to the framework pool; it must not be read after this.
        array.recycle();

        // One Paint serves every draw call, so drawProgress must reset whatever the previous draw
        // left on it.
        paint = new Paint();
        paint.setColor(backgroundColor);
    }

    private void drawProgress(Canvas canvas) {

        // The track is the content width minus one bubble width, so a bubble centred on either end
        // stays inside the padding; e.g. width 500, padding 10+10, bubbleWidth 100 gives 380.
        int progressMax = getWidth() - getPaddingLeft() - getPaddingRight() - bubbleWidth;

        // The fill draw leaves a gradient shader and a shadow on the shared Paint; both are
        // cleared here so the track draws in plain background colour.
        paint.setShader(null);
        paint.setDither(true);

        paint.setColor(backgroundColor);
        paint.clearShadowLayer();
        // The track starts half a bubble in from the left padding (bubbleWidth / 2 and bubbleWidth
        // >> 1 agree for non-negative widths) and spans progressMax pixels.
        rect.set(getPaddingLeft() + (bubbleWidth / 2), getPaddingTop(), getPaddingLeft() + (bubbleWidth >> 1) + progressMax, getPaddingTop() + progressBarHeight);
        canvas.drawRoundRect(rect, 10, 10, paint);

        // Multiplication happens before the integer division to keep precision: 380 * 50 / 100 =
        // 190 pixels.
        int progressWidth = progressMax * progress / maxProgress;
        rect.set(getPaddingLeft() + (bubbleWidth / 2), getPaddingTop(), getPaddingLeft() + (bubbleWidth >> 1) + progressWidth, getPaddingTop() + progressBarHeight);
        // The gradient spans only the filled rect, so its full colour range shows at any progress.
        Shader mShader = new LinearGradient(
                getPaddingLeft() + (bubbleWidth / 2),
                getPaddingTop(),
                getPaddingLeft() + (bubbleWidth >> 1) + progressWidth,
                getPaddingTop() + progressBarHeight,
                0xff6c97ed,
                0xff9fbfff,
                Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        paint.setDither(true);
        paint.setShadowLayer(10.f, 5, 5, 0x453B70DC);
        canvas.drawRoundRect(rect, 10, 10, paint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawBubble(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int height = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();
        // A full bubble width is added to the wanted width, matching the half-bubble inset that
        // drawing reserves on each side.
        width += bubbleWidth;
        // The bar and the bubble are stacked vertically, so their heights add.
        height = height + bubbleHeight + progressBarHeight;

        width = measureSize(width, widthMeasureSpec);
        height = measureSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the wanted size, and UNSPECIFIED keeps the
     * wanted size; e.g. wanted 300 under AT_MOST 200 yields 200 and logs the warning.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        if (result < defaultSize) {
            Log.w(TAG, "The view is too small, the content might get cut");
        }

        return result;
    }

    private void drawBubble(Canvas canvas) {
        if (bubble != null) {
            // Same formula as the fill end, so the bubble centres on it: 50 * 380 / 100 + 10 + 50
            // = 250.
            int middle = progress * (getWidth() - getPaddingLeft() - getPaddingRight() - bubbleWidth) / maxProgress + getPaddingLeft() + (bubbleWidth / 2);
            // The bubble is anchored at the bottom edge of the bar.
            int top = getPaddingTop() + progressBarHeight;
            Log.d(TAG, "drawBubble: " + progress);
            bubble.setText(progress + "%");
            bubble.draw(canvas, middle, top);
        }
    }

    public void setBubble(IBubble bubble) {
        this.bubble = bubble;
    }

    /**
     * invalidate only schedules onDraw; the measured size stays unchanged.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        Log.d(TAG, "setProgress: " + progress);
        invalidate();
    }
}
