/*
 * Holds an order's numeric id and its code string.
 */
package com.velrono.data.server.entity;

public class FreeGoodsOrderBean implements java.io.Serializable {
    public long buyOrderId;
    public java.lang.String buyOrderCode;
}
