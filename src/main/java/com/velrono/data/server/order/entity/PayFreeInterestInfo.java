/*
 * Holds one pay channel's interest-free offer as read-only data: every field is private and has
 * only a getter, so nothing in this class ever sets them, and each Period wraps one instalment
 * count.
 */
package com.velrono.data.server.order.entity;

import java.util.List;

/**
 * An interest-free offer of a pay channel: its type (2 is Huabei instalments), the longest
 * interest-free period, the fee it saves and the periods it covers.
 */
public class PayFreeInterestInfo {
    private int type;
    private int maxPeriod;
    /**
     * A double, so sums or comparisons of discounts can carry floating-point rounding.
     */
    private double discount;
    /**
     * Null when never set; getPeriodList returns this list itself, so edits through it alter the
     * object.
     */
    private List<Period> periodList;

    public int getType() {
        return type;
    }

    public int getMaxPeriod() {
        return maxPeriod;
    }

    public double getDiscount() {
        return discount;
    }

    public List<Period> getPeriodList() {
        return periodList;
    }

    public static class Period {
        private int period;

        public int getPeriod() {
            return period;
        }
    }
}
