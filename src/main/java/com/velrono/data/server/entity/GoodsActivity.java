package com.velrono.data.server.entity;

/**
 * A sales activity (a group purchase, pintuan) that a goods takes part in, as the goods
 * and order responses carry it.
 */
public class GoodsActivity implements java.io.Serializable {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean implements java.io.Serializable {
        private int id;
        private long startTime;
        private long endTime;
        private float minPrice;
        private float maxPrice;
        private int pintuanNum;

        public int getId() {
            return id;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public float getMaxPrice() {
            return maxPrice;
        }

        /** How many people make a group. */
        public int getPintuanNum() {
            return pintuanNum;
        }

        /** Whether the activity runs now: it has started and not yet ended. */
        public boolean isValid() {
            long now = System.currentTimeMillis();
            return now >= startTime && now < endTime;
        }
    }
}
