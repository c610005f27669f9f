package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 灰色分割线
 */
public class GrayItemDividerModel implements Visitable {

    /**
     * Holds no data; its only job is to give the list a divider row type.
     */
    @Override
    public int getViewType() {
        return GoodsDetailItemTypeFactory.getInstance().getDividerLayoutId(this);
    }
}
