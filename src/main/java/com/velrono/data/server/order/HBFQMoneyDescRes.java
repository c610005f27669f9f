/*
 * Response wrapping one HBFQMultiStageMoneyDescription in data, returned by getData as stored.
 */
package com.velrono.data.server.order;

public class HBFQMoneyDescRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.order.entity.HBFQMultiStageMoneyDescription data;

    public com.velrono.data.server.order.entity.HBFQMultiStageMoneyDescription getData() {
        return data;
    }
}
