/*
 * Shrinks each banner page vertically by its distance from the centre.
 */
package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The home banner's page transformer: the page in the middle shows at full size, its neighbours
 * (which show at the sides) a little smaller.
 */
public class HomeBannerViewPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    public HomeBannerViewPagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page and ±1 one page away, clamped to 1. The height scale
        // runs from 1 down to 0.9: position 0.5 gives 0.95 and position −2 gives 0.9.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleY(scale);
    }
}
