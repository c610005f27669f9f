/*
 * Holds what a goods row of the delivery list needs: the delivery, an optional sub-goods entry,
 * whether the goods name shows, whether it is the first goods, and a click handler. Every value is
 * set by whoever builds the list, and the view type comes from the item type factory.
 */
package com.zaltenex.newclass.order.delivery.model;

import android.view.View;

import com.velrono.data.server.entity.BaseUserBuyDelivery;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.delivery.DeliveryListItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A goods row of a delivery: the delivery, and the goods of it that shares its delivery
 * number (subGoods) when there are several.
 */
public class DeliveryGoodsModel implements Visitable {
    private UserBuyDelivery goods;
    /**
     * Stays null unless setBaseUserBuyDelivery is called, so a row reading it must cope with no
     * sub-goods.
     */
    private BaseUserBuyDelivery subGoods;
    private boolean showGoodsName;
    private boolean first;
    private boolean hideCircle;
    private View.OnClickListener onClickListener;

    public void setUserBuyDelivery(UserBuyDelivery goods) {
        this.goods = goods;
    }

    public UserBuyDelivery getGoods() {
        return goods;
    }

    public void setBaseUserBuyDelivery(BaseUserBuyDelivery subGoods) {
        this.subGoods = subGoods;
    }

    public BaseUserBuyDelivery getSubGoods() {
        return subGoods;
    }

    public void setShowGoodsName(boolean showGoodsName) {
        this.showGoodsName = showGoodsName;
    }

    public boolean isShowGoodsName() {
        return showGoodsName;
    }

    public void setFirstGoods(boolean first) {
        this.first = first;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isHideCircle() {
        return hideCircle;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public int type() {
        // The factory singleton resolves the view type from this model.
        return DeliveryListItemTypeFactory.getInstance().getItemType(this);
    }
}
