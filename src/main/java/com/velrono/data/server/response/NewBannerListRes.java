/*
 * Response carrying a list of NewBannerBean entries, which getData returns as stored, with no copy
 * and no null check.
 */
package com.velrono.data.server.response;

public class NewBannerListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.study.entity.NewBannerBean> data;

    public java.util.List<com.velrono.data.server.study.entity.NewBannerBean> getData() {
        return data;
    }
}
