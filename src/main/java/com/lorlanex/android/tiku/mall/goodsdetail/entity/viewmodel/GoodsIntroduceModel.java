package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 课程介绍 Model
 */
public class GoodsIntroduceModel implements Visitable {

    public String introduction; // 简介

    @Override
    public int getViewType() {
        // The item-list factory resolves the layout for the introduction block of the detail page.
        return GoodsDetailItemTypeFactory.getInstance().getIntroduceLayoutId(this);
    }
}
