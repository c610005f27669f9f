/*
 * Draws a row of identical star images inside an inflated container, one ImageView per star.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.tiku.R;

public class EvaluateStarsCountView extends LinearLayout {
    private LinearLayout ratingContainer;
    private Context context;

    public EvaluateStarsCountView(Context context) {
        this(context, null);
    }

    public EvaluateStarsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated layout its child, so evaluate_count_root_view
        // can be found on the next line.
        LayoutInflater.from(context).inflate(R.layout.evaluate_starts_count_view_layout, this, true);
        this.context = context;
        ratingContainer = (LinearLayout) findViewById(R.id.evaluate_count_root_view);
    }


    public void setStarsCount(int starsCount) {
        // Shortcut that draws starsCount copies of the default star icon.
        renderStars(R.mipmap.my_evaluate_star_icon, starsCount);
    }

    public void renderStars(@DrawableRes int resId, int starCount) {
        // Clearing first makes each call replace the stars instead of adding to them; a count of 0
        // or less leaves the row empty.
        ratingContainer.removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(resId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every star, including the last, gets a 5dp right margin, so four stars take four
            // icon widths plus 20dp.
            params.setMargins(0, 0, DisplayUtils.dp2px(context, 5.0F), 0);
            imageView.setLayoutParams(params);
            ratingContainer.addView(imageView);
        }
    }

}
