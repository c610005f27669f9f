package com.velrono.data.server.order.entity;

public class PayFreeInterestInfo implements java.io.Serializable {
    public int type;
    public java.util.List<com.velrono.data.server.order.entity.PayFreeInterestInfo.Period> periodList;
    public int maxPeriod;
    public double discount;

    public int getType() {
        return type;
    }

    public java.util.List<com.velrono.data.server.order.entity.PayFreeInterestInfo.Period> getPeriodList() {
        return periodList;
    }

    public int getMaxPeriod() {
        return maxPeriod;
    }

    public double getDiscount() {
        return discount;
    }

    public static class Period implements java.io.Serializable {
        public java.lang.Integer period;

        public java.lang.Integer getPeriod() {
            return period;
        }
    }
}
