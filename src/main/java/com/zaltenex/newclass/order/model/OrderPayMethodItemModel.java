/*
 * Selectable list item for one pay method, generic over the pay method subtype so getMethod
 * returns it without a cast.
 */
package com.zaltenex.newclass.order.model;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.entity.paymethod.PayMethod;

public class OrderPayMethodItemModel<V extends PayMethod> extends BaseSelectItemModel<V> {
    /**
     * Exposed as a constant so code outside the item can match this view type against the layout
     * id.
     */
    public static final int ITEM_LAYOUT_ID = R.layout.order_item_pay_method;

    public OrderPayMethodItemModel(V paymethod) {
        super(paymethod);
    }

    @Override
    public int type() {
        return ITEM_LAYOUT_ID;
    }

    @Override
    public V getMethod() {
        // Returns the inherited data field typed as V, so callers get the concrete pay method
        // subtype directly.
        return data;
    }
}
