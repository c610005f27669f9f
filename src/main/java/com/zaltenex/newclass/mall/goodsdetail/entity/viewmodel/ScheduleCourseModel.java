package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A course (product) of the goods' schedule.
 */
public class ScheduleCourseModel implements Visitable {
    public GoodsGroupProductList.GoodsGroupProductBean course;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().scheduleCourseType(this);
    }
}
