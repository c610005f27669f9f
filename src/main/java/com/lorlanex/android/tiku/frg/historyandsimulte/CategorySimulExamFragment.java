/*
 * Builds the category screen for simulated exams in the same way as the past-paper screen. Each
 * QuestionBox tab becomes a SimulExamFragment whose box id is set with setBoxId. onBindingReady
 * keeps that id only when the fragment has no arguments bundle.
 */
package com.lorlanex.android.tiku.frg.historyandsimulte;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

/**
 * 模拟考试Fragment
 */
public class CategorySimulExamFragment extends BaseCategoryTabFragment {

    public static CategorySimulExamFragment newInstance() {
        return new CategorySimulExamFragment();
    }

    @Override
    protected String getTitleText() {
        return "模拟考试列表页";
    }

    @Override
    protected boolean usesTabLayout() {
        return true;
    }

    @Override
    protected AppBaseFragment createTabFragment(QuestionBox box) {
        BaseHisRealFragmentV2 fragment = SimulExamFragment.newInstance();
        fragment.setBoxId(box.getId());
        return fragment;
    }

}
