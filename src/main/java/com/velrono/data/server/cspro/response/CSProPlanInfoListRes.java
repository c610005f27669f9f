/*
 * Wraps a list of teacher plan details from the server; data is matched by its field name and
 * stays null when absent.
 */
package com.velrono.data.server.cspro.response;

import com.velrono.data.server.cspro.entity.CSProTeacherPlanDetailBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class CSProPlanInfoListRes extends BaseRes {
    private List<CSProTeacherPlanDetailBean> data;

    public List<CSProTeacherPlanDetailBean> getData() {
        return data;
    }

    public void setData(List<CSProTeacherPlanDetailBean> data) {
        this.data = data;
    }
}
