/*
 * Lists simulated exams and differs from the past-paper list only in its brief-page title and its
 * paper source 3. The base class uses that source to select this list's papers and stored exercise
 * records.
 */
package com.lorlanex.android.tiku.frg.historyandsimulte;

import androidx.annotation.NonNull;

import com.lorlanex.android.tiku.R;

public class SimulExamFragment extends BaseHisRealFragmentV2 {

    public static SimulExamFragment newInstance() {
        return new SimulExamFragment();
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
        return "模拟考试";
    }

    @NonNull
    @Override
    protected int getPaperSource() {
        return 3;
    }
}
