package com.velrono.data.server.order;

public class PayMethodListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public String data;

    public String getData() {
        return data;
    }
}
