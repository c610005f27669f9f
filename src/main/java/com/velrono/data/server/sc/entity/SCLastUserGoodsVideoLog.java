/*
 * Last video-watch record for one goods item: ids for stage, lesson, course and schedule, the
 * playback position and length, and teacher details. Unlike the other sc beans, it is not
 * Serializable.
 */
package com.velrono.data.server.sc.entity;

public class SCLastUserGoodsVideoLog {

    public int stageId;
    public int stageGroupId;
    public int categoryId;
    public int secondCategory;
    public long buyOrderId;
    public int goodsId;
    public String goodsName;
    public int resourceId;
    public int lessonId;
    public String lessonName;
    public String progress;
    public int videoPosition;
    public long length;
    public int courseId;
    public long teacherId;
    public String teacherName;
    public String teacherImg;
    public int type; // 0 背单词 1 课程
    public int scheduleId;
    public long startTime;
}
