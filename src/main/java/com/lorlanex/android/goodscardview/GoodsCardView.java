/*
 * Inflates the course item layout into itself and hands binding, taps and time redraws to a
 * GoodsCardViewHolderDelegate. The bound group is kept so that GcvRefreshRunnable can read it and
 * refreshActivityTime can rebind it.
 */
package com.lorlanex.android.goodscardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsCardViewHolderDelegate;
import com.lorlanex.android.tiku.R;

import java.util.Collections;

/**
 * A goods group's card (name, teachers, price, coupons), drawn by the mall's card delegate; a tap
 * hands the group to the card's listener.
 */
public class GoodsCardView extends FrameLayout {

    private final GoodsCardViewHolderDelegate delegate;
    private GoodsGroupListBean goodsGroup;

    public GoodsCardView(Context context) {
        this(context, null);
    }

    public GoodsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mall_layout_item_course, this, true);
        // Created after inflation, so it is made from a view that already holds the course layout.
        delegate = GoodsCardViewHolderDelegate.create(this, null);
    }

    public void setGoodsGroup(GoodsGroupListBean goodsGroup) {
        // Kept so that the refresh tick and refreshActivityTime see the group that was bound last.
        this.goodsGroup = goodsGroup;
        delegate.bind(goodsGroup);
    }

    public GoodsGroupListBean getGoodsGroup() {
        return goodsGroup;
    }

    public void setOnGoodsCardViewListener(GoodsCardViewHolderDelegate.OnGoodsCardViewListener listener) {
        delegate.setListener(listener);
    }

    /** Redraws the time left of the group's limited-time activity. */
    public void refreshActivityTime() {
        // Does nothing until a group is bound. Otherwise it rebinds the stored group through
        // bindPayload with the single payload "time".
        if (goodsGroup != null) {
            delegate.bindPayload(goodsGroup, Collections.<Object>singletonList("time"));
        }
    }
}
