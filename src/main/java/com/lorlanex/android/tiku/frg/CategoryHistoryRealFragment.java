/*
 * Category tab page for past real exam papers: for each question box it builds a
 * HistoryRealFragment bound to that box's id as a string, and reports its own page title for
 * tracking.
 */
package com.lorlanex.android.tiku.frg;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class CategoryHistoryRealFragment extends BaseCategoryTabFragment {

    public static CategoryHistoryRealFragment newInstance() {
        return new CategoryHistoryRealFragment();
    }

    @Override
    protected AppBaseFragment createTabFragment(QuestionBox questionBox) {
        BaseHisRealFragment fragment = HistoryRealFragment.newInstance();
        fragment.setBoxId(String.valueOf(questionBox.getId()));
        return fragment;
    }

    @Override
    protected String getTrackTitle() {
        return "历年真题列表页";
    }
}
