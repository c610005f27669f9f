/*
 * A goods entry with its id, alias, name, sale and original prices, service and gift lists, an
 * effect flag and a start and end time. It extends FlowListItemBean so it can be shown in a flow
 * list of choices.
 */
package com.velrono.data.server.discover.entity;

public class GoodsInfo extends com.velrono.data.server.entity.FlowListItemBean {
    public int goodsId;
    public java.lang.String goodsAlia;
    public java.lang.String goodsName;
    public boolean enable;
    public float salePrice;
    public float originalPrice;
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo> serviceList;
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo> giftList;
    /**
     * goodsEffect has a getter but no setter here.
     */
    public boolean goodsEffect;
    public long startTime;
    public long endTime;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public java.lang.String getGoodsAlia() {
        return goodsAlia;
    }

    public void setGoodsAlia(java.lang.String goodsAlia) {
        this.goodsAlia = goodsAlia;
    }

    public java.lang.String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(java.lang.String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Overrides the base isEnable, which always returns true, so a goods can be chosen only when
     * enable was set to true; the field defaults to false.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * The service and gift lists have setters but no getters here, so readers use the public
     * fields.
     */
    public void setServiceList(java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo> serviceList) {
        this.serviceList = serviceList;
    }

    public void setGiftList(java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo> giftList) {
        this.giftList = giftList;
    }

    public boolean isGoodsEffect() {
        return goodsEffect;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
