/*
 * Describes one purchasable specification within a goods group, parsed by Gson: list and sale
 * price, category ids, validity and activity windows, and purchase status.
 */
package com.velrono.data.server.goodsdetail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsGroupMultiSpecificationBean implements Serializable {

    public int id;
    public String name;
    public String alias;// 别名
    public float price;
    @SerializedName(value = "sale_price")
    public float salePrice;
    @SerializedName(value = "first_category")
    public int firstCategory;
    @SerializedName(value = "second_category")
    public int secondCategory;
    @SerializedName(value = "category_id")
    public int categoryId;
    @SerializedName(value = "start_time")
    public long startTime;
    @SerializedName(value = "end_time")
    public long endTime;
    @SerializedName(value = "activity_start_time")
    public long activityStartTime;
    @SerializedName(value = "activity_end_time")
    public long activityEndTime;
    @SerializedName(value = "bought_status")
    public int boughtStatus;
    @SerializedName(value = "is_pre_study")
    public int isPreStudy; // 是否预学

    /**
     * Valid when endTime is 0, meaning no expiry, or when endTime is still later than the current
     * time.
     */
    public boolean isGoodsEffect() {
        return endTime == 0 || endTime > System.currentTimeMillis();
    }

    /**
     * Only a boughtStatus of exactly 1 counts as bought; any other value means not bought.
     */
    public boolean isHaveAlreadyBought() {
        return boughtStatus == 1;
    }
}
