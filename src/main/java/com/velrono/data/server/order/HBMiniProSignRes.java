/*
 * Response wrapping one HBMiniProSign in data, returned unchanged by getData.
 */
package com.velrono.data.server.order;

public class HBMiniProSignRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.order.entity.HBMiniProSign data;

    public com.velrono.data.server.order.entity.HBMiniProSign getData() {
        return data;
    }
}
