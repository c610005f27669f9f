package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.zaltenex.newclass.mall.goodsdetail.factory.CommonItemTypeFactory;
import com.lorlanex.android.platform.model.Visitable;

/**
 * A gray divider between the sections of the goods detail.
 */
public class GrayItemDividerModel implements Visitable {

    @Override
    public int type() {
        return new CommonItemTypeFactory().dividerType(this);
    }
}
