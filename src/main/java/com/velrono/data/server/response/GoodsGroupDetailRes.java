/*
 * Response whose single data field holds one GoodsGroupDetailBean, null until set.
 */
package com.velrono.data.server.response;

public class GoodsGroupDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.entity.GoodsGroupDetailBean data;
}
