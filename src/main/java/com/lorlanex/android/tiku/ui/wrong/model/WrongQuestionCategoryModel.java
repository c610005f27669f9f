/*
 * Plain holder pairing a list of Chapter beans with a TotalQuestionIds value. Both fields start
 * null and are filled only through the setters, so readers must handle null until each has been
 * set.
 */
package com.lorlanex.android.tiku.ui.wrong.model;

import com.lorlanex.android.tiku.model.TotalQuestionIds;
import com.lorlanex.android.tiku.storage.bean.Chapter;

import java.util.List;

public class WrongQuestionCategoryModel {
    private List<Chapter> chapters;
    private TotalQuestionIds questionIds;

    public List<Chapter> getChapters() {
        return chapters;
    }

    public TotalQuestionIds getQuestionIds() {
        return questionIds;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setQuestionIds(TotalQuestionIds questionIds) {
        this.questionIds = questionIds;
    }
}
