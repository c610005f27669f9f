package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupDetailBean;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 老师 Model
 */
public class GoodsTeacherModel implements Visitable {

    public GoodsGroupDetailBean.GoodsGroupTeacher teacher;

    @Override
    public int getViewType() {
        // The item-list factory resolves the layout, with one instance per teacher in the group
        // detail.
        return GoodsDetailItemTypeFactory.getInstance().getTeacherLayoutId(this);
    }
}
