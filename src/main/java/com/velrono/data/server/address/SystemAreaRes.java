/*
 * Area-tree response whose list sits in a field named data declared on this class itself, where
 * getDeclaredField("data") can find it.
 */
package com.velrono.data.server.address;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class SystemAreaRes extends BaseRes {

    private List<ChildAreaListBean> data;

    public List<ChildAreaListBean> getData() {
        return data;
    }

    public void setData(List<ChildAreaListBean> data) {
        this.data = data;
    }
}
