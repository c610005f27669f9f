/*
 * Selectable list item that wraps one instalment pay entry and renders it with the instalment
 * detail layout.
 */
package com.zaltenex.newclass.order.model;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.entity.HBFQPayItemInfo;

public class OrderHBFQDetailItemModel extends BaseSelectItemModel<HBFQPayItemInfo> {

    public OrderHBFQDetailItemModel(HBFQPayItemInfo info) {
        super(info);
    }

    @Override
    public int type() {
        // The layout id doubles as the item's view type, so items with the same layout share one
        // view type.
        return R.layout.order_item_hbfq_detail;
    }

}
