/*
 * Response wrapping one GiftEntranceInfo in data. getData returns it as stored, or null when it
 * was never set.
 */
package com.velrono.data.server.newgift.response;

public class GiftEntranceInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.newgift.entity.GiftEntranceInfo data;

    public com.velrono.data.server.newgift.entity.GiftEntranceInfo getData() {
        return data;
    }
}
