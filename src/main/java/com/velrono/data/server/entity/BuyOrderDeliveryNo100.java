package com.velrono.data.server.entity;

public class BuyOrderDeliveryNo100 implements java.io.Serializable {
    public String context;
    public int state;
    public String time;
    public String stateMsg;

    public String getContext() {
        return context;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getStateMsg() {
        return stateMsg;
    }
}
