/*
 * Title row model for the goods detail list; type() maps every instance to the title text layout
 * id through the shared factory.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * 商品详情页面 title
 */
public class ItemTitleModel implements Visitable {
    public String title;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().titleType(this);
    }
}
