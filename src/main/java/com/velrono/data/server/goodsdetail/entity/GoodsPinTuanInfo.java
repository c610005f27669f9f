/*
 * A pintuan id with the list of child goods it offers. getGoods returns the stored list itself,
 * not a copy, and that list is null when it was never set.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsPinTuanInfo implements java.io.Serializable {
    public int id;
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsPinTuanChildGoods> goods;

    public int getId() {
        return id;
    }

    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsPinTuanChildGoods> getGoods() {
        return goods;
    }
}
