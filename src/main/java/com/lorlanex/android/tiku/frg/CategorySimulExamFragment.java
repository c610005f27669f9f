/*
 * Category tab page for simulated exams: for each question box it builds a SimulExamFragment, held
 * as a BaseHisRealFragment and bound to the box's id as a string, and gives its own tracking
 * title.
 */
package com.lorlanex.android.tiku.frg;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class CategorySimulExamFragment extends BaseCategoryTabFragment {

    public static CategorySimulExamFragment newInstance() {
        return new CategorySimulExamFragment();
    }

    @Override
    protected AppBaseFragment createTabFragment(QuestionBox questionBox) {
        BaseHisRealFragment fragment = SimulExamFragment.newInstance();
        fragment.setBoxId(String.valueOf(questionBox.getId()));
        return fragment;
    }

    @Override
    protected String getTrackTitle() {
        return "模拟考试列表页";
    }
}
