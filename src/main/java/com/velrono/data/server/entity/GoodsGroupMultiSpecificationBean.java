/*
 * Gson-mapped single purchasable specification of a goods group, extending FlowListItemBean so
 * that a flow list can enable or disable it. isEnable combines the bought status with expiry
 * against the current clock.
 */
package com.velrono.data.server.entity;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupMultiSpecificationBean extends FlowListItemBean implements Serializable {

    public int id;
    public float price;
    @SerializedName("sale_price")
    public float salePrice;
    /**
     * 0:半年 1:一年
     */
    public String alias;
    public String name;
    /**
     * 该课程所属类目
     */
    @SerializedName("category_id")
    public int categoryId;
    /**
     * 结束时间，0表示不限
     */
    @SerializedName("end_time")
    public long endTime;
    /**
     * 0未购买1已购买
     */
    @SerializedName("bought_status")
    public int boughtStatus;
    /**
     * type_id
     */
    @SerializedName("first_category")
    public int firstCategory;
    /**
     * sub_id
     */
    @SerializedName("second_category")
    public int secondCategory;

    @SerializedName("start_time")
    public long startTime;
    @SerializedName("activity_end_time")
    public long activityEndTime;
    @SerializedName("activity_start_time")
    public long activityStartTime;

    @SerializedName("is_pre_study")
    public int isPreStudy;

    @SerializedName("giftList")
    public List<GoodsGiftInfo> giftList;
    /**
     * 保过服务
     */
    @SerializedName("service")
    public List<GoodsServiceInfo> serviceList;
    /**
     * 校区ID
     */
    @SerializedName("area_id")
    public List<Integer> areaIds;

    /**
     * 已购买或已失效的商品不可选
     */
    @Override
    public boolean isEnable() {
        // For example, boughtStatus 1 disables the item. boughtStatus 0 with endTime 0 enables it.
        return !isHaveAlreadyBought() && isGoodsEffect();
    }

    /**
     * 是否已经购买过该商品
     */
    public boolean isHaveAlreadyBought() {
        return boughtStatus == 1;
    }

    /**
     * 该商品是否有效
     */
    public boolean isGoodsEffect() {
        // An endTime of 0 means no limit; otherwise the end must lie after the current time in
        // milliseconds.
        return endTime == 0 || endTime > System.currentTimeMillis();
    }
}
