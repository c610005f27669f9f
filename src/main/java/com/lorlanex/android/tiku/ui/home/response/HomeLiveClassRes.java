/*
 * Response wrapper holding a list of home live items; unlike CourseActivityRes, it does not extend
 * BaseRes.
 */
package com.lorlanex.android.tiku.ui.home.response;

import com.lorlanex.android.tiku.model.HomeLive;

import java.util.List;

public class HomeLiveClassRes {

    private List<HomeLive> data;

    public List<HomeLive> getData() {
        return data;
    }

    public void setData(List<HomeLive> data) {
        this.data = data;
    }

}
