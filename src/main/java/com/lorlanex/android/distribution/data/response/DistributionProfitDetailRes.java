/*
 * Wraps a list of DistributionProfitDetailBean items in a nested ProfitDetailData object on top of
 * the BaseRes fields. Callers reach the items through getData().getList().
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionProfitDetailBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class DistributionProfitDetailRes extends BaseRes {
    private ProfitDetailData data;

    public ProfitDetailData getData() {
        return data;
    }

    public void setData(ProfitDetailData data) {
        this.data = data;
    }

    /**
     * The list sits one level below data. A null data or a null list both mean no detail rows are
     * available, so check each level before iterating.
     */
    public static class ProfitDetailData {
        private List<DistributionProfitDetailBean> list;

        public List<DistributionProfitDetailBean> getList() {
            return list;
        }

        public void setList(List<DistributionProfitDetailBean> list) {
            this.list = list;
        }
    }
}
