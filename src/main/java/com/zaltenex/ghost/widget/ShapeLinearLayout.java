/*
 * A horizontal LinearLayout whose background is its own GradientDrawable with rounded corners;
 * setSolidColor changes that drawable's fill in place.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal row on a rounded, solid-coloured shape.
 */
public class ShapeLinearLayout extends LinearLayout {
    private final GradientDrawable shape = new GradientDrawable();

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Multiplied by density so the corner is 4 dp on every screen, for example 12 px at
        // density 3.
        shape.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        setBackground(shape);
    }

    public void setSolidColor(int color) {
        // Changes the existing background drawable rather than replacing it; until this is called
        // the shape has no fill colour.
        shape.setColor(color);
    }
}
