/*
 * Gray divider row with no data; each type() call creates a new CommonItemTypeFactory instead of
 * using a shared instance.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.lorlanex.android.platform.model.Visitable;
import com.zaltenex.newclass.mall.goodsdetail.factory.CommonItemTypeFactory;

/**
 * @Description: 灰色分割线
 */
public class GrayItemDividerModel implements Visitable {

    @Override
    public int type() {
        return new CommonItemTypeFactory().dividerType(this);
    }
}
