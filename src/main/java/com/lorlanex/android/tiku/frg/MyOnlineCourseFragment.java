/*
 * Fills one course page with the live courses of the box stored as current. CommonDataLoader loads
 * the list, and MyCoursePageFragment does the list handling. Each item is named by its name field,
 * and a chosen course opens as a video detail.
 */
package com.lorlanex.android.tiku.frg;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.OnlineCoureList;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;

/**
 * The live courses of the current box, MyCourseFragment's second page; a course opens its detail.
 */
public class MyOnlineCourseFragment extends MyCoursePageFragment {

    public static MyOnlineCourseFragment newInstance() {
        return new MyOnlineCourseFragment();
    }

    @Override
    protected void load(IBaseLoadHandler handler) {
        // The box id is read from the preferences at every load, so a box switched there shows on
        // the next load.
        CommonDataLoader.getInstance().loadOnlineCourses(getContext(), this, handler,
                EduPrefStore.getInstance().getCurrentBoxId(getContext()));
    }

    @Override
    protected String nameOf(Object item) {
        return ((OnlineCoureList) item).name;
    }

    @Override
    protected void open(Object item) {
        // course_id is an int and is turned into a String for the detail screen.
        ActUtils.toVideoDetailAct(getActivity(), false, String.valueOf(((OnlineCoureList) item).course_id), false);
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.my_course_online_empty;
    }
}
