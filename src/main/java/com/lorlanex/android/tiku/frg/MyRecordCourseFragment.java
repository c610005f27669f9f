/*
 * Fills one course page with recorded courses loaded from the course list address. Unlike the live
 * and paper pages, each course also gives its lessons as parts, and the views are bound with
 * ButterKnife.
 */
package com.lorlanex.android.tiku.frg;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.HQCourse;
import com.lorlanex.android.tiku.net.WebUrl;
import com.lorlanex.android.tiku.utils.ActUtils;

import java.util.Collections;
import java.util.List;

/**
 * The recorded courses of MyCourseFragment's first page, with their lessons; a course opens its
 * detail.
 */
public class MyRecordCourseFragment extends MyCoursePageFragment {

    public static MyRecordCourseFragment newInstance() {
        return new MyRecordCourseFragment();
    }

    @Override
    protected void bindViews(View view) {
        // ButterKnife fills this fragment's annotated views from the page view, in place of the
        // base class's binding, which is not called.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void load(IBaseLoadHandler handler) {
        // No box id goes along; the list comes only from the course list URL.
        CommonDataLoader.getInstance().loadRecordCourses(getContext(), this, handler, WebUrl.getInstance().getCoursesListUrl());
    }

    @Override
    protected String nameOf(Object item) {
        return ((HQCourse) item).name;
    }

    @Override
    protected List<?> partsOf(Object item) {
        List<HQCourse> children = ((HQCourse) item).getChildren();
        // A course without children gives an empty list, so callers of partsOf never get null.
        return children == null ? Collections.emptyList() : children;
    }

    @Override
    protected void open(Object item) {
        ActUtils.toVideoDetailAct(getActivity(), false, String.valueOf(((HQCourse) item).course_id), false);
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.my_course_record_empty;
    }
}
