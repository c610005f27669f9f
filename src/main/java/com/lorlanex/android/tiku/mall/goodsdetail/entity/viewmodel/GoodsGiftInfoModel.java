package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;

/**
 * @Description: 赠品详情 Model
 */
public class GoodsGiftInfoModel implements Visitable {

    public GoodsGiftInfo gift;

    @Override
    public int getViewType() {
        // The bottom-dialog factory resolves the layout, so this row is meant for the gift dialog
        // list.
        return GoodsDetailBottomDialogTypeFactory.getInstance().getGiftInfoLayoutId(this);
    }
}
