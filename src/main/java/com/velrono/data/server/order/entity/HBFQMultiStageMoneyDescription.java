/*
 * Multi-period form of the single-period reply. It holds a list of HBFQPayUnitInfo plus the one
 * payType they share, and it is a plain bean rather than a BaseRes subclass.
 */
package com.velrono.data.server.order.entity;

import java.util.List;

/**
 * 花呗分期 - 多期分期付款
 *
 */
public class HBFQMultiStageMoneyDescription {

    // 花呗分期支付信息 多期用
    private List<HBFQPayUnitInfo> payInfoList;
    private String payType;//payType 花呗分期对应的payType

    public List<HBFQPayUnitInfo> getPayInfoList() {
        return payInfoList;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayInfoList(List<HBFQPayUnitInfo> payInfoList) {
        this.payInfoList = payInfoList;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
