/*
 * Response wrapping one GoodsPintuanCheckInfo in data. getData returns it as stored, or null if it
 * was never set.
 */
package com.velrono.data.server.goodsdetail.response;

public class GoodsPintuanCheckRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo data;

    public com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo getData() {
        return data;
    }
}
