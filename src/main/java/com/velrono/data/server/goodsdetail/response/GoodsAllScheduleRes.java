package com.velrono.data.server.goodsdetail.response;

public class GoodsAllScheduleRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.goodsdetail.entity.GoodsSchedules> data;
}
