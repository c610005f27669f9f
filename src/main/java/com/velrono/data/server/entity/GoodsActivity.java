package com.velrono.data.server.entity;

public class GoodsActivity implements java.io.Serializable {
    public com.velrono.data.server.entity.GoodsActivity.InfoBean info;

    public com.velrono.data.server.entity.GoodsActivity.InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements java.io.Serializable {
        public long endTime;
        public long startTime;
        public float maxPrice;
        public float minPrice;
        public int pintuanNum;
        public int id;

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public float getMaxPrice() {
            return maxPrice;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public int getPintuanNum() {
            return pintuanNum;
        }

        public int getId() {
            return id;
        }
    }
}
