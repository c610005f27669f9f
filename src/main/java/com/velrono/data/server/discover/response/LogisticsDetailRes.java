/*
 * Carries a list of delivery tracking steps in data; getData returns the field itself, null until
 * it is set.
 */
package com.velrono.data.server.discover.response;

public class LogisticsDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.entity.BuyOrderDeliveryNo100> data;

    public java.util.List<com.velrono.data.server.entity.BuyOrderDeliveryNo100> getData() {
        return data;
    }
}
