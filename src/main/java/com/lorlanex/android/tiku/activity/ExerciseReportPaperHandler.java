/*
 * Takes the loaded paper, joins its question ids and starts the two steps that need them: the
 * knowledge point load and the background gathering of answers.
 */
package com.lorlanex.android.tiku.activity;

import android.text.TextUtils;

import com.lorlanex.android.tiku.dataconverter.ExerciseReportDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.model.wrapper.PaperContent;

/**
 * Handles the paper content: turns it into a question-id string and passes it on, or reports
 * failure.
 */
class ExerciseReportPaperHandler extends ExerciseReportActivity.ReportHandler {

    final ExerciseReportActivity activity;
    final String paperName;

    ExerciseReportPaperHandler(ExerciseReportActivity activity, String paperName) {
        // The qualified activity.super() call binds this subclass to its enclosing activity, as
        // the inner ReportHandler requires.
        activity.super();
        this.activity = activity;
        this.paperName = paperName;
    }

    @Override
    public void onDataBack(Object data) {
        if (data != null) {
            PaperContent paperContent = (PaperContent) data;
            // The joined string is what both later loads take as their question id list.
            String questions = ExerciseReportDataConverter.joinQuestionIds(paperContent);
            // A paper with no question ids is treated as a failed load, not an empty one.
            if (TextUtils.isEmpty(questions)) {
                onDataFail(DataFailType.DATA_FAIL);
                return;
            }
            // Both calls get the same joined id string.
            activity.loadKnowledgePoints(questions);

            // The knowledge point call above finds no converter yet in the paper path, so its ids
            // wait until the answers event that this gathering leads to.
            activity.loadPaperAnswers(paperName, questions, activity.getEnvironmentTag(), paperContent);
        } else {
            // A null result is reported as empty data.
            activity.showLoadFail(DataFailType.DATA_EMPTY);
        }
    }
}
