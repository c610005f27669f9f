/*
 * "See all" row holding a title and a click listener supplied by whoever builds it; its type comes
 * from the goods detail item factory's seeAllInfoType.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import android.view.View;

import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;

/**
 * @Description: 查看全部信息
 */
public class AllInfoViewModel implements Visitable {

    public String title;
    public View.OnClickListener clickListener;

    @Override
    public int type() {
        return GoodsDetailItemTypeFactory.getInstance().seeAllInfoType(this);
    }
}
