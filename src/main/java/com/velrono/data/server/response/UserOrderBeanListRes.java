/*
 * Extends BaseRes with a public data list of cart UserOrderBean entries.
 */
package com.velrono.data.server.response;

public class UserOrderBeanListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.cart.entity.UserOrderBean> data;
}
