/*
 * Wraps a list of DistributionCommissionBean items in a nested CommissionInfo object, reached as
 * getData().getList(). Unlike the other responses here, it does not extend BaseRes and so has no
 * success or error handling of its own.
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionCommissionBean;

import java.util.List;

public class DistributionCommissionBeanRes {
    private CommissionInfo data;

    public CommissionInfo getData() {
        return data;
    }

    public void setData(CommissionInfo data) {
        this.data = data;
    }

    /**
     * Either data or list can be null, so check both before iterating.
     */
    public static class CommissionInfo {
        private List<DistributionCommissionBean> list;

        public List<DistributionCommissionBean> getList() {
            return list;
        }

        public void setList(List<DistributionCommissionBean> list) {
            this.list = list;
        }
    }
}
