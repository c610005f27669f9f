/*
 * Holds an ambassador's three commission amounts as floats, with display strings from
 * StringUtils.formatTwoDecimals. It is Serializable, so it can travel in an Intent extra or
 * Bundle.
 */
package com.lorlanex.android.distribution.data.bean;

import com.lorlanex.android.platform.utils.StringUtils;

import java.io.Serializable;

/**
 * An ambassador's commission account: what can be drawn (balance), what is still being entered
 * (frozen) and all that was earned (amount).
 */
public class DistributionAccountInfoBean implements Serializable {
    private float balance;
    private float frozen;
    private float amount;

    public float getBalance() {
        return balance;
    }

    public float getFrozen() {
        return frozen;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * Each string getter formats its field again on every call, so the string always matches the
     * current float.
     */
    public String getBalanceString() {
        return StringUtils.formatTwoDecimals(balance);
    }

    public String getFrozenString() {
        return StringUtils.formatTwoDecimals(frozen);
    }

    public String getAmountString() {
        return StringUtils.formatTwoDecimals(amount);
    }
}
