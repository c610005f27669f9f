/*
 * Gson-mapped list item for a goods group. The server may send most values under a snake_case
 * name, a camelCase name, or both, so each getter prefers the snake_case copy when it is positive
 * or non-empty, and otherwise returns the camelCase one. When the nested activity and its info are
 * non-null, they override the activity times and the sale prices. Remaining count, total bought,
 * sold-out and the time-window checks are built on these getters and the current clock. Display
 * flags are not parsed but set by the caller: last-in-group, the special-price label and the
 * category name.
 */
package com.velrono.data.server.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupListBean implements Serializable {
    //lesson_type:1录播，0直播
    public static final int LESSON_TYPE_LIVE = 0;
    public static final int LESSON_TYPE_RECORD = 1;

    public int id;
    public String name;
    public int sort;
    public int limit;
    public String del_flag;
    public int hours;
    public int lesson_type;
    /**
     * The camelCase fields below are fallbacks for the snake_case fields declared further down.
     */
    private int secondCategory;
    private String secondCategoryName;
    private int firstCategory;
    private long couponCount;
    //是否是最后一个超级组合
    private boolean isTheLastInGroup;
    public boolean is_new_record;
    private float originPrice;
    protected float minPrice;
    protected float maxPrice;
    private float minSalePrice;
    private float maxSalePrice;
    private long activityEndTime;
    private long activityStartTime;
    private String promotion;
    private List<String> sellPoint;
    private String content;

    /**
     * These snake_case copies win in the getters whenever they are greater than 0. A real 0 here
     * therefore shows the camelCase value instead.
     */
    private float origin_price;
    private float min_price;
    private float max_price;
    private float min_sale_price;
    private float max_sale_price;
    private long activity_start_time;
    private long activity_end_time;
    private int suggest_type;
    private int lessonCount;
    private int boughtCount;
    private int buyerCount;

    private int first_category;
    private int lesson_count;
    private int bought_count;

    @SerializedName("activity")
    private GoodsActivity mGoodsActivity;
    private int second_category;
    private List<TeachersBean> teachers;
    private String second_category_name;
    private List<TeachersBean> teacherList;
    private String promotionTag;
    private List<String> sellPointList;
    /**
     * Filled only by setShowTeJiaLabel and read by isShowYouHuiQuanLabel.
     */
    private boolean isShowTeJiaLabel;
    private int buyer_count;
    private int goodsId;
    /** A free trial course, which a report's study advice shows full width. */
    private boolean trialCourse;

    public long getActivityEndTime() {
        // Three tiers: the activity info first, then activity_end_time if it is positive, and
        // finally activityEndTime. The start time getter below follows the same order.
        return (mGoodsActivity != null && mGoodsActivity.getInfo() != null) ? mGoodsActivity.getInfo().getEndTime() : activity_end_time > 0 ? activity_end_time : activityEndTime;
    }

    public long getActivityStartTime() {
        return (mGoodsActivity != null && mGoodsActivity.getInfo() != null) ? mGoodsActivity.getInfo().getStartTime() : activity_start_time > 0 ? activity_start_time : activityStartTime;
    }

    public int getBoughtCount() {
        // For example, bought_count 0 with boughtCount 7 gives 7. getBuyerCount uses the same
        // rule.
        return bought_count > 0 ? bought_count : boughtCount;
    }

    public int getBuyerCount() {
        return buyer_count > 0 ? buyer_count : buyerCount;
    }

    public long getCouponCount() {
        return couponCount;
    }

    public int getFirstCategory() {
        return first_category > 0 ? first_category : firstCategory;
    }

    public GoodsActivity getGoodsActivity() {
        return mGoodsActivity;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getId() {
        return id;
    }

    public int getLessonCount() {
        return lesson_count > 0 ? lesson_count : lessonCount;
    }

    public float getMaxPrice() {
        return max_price > 0 ? max_price : maxPrice;
    }

    // 如果有活动信息设置就活动信息
    public float getMaxSalePrice() {
        // The activity info's price replaces both sale price fields even when that price is 0.
        // getMinSalePrice behaves the same way.
        if(mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMaxPrice();
        }
        return max_sale_price > 0 ? max_sale_price : maxSalePrice;
    }

    public float getMinPrice() {
        return min_price > 0 ? min_price : minPrice;
    }

    public float getMinSalePrice() {
        if(mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMinPrice();
        }
        return min_sale_price > 0 ? min_sale_price : minSalePrice;
    }

    public float getOriginPrice() {
        return origin_price > 0 ? origin_price : originPrice;
    }

    public String getPromotion() {
        return !TextUtils.isEmpty(promotion) ? promotion : promotionTag;
    }

    //获取限制已购数量，limit-boughtCount-buyerCount
    public int getRemainingCount() {
        // With a cap, the result is the cap minus both counts: limit 100, bought 60, buying 30
        // gives 10, and 105 sold gives −5. A limit of 0 gives 0.
        return limit > 0 ? limit - (getBoughtCount() + getBuyerCount()) : 0;
    }

    public int getSecondCategory() {
        return second_category > 0 ? second_category : secondCategory;
    }

    public String getSecondCategoryName() {
        return !TextUtils.isEmpty(second_category_name) ? second_category_name : secondCategoryName;
    }

    public List<String> getSellPoint() {
        if (sellPoint != null && sellPoint.size() > 0) {
            return sellPoint;
        } else {
            return sellPointList;
        }
    }

    public String getSuggestType() {
        // Maps codes 0 to 4 onto the letters A to E, and any other value, negatives included, onto
        // Z.
        switch (suggest_type) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            case 4:
                return "E";
            default:
                return "Z";
        }
    }

    public List<TeachersBean> getTeachers() {
        // Falls back to teacherList when teachers is null or empty, so the result can still be
        // null.
        return teachers != null && teachers.size() > 0 ? teachers : teacherList;
    }

    public int getTotalBoughtCount() {
        // If the sum exceeds a non-zero limit, the result is clamped to that limit: limit 20 with
        // counts 25 gives 20. With limit 0 the sum is returned unchanged.
        if (limit == 0) {
            return getBoughtCount() + getBuyerCount();
        } else if (getBoughtCount() + getBuyerCount() > limit) {
            return limit;
        } else {
            return getBoughtCount() + getBuyerCount();
        }
    }

    public float getUpGradePrice() {
        // Reads the raw minSalePrice field, ignoring both min_sale_price and the activity info,
        // unlike getMinSalePrice.
        return minSalePrice;
    }

    /**
     * Reads the fields directly, not the getters, so the nested activity info plays no part in
     * this check.
     */
    public boolean isDiscountedLimit() {
        // Either pair is enough: its end nonzero and in the future, its start already passed.
        return (activity_end_time != 0 && activity_start_time <= System.currentTimeMillis() && activity_end_time > System.currentTimeMillis())
                || (activityEndTime != 0 && activityStartTime <= System.currentTimeMillis() && activityEndTime > System.currentTimeMillis());
    }

    /** Whether the goods takes part in a group purchase that runs now. */
    public boolean isGroupBuyActivity() {
        return mGoodsActivity != null && mGoodsActivity.getInfo() != null && mGoodsActivity.getInfo().isValid();
    }

    /** Whether a limited-time activity of the goods runs now: a limited discount or a group purchase. */
    public boolean hasTimeLimitActivity() {
        return isDiscountedLimit() || isGroupBuyActivity();
    }

    public boolean isTrialCourse() {
        return trialCourse;
    }

    //原价为0的时候算免费
    public boolean isFree() {
        // Goes through getOriginPrice, so origin_price is used when it is positive and originPrice
        // otherwise.
        return getOriginPrice() == 0;
    }

    /*
     * 1、判断当前日期是否为生效期间
     * 2、生效日期内最高价或最低价为0，则不显示标签
     * */

    public boolean isHasTeJiaLabel() {
        long nowTime = System.currentTimeMillis();
        // Both bounds are strict and only the camelCase fields are read. For example, minSalePrice
        // 0 hides the label even inside the window.
        return nowTime > activityStartTime && nowTime < activityEndTime
                && minSalePrice > 0 && maxSalePrice > 0;
    }

    public boolean isSaledFinish() {
        // Same rule as the remaining count: limit 0 means no cap, so the goods is never sold out.
        if (limit == 0) {
            return false;
        }

        return (getBoughtCount() + getBuyerCount()) >= limit;
    }

    public boolean isSellPointNotEmpty() {
        if (sellPoint != null && sellPoint.size() > 0) {
            return true;
        } else if (sellPointList != null && sellPointList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowYouHuiQuanLabel() {
        // Needs setShowTeJiaLabel(true) first; without it the coupon count alone never shows this
        // label.
        return isShowTeJiaLabel && couponCount > 0;
    }

    public boolean isTeachersNotEmpty() {
        return (teachers != null && teachers.size() > 0) || (teacherList != null && teacherList.size() > 0);
    }

    public boolean isTheLastInGroup() {
        return isTheLastInGroup;
    }

    public void setGoodsActivity(GoodsActivity mGoodsActivity) {
        this.mGoodsActivity = mGoodsActivity;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
        // Writes both copies so that getSecondCategoryName returns the new name whichever copy the
        // server had filled.
        this.second_category_name = secondCategoryName;
    }

    public void setShowTeJiaLabel(boolean isShowTeJiaLabel) {
        this.isShowTeJiaLabel = isShowTeJiaLabel;
    }

    public void setTheLastInGroup(boolean theLastInGroup) {
        isTheLastInGroup = theLastInGroup;
    }

    /**
     * Teacher entry that accepts two naming schemes; each getter prefers the id/name/pic set and
     * falls back to the teacherId/teacherName/teacherImg set.
     */
    public static class TeachersBean implements Serializable {

        /**
         * id : 12
         * name : A老师
         * list :
         */
        public String del_flag;

        //type1  teachers
        private int id;
        private String name;
        private String pic;
        public String list;
        public boolean is_new_record;

        //type2 teacherList
        private int teacherId;
        private String teacherName;
        private String teacherImg;

        public int getId() {
            // Same rule as the name and picture getters, but for id a value above 0 counts as set.
            return id > 0 ? id : teacherId;
        }

        public String getName() {
            return !TextUtils.isEmpty(name) ? name : teacherName;
        }

        public String getPic() {
            return !TextUtils.isEmpty(pic) ? pic : teacherImg;
        }
    }
}
