/*
 * One purchased goods of a user, with categories, time window, status, learning time, progress
 * texts and an optional study report of lesson count and study length.
 */
package com.velrono.data.server.entity;

public class GoodsUserBuyerItemBean implements java.io.Serializable {
    /**
     * These fields are boxed, so each is null when absent, and unboxing one into int or long
     * throws NullPointerException.
     */
    public java.lang.Integer goodsId;
    public java.lang.Integer firstCategory;
    public java.lang.Integer secondCategory;
    public java.lang.Integer buyType;
    public java.lang.Long startTime;
    public java.lang.Long endTime;
    public java.lang.Integer status;
    public java.lang.String resource;
    public java.lang.Long createTime;
    public java.lang.String goodsName;
    public java.lang.Integer signStatus;
    public java.lang.Long learningTime;
    public java.lang.Integer goodsGroupId;
    public java.lang.Integer weight;
    public java.lang.Long buyOrderId;
    public java.lang.String videoProgress;
    public java.lang.String liveProgress;
    public java.lang.String homeworkProgress;
    public java.lang.String paperProgress;
    public java.lang.String agreementName;
    /**
     * A plain int, unlike the boxed fields above, so it reads 0 when unset.
     */
    public int isStudyPro;
    /**
     * Null until set, so check it before reading the report's counts.
     */
    public com.velrono.data.server.entity.GoodsUserBuyerItemBean.StudyProReport studyProReport;

    public int getIsStudyPro() {
        return isStudyPro;
    }

    public com.velrono.data.server.entity.GoodsUserBuyerItemBean.StudyProReport getStudyProReport() {
        return studyProReport;
    }

    public static class StudyProReport implements java.io.Serializable {
        public int lessonCount;
        public int studyLength;

        public int getLessonCount() {
            return lessonCount;
        }

        public int getStudyLength() {
            return studyLength;
        }
    }
}
