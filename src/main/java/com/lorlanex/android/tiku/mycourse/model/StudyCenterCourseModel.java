/*
 * Top-level course row of type TYPE_COURSE. Besides the shared goods and listener, it holds the
 * expand button's listener and an int validType.
 */
package com.lorlanex.android.tiku.mycourse.model;

import android.view.View;

import com.lorlanex.android.tiku.mycourse.adapter.StudyCenterAdapter;

/**
 * A course the user holds, at the top level of the list; a tap on its expand button shows its
 * sub courses under it.
 */
public class StudyCenterCourseModel extends StudyCenterBaseCourseModel {

    /**
     * The view holder attaches this only when the goods has sub courses and is collapsed, after
     * setting the button's tag to this model.
     */
    private View.OnClickListener expandViewClickListener;
    private int validType;

    public View.OnClickListener getExpandViewClickListener() {
        return expandViewClickListener;
    }

    public void setExpandViewClickListener(View.OnClickListener expandViewClickListener) {
        this.expandViewClickListener = expandViewClickListener;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    @Override
    public int type() {
        return StudyCenterAdapter.TYPE_COURSE;
    }
}
