/*
 * Response whose data is a list of goods group ids kept as strings, returned unchanged by getData.
 */
package com.velrono.data.server.mall.response;

public class GoodsGroupIdListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<String> data;

    public java.util.List<String> getData() {
        return data;
    }
}
