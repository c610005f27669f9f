package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * The goods' introduction, as HTML.
 */
public class GoodsIntroduceModel implements Visitable {
    public String htmlContent;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().introduceType(this);
    }
}
