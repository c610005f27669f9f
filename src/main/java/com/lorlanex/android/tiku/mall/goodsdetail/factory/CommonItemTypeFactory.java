/*
 * Maps a gray divider model to the divider row layout; both goods-detail factories extend this
 * class to share that mapping.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.factory;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;

public class CommonItemTypeFactory {

    public int getDividerLayoutId(GrayItemDividerModel model) {
        return R.layout.goods_detail_item_divider;
    }
}
