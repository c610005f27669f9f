/*
 * Related course row wrapping one goods list entry; the goods detail item factory's courseType
 * method supplies its view type.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 相关课程 Model
 */
public class GoodsRecommendGoodsItemModel implements Visitable {

    public GoodsGroupListBean goodsItem;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().courseType(this);
    }
}
