package com.velrono.data.server.liveinfo.entity;

public class GoodsLiveShareBean implements java.io.Serializable {
    public java.lang.String shareLiveTitle;
    public String shareLiveId;
    public String belongPage;

    public java.lang.String getShareLiveTitle() {
        return shareLiveTitle;
    }

    public String getShareLiveId() {
        return shareLiveId;
    }

    public String getBelongPage() {
        return belongPage;
    }
}
