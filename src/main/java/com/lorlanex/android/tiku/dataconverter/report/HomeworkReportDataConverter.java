/*
 * Builds its data in the shared report base from the homework's answers and question info. It then
 * stamps each card cell with its question's type and exposes the base's items, wrong ids, counts
 * and homework under names the homework report reads.
 */
package com.lorlanex.android.tiku.dataconverter.report;

import com.lorlanex.android.tiku.dataconverter.ExerciseReportDataConverter;
import com.lorlanex.android.tiku.model.view.ReportArc;
import com.lorlanex.android.tiku.model.view.ReportQuestionItem;
import com.lorlanex.android.tiku.model.wrapper.Homeinfo;
import com.lorlanex.android.tiku.model.wrapper.HomeworkAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * The figures of a homework's report (the V2 report screens): the answer card's cells, each with
 * its question's type, the wrong questions and the counts.
 */
public class HomeworkReportDataConverter extends ExerciseReportDataConverter {

    public HomeworkReportDataConverter(HomeworkAnswer homeworkAnswer, Homeinfo homeinfo, String titlePrefix) {
        super(homeworkAnswer, homeinfo, titlePrefix);
        // Each item's childIndex must be a valid index into homeinfo.questionList, since the type
        // is read from the question at that position.
        for (ReportQuestionItem item : getReportItems()) {
            item.qType = homeinfo.questionList.get(item.childIndex).qtype;
        }
    }

    /** The answer card's cells, in the homework's question order. */
    public List<ReportQuestionItem> getGridItems() {
        return getReportItems();
    }

    /** The ids of the questions answered wrong (or only in part). */
    public List<Long> getWrongQuestions() {
        // Returns a new list on every call, built from the base's unresolved ids.
        return new ArrayList<>(getUnresolvedQuestionIds());
    }

    public ReportArc getReportArc() {
        ReportArc arc = buildReportArc(false);
        // doneCount counts only correct and wrong answers, so unanswered questions are left out.
        // For example, 7 correct and 2 wrong give 9.
        arc.doneCount = arc.correct + arc.wrong;
        return arc;
    }

    public Homeinfo getHomework() {
        return getHomeinfo();
    }
}
