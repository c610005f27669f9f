package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A service of the goods (its name, content and agreement).
 */
public class GoodsServiceInfoModel implements Visitable {
    public GoodsServiceInfo serviceInfo;

    @Override
    public int type() {
        return GoodsDetailBottomDialogTypeFactory.getInstance().serviceInfoType(this);
    }
}
