package com.velrono.data.server.entity;

public class OrderPintuanInfo implements java.io.Serializable {
    public String msg;
    public int id;
    public com.velrono.data.server.entity.OrderPintuanInfo.ActivityInfoBean activityInfo;

    public String getMsg() {
        return msg;
    }

    public int getId() {
        return id;
    }

    public com.velrono.data.server.entity.OrderPintuanInfo.ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public static class ActivityInfoBean implements java.io.Serializable {
        public boolean valid;

        public boolean isValid() {
            return valid;
        }
    }
}
