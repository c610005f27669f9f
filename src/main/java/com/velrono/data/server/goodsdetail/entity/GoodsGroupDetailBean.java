/*
 * Models one goods group as parsed by Gson and derives display state from its raw fields. Sale
 * state compares limit against the two purchase counters. Price checks compare the five float
 * price fields, and media type prefers the video URL over the picture. When the nested activity
 * object and its info are present, the activity price and time getters take their values from it
 * instead of the top-level fields, while isShowDisCountInfo reads only the top-level activity
 * times. Implements Serializable, as do the nested content and teacher types.
 */
package com.velrono.data.server.goodsdetail.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsGroupDetailBean implements Serializable {

    /**
     * Return values of getGoodsMediaType, which checks video first, then picture, then falls back
     * to the common type.
     */
    public static final int GOODS_COMMON_TYPE = 0;
    public static final int GOODS_PIC_TYPE = 1;
    public static final int GOODS_VIDEO_TYPE = 2;

    public int id;
    public String name;
    public String content;
    public String summary;
    public int limit;
    @SerializedName(value = "buyer_count")
    public int buyerCount;
    @SerializedName(value = "bought_count")
    public int boughtCount;
    public int sort;
    public String contentHtml;
    public int realNum;
    public int hours;
    @SerializedName(value = "big_pic")
    public String goodsPic;

    @SerializedName(value = "videoUrl")
    public String goodsVideo;
    @SerializedName(value = "show_time")
    public String showTime;
    @SerializedName(value = "goods_group_content_list")
    public List<GoodsGroupContentBean> goodsGroupContentBeanList;
    @SerializedName(value = "bought_status")
    public int boughtStatus;
    @SerializedName(value = "lesson_type")
    public int lessonType;// 0，直播；1，点播
    public List<GoodsGroupTeacher> teachers;
    @SerializedName(value = "lesson_count")
    public int lessonCount;
    @SerializedName(value = "goods_list")
    public List<Integer> goodsList;

    @SerializedName(value = "origin_price")
    public float originPrice;
    @SerializedName(value = "min_price")
    public float minPrice;
    @SerializedName(value = "max_price")
    public float maxPrice;
    @SerializedName(value = "min_sale_price")
    public float minSalePrice;
    @SerializedName(value = "max_sale_price")
    public float maxSalePrice;

    @SerializedName(value = "activity_start_time")
    public long activityStartTime;
    @SerializedName(value = "activity_end_time")
    public long activityEndTime;
    /**
     * Private and reached only through getGoodsActivity and setGoodsActivity; when it and its info
     * are non-null, the activity getters below read their values from the info.
     */
    @SerializedName(value = "activity")
    private GoodsActivity mGoodsActivity;
    @SerializedName(value = "first_category")
    public int firstCategory;
    @SerializedName(value = "second_category")
    public int secondCategory;

    /**
     * A limit of 0 means unlimited, so the result is false. Otherwise it is true once both
     * counters together reach limit, e.g. limit 50, bought 30 and buyer 20 gives true.
     */
    public boolean isSellOut() {
        return limit != 0 && boughtCount + buyerCount >= limit;
    }

    /**
     * Returns null, not an empty list, when teachers is null or empty; otherwise the ids follow
     * teacher order.
     */
    public List<Integer> getTeacherIds() {
        List<Integer> ids = null;
        if (teachers != null && teachers.size() > 0) {
            ids = new ArrayList<Integer>(teachers.size());
            for (GoodsGroupTeacher teacher : teachers) {
                ids.add(teacher.id);
            }
        }
        return ids;
    }

    /**
     * Same null-on-empty rule as getTeacherIds, collecting names instead; a null name is added as
     * a null entry.
     */
    public List<String> getTeacherNames() {
        List<String> names = null;
        if (teachers != null && teachers.size() > 0) {
            names = new ArrayList<>(teachers.size());
            for (GoodsGroupTeacher teacher : teachers) {
                names.add(teacher.name);
            }
        }
        return names;
    }

    /**
     * With originPrice 0, only whether now lies inside the activity window, bounds inclusive,
     * decides. Otherwise a min or max price must also differ from its sale counterpart, e.g. min
     * 99 against sale 79 inside the window gives true.
     */
    public boolean isShowDisCountInfo() {
        long time = System.currentTimeMillis();
        if (originPrice == 0) {
            return activityStartTime <= time && time <= activityEndTime;
        } else {
            return (minPrice != minSalePrice || maxPrice != maxSalePrice) && (activityStartTime <= time && time <= activityEndTime);
        }
    }

    public static class GoodsGroupContentBean implements Serializable {
        @SerializedName(value = "group_id")
        public int groupId;
        @SerializedName(value = "goods_id")
        public int goodsId;
        @SerializedName(value = "start_time")
        public long startTime;
        @SerializedName(value = "end_time")
        public long endTime;

        /**
         * An endTime of 0 or less counts as no expiry; otherwise the goods lapse once the current
         * time passes endTime.
         */
        public boolean isGoodsNotEffect() {
            return endTime > 0 && endTime < System.currentTimeMillis();
        }

    }

    public static class GoodsGroupTeacher implements Serializable {
        public int id;
        public String name;
        public String pic;
        public String list;// 讲师描述
    }

    /**
     * Video wins when both are set; TextUtils.isEmpty treats null and empty strings alike as
     * unset.
     */
    public int getGoodsMediaType() {
        if (!TextUtils.isEmpty(goodsVideo)) {
            return GOODS_VIDEO_TYPE;
        } else if (!TextUtils.isEmpty(goodsPic)) {
            return GOODS_PIC_TYPE;
        } else {
            return GOODS_COMMON_TYPE;
        }
    }

    public GoodsActivity getGoodsActivity() {
        return mGoodsActivity;
    }

    public void setGoodsActivity(GoodsActivity goodsActivity) {
        this.mGoodsActivity = goodsActivity;
    }


    public float getOriginPrice() {
        return originPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinSalePrice() {
        return minSalePrice;
    }

    public float getMaxSalePrice() {
        return maxSalePrice;
    }

    /**
     * Returns 0, not a top-level price, when the activity or its info is missing;
     * getActivityMaxPrice follows the same rule.
     */
    public float getActivityMinPrice() {
        float minPrice = 0;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            minPrice = mGoodsActivity.getInfo().getMinPrice();
        }
        return minPrice;
    }

    public float getActivityMaxPrice() {
        float maxPrice = 0;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            maxPrice = mGoodsActivity.getInfo().getMaxPrice();
        }
        return maxPrice;
    }

    /**
     * Falls back to the top-level activityEndTime when the activity info is absent;
     * getActivityStartTime mirrors this with activityStartTime.
     */
    public long getActivityEndTime() {
        long endTime = activityEndTime;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            endTime = mGoodsActivity.getInfo().getEndTime();
        }
        return endTime;
    }

    public long getActivityStartTime() {
        long startTime = activityStartTime;
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            startTime = mGoodsActivity.getInfo().getStartTime();
        }
        return startTime;
    }

    /**
     * True only when the five prices sum to exactly 0 in float arithmetic.
     */
    public boolean isFree() {
        return originPrice + minPrice + maxPrice + minSalePrice + maxSalePrice == 0;
    }

    /**
     * Tests now against the activity info window, bounds inclusive. Returns false whenever the
     * activity or its info is missing, with no fallback to the top-level times.
     */
    public boolean isPinTuanActivity() {
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            long time = System.currentTimeMillis();
            return mGoodsActivity.getInfo().getStartTime() <= time && time <= mGoodsActivity.getInfo().getEndTime();
        }
        return false;
    }

    /**
     * Exact float equality of all four other prices with originPrice, e.g. five prices of 99 give
     * true and a sale price of 79 gives false.
     */
    public boolean isOnlyOnePrice() {
        return originPrice == maxPrice && originPrice == minPrice && originPrice == maxSalePrice && originPrice == minSalePrice;
    }


}
