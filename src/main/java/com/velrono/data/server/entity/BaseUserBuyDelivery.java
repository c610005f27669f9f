/*
 * Buy type and object name of one purchase, as held in UserBuyDelivery's sameDeliveryNoList.
 */
package com.velrono.data.server.entity;

public class BaseUserBuyDelivery implements java.io.Serializable {
    public int buyType;
    public String objName;

    public int getBuyType() {
        return buyType;
    }

    public String getObjName() {
        return objName;
    }
}
