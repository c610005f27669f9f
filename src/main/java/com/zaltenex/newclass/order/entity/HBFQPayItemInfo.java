/*
 * Wraps one HBFQPayUnitInfo as a selectable ISelectItem; the position passed to the constructor is
 * returned unchanged as its item type.
 */
package com.zaltenex.newclass.order.entity;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;

public class HBFQPayItemInfo extends ISelectItem {
    private int position;
    private HBFQPayUnitInfo unitInfo;

    public HBFQPayItemInfo(HBFQPayUnitInfo unitInfo, int position) {
        this.unitInfo = unitInfo;
        this.position = position;
    }

    @Override
    public int getItemType() {
        return position;
    }

    public HBFQPayUnitInfo getUnitInfo() {
        return unitInfo;
    }
}
