/*
 * Splits a card's binding into steps that setGoodsInfo runs in a fixed order for a fresh bind,
 * while updateGoodsData takes a payload list that names what changed.
 */
package com.lorlanex.android.goodscardview;

import androidx.annotation.DrawableRes;

import com.velrono.data.server.entity.GoodsGroupListBean;

import java.util.List;

/**
 * A goods card: a view that shows one goods group. setGoodsInfo fills it from scratch (style,
 * data, then the extras); refreshGoodsData and updateGoodsData rebind what changed.
 */
public interface IGoodsCardViewDelegate {

    void reset();

    void updateGoodsData(GoodsGroupListBean goodsGroupListBean, List<Object> payloads);

    void setGoodsExtra(GoodsGroupListBean goodsGroupListBean);

    void setGoodsStyle(GoodsGroupListBean goodsGroupListBean);

    void setGoodsData(GoodsGroupListBean goodsGroupListBean);

    void refreshGoodsData(GoodsGroupListBean goodsGroupListBean);

    void setItemBackground(@DrawableRes int drawableRes);

    default void setGoodsInfo(GoodsGroupListBean goodsGroupListBean) {
        // reset runs before the style, data and extra setters, which always receive the same group
        // in this order.
        reset();
        setGoodsStyle(goodsGroupListBean);
        setGoodsData(goodsGroupListBean);
        setGoodsExtra(goodsGroupListBean);
    }
}
