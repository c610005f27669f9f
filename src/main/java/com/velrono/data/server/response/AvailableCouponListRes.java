package com.velrono.data.server.response;

public class AvailableCouponListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.response.AvailableCouponListRes.AvailableCouponListData data;

    public static class AvailableCouponListData implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.entity.UserCouponBean> availableCouponList;
        public java.util.List<com.velrono.data.server.entity.UserCouponBean> unavailableCouponList;
    }
}
