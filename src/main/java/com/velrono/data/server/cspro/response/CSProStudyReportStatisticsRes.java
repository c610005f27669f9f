/*
 * Holds the study statistics as a list of study length beans in data; the list is returned as
 * stored, or null when unset.
 */
package com.velrono.data.server.cspro.response;

import com.velrono.data.server.cspro.entity.CSProStudyLengthBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * 学习统计response
 */
public class CSProStudyReportStatisticsRes extends BaseRes {

    private List<CSProStudyLengthBean> data;


    public List<CSProStudyLengthBean> getData() {
        return data;
    }

    public void setData(List<CSProStudyLengthBean> data) {
        this.data = data;
    }
}
