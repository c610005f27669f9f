/*
 * Plain data holder for one coupon, filled from JSON by Gson and read through getters. Setters
 * store values without any checks. When a key is absent from the JSON, Gson leaves the field at
 * its Java default: numbers stay 0 and strings stay null. Apart from conditionValue, each JSON key
 * is the Java field name itself, so renaming a field without adding a SerializedName annotation
 * stops that value from being parsed.
 */
package com.velrono.data.server.coupon.entity;

import com.google.gson.annotations.SerializedName;

public class CouponDetail {

    private long beginTime;
    /**
     * The JSON key is spelled "coditionValue", and this annotation maps it onto the field. The
     * Java field can be renamed freely, but the annotation text must match the server key exactly,
     * or the value stays null.
     */
    @SerializedName("coditionValue")
    private String conditionValue;
    private int couponId;
    /**
     * The amount is a float, so it can hold fractions.
     */
    private float value;
    private long endTime;
    private String code;
    private String name;
    private String useRule;
    private String description;
    private int type;

    private int thirdPartyType;
    /**
     * Kept next to thirdPartyType, and like every other field it is copied in and out with no
     * validation.
     */
    private String thirdPartyCode;

    public long getBeginTime() {
        return beginTime;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the raw string as received; it is not parsed into a number here.
     */
    public String getConditionValue() {
        return conditionValue;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getThirdPartyCode() {
        return thirdPartyCode;
    }

    public int getThirdPartyType() {
        return thirdPartyType;
    }

    public int getType() {
        return type;
    }

    public String getUseRule() {
        return useRule;
    }

    public float getValue() {
        return value;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThirdPartyCode(String thirdPartyCode) {
        this.thirdPartyCode = thirdPartyCode;
    }

    public void setThirdPartyType(int thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
