/*
 * Wraps a list of DistributionGoodsGroupListBean items in a nested PromoteGoodsGroupBean object on
 * top of the BaseRes fields. Callers reach the groups through getData().getDataList().
 */
package com.lorlanex.android.distribution.data.response;

import com.lorlanex.android.distribution.data.bean.DistributionGoodsGroupListBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class DistributionPromoteGoodsGroupRes extends BaseRes {
    private PromoteGoodsGroupBean data;

    public PromoteGoodsGroupBean getData() {
        return data;
    }

    public void setData(PromoteGoodsGroupBean data) {
        this.data = data;
    }

    public static class PromoteGoodsGroupBean {
        /**
         * The list is held under dataList, so its accessor is getDataList rather than getList as
         * in the sibling list responses. Either this field or the outer data can be null.
         */
        private List<DistributionGoodsGroupListBean> dataList;

        public List<DistributionGoodsGroupListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DistributionGoodsGroupListBean> dataList) {
            this.dataList = dataList;
        }
    }
}
