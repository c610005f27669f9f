/*
 * Row model of type TYPE_NO_COURSE, which the adapter shows as the one-line no-course text. It
 * keeps the page number it was built with.
 */
package com.lorlanex.android.tiku.mycourse.model;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.mycourse.adapter.StudyCenterAdapter;

/**
 * The row shown when a filtered page of courses is empty.
 */
public class StudyCenterNoCourseModel implements Visitable {

    private final int pageNumber;

    public StudyCenterNoCourseModel(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public int type() {
        return StudyCenterAdapter.TYPE_NO_COURSE;
    }
}
