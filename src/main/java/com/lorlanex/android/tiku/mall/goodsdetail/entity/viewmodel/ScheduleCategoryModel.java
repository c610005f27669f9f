/*
 * Category header row in a schedule list that holds a category name and id; the factory singleton
 * maps it to the schedule category layout id.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: Schedule 分类 Model
 */
public class ScheduleCategoryModel implements Visitable {

    public String categoryName; // 分类名
    public int categoryId; // 分类id

    @Override
    public int getViewType() {
        return GoodsDetailItemTypeFactory.getInstance().getScheduleCategoryLayoutId(this);
    }
}
