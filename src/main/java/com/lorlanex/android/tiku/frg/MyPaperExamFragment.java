/*
 * Fills one course page with the papers of the current box, loaded through CommonDataLoader. Each
 * row shows a paper's title, and a chosen paper opens its brief screen.
 */
package com.lorlanex.android.tiku.frg;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;

/**
 * The papers of the current box, MyCourseFragment's third page; a paper opens its brief.
 */
public class MyPaperExamFragment extends MyCoursePageFragment {

    public static MyPaperExamFragment newInstance() {
        return new MyPaperExamFragment();
    }

    @Override
    protected void load(IBaseLoadHandler handler) {
        // The box id is read anew from the stored preferences at every load.
        CommonDataLoader.getInstance().loadMyPapers(getContext(), this, handler,
                EduPrefStore.getInstance().getCurrentBoxId(getContext()));
    }

    @Override
    protected String nameOf(Object item) {
        return ((PaperInfo) item).title;
    }

    @Override
    protected void open(Object item) {
        PaperInfo paper = (PaperInfo) item;
        // The whole PaperInfo goes along, and its title is passed again as the brief screen's
        // title.
        ActUtils.toPaperBriefAct(getActivity(), false, paper, false, paper.title);
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.my_course_paper_empty;
    }
}
