package com.velrono.data.server.cspro.response;

/**
 * Response extending BaseRes whose data, a nested DataBean, carries a single userAnswerId string;
 * both types are Serializable.
 */
public class CSProPaperSubmitResultRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.cspro.response.CSProPaperSubmitResultRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public java.lang.String userAnswerId;
    }
}
