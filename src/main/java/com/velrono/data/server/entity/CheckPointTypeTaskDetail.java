package com.velrono.data.server.entity;

public class CheckPointTypeTaskDetail implements java.io.Serializable {
    public long task_id;
    public String classes;
    public String start_time;
    public String end_time;
    public String status;
    public String second_category;
    public String category_id;
    public String title;
    public String type;
    public com.velrono.data.server.entity.CheckPointTypeTaskDetail.CourseBean course;

    public static class CourseBean implements java.io.Serializable {
        public String pak_url;
        public String classes_id;
        public String lesson_id;
    }
}
