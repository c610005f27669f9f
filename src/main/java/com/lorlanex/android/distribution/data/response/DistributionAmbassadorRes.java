/*
 * Holds one DistributionAmbassadorBean payload on top of the BaseRes fields. getData returns
 * whatever setData last stored, or null if nothing was set.
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionAmbassadorBean;
import com.lorlanex.android.platform.server.BaseRes;

public class DistributionAmbassadorRes extends BaseRes {
    private DistributionAmbassadorBean data;

    public DistributionAmbassadorBean getData() {
        return data;
    }

    public void setData(DistributionAmbassadorBean data) {
        this.data = data;
    }
}
