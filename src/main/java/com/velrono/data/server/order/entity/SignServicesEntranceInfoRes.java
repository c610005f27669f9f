/*
 * Response that extends BaseRes with one data field, a nested SignServicesEntranceInfo that
 * declares no fields, so the payload tells callers nothing beyond whether it is present.
 */
package com.velrono.data.server.order.entity;

public class SignServicesEntranceInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.order.entity.SignServicesEntranceInfoRes.SignServicesEntranceInfo data;

    public com.velrono.data.server.order.entity.SignServicesEntranceInfoRes.SignServicesEntranceInfo getData() {
        return data;
    }

    public static class SignServicesEntranceInfo implements java.io.Serializable {
    }
}
