package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailBottomDialogTypeFactory;

/**
 * @Description: 服务说明
 */
public class GoodsServiceInfoModel implements Visitable {

    public GoodsServiceInfo service; // 服务说明

    @Override
    public int getViewType() {
        // The bottom-dialog factory resolves the layout, so this row is meant for the service
        // dialog list.
        return GoodsDetailBottomDialogTypeFactory.getInstance().getServiceInfoLayoutId(this);
    }
}
