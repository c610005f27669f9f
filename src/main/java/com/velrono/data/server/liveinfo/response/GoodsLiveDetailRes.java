package com.velrono.data.server.liveinfo.response;

public class GoodsLiveDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public com.velrono.data.server.liveinfo.response.GoodsLiveDetailRes.DataBean data;

    public static class DataBean implements java.io.Serializable {
        public int secondCategoryId;
    }
}
