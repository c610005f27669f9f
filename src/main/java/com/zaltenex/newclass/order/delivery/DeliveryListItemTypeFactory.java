/*
 * Maps each delivery row model to a view-type number, and that number is a layout resource id, so
 * a type also names its layout. The overload is picked from the model's compile-time type. The
 * single instance lives in a nested holder class and is created the first time getInstance is
 * called.
 */
package com.zaltenex.newclass.order.delivery;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.model.DeliveryCategoryModel;
import com.zaltenex.newclass.order.delivery.model.DeliveryGoodsModel;
import com.zaltenex.newclass.order.delivery.model.DeliveryModel;

public class DeliveryListItemTypeFactory {
    // logistics item Type
    public static int categoryType = R.layout.order_delivery_info_item_category;
    public static int goodsType = R.layout.order_delivery_info_item_goods;
    public static int statusType = R.layout.order_delivery_item_status;
    public static int detailType = R.layout.order_delivery_detail_item;


    /**
     * The holder class is loaded on first access, which creates the one shared instance at that
     * moment.
     */
    public static DeliveryListItemTypeFactory getInstance() {
        return DiscoverDynamicSearchTypeFactoryHolder.instance;
    }

    private static class DiscoverDynamicSearchTypeFactoryHolder {
        private static DeliveryListItemTypeFactory instance = new DeliveryListItemTypeFactory();
    }

    /**
     * Java picks among these overloads by the declared type of the argument, not by the object's
     * runtime class.
     */
    public int getItemType(DeliveryCategoryModel item)
    {
        return categoryType;
    }
    public int getItemType(DeliveryGoodsModel item)
    {
        return goodsType;
    }
    public int getItemType(DeliveryModel item) {
        return statusType;
    }
}
