/*
 * Response wrapper that extends BaseRes and carries the list of distribution scroll items under
 * data.
 */
package com.velrono.data.server.goodsdetail.response;

import com.velrono.data.server.goodsdetail.entity.GoodsDetailDistributionRollItem;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * 商品详情页分销滚屏:数据类
 */

public class GoodsDetailDistributionRollRes extends BaseRes {

    /**
     * Stays null until setData is called.
     */
    private List<GoodsDetailDistributionRollItem> data;

    public List<GoodsDetailDistributionRollItem> getData() {
        return data;
    }

    public void setData(List<GoodsDetailDistributionRollItem> data) {
        this.data = data;
    }
}
