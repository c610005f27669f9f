/*
 * Carries the exam cards for HomeExamGroupViewHolder, which draws one line per non-null card; the
 * list is kept as given, and a null or empty list draws no lines.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import com.lorlanex.android.tiku.ui.home.index.response.HomeExamCardBean;

import java.util.List;

/**
 * The home index's exam group row: the exam cards of the category (type 0 the mock exam, 1 the
 * monthly test, 2 the weekly test).
 */
public class HomeClassifyExamModel {

    private List<HomeExamCardBean> examCards;

    public List<HomeExamCardBean> getExamCards() {
        return examCards;
    }

    public void setExamCards(List<HomeExamCardBean> examCards) {
        this.examCards = examCards;
    }
}
