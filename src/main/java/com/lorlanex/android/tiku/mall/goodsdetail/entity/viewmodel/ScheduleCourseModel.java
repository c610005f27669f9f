package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 课表 Model
 */
public class ScheduleCourseModel implements Visitable {

    public GoodsGroupProductList.GoodsGroupProductBean product;

    @Override
    public int getViewType() {
        // The item-list factory resolves the layout, with one instance per product in the
        // schedule.
        return GoodsDetailItemTypeFactory.getInstance().getScheduleCourseLayoutId(this);
    }
}
