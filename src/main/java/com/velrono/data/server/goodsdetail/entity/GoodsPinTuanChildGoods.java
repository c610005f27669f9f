/*
 * One goods entry under a pintuan. It extends FlowListItemBean, so it can be used wherever that
 * type is expected. It carries an id, alias, name, two prices, a time window, service and gift
 * lists, area ids and two flags. serviceList and giftList have no getters and are read as public
 * fields.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsPinTuanChildGoods extends com.velrono.data.server.entity.FlowListItemBean {
    public int goodsId;
    public String alias;
    public String name;
    /**
     * available and enable are separate flags, and nothing in this class ties one to the other.
     */
    public boolean available;
    /**
     * Both prices are ints, unlike the float prices of GoodsActivity.InfoBean, and no conversion
     * happens here.
     */
    public int pinTuanPrice;
    public int originalPrice;
    public long startTime;
    public long endTime;
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo> serviceList;
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo> giftList;
    public boolean enable;
    public java.util.List<Integer> areaIds;

    public int getGoodsId() {
        return goodsId;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getPinTuanPrice() {
        return pinTuanPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public java.util.List<Integer> getAreaIds() {
        return areaIds;
    }
}
