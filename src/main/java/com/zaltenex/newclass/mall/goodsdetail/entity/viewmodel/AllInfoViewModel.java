package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A "see all" row of the goods detail: its title, and what a tap on it opens.
 */
public class AllInfoViewModel implements Visitable {
    public String title;
    public View.OnClickListener clickListener;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().seeAllInfoType(this);
    }
}
