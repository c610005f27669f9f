/*
 * Server response whose data field is a list of course activities, added on top of the shared
 * fields of BaseRes.
 */
package com.lorlanex.android.tiku.ui.home.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.CourseActivity;

import java.util.List;

public class CourseActivityRes extends BaseRes {

    private List<CourseActivity> data;

    public List<CourseActivity> getData() {
        return data;
    }

    public void setData(List<CourseActivity> data) {
        this.data = data;
    }
}
