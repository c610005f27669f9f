/*
 * No-op base listener; subclasses override only the callbacks they need.
 */
package com.zaltenex.liveclass.service.course;

/**
 * A course listener that ignores every change; override the ones needed.
 */
public class CourseListenerImpl implements CourseListener {

    @Override
    public void onOnlineCountChanged(int count) {
    }
}
