package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupListBean;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 相关课程 Model
 */
public class GoodsRecommendGoodsItemModel implements Visitable {

    public GoodsGroupListBean goodsItem;

    @Override
    public int getViewType() {
        // The item-list factory resolves the layout, with one instance per recommended goods
        // entry.
        return GoodsDetailItemTypeFactory.getInstance().getRecommendCourseLayoutId(this);
    }
}
