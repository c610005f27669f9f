package com.velrono.data.server.response;

public class GoodsGroupDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.GoodsGroupDetailRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public String goodsActivity;
        public String content;
        public java.lang.String contentHtml;

        public String getGoodsActivity() {
            return goodsActivity;
        }
    }
}
