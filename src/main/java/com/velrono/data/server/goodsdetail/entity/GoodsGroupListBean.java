/*
 * Models one goods list entry as parsed by Gson, keeping the JSON snake_case names as field names.
 * Helpers derive a suggestion letter, free and sold-out state, capped sold and remaining counts,
 * and whether a timed discount is running. The sale price and activity time getters use the nested
 * activity info when both it and the activity are present; otherwise they return the top-level
 * fields, several of which are private.
 */
package com.velrono.data.server.goodsdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupListBean implements Serializable {

    // 直播课
    public static final int LESSON_TYPE_LIVE = 0;
    // 录播课
    public static final int LESSON_TYPE_RECORD = 1;

    public int id;
    public String name;// 商品名
    public String content;// 描述
    public String promotion;
    public String del_flag;
    public int first_category;
    public String second_category_name;
    public int second_category;
    public int sort;
    public int hours;
    public int lesson_count;
    public List<String> sellPoint; // 标签
    public List<TeachersBean> teachers;// 授课教师

    public int suggest_type;

    public int limit;
    public int lesson_type; // 0，直播；1，点播

    /**
     * Private, so callers read it through getMinSalePrice or getMaxSalePrice, which may return the
     * activity price instead.
     */
    private float max_sale_price;

    private float min_sale_price;

    private long activity_end_time;

    @SerializedName(value = "activity")
    private GoodsActivity mGoodsActivity;

    public long activity_start_time;

    public float origin_price; //原价
    public float min_price; //商品全部班型中最低的参考价
    public float max_price; //商品全部班型中最高的参考价

    public int buyer_count;  //购买人数
    public int bought_count;  //自然售卖数量
    public boolean is_new_record; // 是否是新录播课

    /**
     * Maps suggest_type 0 to 4 onto the letters A to E; any other value, negatives included,
     * yields Z.
     */
    public String getSuggestType() {
        String type;
        switch (suggest_type) {
            case 0:
                type = "A";
                break;
            case 1:
                type = "B";
                break;
            case 2:
                type = "C";
                break;
            case 3:
                type = "D";
                break;
            case 4:
                type = "E";
                break;
            default:
                type = "Z";
        }
        return type;
    }

    /**
     * 判断商品是否是免费商品
     */
    public boolean isFree() {
        // Only origin_price decides, so sale and activity prices play no part here.
        return origin_price == 0;
    }

    /**
     * A limit of 0 means unlimited; otherwise the goods are sold out once the buyer and bought
     * counts together reach limit.
     */
    public boolean isSaledFinish() {
        return limit != 0 && buyer_count + bought_count >= limit;
    }

    /**
     * Sum of both counters, capped at limit when limit is nonzero, e.g. limit 100 with 80 bought
     * and 30 buyers returns 100.
     */
    public int getTotalBoughtCount() {
        if (limit == 0) {
            return bought_count + buyer_count;
        }
        return bought_count + buyer_count > limit ? limit : bought_count + buyer_count;
    }

    /**
     * Returns 0 when limit is 0 or negative; otherwise it is limit minus both counters, e.g. limit
     * 100 with 60 sold leaves 40.
     */
    public int getRemainingCount() {
        int remainingCount = 0;
        if (limit > 0) {
            remainingCount = limit - (bought_count + buyer_count);
        }
        return remainingCount;
    }

    /**
     * 是不是限时优惠
     */
    public boolean isDiscountedLimit() {
        // Reads only the top-level end time, not the activity info used by getActivityEndTime; an
        // end time of 0 means no discount.
        return activity_end_time != 0 && activity_end_time > System.currentTimeMillis();
    }

    public GoodsActivity getGoodsActivity() {
        return mGoodsActivity;
    }

    public void setGoodsActivity(GoodsActivity goodsActivity) {
        this.mGoodsActivity = goodsActivity;
    }

    public float getOriginPrice() {
        return origin_price;
    }

    public float getMinPrice
            () {
        return min_price;
    }

    public float getMaxPrice() {
        return max_price;
    }

    /**
     * The activity info price replaces min_sale_price whenever the activity and its info exist;
     * getMaxSalePrice applies the same rule to max_sale_price.
     */
    public float getMinSalePrice() {
        float minPrice = min_sale_price;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            minPrice = mGoodsActivity.getInfo().getMinPrice();
        }
        return minPrice;
    }

    public float getMaxSalePrice() {
        float maxPrice = max_sale_price;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            maxPrice = mGoodsActivity.getInfo().getMaxPrice();
        }
        return maxPrice;
    }

    /**
     * Same override rule for the activity window; getActivityStartTime likewise falls back to
     * activity_start_time.
     */
    public long getActivityEndTime() {
        long endTime = activity_end_time;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            endTime = mGoodsActivity.getInfo().getEndTime();
        }
        return endTime;
    }

    public long getActivityStartTime() {
        long startTalkTime = activity_start_time;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            startTalkTime = mGoodsActivity.getInfo().getStartTime();
        }
        return startTalkTime;
    }

    public static class TeachersBean implements Serializable {
        public int id;
        public String name;
        public String pic;
        public String list;
        public String del_flag;
        public boolean is_new_record; // 是否是新录播课
    }
}
