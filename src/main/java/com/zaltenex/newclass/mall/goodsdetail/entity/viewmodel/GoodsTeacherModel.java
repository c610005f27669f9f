/*
 * Teacher row wrapping one teacher entry from the goods group detail; the goods detail item
 * factory singleton returns its view type through teacherType.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 老师 Model
 */
public class GoodsTeacherModel implements Visitable {

    public GoodsGroupDetailBean.GoodsGroupTeacher teacher;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().teacherType(this);
    }
}
