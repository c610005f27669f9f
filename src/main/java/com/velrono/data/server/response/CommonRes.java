/*
 * Reply whose data bean holds study-plan figures and the nested plan tips.
 */
package com.velrono.data.server.response;

import com.google.gson.annotations.Expose;
import com.lorlanex.android.platform.server.BaseRes;

public class CommonRes extends BaseRes {


    public CommonDataBean data;

    public static class CommonDataBean {
        public String day;//接口的时间戳

        public boolean firstPlanning;

        public float dailyStudyLength;

        public float remainWeekLength;

        @Expose
        public CSProPlanTipsRes tipsRes;
    }
}
