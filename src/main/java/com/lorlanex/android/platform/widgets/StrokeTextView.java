/*
 * A text view whose background is a rounded-rectangle outline built in code from three attributes.
 * The stroke color defaults to the primary_blue resource, the corner radius to 2dp and the stroke
 * width to 0.5dp. Text is centered and extra font padding is removed. The background is set after
 * super runs, so it replaces any background given in XML or a style.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widget.R;

public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        int color = typedArray.getColor(R.styleable.StrokeTextView_strokeTextViewStrokeColor, getResources().getColor(R.color.primary_blue));
        // The default radius is converted from dp by the utility, while an XML value is already
        // converted to whole pixels by getDimensionPixelSize.
        int raduis = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_strokeTextViewRaduis, DisplayUtils.dpToPx((float) 2));
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_strokeTextViewStrokeWidth, DisplayUtils.dpToPx(0.5f));
        typedArray.recycle();

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(raduis);
        gradientDrawable.setStroke(strokeWidth, color);
        // A new drawable is created for each view, so changing one view's outline does not affect
        // another.
        setBackgroundDrawable(gradientDrawable);
        // Removing the font padding lets Gravity.CENTER place the text truly in the middle of the
        // outlined box.
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
    }
}
