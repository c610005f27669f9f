package com.lorlanex.android.tiku.data.mockexam.response;

public class MyMockReportRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.lorlanex.android.tiku.data.mockexam.response.MyMockReportRes.DataBean data;

    public com.lorlanex.android.tiku.data.mockexam.response.MyMockReportRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public String classId;
        public com.velrono.data.server.entity.GoodsGroupListBean goodsGroupListBean;
        public String saying;

        public String getClassId() {
            return classId;
        }

        public void setGoodsGroupListBean(com.velrono.data.server.entity.GoodsGroupListBean goodsGroupListBean) {
            this.goodsGroupListBean = goodsGroupListBean;
        }

        public void setSaying(String saying) {
            this.saying = saying;
        }
    }
}
