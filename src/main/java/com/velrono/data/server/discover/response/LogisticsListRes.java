/*
 * Carries deliveries two levels deep: data holds a DataBean whose list holds UserBuyDelivery
 * entries.
 */
package com.velrono.data.server.discover.response;

public class LogisticsListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.discover.response.LogisticsListRes.DataBean data;

    public com.velrono.data.server.discover.response.LogisticsListRes.DataBean getData() {
        return data;
    }

    /**
     * Either level may be null until set, so getData() and then getList() each need a null check.
     */
    public static class DataBean implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.entity.UserBuyDelivery> list;

        public java.util.List<com.velrono.data.server.entity.UserBuyDelivery> getList() {
            return list;
        }
    }
}
