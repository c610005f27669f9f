package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.EvaluateBean;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * An evaluation (comment) of the goods.
 */
public class GoodsCommentModel implements Visitable {
    public EvaluateBean evaluate;
    public boolean showBottomPadding;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().commentType(this);
    }
}
