/*
 * Response whose data is a list of PayFreeInterestInfo entries, returned by getData without
 * copying.
 */
package com.velrono.data.server.order;

public class PayDiscountActivityRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.order.entity.PayFreeInterestInfo> data;

    public java.util.List<com.velrono.data.server.order.entity.PayFreeInterestInfo> getData() {
        return data;
    }
}
