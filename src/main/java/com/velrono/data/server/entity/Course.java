/*
 * Flat course record: category ids and names, start and end times, int codes such as is_expired
 * and sign_status, a double show_priority and a teacher name.
 */
package com.velrono.data.server.entity;

public class Course implements java.io.Serializable {
    public int second_category;
    public int course_id;
    public java.lang.String name;
    public int first_category;
    public int category_id;
    public int class_type;
    public java.lang.String category_name;
    public java.lang.String second_category_name;
    public long start_time;
    public long end_time;
    public int is_expired;
    public int sign_status;
    public int type;
    public int resource;
    public double show_priority;
    public java.lang.String teacher_name;
}
