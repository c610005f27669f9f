package com.velrono.data.server.goodsdetail.response;

public class GoodsPintuanChildGoodsRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo data;
}
