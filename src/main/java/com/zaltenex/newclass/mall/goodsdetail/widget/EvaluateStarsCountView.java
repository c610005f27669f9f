/*
 * A horizontal row that shows a given number of copies of one image, used as a star count.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

public class EvaluateStarsCountView extends LinearLayout {

    private Context context;

    public EvaluateStarsCountView(Context context) {
        this(context, null);
    }

    public EvaluateStarsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
    }

    /**
     * Clears earlier children first, then adds score images, each with a 5dp right margin. For
     * example, a score of 3 gives three images and three 5dp gaps, including one after the last
     * image; a score of 0 or less leaves the row empty.
     */
    public void showStars(int imgId, int score) {
        removeAllViews();
        for (int i = 0; i < score; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(imgId);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(context, 5.0F), 0);
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
        }
    }

    public void setStarsCount(int score) {
        // Uses the default star icon.
        showStars(R.mipmap.mall_my_evaluate_star_icon, score);
    }
}
