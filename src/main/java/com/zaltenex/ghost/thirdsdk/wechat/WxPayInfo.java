/*
 * Carries the eight values a WeChat pay call needs, set once in the constructor and read through
 * getters. Nothing here checks or computes them, so the sign must already match the other fields.
 */
package com.zaltenex.ghost.thirdsdk.wechat;

/**
 * The fields of a WeChat pay request, as the order server signed them.
 */
public class WxPayInfo {

    private final String appId;
    private final String partnerId;
    private final String prepayId;
    private final String packageValue;
    private final String nonceStr;
    private final String timeStamp;
    private final String sign;
    /**
     * Passed through untouched along with the other fields.
     */
    private final String extData;

    /**
     * The arguments follow the field order; all of them are strings, so a swapped pair still
     * compiles and goes unnoticed.
     */
    public WxPayInfo(String appId, String partnerId, String prepayId, String packageValue,
                     String nonceStr, String timeStamp, String sign, String extData) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.extData = extData;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getExtData() {
        return extData;
    }
}
