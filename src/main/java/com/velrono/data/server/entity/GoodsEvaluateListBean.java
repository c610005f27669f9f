package com.velrono.data.server.entity;

public class GoodsEvaluateListBean implements java.io.Serializable {
    public int total;
    public java.util.List<com.velrono.data.server.entity.EvaluateBean> commentList;
}
