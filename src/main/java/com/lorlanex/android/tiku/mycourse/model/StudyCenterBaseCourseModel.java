/*
 * Shared base of the course and sub-course rows. It holds the goods shown and the listener told of
 * taps, and each subclass's type() picks its view type.
 */
package com.lorlanex.android.tiku.mycourse.model;

import com.velrono.data.db.entity.DBUserGoods;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.mycourse.viewholder.StudyCenterBaseCourseItemViewHolder;

/**
 * A course row of the study center: the user's goods and who hears of taps on it.
 */
public abstract class StudyCenterBaseCourseModel implements Visitable {

    /**
     * The view holder reads the name and lesson count from it without a null check, so it must be
     * set before binding.
     */
    private DBUserGoods goods;
    /**
     * May stay null; the view holder checks it before reporting a course tap.
     */
    private StudyCenterBaseCourseItemViewHolder.CourseEventListener courseEventListener;

    public DBUserGoods getGoods() {
        return goods;
    }

    public void setGoods(DBUserGoods goods) {
        this.goods = goods;
    }

    public StudyCenterBaseCourseItemViewHolder.CourseEventListener getCourseEventListener() {
        return courseEventListener;
    }

    public void setCourseEventListener(StudyCenterBaseCourseItemViewHolder.CourseEventListener courseEventListener) {
        this.courseEventListener = courseEventListener;
    }
}
