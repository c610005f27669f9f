/*
 * Row model carrying a category name in the schedule list; its view type is the schedule category
 * layout id from GoodsDetailItemTypeFactory.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * 分类名称的VM
 */
public class ScheduleCategoryModel implements Visitable {
    public String name;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().scheduleCategoryType(this);
    }
}
