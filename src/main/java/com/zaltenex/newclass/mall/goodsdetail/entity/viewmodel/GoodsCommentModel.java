/*
 * Wraps one course evaluation as a list row, with flags for row visibility and bottom padding;
 * visible defaults to true and showBottomPadding to false.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 课程评价 Model
 */
public class GoodsCommentModel implements Visitable {

    public EvaluateBean evaluate; // 课程评价
    public boolean visible = true; // 当前 item 是否可见
    public boolean showBottomPadding;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().commentType(this);
    }
}
