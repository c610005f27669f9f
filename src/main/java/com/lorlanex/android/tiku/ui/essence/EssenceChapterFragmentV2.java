/*
 * Specializes the shared past-papers fragment by supplying the empty-state text and icon, a paper
 * type name and a paper source value of 5 for the base class.
 */
package com.lorlanex.android.tiku.ui.essence;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.frg.historyandsimulte.BaseHisRealFragmentV2;

public class EssenceChapterFragmentV2 extends BaseHisRealFragmentV2 {

    /**
     * Only creates a new instance; no records or arguments are attached.
     */
    public static EssenceChapterFragmentV2 bindExerciseRecords() {
        return new EssenceChapterFragmentV2();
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
        return 5;
    }

}
