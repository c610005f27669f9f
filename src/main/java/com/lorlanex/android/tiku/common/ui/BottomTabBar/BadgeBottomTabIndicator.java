/*
 * Returns its tabs as RadioBadgeView so callers can set badges without casting; the cast holds for
 * tabs made by setViewPager, because createTabView's return type is RadioBadgeView.
 */
package com.lorlanex.android.tiku.common.ui.BottomTabBar;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlanex.android.tiku.common.ui.customradio.RadioBadgeView;

/**
 * The bottom tab bar whose tabs carry a badge (a count or a dot).
 */
public class BadgeBottomTabIndicator extends BottomTabIndicator {

    public BadgeBottomTabIndicator(Context context) {
        super(context);
    }

    public BadgeBottomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RadioBadgeView getTabView(int position) {
        return (RadioBadgeView) super.getTabView(position);
    }
}
