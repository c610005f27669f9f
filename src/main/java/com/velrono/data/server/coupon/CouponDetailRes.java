/*
 * Server response wrapping one CouponDetail in data, returned unchanged by getData; marked
 * Serializable.
 */
package com.velrono.data.server.coupon;

public class CouponDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.coupon.entity.CouponDetail data;

    public com.velrono.data.server.coupon.entity.CouponDetail getData() {
        return data;
    }
}
