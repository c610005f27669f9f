package com.velrono.data.server.response;

public class OrderInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public boolean paySuccessful;
    public com.velrono.data.server.response.OrderInfoRes.DataBean data;

    public boolean isPaySuccessful() {
        return paySuccessful;
    }

    public static class DataBean implements java.io.Serializable {
        public com.velrono.data.server.wechatsale.entity.WechatSaleBean consultTeacher;

        public void setConsultTeacher(com.velrono.data.server.wechatsale.entity.WechatSaleBean consultTeacher) {
            this.consultTeacher = consultTeacher;
        }
    }
}
