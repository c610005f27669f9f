/*
 * Holds one DistributionAccountInfoBean payload on top of the BaseRes fields. getData returns
 * whatever setData last stored, or null if nothing was set.
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionAccountInfoBean;
import com.lorlanex.android.platform.server.BaseRes;

public class DistributionAccountInfoRes extends BaseRes {
    private DistributionAccountInfoBean data;

    public DistributionAccountInfoBean getData() {
        return data;
    }

    public void setData(DistributionAccountInfoBean data) {
        this.data = data;
    }
}
