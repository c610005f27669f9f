/*
 * Holds one entry of the goods-detail distribution scroll: a user's nickname, avatar URL, UID and
 * commission. getDescription builds the display text from the name and the commission.
 */
package com.velrono.data.server.goodsdetail.entity;

/**
 * 商品详情页分销滚屏 单元数据
 */
public class GoodsDetailDistributionRollItem {

    /**
     * 用户昵称
     */
    private String name;

    /**
     * 用户头像图片
     */
    private String faceUrl;
    /**
     * 用户UID
     */
    private long uid;
    /**
     * 用户赚取佣金（无佣金为0）
     */
    private int commission;

    public int getCommission() {
        return commission;
    }

    /**
     * A positive commission is appended, so name "A" with commission 5 gives "A  赚了5元". A zero or
     * negative commission returns the bare name, which may be null.
     */
    public String getDescription() {
        if (commission > 0) {
            return name + "  赚了" + commission + "元";
        } else {
            return name;
        }
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
