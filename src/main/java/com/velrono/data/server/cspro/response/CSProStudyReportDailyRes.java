/*
 * Wraps one daily report bean in its data field; getData returns whatever was set, or null.
 */
package com.velrono.data.server.cspro.response;

import com.velrono.data.server.cspro.entity.CSProStudyReportDailyBean;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * 学习日报 response
 */
public class CSProStudyReportDailyRes extends BaseRes {

    private CSProStudyReportDailyBean data;

    public CSProStudyReportDailyBean getData() {

        return data;
    }

    public void setData(CSProStudyReportDailyBean data) {
        this.data = data;
    }
}
