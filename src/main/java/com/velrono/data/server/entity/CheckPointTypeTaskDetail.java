/*
 * A task's time window, status and category ids, plus a nested course part.
 */
package com.velrono.data.server.entity;

public class CheckPointTypeTaskDetail implements java.io.Serializable {
    public long task_id;
    public java.lang.String classes;
    public long start_time;
    public long end_time;
    public int status;
    public int second_category;
    public int category_id;
    public String title;
    public String type;
    public com.velrono.data.server.entity.CheckPointTypeTaskDetail.CourseBean course;

    /**
     * Holds pak_url and the classes and lesson ids, all as strings, unlike the numeric ids of the
     * outer task.
     */
    public static class CourseBean implements java.io.Serializable {
        public String pak_url;
        public String classes_id;
        public String lesson_id;
    }
}
