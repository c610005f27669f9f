/*
 * Carries a server reply for a single-period instalment payment: one HBFQPayUnitInfo in data, plus
 * the payType that goes with it, on top of the common BaseRes fields.
 */
package com.velrono.data.server.order;

import com.velrono.data.server.order.entity.HBFQPayUnitInfo;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * 获取花呗分期单期付款金额
 */

public class HBFQSingleStageMoneyDescRes extends BaseRes {
    /* 花呗分期支付信息 单期用 */
    private HBFQPayUnitInfo data;
    private String payType;//payType 花呗分期对应的payType

    public HBFQPayUnitInfo getData() {
        return data;
    }

    public String getPayType() {
        return payType;
    }

    public void setData(HBFQPayUnitInfo data) {
        this.data = data;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
