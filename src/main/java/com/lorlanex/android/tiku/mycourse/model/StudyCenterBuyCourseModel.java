/*
 * Row model with no data of its own. Its type() marks it TYPE_BUY_COURSE, which the adapter
 * renders as a one-line text row.
 */
package com.lorlanex.android.tiku.mycourse.model;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.mycourse.adapter.StudyCenterAdapter;

/**
 * The row shown when the user holds no course at all: a word to buy one.
 */
public class StudyCenterBuyCourseModel implements Visitable {

    @Override
    public int type() {
        return StudyCenterAdapter.TYPE_BUY_COURSE;
    }
}
