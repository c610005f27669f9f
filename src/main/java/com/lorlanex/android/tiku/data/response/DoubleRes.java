/*
 * Carries one boxed Double as data, so unlike a primitive double it can be null.
 */
package com.lorlanex.android.tiku.data.response;

public class DoubleRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public Double data;

    public Double getData() {
        return data;
    }
}
