package com.velrono.data.server.entity;

public class UserBuyDelivery implements java.io.Serializable {
    public int status;
    public String dealobjName;
    public String statusDescription;
    public String deliveryTypeName;
    public String deliveryNo;
    public com.velrono.data.server.entity.BuyOrderDeliveryNo100 lastBuyOrderDeliveryNo100;
    public boolean onlyOneGoods;
    public java.util.List<com.velrono.data.server.entity.BaseUserBuyDelivery> sameDeliveryNoList;
    public java.lang.String secondCategoryName;
    public int buyType;
    public String objName;

    public int getStatus() {
        return status;
    }

    public String getDealobjName() {
        return dealobjName;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public com.velrono.data.server.entity.BuyOrderDeliveryNo100 getLastBuyOrderDeliveryNo100() {
        return lastBuyOrderDeliveryNo100;
    }

    public boolean isOnlyOneGoods() {
        return onlyOneGoods;
    }

    public java.util.List<com.velrono.data.server.entity.BaseUserBuyDelivery> getSameDeliveryNoList() {
        return sameDeliveryNoList;
    }

    public java.lang.String getSecondCategoryName() {
        return secondCategoryName;
    }

    public int getBuyType() {
        return buyType;
    }

    public String getObjName() {
        return objName;
    }
}
