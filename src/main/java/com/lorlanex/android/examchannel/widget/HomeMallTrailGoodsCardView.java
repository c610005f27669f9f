/*
 * Adds a one-pixel light grey line along the bottom edge of a goods card, on top of the card's own
 * layout, and lets the list show or hide it for each row.
 */
package com.lorlanex.android.examchannel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlanex.android.goodscardview.GoodsCardView;

/**
 * A trial course's goods card, the full width of its list, with a divider line under it unless it
 * is the list's last.
 */
public class HomeMallTrailGoodsCardView extends GoodsCardView {

    private final View divider;

    public HomeMallTrailGoodsCardView(Context context) {
        this(context, null);
    }

    public HomeMallTrailGoodsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Added after the superclass constructor has inflated the card, so it is the last child
        // and is drawn over the content. The height 1 is in raw pixels, and BOTTOM pins the line
        // to the lower edge.
        addView(divider, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void setShowDivider(boolean showDivider) {
        // The divider is visible from construction until this is called with false.
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
