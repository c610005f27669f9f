/*
 * Response whose data holds applyData, a list of ApplyDataBean entries. Each entry can carry its
 * own child list, so the data forms a tree that callers walk from getData through getApplyData and
 * then down each child.
 */
package com.velrono.data.server.order;

public class ApplyRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.order.ApplyRes.DataBean data;

    public com.velrono.data.server.order.ApplyRes.DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.order.entity.ApplyDataBean> applyData;

        public java.util.List<com.velrono.data.server.order.entity.ApplyDataBean> getApplyData() {
            return applyData;
        }
    }
}
