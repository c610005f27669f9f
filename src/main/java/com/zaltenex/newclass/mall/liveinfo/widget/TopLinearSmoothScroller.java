/*
 * Linear smooth scroller that snaps the target item's start to the list's start on both axes, so
 * the item ends up at the top (or left) instead of stopping at the nearest visible edge.
 */
package com.zaltenex.newclass.mall.liveinfo.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A smooth scroller that brings its target item to the top of the list, not just into view.
 */
public class TopLinearSmoothScroller extends LinearSmoothScroller {

    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START aligns the item's top with the list's top; the default would stop as soon
        // as the item was fully in view.
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
