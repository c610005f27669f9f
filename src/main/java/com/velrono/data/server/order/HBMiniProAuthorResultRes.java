/*
 * Response wrapping one HBMiniProAuthorResult in data. Check data for null before reading its
 * boolean result.
 */
package com.velrono.data.server.order;

public class HBMiniProAuthorResultRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.order.entity.HBMiniProAuthorResult data;

    public com.velrono.data.server.order.entity.HBMiniProAuthorResult getData() {
        return data;
    }
}
