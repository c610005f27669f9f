/*
 * Response whose data is a list of PayMethodInfo entries, returned unchanged by getData.
 */
package com.velrono.data.server.order;

public class PayMethodListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.order.entity.PayMethodInfo> data;

    public java.util.List<com.velrono.data.server.order.entity.PayMethodInfo> getData() {
        return data;
    }
}
