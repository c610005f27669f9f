/*
 * Builds its report data in the shared report base from the paper and the user's answers. It
 * exposes the base's cells, wrong ids and counts, and splits the cells into sections by paper
 * group for a sectioned answer card.
 */
package com.lorlanex.android.tiku.dataconverter.report;

import androidx.core.util.Pair;

import com.lorlanex.android.tiku.dataconverter.ExerciseReportDataConverter;
import com.lorlanex.android.tiku.model.PaperUserAnswer;
import com.lorlanex.android.tiku.model.view.ReportArc;
import com.lorlanex.android.tiku.model.view.ReportQuestionItem;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The figures of a paper's report (the V2 paper report screen): the answer card's sections, one a
 * paper group, the wrong questions and the counts.
 */
public class PaperReportDataConverter extends ExerciseReportDataConverter {

    public PaperReportDataConverter(PaperContent paperContent, PaperUserAnswer paperUserAnswer) {
        super(paperContent, paperUserAnswer);
    }

    /** The answer card's cells, in the paper's question order. */
    public ArrayList<ReportQuestionItem> getGridItems() {
        return getReportItems();
    }

    /** The answer card's sections: each paper group's name with its questions' cells. */
    public List<Pair<String, ArrayList<ReportQuestionItem>>> getSectionPairs() {
        List<Pair<String, ArrayList<ReportQuestionItem>>> pairs = new ArrayList<>();
        // Starting at -1 makes the first item always open a section.
        int groupIndex = -1;
        for (ReportQuestionItem item : getReportItems()) {
            // A section opens whenever an item's group differs from the previous item's, so the
            // items must come grouped together. Groups 0, 0, 1, 0 give three sections of 2, 1 and
            // 1 cells, and a group that comes back later gets a section of its own.
            if (item.groupIndex != groupIndex) {
                groupIndex = item.groupIndex;
                // A section takes its name from the first item of its run.
                pairs.add(new Pair<>(item.groupName, new ArrayList<>()));
            }
            // Each item goes into the section opened last. With no items, the result is an empty
            // list.
            pairs.get(pairs.size() - 1).second.add(item);
        }
        return pairs;
    }

    /** The ids of the questions answered wrong (or only in part). */
    public List<Long> getWrongQuestionIds() {
        return new ArrayList<>(getUnresolvedQuestionIds());
    }

    public ReportArc getReportArc() {
        ReportArc arc = buildReportArc(false);
        // doneCount is correct plus wrong, so unanswered questions do not count as done.
        arc.doneCount = arc.correct + arc.wrong;
        return arc;
    }

    public PaperUserAnswer getPaperUserAnswer() {
        return getUserAnswer();
    }
}
