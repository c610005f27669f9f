/*
 * Holds one DistributionTradeSumInfoBean payload on top of the BaseRes fields. getData returns
 * whatever setData last stored, or null if nothing was set.
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionTradeSumInfoBean;
import com.lorlanex.android.platform.server.BaseRes;

public class DistributionTradeSumInfoRes extends BaseRes {
    private DistributionTradeSumInfoBean data;

    public DistributionTradeSumInfoBean getData() {
        return data;
    }

    public void setData(DistributionTradeSumInfoBean data) {
        this.data = data;
    }
}
