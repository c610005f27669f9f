/*
 * Built only through its four-argument constructor, so every instance starts with all four values
 * supplied by the caller. The fields remain public and can be changed later. hasIntroduce has no
 * getter and is read as a field.
 */
package com.velrono.data.server.liveinfo.entity;

/**
 * What the live share window shares: the live's id and title, whether it has an introduction
 * page, and the page the share starts from.
 */
public class GoodsLiveShareBean implements java.io.Serializable {
    public int shareLiveId;
    public String shareLiveTitle;
    public boolean hasIntroduce;
    public String belongPage;

    /**
     * Stores each argument exactly as given, with no null or range checks on the id, title or
     * belongPage.
     */
    public GoodsLiveShareBean(int shareLiveId, String shareLiveTitle, boolean hasIntroduce, String belongPage) {
        this.shareLiveId = shareLiveId;
        this.shareLiveTitle = shareLiveTitle;
        this.hasIntroduce = hasIntroduce;
        this.belongPage = belongPage;
    }

    public String getShareLiveTitle() {
        return shareLiveTitle;
    }

    public int getShareLiveId() {
        return shareLiveId;
    }

    public String getBelongPage() {
        return belongPage;
    }
}
