/*
 * Carries one delivery, a click handler and a page flag for the status row of the delivery list;
 * the view type comes from the item type factory.
 */
package com.zaltenex.newclass.order.delivery.model;

import android.view.View;

import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.delivery.DeliveryListItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * The status row of a delivery: its state, delivery company and number. On the detail page
 * (the default) the number can be copied.
 */
public class DeliveryModel implements Visitable {
    private UserBuyDelivery delivery;
    /**
     * Starts true, so a model built without calling setDetailPage(false) shows the copy action.
     */
    private boolean detailPage = true;
    private View.OnClickListener onClickListener;

    public void setUserBuyDelivery(UserBuyDelivery delivery) {
        this.delivery = delivery;
    }

    public UserBuyDelivery getDelivery() {
        return delivery;
    }

    public void setDetailPage(boolean detailPage) {
        this.detailPage = detailPage;
    }

    /**
     * Copy is tied one to one to the page flag; no other input changes it.
     */
    public boolean isShowCopy() {
        return detailPage;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public int type() {
        return DeliveryListItemTypeFactory.getInstance().getItemType(this);
    }
}
