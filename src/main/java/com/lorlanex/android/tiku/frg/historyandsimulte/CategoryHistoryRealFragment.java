/*
 * Builds the category screen for past real papers. With the tab layout on, the base tab fragment
 * asks createTabFragment for one page per QuestionBox. Each page is a HistoryRealFragment that
 * gets its box id through setBoxId rather than through arguments.
 */
package com.lorlanex.android.tiku.frg.historyandsimulte;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class CategoryHistoryRealFragment extends BaseCategoryTabFragment {

    public static CategoryHistoryRealFragment newInstance() {
        return new CategoryHistoryRealFragment();
    }

    @Override
    protected String getTitleText() {
        return "历年真题列表页";
    }

    @Override
    protected boolean usesTabLayout() {
        return true;
    }

    @Override
    protected AppBaseFragment createTabFragment(QuestionBox box) {
        BaseHisRealFragmentV2 fragment = HistoryRealFragment.newInstance();
        fragment.setBoxId(box.getId());
        return fragment;
    }
}
