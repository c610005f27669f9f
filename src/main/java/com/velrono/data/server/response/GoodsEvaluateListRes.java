package com.velrono.data.server.response;

public class GoodsEvaluateListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.goodsdetail.entity.GoodsEvaluateListBean data;
}
