/*
 * Serializable holder of a single int codeType, read through getCodeType.
 */
package com.velrono.data.server.coupon.entity;

public class CouponGenerateDefine implements java.io.Serializable {
    public int codeType;

    public int getCodeType() {
        return codeType;
    }
}
