package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A gift that comes with the goods.
 */
public class GoodsGiftInfoModel implements Visitable {
    public GoodsGiftInfo giftInfo;

    @Override
    public int type() {
        return GoodsDetailBottomDialogTypeFactory.getInstance().giftInfoType(this);
    }
}
