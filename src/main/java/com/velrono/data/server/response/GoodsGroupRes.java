/*
 * Response wrapper whose public data field holds the goods group list; the wrapper is
 * Java-serializable.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupRes
        extends BaseRes implements Serializable {
    public List<GoodsGroupListBean> data;
}
