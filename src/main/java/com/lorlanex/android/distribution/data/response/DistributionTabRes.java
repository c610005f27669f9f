/*
 * Holds a list of DistributionTabModel items on top of the BaseRes fields. The package-private
 * data field may be null when no list was set.
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionTabModel;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class DistributionTabRes extends BaseRes {
    List<DistributionTabModel> data;

    public List<DistributionTabModel> getData() {
        return data;
    }

    public void setData(List<DistributionTabModel> data) {
        this.data = data;
    }
}
