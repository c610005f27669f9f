/*
 * Coupon held by a user, mapped from JSON whose field names differ between sources, with helpers
 * that build the condition text from the inherited rule.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class UserCouponBean extends BaseCoupon {

    public long id;
    @SerializedName(value = "coupon_id")
    public int couponId;
    public String code;
    @SerializedName(value = "activate_begin_time")
    public long activateBeginTime;
    @SerializedName(value = "activate_end_time")
    public long activateEndTime;
    /**
     * Gson reads either begin_time or start_time into this field and writes it back as begin_time.
     */
    @SerializedName(value = "begin_time", alternate = {"start_time"})
    public long beginTime; // 个人前台返回start_time，小程序返回begin_time
    @SerializedName(value = "end_time")
    public long endTime;
    @SerializedName(value = "use_remark")
    public String useRemark; // 使用备注
    @SerializedName(value = "couponType", alternate = {"type"})
    // 个人前台返回type，小程序返回couponType
    public int couponType; // 0-折扣券，其他-价格券
    public int state;
    /** 活动券的背景图 */
    public String backgroundPic;

    /**
     * Any positive state counts as taken; 0 or a negative value does not.
     */
    public boolean isTake() {
        return state > 0;
    }

    public String getCouponConditionTips() {
        if (couponRuleCondition == null) return null;
        // Values keep one decimal as the coupon list shows them: 0.85 gives 8.5折, 9.9 gives 减9.9.
        DecimalFormat format = new DecimalFormat("0.#");
        // Type 0 scales the value by ten for the discount text, and any other type shows the value
        // unscaled as the amount taken off. The pattern drops a zero fraction, so 0.8 gives 8折 and
        // 20.0 gives 减20.
        if (couponType == 0) { // 折扣券
            return "满" + couponRuleCondition.getCond_value1() + "可" + format.format(couponRuleCondition.getValue() * 10) + "折";
        } else { // 价格券
            return "满" + couponRuleCondition.getCond_value1() + "减" + format.format(couponRuleCondition.getValue());
        }
    }

    public String getOfferDesc() {
        return getOfferDesc(couponType);
    }

    public String getTypeString() {
        return getTypeString(couponType);
    }
}
