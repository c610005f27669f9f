/*
 * Serializable study advice for a paper: the advice text, trial courses as GoodsGroupListBean
 * entries, and course links that each carry a goods group id, each read through its getter.
 */
package com.lorlanex.android.tiku.data.homework;

public class PaperAdviceInfo implements java.io.Serializable {
    public java.util.List<com.velrono.data.server.entity.GoodsGroupListBean> trialCourseList;
    public java.lang.String advice;
    public java.util.List<com.lorlanex.android.tiku.data.homework.AdviceCourseLinkListBean> adviceCourseLinkList;

    public java.util.List<com.velrono.data.server.entity.GoodsGroupListBean> getTrialCourseList() {
        return trialCourseList;
    }

    public java.lang.String getAdvice() {
        return advice;
    }

    public java.util.List<com.lorlanex.android.tiku.data.homework.AdviceCourseLinkListBean> getAdviceCourseLinkList() {
        return adviceCourseLinkList;
    }
}
