package com.velrono.data.server.entity;

public class GoodsGroupProductList implements java.io.Serializable {
    public int categoryId;
    public java.lang.String categoryName;
    public java.util.List<com.velrono.data.server.entity.GoodsGroupProductList.GoodsGroupProductBean> goodsProductBean;

    public static class GoodsGroupProductBean implements java.io.Serializable {
        public boolean supportPreListen;
        public int categoryId;
        public java.lang.String productName;
        public int objId;
        public int type;

        public boolean isSupportPreListen() {
            return supportPreListen;
        }
    }
}
