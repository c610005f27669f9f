/*
 * Holds a coupon's rule, name, generation definitions and third-party type, and turns the rule
 * into display texts. Callers pass the coupon type, since this class does not store it;
 * getOfferDesc and getTypeString both split on type 0 against every other value.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;
import com.velrono.data.server.coupon.entity.CouponGenerateDefine;
import com.velrono.data.server.coupon.entity.CouponRuleCondition;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A coupon's rule (the amount it needs and the discount or amount it gives) and the texts shown
 * for it. A coupon type of 0 is a discount, any other an amount off.
 */
public class BaseCoupon implements java.io.Serializable {

    public CouponRuleCondition couponRuleCondition;
    /**
     * Gson fills couponName from either the couponName or the coupon_name key.
     */
    @SerializedName(value = "couponName", alternate = {"coupon_name"})
    public String couponName;
    public List<CouponGenerateDefine> couponGenerateDefineList;
    /** The third party the coupon comes from; 0 for the app's own coupons. */
    public int thirdPartyType;

    public String getCouponName() {
        return couponName;
    }

    public List<CouponGenerateDefine> getCouponGenerateDefineList() {
        return couponGenerateDefineList;
    }

    public boolean isThirdCoupon() {
        // Any positive type counts as third party; 0 and negative values do not.
        return thirdPartyType > 0;
    }

    public CouponRuleCondition getCouponRuleCondition() {
        return couponRuleCondition;
    }

    /** What the coupon gives: "8.5折" for a discount of 0.85, "¥20" for 20 off; "" with no rule. */
    public String getOfferDesc(int couponType) {
        if (couponRuleCondition == null) {
            return "";
        }
        // The pattern keeps one decimal at most and drops a trailing zero: a value of 0.8 gives
        // 8折, and 20.0 gives ¥20.
        DecimalFormat format = new DecimalFormat("0.#");
        if (couponType == 0) {
            return format.format(couponRuleCondition.getValue() * 10) + "折";
        }
        return "¥" + format.format(couponRuleCondition.getValue());
    }

    public String getTypeString(int couponType) {
        return couponType == 0 ? "折扣券" : "满减券";
    }

    public String getUseCondition() {
        // Gives empty text, not null, when no rule is present.
        return couponRuleCondition == null ? "" : couponRuleCondition.getUseCondition();
    }
}
