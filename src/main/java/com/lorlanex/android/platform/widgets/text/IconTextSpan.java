/*
 * Draws a short label as a filled, rounded badge in place of the characters it spans, ignoring
 * those characters and painting its own text instead. The constructor stores the colour resources
 * and sizes, fixes the badge width once from the label, and builds the two paints. getSize then
 * reserves that width plus a gap. draw places the badge vertically centred on the host line's font
 * box, optionally shades it with a horizontal gradient, and centres the label inside it.
 */
package com.lorlanex.android.platform.widgets.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.lorlanex.android.platform.R;

public class IconTextSpan extends ReplacementSpan {

    private Context appContext;
    private float spacing;
    private float width;
    /**
     * 图标背景高度
     */
    protected float height;

    /**
     * 图标背景色R.color.xxx
     */
    private int backgroundColor;

    private int textColor;
    private float textSize;

    private String text;
    private float cornerRadius;

    /**
     * Gradient colours are colour values, not resource ids, and the gradient is applied only when
     * both are non-zero.
     */
    private int gradientStartColor;
    private int gradientEndColor;
    /**
     * 15 sets all four corner bits, so by default every corner is rounded.
     */
    private int cornerFlags = 15;

    protected Paint backgroundPaint;
    protected Paint textPaint;

    /**
     * backgroundColor is a colour resource id; a height of zero or less falls back to 17dp.
     */
    public IconTextSpan(Context context, int backgroundColor, String text, float height) {
        // With empty text nothing is initialized: width and spacing stay 0 so getSize returns 0,
        // and draw returns without drawing anything.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initFields(context, backgroundColor, text, height);
        // Width is computed once here and must come after initFields, which sets the textSize and
        // height it reads.
        width = measureWidth(text);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(appContext.getResources().getColor(backgroundColor));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(appContext.getResources().getColor(textColor));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    /**
     * Which corners are round, as bits: 1 top left, 2 top right, 4 bottom right, 8 bottom left.
     */
    public void setCornerFlags(int cornerFlags) {
        this.cornerFlags = cornerFlags;
    }

    /**
     * @param radius dp单位
     */
    public void setRadius(int radius) {
        // Reads appContext, which exists only when the constructor received non-empty text; the
        // same holds for setSpacing.
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, appContext.getResources().getDisplayMetrics());
    }

    /**
     * 设置间距
     *
     * @param spacing dp单位
     */

    public void setSpacing(int spacing) {
        this.spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, appContext.getResources().getDisplayMetrics());
    }
    /**
     * @param canvas : 画布
     * @param text   : CharSequence
     * @param start  : 开始位置
     * @param end    : 结束位置
     * @param x      : 开始x坐标
     * @param top    : 顶部坐标
     * @param y      : 基线(文字的底边)
     * @param bottom : 底部坐标
     * @param paint  : 画笔
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (TextUtils.isEmpty(this.text)) {
            return;
        }
        if (textPaint == null || backgroundPaint == null) {
            // 再初始化一次，确保画笔正常
            initPaints();
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        // Example: ascent -20 and descent 5 give a font height of 25. With a 17px badge the raise
        // is 4, so bgY is y - 16 and the badge ends at y + 1, centred in the line's
        // ascent-to-descent box.
        float raiseValue = (fontHeight - height) / 2;
        float bgY = y + fontMetrics.ascent + raiseValue;

        // 设置背景画笔渐变色
        if (gradientStartColor != 0 && gradientEndColor != 0) {
            // A new shader is built on every draw because it is anchored at this draw's x; once
            // set, it stays on the paint.
            LinearGradient gradient = new LinearGradient(x, bgY, x + width, bgY, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            backgroundPaint.setShader(gradient);
        }
        // 绘制背景
        drawBackground(canvas, x, bgY);

        float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        // The label's top-to-bottom box is centred in the badge; subtracting the negative top
        // metric turns that box's top edge into a baseline.
        float txtY = bgY + (height - textHeight) / 2 - textPaint.getFontMetrics().top;

        canvas.drawText(this.text, x + width / 2, txtY, textPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The font metrics are left untouched, so the span does not change the line height; the
        // sum is truncated, e.g. width 30.6 plus spacing 2.0 reports 32.
        return (int) (width + spacing);
    }

    private void initFields(Context context, int backgroundColor, String text, float height) {
        appContext = context.getApplicationContext();
        this.backgroundColor = backgroundColor;
        this.text = text;
        if (height > 0) {
            this.height = height;
        } else {
            this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, appContext.getResources().getDisplayMetrics());
        }

        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, appContext.getResources().getDisplayMetrics());
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, appContext.getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, appContext.getResources().getDisplayMetrics());

        textColor = R.color.platform_common_white;
    }

    private float measureWidth(String text) {
        // Labels of two or more characters get their measured bounds plus 4dp of padding on each
        // side; a single character returns height, making the badge square.
        if (text.length() > 1) {
            Rect rect = new Rect();
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), rect);

            float horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, appContext.getResources().getDisplayMetrics());
            return rect.width() + horizontalPadding * 2;
        } else {
            return height;
        }
    }

    protected void drawBackground(Canvas canvas, float x, float y) {
        RectF rect = new RectF(x, y, x + width, y + height);
        float[] radii = new float[8];
        // Bit n fills radii pair n in the order addRoundRect expects; e.g. flags 3 (bits 0 and 1)
        // give the first two pairs the radius and leave the bottom pairs at 0, so only the top
        // corners are rounded.
        for (int corner = 0; corner < 4; corner++) {
            if ((cornerFlags & (1 << corner)) != 0) {
                radii[2 * corner] = cornerRadius;
                radii[2 * corner + 1] = cornerRadius;
            }
        }
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, backgroundPaint);
    }
}
