/*
 * Course row whose type() is TYPE_CHILD_COURSE. It binds through the course holder but never shows
 * the expand button.
 */
package com.lorlanex.android.tiku.mycourse.model;

import com.lorlanex.android.tiku.mycourse.adapter.StudyCenterAdapter;

/**
 * A sub course, shown under its expanded course.
 */
public class StudyCenterChildCourseModel extends StudyCenterBaseCourseModel {

    @Override
    public int type() {
        return StudyCenterAdapter.TYPE_CHILD_COURSE;
    }
}
