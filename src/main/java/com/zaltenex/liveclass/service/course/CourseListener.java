/*
 * Callback for course changes; the only one is a new online count.
 */
package com.zaltenex.liveclass.service.course;

/**
 * Changes of the course that screens show.
 */
public interface CourseListener {

    void onOnlineCountChanged(int count);
}
