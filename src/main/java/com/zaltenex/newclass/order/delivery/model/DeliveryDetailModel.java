/*
 * Wraps one trace entry of a delivery with the flags its list row needs: whether it opens or
 * closes the trace and whether it is drawn in the simpler form.
 */
package com.zaltenex.newclass.order.delivery.model;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.zaltenex.newclass.order.delivery.DeliveryListItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A trace node of a delivery's route. A node in the same state as the one before it is
 * drawn as a simple item.
 */
public class DeliveryDetailModel implements Visitable {
    private BuyOrderDeliveryNo100 delivery;
    private boolean first;
    private boolean last;
    private boolean simpleItem;

    public void setDeliveryTrace(BuyOrderDeliveryNo100 delivery) {
        this.delivery = delivery;
    }

    public BuyOrderDeliveryNo100 getDelivery() {
        return delivery;
    }

    public void setFirstNode(boolean first) {
        this.first = first;
    }

    public boolean isFirst() {
        return first;
    }

    public void setLastNode(boolean last) {
        this.last = last;
    }

    public boolean isLast() {
        return last;
    }

    public void setSameStateAsPrevious(boolean sameState) {
        // The setter is named for the list's use: true means this entry repeats the previous
        // state, and the row is then drawn as a simple item.
        this.simpleItem = sameState;
    }

    public boolean isSimpleItem() {
        return simpleItem;
    }

    @Override
    public int type() {
        // Unlike the other delivery models, this returns the fixed detailType without asking the
        // factory.
        return DeliveryListItemTypeFactory.detailType;
    }
}
