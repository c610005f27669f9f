/*
 * Weekly study-plan summary holding the total planned tasks, the seconds already studied and the
 * recommended weekly length. CommonRes.CommonDataBean holds it as tipsRes.
 */
package com.velrono.data.server.response;

public class CSProPlanTipsRes {
    private int planTaskCount;//总规划数
    private long taskStudyLength;//已完成秒数
    /**
     * No unit is given for this value. Compare it with taskStudyLength only where both are known
     * to be seconds.
     */
    private long weekRecommendStudyLength;//推荐完成

    public int getPlanTaskCount() {
        return planTaskCount;
    }

    public long getTaskStudyLength() {
        return taskStudyLength;
    }

    public long getWeekRecommendStudyLength() {
        return weekRecommendStudyLength;
    }

    public void setPlanTaskCount(int planTaskCount) {
        this.planTaskCount = planTaskCount;
    }

    public void setTaskStudyLength(long taskStudyLength) {
        this.taskStudyLength = taskStudyLength;
    }

    public void setWeekRecommendStudyLength(long weekRecommendStudyLength) {
        this.weekRecommendStudyLength = weekRecommendStudyLength;
    }
}
