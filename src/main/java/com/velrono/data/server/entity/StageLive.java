/*
 * Serializable holder for a live lesson in a stage, with status codes documented on its fields.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class StageLive implements Serializable {
    public int id;
    public long topid;
    public long sid; //课程id
    public int is_unlock;
    public int is_course_unlock;
    public String name; //名字
    public int hqLessonId;
    public String cname; //课程名字
    public long start_time;
    public long end_time;
    public long lastLessonId;     //用于判断是否已回放
    public int status; // 直播状态 0-直播中，1-暂停中，2-已结束
    public int has_comment; // 是否还存在未评论的课程 值为1时IM需要
    public int[] lesson_id;

    /**
     * Returns hqLessonId widened to long; the other id fields, such as id and lesson_id, are not
     * used here.
     */
    public  long getLiveLessonId() {
        return hqLessonId;
    }

    public String getLiveLessonName(){
        return name;
    }
}
