/*
 * Response whose data is a boxed Long, so getData may return null.
 */
package com.velrono.data.server.response;

public class LongRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public Long data;

    public Long getData() {
        return data;
    }
}
