/*
 * Holds one delivery and a click handler for a header row of the delivery list; the row's view
 * type comes from the shared item type factory.
 */
package com.zaltenex.newclass.order.delivery.model;

import android.view.View;

import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.delivery.DeliveryListItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * The header row of a delivery in the delivery list: the delivery whose category it names.
 */
public class DeliveryCategoryModel implements Visitable {
    private UserBuyDelivery category;
    private View.OnClickListener onClickListener;

    public void setUserBuyDelivery(UserBuyDelivery delivery) {
        this.category = delivery;
    }

    public UserBuyDelivery getCategory() {
        return category;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public int type() {
        // The factory singleton looks up the view type from this model, so the factory's mapping
        // decides how the row is drawn.
        return DeliveryListItemTypeFactory.getInstance().getItemType(this);
    }
}
