/*
 * Base view type factory whose one mapping sends divider models to the divider layout id; both
 * goods detail factories inherit it.
 */
package com.zaltenex.newclass.mall.goodsdetail.factory;

import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;

public class CommonItemTypeFactory {
    public static final int dividerLayout = R.layout.mall_goods_detail_item_divider;
    public int dividerType(GrayItemDividerModel model) {
        return dividerLayout;
    }
}
