/*
 * Implements every CourseListener callback as an empty method, so a subclass can override only the
 * updates it needs.
 */
package com.zaltenex.edu.service.course;

public class CourseListenerImpl implements CourseListener {

    @Override
    public void onLocalChatEnableUpdate(boolean enable) {}

    @Override
    public void onTeacherUidUpdate(int uid) {}

    @Override
    public void onMyUidUpdate(int uid) {}

    @Override
    public void onMyNameUpdate(String name) {}

    @Override
    public void onCourseNameUpdate(String name) {}

    @Override
    public void onOnlineCountUpdate(int count) {}
}
