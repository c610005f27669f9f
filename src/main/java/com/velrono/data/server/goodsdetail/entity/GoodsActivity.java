/*
 * Holds the info block of a goods activity: a price range, a time window, a pintuan count and an
 * id. GoodsActivity only wraps one InfoBean. InfoBean's isValid checks the window against the
 * device clock, so its answer can change from one call to the next without any field changing.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsActivity implements java.io.Serializable {
    public com.velrono.data.server.goodsdetail.entity.GoodsActivity.InfoBean info;

    public com.velrono.data.server.goodsdetail.entity.GoodsActivity.InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements java.io.Serializable {
        public float maxPrice;
        public float minPrice;
        /**
         * Epoch milliseconds, because isValid compares it directly with System.currentTimeMillis.
         */
        public long endTime;
        public long startTime;
        public int pintuanNum;
        public int id;

        public float getMaxPrice() {
            return maxPrice;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getPintuanNum() {
            return pintuanNum;
        }

        public int getId() {
            return id;
        }

        /** Whether the activity runs now: it has started and not yet ended. */
        public boolean isValid() {
            long now = System.currentTimeMillis();
            // startTime is inclusive and endTime exclusive. With start 1000 and end 2000, now 1000
            // gives true and now 2000 gives false. If endTime is not after startTime, the result
            // is never true.
            return now >= startTime && now < endTime;
        }
    }
}
