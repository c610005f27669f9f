/*
 * Contract for list entries that each report an integer view type.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.entity;

public interface Visitable {

    /**
     * 获取列表项类型，由对应的工厂类决定
     *
     * @return 列表项类型
     */
    int getViewType();
}
