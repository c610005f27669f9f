/*
 * Gift row wrapping a single GoodsGiftInfo; the bottom dialog type factory supplies its view type
 * through giftInfoType.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;

/**
 * @Description: 赠品详情 Model
 */
public class GoodsGiftInfoModel implements Visitable {

    public GoodsGiftInfo giftInfo;

    @Override
    public int type() {
        return GoodsDetailBottomDialogTypeFactory.getInstance().giftInfoType(this);
    }
}
