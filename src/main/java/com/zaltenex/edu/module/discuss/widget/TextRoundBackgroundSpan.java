/*
 * Text span that draws its own fixed text, not the characters it replaces, centered in a filled
 * rounded box. The constructor measures the text with 8dp padding on every side into textWidth and
 * textHeight. getSize reserves that width plus a gap, 7dp by default, so following text is pushed
 * right. draw centers the box vertically on the line's font metrics and centers the text inside
 * it. setPadding measures again, and setGap changes only the reserved space.
 */
package com.zaltenex.edu.module.discuss.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.zaltenex.ghost.utils.DisplayUtils;

public class TextRoundBackgroundSpan extends ReplacementSpan {

    private int backgroundColor;
    private int textColor;
    private float textSize;
    private String text;
    // 内部padding
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private float textWidth;
    private int textHeight;
    // gap
    private float gap;
    private float cornerRadius;

    private Paint bgPaint;
    private Paint textPaint;

    private Context context;

    public TextRoundBackgroundSpan(Context context, String text, int backgroundColor, float textSize, int textColor, int cornerRadius) {
        // Empty text leaves the other fields unset: context stays null and no measurement is
        // made, so setGap cannot be used on such an instance, and draw shows an empty box.
        if (TextUtils.isEmpty(text)) {
            this.text = "";
            return;
        }

        this.context = context;

        this.backgroundColor = backgroundColor;
        this.text = text;

        // dp is converted to pixels with the screen density, so 7dp at density 2 gives 14px.
        this.gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());

        this.cornerRadius = cornerRadius;

        this.textSize = textSize;
        this.textColor = textColor;
        // setPadding runs after textSize is assigned, because it measures the text at that size.
        int dp = DisplayUtils.dpToPx(context, 8.0F);
        setPadding(dp, dp, dp, dp);

        initPaints();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        measureText(text);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint bgPaint = new Paint();
        bgPaint.setColor(backgroundColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float h = fontMetrics.descent - fontMetrics.ascent;

        // Centers the box on the line. For ascent -20 and descent 5, h is 25; with textHeight 41,
        // top2 = y + (25 - 41) / 2 - 20 = y - 28, so the box spans y - 28 to y + 13 and its
        // middle, y - 7.5, matches the line's middle.
        float top2 = y + (h - textHeight) / 2f + fontMetrics.ascent;

        // 绘制圆角矩形
        RectF bgRect = new RectF(x, top2, x + textWidth, top2 + textHeight);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics tfm = textPaint.getFontMetrics();
        float textH = tfm.bottom - tfm.top;
        // Places the text's top-to-bottom extent in the middle of the box; subtracting the
        // negative tfm.top moves from that extent's top down to the baseline.
        float baseline = top2 + (textHeight - textH) / 2f - tfm.top;

        // With center alignment, x + textWidth / 2 is the box's horizontal middle; the
        // CharSequence and range passed to draw are not used.
        canvas.drawText(this.text, x + textWidth / 2, baseline, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Width in pixels reserved on the line, so textWidth 60 and a gap of 14 reserve 74, with
        // fractions dropped by the cast. The font metrics are left unchanged, so the line height
        // comes from the surrounding text.
        return (int) (this.textWidth + gap);
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(backgroundColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A plain Paint with only the text size gives the tight glyph bounds of this text; each
     * dimension adds its two paddings, so bounds of 40x20 with 16px padding give 72x52.
     */
    private void measureText(String text) {
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = paddingLeft + bounds.width() + paddingRight;
        textHeight = paddingTop + bounds.height() + paddingBottom;
    }

    /**
     * dpVal is in dp and is converted the same way as the default gap, using the context kept by
     * the constructor; the new width applies the next time getSize runs.
     */
    public void setGap(int dpVal) {
        this.gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }
}
