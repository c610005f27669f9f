/*
 * Carries the server's reply to a withdrawal request; isSuccessful reads state 0 as accepted and
 * every other state as refused, with msg as the text to show.
 */
package com.lorlanex.android.distribution.data.bean;

import java.io.Serializable;

/**
 * The answer to a commission withdrawal: a state, 0 when the withdrawal is taken, and the message
 * that tells why not.
 */
public class DistributionApplyCommissionBean implements Serializable {
    private int state;
    private String msg;

    public boolean isSuccessful() {
        return state == 0;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
