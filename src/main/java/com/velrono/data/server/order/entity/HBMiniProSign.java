/*
 * Serializable holder of a single sign string, returned unchanged by getSign.
 */
package com.velrono.data.server.order.entity;

public class HBMiniProSign implements java.io.Serializable {
    public String sign;

    public String getSign() {
        return sign;
    }
}
