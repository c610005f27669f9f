package com.velrono.data.server.response;

public class CreateOrderRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.CreateOrderRes.CreateOrderDataBean data;

    public static class CreateOrderDataBean implements java.io.Serializable {
        public long buyOrderId;
        public java.lang.String buyOrderCode;
    }
}
