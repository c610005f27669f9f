/*
 * Wraps the one entrance paper for HomeEntranceViewHolder, which hides the paper's title, count
 * and button when paper is null and opens its brief otherwise.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import com.lorlanex.android.tiku.model.PaperInfo;

/**
 * The home index's entrance row: the category's entrance test paper (paper type
 * PaperListRes.TYPE_ENTRANCE_PAPER), null when the category has none.
 */
public class HomeEntranceExamModel {

    private PaperInfo paper;

    public PaperInfo getPaper() {
        return paper;
    }

    public void setPaper(PaperInfo paper) {
        this.paper = paper;
    }
}
