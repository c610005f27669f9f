/*
 * Response carrying a single GoodsLiveDetailBean in its public data field.
 */
package com.velrono.data.server.liveinfo.response;

public class GoodsLiveDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean data;
}
