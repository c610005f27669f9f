/*
 * Groups of a pintuan, held in three separate GroupPurchaseInfo lists beside limitCount and count.
 * The lists are independent fields. Nothing here stops one group from appearing in more than one
 * list, or checks count against the size of any list.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsPintuanGroupInfo implements java.io.Serializable {
    /**
     * A plain int with no check against count. A value of zero cannot be told apart from a value
     * that was never set.
     */
    public int limitCount;
    public int count;
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo> buyOrderGroupList;
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo> onBuyOrderGroupList;
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo> finishBuyOrderGroupList;

    public int getLimitCount() {
        return limitCount;
    }

    public int getCount() {
        return count;
    }

    public java.util.List<com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo> getBuyOrderGroupList() {
        return buyOrderGroupList;
    }

    public java.util.List<com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo> getOnBuyOrderGroupList() {
        return onBuyOrderGroupList;
    }

    public java.util.List<com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo> getFinishBuyOrderGroupList() {
        return finishBuyOrderGroupList;
    }
}
