package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupDetailBean;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A teacher of the goods.
 */
public class GoodsTeacherModel implements Visitable {
    public GoodsGroupDetailBean.GoodsGroupTeacher teacher;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().teacherType(this);
    }
}
