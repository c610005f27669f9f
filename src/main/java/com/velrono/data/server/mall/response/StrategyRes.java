/*
 * Response whose data lists StrategyBean entries. getData returns the stored list, not a copy.
 */
package com.velrono.data.server.mall.response;

public class StrategyRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.mall.bean.StrategyBean> data;

    public java.util.List<com.velrono.data.server.mall.bean.StrategyBean> getData() {
        return data;
    }
}
