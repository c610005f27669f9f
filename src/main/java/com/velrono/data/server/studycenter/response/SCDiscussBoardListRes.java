/*
 * Extends BaseRes with a data field holding a DataBean, which pairs a list of
 * HomeDiscoverArticleItemBean items from the key dataList with a long from the key total; both
 * levels are plain holders with no logic or call order.
 */
package com.velrono.data.server.studycenter.response;

import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class SCDiscussBoardListRes extends BaseRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested holder; data stays null until set, so callers must check getData before reading the
     * list.
     */
    public static class DataBean {
        @SerializedName("dataList")
        private List<HomeDiscoverArticleItemBean> dataList;
        @SerializedName("total")
        private long total;

        /**
         * Returns the stored list reference, which is null when dataList was absent.
         */
        public List<HomeDiscoverArticleItemBean> getDataList() {
            return dataList;
        }

        public long getTotal() {
            return total;
        }

        public void setDataList(List<HomeDiscoverArticleItemBean> dataList) {
            this.dataList = dataList;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }
}
