/*
 * One step of a delivery's tracking: its text, state code and message, and time; UserBuyDelivery
 * keeps the latest step and LogisticsDetailRes returns a list of them.
 */
package com.velrono.data.server.entity;

public class BuyOrderDeliveryNo100 implements java.io.Serializable {
    public String context;
    public int state;
    /** When the step happened, in milliseconds; the detail rows format it as a date and a time. */
    public long time;
    public String stateMsg;

    public String getContext() {
        return context;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }

    public String getStateMsg() {
        return stateMsg;
    }
}
