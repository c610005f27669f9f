/*
 * Holds one recommended goods group for the home page: prices, counts, timing, sell points and an
 * optional activity. Both sale-price getters prefer the activity's own price range when the
 * activity and its info are present, and otherwise fall back to the stored fields.
 * isDiscountedLimit checks whether the activity end time, stored in seconds, is still ahead of the
 * current clock.
 */
package com.velrono.data.server.home.entity;

import com.velrono.data.server.goodsdetail.entity.GoodsActivity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsGroupRecommendBean {
    /**
     * Seconds since the epoch: isDiscountedLimit multiplies it by 1000 before comparing it with
     * milliseconds, and treats 0 or less as no end set.
     */
    private long activityEndTime;
    private long activityStartTime;
    private String activityTag;
    private int boughtCount;
    private int buyerCount;
    private String endTime;
    private int goodsGroupId;
    private int limit;
    /**
     * Read from the JSON key activity; when it is set and its info is non-null, it overrides what
     * both sale-price getters return.
     */
    @SerializedName(value = "activity")
    private GoodsActivity mGoodsActivity;
    private float maxPrice; //组套商品中，有一个最大原价那么它就是原价
    /**
     * Fallback value only: getMaxSalePrice returns it just when there is no activity or the
     * activity has no info.
     */
    private float maxSalePrice;
    private float minPrice; //组套商品中，有一个最小原价那么它就是原价
    private float minSalePrice;
    private String name;
    private int price;
    private int remainCount;
    private int secondCategory;
    private String startTime;
    private int status;
    private List<TikuRecommendGroupSellPointListBean> tikuRecommendGroupSellPointList;
    private int weight;

    public GoodsActivity getGoodsActivity() {
        return mGoodsActivity;
    }

    /**
     * A non-null activity with info changes what both sale-price getters return, without touching
     * the stored sale fields.
     */
    public void setGoodsActivity(GoodsActivity mGoodsActivity) {
        this.mGoodsActivity = mGoodsActivity;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getBuyerCount() {
        return buyerCount;
    }

    public void setBuyerCount(int buyerCount) {
        this.buyerCount = buyerCount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * activityEndTime 单位 秒
     */
    public boolean isDiscountedLimit() {
        // For example, an activityEndTime of 1700000000 becomes 1700000000000 ms, and the method
        // is true only while the current time is still before that. A zero or negative value
        // returns false at once. Only the end is checked, because activityStartTime is never
        // consulted, so an activity that has not started yet still returns true.
        return activityEndTime > 0 && activityEndTime * 1000 > System.currentTimeMillis();
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    /**
     * Expects seconds: a millisecond value would be multiplied by 1000 again in isDiscountedLimit
     * and push the end far into the future.
     */
    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public long getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(String activityTag) {
        this.activityTag = activityTag;
    }

    public int getBoughtCount() {
        return boughtCount;
    }

    public void setBoughtCount(int boughtCount) {
        this.boughtCount = boughtCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getGoodsGroupId() {
        return goodsGroupId;
    }

    public void setGoodsGroupId(int goodsGroupId) {
        this.goodsGroupId = goodsGroupId;
    }

    /**
     * Unlike getMaxSalePrice, this never consults the activity and returns the raw stored value.
     */
    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMaxSalePrice() {
        // The activity info's maxPrice wins whenever mGoodsActivity and its info are non-null. For
        // example, with an info max of 99 and a stored 120, it returns 99. Otherwise the stored
        // maxSalePrice is returned.
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMaxPrice();
        }
        return maxSalePrice;
    }

    public void setMaxSalePrice(float maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    /**
     * Returns the stored original price as is; unlike getMinSalePrice it ignores the activity.
     */
    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMinSalePrice() {
        // Same precedence as getMaxSalePrice but reading the info's minPrice, so the stored
        // minSalePrice is used only when there is no activity or the activity has no info.
        if (mGoodsActivity != null && mGoodsActivity.getInfo() != null) {
            return mGoodsActivity.getInfo().getMinPrice();
        }
        return minSalePrice;
    }

    public void setMinSalePrice(float minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public List<TikuRecommendGroupSellPointListBean> getTikuRecommendGroupSellPointList() {
        return tikuRecommendGroupSellPointList;
    }

    public void setTikuRecommendGroupSellPointList(List<TikuRecommendGroupSellPointListBean> tikuRecommendGroupSellPointList) {
        this.tikuRecommendGroupSellPointList = tikuRecommendGroupSellPointList;
    }

    /**
     * One entry of the sell-point list, with its own id, a recommendGroupId and a description
     * text.
     */
    public static class TikuRecommendGroupSellPointListBean {
        private int id;
        private int recommendGroupId;
        private String sellPointDescription;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getRecommendGroupId() {
            return recommendGroupId;
        }

        public void setRecommendGroupId(int recommendGroupId) {
            this.recommendGroupId = recommendGroupId;
        }

        public String getSellPointDescription() {
            return sellPointDescription;
        }

        public void setSellPointDescription(String sellPointDescription) {
            this.sellPointDescription = sellPointDescription;
        }
    }
}
