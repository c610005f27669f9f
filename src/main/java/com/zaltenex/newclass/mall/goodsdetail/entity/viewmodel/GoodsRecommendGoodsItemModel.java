package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupListBean;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A recommended goods item.
 */
public class GoodsRecommendGoodsItemModel implements Visitable {
    public GoodsGroupListBean goodsItem;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().courseType(this);
    }
}
