/*
 * A Glide target fed by GoodsGroupModelLoader's result. When a group arrives, the card takes it,
 * and for a limited-time discount the given runnable is started; nothing here ever stops it.
 */
package com.lorlanex.android.examchannel.loader.goods;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.goodscardview.GcvRefreshRunnable;
import com.lorlanex.android.goodscardview.GoodsCardView;

/**
 * Where a goods group loaded by id ends: its card shows it, and a limited-time activity's
 * countdown starts.
 */
public class GoodsCardViewTarget extends SimpleTarget<GoodsGroupListBean> {

    private final GoodsCardView cardView;
    private final GcvRefreshRunnable refreshRunnable;

    public GoodsCardViewTarget(GoodsCardView cardView, GcvRefreshRunnable refreshRunnable) {
        this.cardView = cardView;
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onResourceReady(GoodsGroupListBean goodsGroup, GlideAnimation<? super GoodsGroupListBean> glideAnimation) {
        cardView.setGoodsGroup(goodsGroup);
        // For a group without the limited discount, the runnable is left in whatever state it had
        // before.
        if (goodsGroup.isDiscountedLimit()) {
            refreshRunnable.start();
        }
    }
}
