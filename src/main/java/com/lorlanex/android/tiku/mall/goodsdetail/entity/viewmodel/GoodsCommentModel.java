package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.velrono.data.server.goodsdetail.entity.EvaluateBean;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 课程评价 Model
 */
public class GoodsCommentModel implements Visitable {

    public EvaluateBean evaluate; // 课程评价
    /**
     * Defaults to true, so new comments show until they are hidden.
     */
    public boolean visible = true; // 当前 item 是否可见

    @Override
    public int getViewType() {
        // The item-list factory picks the layout, so visible only matters if the binding code
        // reads it.
        return GoodsDetailItemTypeFactory.getInstance().getCommentLayoutId(this);
    }
}
