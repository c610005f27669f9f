/*
 * Response whose data wraps a single list of GoodsLiveDetailBean. Unlike AllLiveListItemRes, the
 * list sits one level down, in DataBean.list.
 */
package com.velrono.data.server.liveinfo.response;

public class CategoryLiveListItemRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public java.util.List<com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean> list;
    }
}
