/*
 * Holds a Course exposed only through getCourse; the field is package-visible and has no setter.
 */
package com.zaltenex.edu.service.growth.event;

import com.zaltenex.interactive.Course;

/**
 * 获取课程信息Event
 */
public class OnCourseInfoEvent {
    Course course;

    public Course getCourse() {
        return course;
    }
}
