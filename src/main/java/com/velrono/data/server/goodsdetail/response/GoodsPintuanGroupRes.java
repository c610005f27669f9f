/*
 * Response wrapping one GoodsPintuanGroupInfo in data. getData returns it unchanged, so callers
 * must check for null.
 */
package com.velrono.data.server.goodsdetail.response;

public class GoodsPintuanGroupRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo data;

    public com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo getData() {
        return data;
    }
}
