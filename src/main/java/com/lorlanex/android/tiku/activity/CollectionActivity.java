/*
 * Adapts the favourites' extras to the extra names the exercise base reads, then loads the
 * questions by id instead of as a homework and wraps them in a Homework so the base renders them.
 * parseIntent must rewrite the extras before super.parseIntent reads them, and the settings after
 * that call override what the base derived. Submitting stays off because every enable request is
 * forced to false.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lorlanex.android.tiku.activity.exercise.BaseExerciseActivity;
import com.lorlanex.android.tiku.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.Homework;

import java.util.List;

/**
 * The questions that ActUtils.toCollectionAct opens: the questions of the ids in "ids", loaded by
 * id, under the title of "title", in the question box of "boxId" and the knowledge point of
 * "techIdArr"; they show with their answers (exercise mode 3), one a page, with nothing to submit.
 */
public class CollectionActivity extends BaseExerciseActivity {

    @Override
    protected void parseIntent(Intent intent) {
        String boxId = intent.getStringExtra("boxId");
        String[] techIdArr = intent.getStringArrayExtra("techIdArr");
        // A box id that is empty or not all digits becomes 0 ("42" gives 42, "12a" gives 0). Only
        // the first knowledge point id in the array is used, and a missing or empty array gives 0.
        intent.putExtra("extra_title", intent.getStringExtra("title"))
                .putExtra("extra_box_id", TextUtils.isEmpty(boxId) || !TextUtils.isDigitsOnly(boxId) ? 0 : Long.parseLong(boxId))
                .putExtra("extra_tech_id", techIdArr == null || techIdArr.length == 0 ? 0 : Long.parseLong(techIdArr[0]));
        // Runs after the rewrite so the base finds the extra_ names. The lines below it then
        // replace the base's header title, name and mode.
        super.parseIntent(intent);
        exerciseHeader.initExercise(pageTitle);
        exerciseName = pageTitle;
        exerciseMode = 3;
    }

    @Override
    protected void loadHomeworkData() {
        // Skips the base's homework load and goes straight to the id load, the same path a
        // dismissed popup takes.
        onPopupDismissed();
    }

    @Override
    protected void onPopupDismissed() {
        QuestionDataLoader.getInstance().loadQuestionsByIds(this, this, new IBaseLoadHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataBack(Object data) {
                List<Question> questions = (List<Question>) data;
                // A null or empty list shows the empty state rather than an error.
                if (questions == null || questions.isEmpty()) {
                    onEmptyData();
                    return;
                }
                // Only the question list is filled; the base's success path takes the questions
                // inside a Homework wrapper.
                Homework homework = new Homework();
                homework.questionList = questions;
                onGetHomeworkSuccess(homework);
            }

            /** No questions show the empty state; a failure its error, whose tap loads again (onRetryLoad). */
            @Override
            public void onDataFail(DataFailType type) {
                handleDataFailure(type);
            }
        }, categoryId, getIntent().getLongArrayExtra("ids"));
    }

    @Override
    protected void setSubmitEnable(boolean enable) {
        // Whatever the base asks for, the submit control is always disabled.
        super.setSubmitEnable(false);
    }
}
