/*
 * Schedule row wrapping one product bean from a goods group product list; its view type comes from
 * the goods detail item factory's scheduleCourseType.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList;
import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 课表 Model
 */
public class ScheduleCourseModel implements Visitable {

    public GoodsGroupProductList.GoodsGroupProductBean course;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().scheduleCourseType(this);
    }
}
