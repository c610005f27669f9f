/*
 * Extends BaseRes with one data field holding a GoodsGroupListBean, read and replaced through
 * getData and setData; it stays null until set.
 */
package com.velrono.data.server.studycenter.response;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.server.BaseRes;

public class SCGoodsGroupInfoRes extends BaseRes {
    private GoodsGroupListBean data;

    public GoodsGroupListBean getData() {
        return data;
    }

    public void setData(GoodsGroupListBean data) {
        this.data = data;
    }

}
