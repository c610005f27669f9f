/*
 * Draws a span of text on a filled rounded rectangle, in its own color and text size, in place of
 * the normal glyphs. getSize reserves the text width plus a margin derived from the corner radius.
 * draw paints the rectangle at the configured offsets and then the text at its own offset. The
 * offsets start as fixed dp values and can be replaced through setOffsets.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.lorlanex.android.platform.utils.DisplayUtils;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int backgroundColor;
    private int textColor;

    private int textSize;
    private int radius;
    private int measuredWidth;

    private Context context;

    // 背景框偏移
    private int rectLeft;
    private int rectTop;
    private int rectRight;
    private int rectBottom;

    // 文字偏移
    private int textOffsetX;
    private int textOffsetY;


    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor, int textSize, int radius) {
        super();
        this.context = context;
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.radius = radius;

        rectLeft = 0;
        // The default offsets are given in dp and converted to pixels for the given context.
        rectTop = DisplayUtils.dp2px(this.context, 6);
        rectRight = DisplayUtils.dp2px(this.context, 30);
        rectBottom = DisplayUtils.dp2px(this.context, 3);

        textOffsetX = DisplayUtils.dp2px(this.context, 6);
        textOffsetY = DisplayUtils.dp2px(this.context, 2);
    }

    /**
     * Sets the text size on the passed paint before measuring so the width matches what draw
     * renders. For example, text 40 px wide with radius 10 reserves 48 px. The font metrics are
     * not changed, so the line height stays as it is.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        measuredWidth = (int)(paint.measureText(text, start, end) + radius * 0.8);
        return measuredWidth;
    }

    /**
     * Replaces all six offsets at once; they are read on the next draw.
     */
    public void setOffsets(int rectLeft, int rectTop, int rectRight, int rectBottom, int textOffsetX, int textOffsetY) {
        this.rectLeft = rectLeft;
        this.rectTop = rectTop;
        this.rectRight = rectRight;
        this.rectBottom = rectBottom;
        this.textOffsetX = textOffsetX;
        this.textOffsetY = textOffsetY;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // 画背景
        paint.setColor(backgroundColor);
        //抗锯齿
        paint.setAntiAlias(true);
        //画圆角背景
        canvas.drawRoundRect(new RectF(rectLeft, rectTop, x + rectRight, y + rectBottom), radius, radius, paint);

        // 画字
        paint.setColor(textColor);
        // Sets the size again, since draw may get a paint whose size differs from the one used in
        // getSize.
        paint.setTextSize(textSize);
        canvas.drawText(text, start, end, x + textOffsetX, y - textOffsetY, paint);
    }
}
