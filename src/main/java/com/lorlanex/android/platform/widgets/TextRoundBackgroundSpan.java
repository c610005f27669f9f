/*
 * Replaces a span's characters with its own text drawn centered on a filled rounded rectangle. The
 * constructor stores colors and sizes, then setPadding calls measureText to derive the background
 * box from the text's tight bounds. getSize reports that width plus a 7dp gap, and draw centers
 * the box on the host line's font box. The characters the span covers are not drawn; only the
 * stored text is.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * 属性：(文字背景为圆角矩形)
 * backgroundColor：背景颜色
 * textColor：文字颜色
 * text：文字内容
 * textSize：文字大小
 * cornerRadius：圆角半径
 * bgHeight：背景高度
 * bgWidth：背景宽度
 * padding：文字和背景的间距(0,0,0,0) 左，上，右，下
 * extraWidth：背景额外的宽度、可用来设置左右间距
 */
public class TextRoundBackgroundSpan extends ReplacementSpan {
    private int backgroundColor,textColor;
    private String text;
    private Context context;
    private Paint backgroundPaint,textPaint;
    private float textSize;
    private float cornerRadius;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom,bgHeight;
    private float extraWidth,bgWidth;

    /**
     * Empty text returns early and leaves the other fields unset: bgWidth stays 0 and the paints are
     * null, so the span takes only extraWidth and draws an empty background.
     */
    public TextRoundBackgroundSpan(Context context, String text, int backgroundColor, float textSize, int textColor, int cornerRadius) {
        if (TextUtils.isEmpty(text)){
            this.text = "";
            return;
        }
        this.context=context;
        this.backgroundColor = backgroundColor;
        this.text = text;
        extraWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7,context.getResources().getDisplayMetrics());
        this.cornerRadius = cornerRadius;
        this.textSize=textSize;
        this.textColor=textColor;
        int padding= DisplayUtils.dip2px( context, 8);
        setPadding(padding, padding, padding, padding);
        initPaints();

    }

    /**
     * Public and re-measures, so changing padding later resizes the background; textSize must
     * already be set, as the constructor does first.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        measureText(text);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint backgroundPaint=new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float defaultHeight = fontMetrics.descent - fontMetrics.ascent;
        // Centers the box on the host font's ascent-to-descent band: with ascent -30, descent 8
        // and bgHeight 52, defaultHeight is 38 and startY is y-37, so the box extends 7px above
        // and below.
        float startY=y + (defaultHeight - bgHeight)/2+fontMetrics.ascent;
        RectF rect = new RectF(x, startY, x + bgWidth, startY+bgHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        TextPaint textPaint=new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // 设置文本居中对齐
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 计算文本的基准线位置
        Paint.FontMetrics textFontMetrics = textPaint.getFontMetrics();
        float textHeight = textFontMetrics.bottom - textFontMetrics.top;
        // The baseline places the text's top-to-bottom metrics box in the middle of the
        // background; top is negative, so subtracting it moves the baseline down from the box's
        // top edge.
        canvas.drawText(this.text, x+bgWidth/2, startY+(bgHeight - textHeight) / 2 - textFontMetrics.top, textPaint);

    }

    /**
     * Font metrics are left untouched, so a background taller than the line gets no extra line
     * height. Example: 40px of text with 16px padding per side gives bgWidth 72; at density 2
     * extraWidth is 14, so the span takes 86px and the trailing 14px stays empty.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (bgWidth+extraWidth);
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // 设置文本居中对齐
        textPaint.setTextAlign(Paint.Align.CENTER);
    }


    private void measureText(String text) {
        Rect textBounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // Tight glyph bounds with the default typeface, not ascent and descent, so the box hugs
        // the ink; an empty string measures zero and leaves only the padding.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        bgWidth = paddingLeft + textBounds.width() + paddingRight;
        bgHeight = paddingTop + textBounds.height() + paddingBottom;

    }
}
