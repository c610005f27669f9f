/*
 * Service note row wrapping one GoodsServiceInfo; like the coupon and gift rows, its type comes
 * from the bottom dialog type factory rather than the item factory.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;

/**
 * @Description: 服务说明
 */
public class GoodsServiceInfoModel implements Visitable {

    public GoodsServiceInfo serviceInfo; // 服务说明

    @Override
    public int type() {
        return GoodsDetailBottomDialogTypeFactory.getInstance().serviceInfoType(this);
    }
}
