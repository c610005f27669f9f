/*
 * Schedule data for goods: a list of GoodsGroupProductList entries and a showAlias string, both
 * returned as stored.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsSchedules implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList> scheduleInfo;
    public java.lang.String showAlias;

    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsGroupProductList> getScheduleInfo() {
        return scheduleInfo;
    }

    public java.lang.String getShowAlias() {
        return showAlias;
    }
}
