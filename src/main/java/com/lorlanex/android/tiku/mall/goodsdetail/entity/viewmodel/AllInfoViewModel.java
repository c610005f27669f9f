package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 查看全部信息
 */
public class AllInfoViewModel implements Visitable {

    /**
     * Text shown on the "view all" row.
     */
    public String title;
    public View.OnClickListener clickListener;

    @Override
    public int getViewType() {
        // The view type comes from the item-list factory, so this row renders in the main detail
        // list.
        return GoodsDetailItemTypeFactory.getInstance().getAllInfoLayoutId(this);
    }
}
