/*
 * Builds GradientDrawable backgrounds from int colors or '#'-prefixed color strings, and pairs two
 * drawables into a StateListDrawable keyed on the selected and checked states. The shape factories
 * check their inputs, clamp a negative radius to 0, then hand off to buildGradientDrawable, which
 * sets fill, gradient type, shape, corner radius and stroke. String colors pass through
 * createValidatedColorDrawable, which returns null for a null context, an empty fill or a color
 * without '#'. Apart from the log tag, no state is shared.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;

/**
 * 给一个View设置不同状态的背景
 */
public class ShapeSelectorUtils {

    /**
     * Log tag used when a color string is rejected.
     */
    private static final String TAG = "ShapeSelectorUtils";

    /**
     * 创建一状态选择器，默认使用可延展Drawable作为背景变换
     *
     * @param defSelector
     * @param selectedSelector
     * @return
     */
    public static StateListDrawable createStateListDrawable(Drawable defSelector, Drawable selectedSelector) {
        // StateListDrawable uses the first state set the view matches, so the empty set must be
        // added last as the fallback; if added first it would match every state and
        // selectedSelector would never show.
        StateListDrawable highlighted = new StateListDrawable();
        // Either the selected or the checked state shows selectedSelector.
        highlighted.addState(new int[]{android.R.attr.state_selected}, selectedSelector);
        highlighted.addState(new int[]{android.R.attr.state_checked}, selectedSelector);
        highlighted.addState(new int[]{}, defSelector);

        return highlighted;
    }

    /**
     * 生成一个图层的Drawable，默认是圆角矩形图片
     *
     * @param context
     * @param fillColor   填充色
     * @param strokeColor 边框颜色色
     * @param strokeWidth 边框宽度
     * @param radius      圆角大小
     * @return GradientDrawable
     */
    public static Drawable createShapeDrawable(
            Context context,
            int fillColor,
            int strokeColor,
            int strokeWidth,
            int radius) {
        // Callers must handle a null return when no context is given.
        if (context == null) {
            return null;
        }
        if (radius < 0) {
            //圆角不能为负，置为0
            radius = 0;
        }
        // The shape is always a rectangle, and the int colors are used as given, with stroke
        // before fill in the argument order.
        return buildGradientDrawable(
                strokeWidth,
                radius,
                GradientDrawable.RECTANGLE,
                GradientDrawable.LINEAR_GRADIENT,
                strokeColor,
                fillColor);
    }

    /**
     * 生成一个指定宽高的Drawable
     *
     * @param context
     * @param fillColor   填充颜色值
     * @param strokeColor 边框颜色
     * @param strokeWidth 边框宽度
     * @param width       宽度
     * @param height      高度
     * @return
     */
    public static Drawable createSizedColorDrawable(Context context,
                                                    String fillColor,
                                                    String strokeColor,
                                                    int strokeWidth,
                                                    int width, int height) {

        // Radius 0 and an oval shape; the instanceof check also covers a null result, which is
        // returned unchanged.
        Drawable drawable = createColorDrawable(context, fillColor, strokeColor, strokeWidth, 0);
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setSize(width, height);
        }
        return drawable;
    }

    /**
     * 使用颜色值来生成一个椭圆形的Drawable图层
     *
     * @param fillColor 填充颜色
     * @return
     */
    public static Drawable createColorDrawable(Context context,
                                               String fillColor,
                                               String strokeColor,
                                               int strokeWidth,
                                               int radius) {
        // Gradient type 0 is in range and stays LINEAR_GRADIENT; corner radius only affects
        // rectangles, so it has no visible effect on this oval.
        return createValidatedColorDrawable(context,
                fillColor,
                strokeColor,
                strokeWidth, radius,
                GradientDrawable.OVAL,
                0);
    }

    private static Drawable createValidatedColorDrawable(Context context,
                                                         String fillColor,
                                                         String strokeColor,
                                                         int strokeWidth,
                                                         int radius,
                                                         int shape, int gradientType) {
        if (context == null || TextUtils.isEmpty(fillColor)) {
            return null;
        }

        // Only the '#' prefix is checked here; a value such as "#12" still reaches
        // Color.parseColor, which throws IllegalArgumentException for unknown formats.
        if (!fillColor.startsWith("#") || (!TextUtils.isEmpty(strokeColor) && !strokeColor.startsWith("#"))) {
            Log.e(TAG, "Here a String color must be start with '#'");
            return null;
        }

        if (radius < 0) {
            radius = 0;
        }

        // Any shape outside RECTANGLE..LINE falls back to a rectangle; for example, 7 becomes
        // RECTANGLE.
        if (shape < 0 || shape > GradientDrawable.LINE) {
            shape = GradientDrawable.RECTANGLE;
        }

        // An out-of-range gradient type, for example -1, becomes LINEAR_GRADIENT.
        if (gradientType < 0 || gradientType > GradientDrawable.SWEEP_GRADIENT) {
            gradientType = GradientDrawable.LINEAR_GRADIENT;
        }

        // An empty stroke color passed the prefix check above and is given a light gray default
        // here.
        if (TextUtils.isEmpty(strokeColor)) {
            strokeColor = "#" + "dcdcdc";
        }

        // Parsing happens only after both strings have passed the prefix checks.
        return buildGradientDrawable(
                strokeWidth,
                radius,
                shape,
                gradientType,
                Color.parseColor(strokeColor),
                Color.parseColor(fillColor));
    }

    private static GradientDrawable buildGradientDrawable(int strokeWidth,
                                                          int radius,
                                                          int shape,
                                                          int gradientType,
                                                          int strokeColor,
                                                          int fillColor) {
        GradientDrawable std = new GradientDrawable();
        std.setColor(fillColor);
        std.setGradientType(gradientType);
        std.setShape(shape);
        // Corner radius takes effect only when the shape is RECTANGLE.
        std.setCornerRadius(radius);
        // The stroke width is in pixels; a width of 0 draws no visible border.
        std.setStroke(strokeWidth, strokeColor);
        return std;
    }

}
