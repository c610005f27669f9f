/*
 * Response wrapping one HBMonthPayInfo in data, returned unchanged by getData.
 */
package com.velrono.data.server.order;

public class HBMonthPayPermissionRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.order.entity.HBMonthPayInfo data;

    public com.velrono.data.server.order.entity.HBMonthPayInfo getData() {
        return data;
    }
}
