/*
 * Response whose data gives a double discount and an int maxPeriod. Both read as zero when never
 * set, so a zero cannot be told apart from a missing value.
 */
package com.velrono.data.server.order;

public class JdIOURes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public JdIOUData data;

    public JdIOUData getData() {
        return data;
    }

    public static class JdIOUData implements java.io.Serializable {
        public double discount;
        public int maxPeriod;

        public double getDiscount() {
            return discount;
        }

        public int getMaxPeriod() {
            return maxPeriod;
        }
    }
}
