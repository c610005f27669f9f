/*
 * Serializable holder of one boolean result flag, false unless set, read through isResult.
 */
package com.velrono.data.server.order.entity;

public class HBMonthPayInfo implements java.io.Serializable {
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
