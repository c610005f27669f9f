/*
 * Immutable EventBus payload wrapping the Course object, set once in its constructor and only read
 * afterwards.
 */
package com.zaltenex.liveclass.service.growth.event;

import com.zaltenex.edusdk.Course;

/**
 * The course info the growth service got, posted on EventBus.
 */
public class OnCourseInfoEvent {
    private final Course course;

    public OnCourseInfoEvent(Course course) {
        this.course = course;
    }

    public Course getCourse() {
        return course;
    }
}
