package com.lorlanex.android.tiku.data.home.entity;

public class GoodsGroupRecommendBean implements java.io.Serializable {
    public boolean discountedLimit;
    public String goodsGroupId;

    public boolean isDiscountedLimit() {
        return discountedLimit;
    }

    public String getGoodsGroupId() {
        return goodsGroupId;
    }
}
