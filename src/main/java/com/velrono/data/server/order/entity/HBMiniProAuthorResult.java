/*
 * Holds one boolean result, read through getResult, which is false when never set.
 */
package com.velrono.data.server.order.entity;

public class HBMiniProAuthorResult implements java.io.Serializable {
    public boolean result;

    public boolean getResult() {
        return result;
    }
}
