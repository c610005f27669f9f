/*
 * Title row in the goods detail list that carries only its text; its view type is the factory's
 * title layout id for this instance.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel;

import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: item title Model
 */
public class ItemTitleModel implements Visitable {

    public String title; //  item title

    @Override
    public int getViewType() {
        return GoodsDetailItemTypeFactory.getInstance().getTitleLayoutId(this);
    }
}
