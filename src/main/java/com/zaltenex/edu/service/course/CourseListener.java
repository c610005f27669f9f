/*
 * Callbacks that a CourseService sends to its listeners when a course value it holds changes.
 */
package com.zaltenex.edu.service.course;

public interface CourseListener {

    void onLocalChatEnableUpdate(boolean enable);
    void onTeacherUidUpdate(int uid);
    void onMyUidUpdate(int uid);
    void onMyNameUpdate(String name);
    void onCourseNameUpdate(String name);
    void onOnlineCountUpdate(int count);
}
