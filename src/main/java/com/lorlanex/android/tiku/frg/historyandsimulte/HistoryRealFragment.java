/*
 * Lists past real papers. It supplies the empty-state text and icon, the title for the brief page,
 * and paper source 2, which the base class uses to query stored records and to build its
 * presenter.
 */
package com.lorlanex.android.tiku.frg.historyandsimulte;

import com.lorlanex.android.tiku.R;

public class HistoryRealFragment extends BaseHisRealFragmentV2 {

    public static HistoryRealFragment newInstance() {
        return new HistoryRealFragment();
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无内容";
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.platform_ic_empty_content;
    }

    @Override
    protected String getPaperTypeName() {
        return "历年真题";
    }

    @Override
    protected int getPaperSource() {
        return 2;
    }
}
