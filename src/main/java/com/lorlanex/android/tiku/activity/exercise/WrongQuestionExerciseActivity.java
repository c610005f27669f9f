/*
 * Runs a redo of questions from the wrong question book. start packs the extras, and parseIntent
 * fixes exerciseMode at 5 after the base class has read them. loadHomeworkData always fetches
 * fresh questions and never restores a saved record. On a successful hand-in, the questions
 * answered right are collected and a removal request is sent, and listeners get two events only if
 * it reports code 0. The base success handling then runs without waiting for that request.
 */
package com.lorlanex.android.tiku.activity.exercise;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkGetContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.QuestionDestroyPresenterImpl;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.Question;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.model.wrapper.SubmitHomework;
import com.lorlanex.android.tiku.utils.UserHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Wrong question practice (the wrong question book's redo); it loads questions through the chapter
 * practice request, marked with exerciseMode 5. Once handed in, the questions answered right leave
 * the wrong question book, and its lists are told.
 */
public class WrongQuestionExerciseActivity extends BaseExerciseActivity {

    public static void start(Activity activity,
                             int categoryId, long boxId, long techId,
                             int objId, int objType, int questionType,
                             String title, int questionNum) {
        Intent intent = new Intent(activity, WrongQuestionExerciseActivity.class);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_box_id", boxId);
        intent.putExtra("extra_tech_id", techId);
        intent.putExtra("extra_obj_id", objId);
        intent.putExtra("extra_obj_type", objType);
        intent.putExtra("extra_question_type", questionType);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_question_num", questionNum);
        activity.startActivity(intent);
    }

    @Override
    protected HomeworkGetContract.Presenter<HomeworkGetContract.View> createHomeworkGetPresenter() {
        return new QuestionDestroyPresenterImpl<>(ApiFactory.getInstance().getJApi());
    }

    @Override
    protected void loadHomeworkData() {
        // No saved record is restored here, unlike the daily and chapter screens.
        onPopupDismissed();
    }

    @Override
    protected void onPopupDismissed() {
        // exerciseMode is the 5 set in parseIntent, not a value from the intent.
        homeworkGetPresenter.getHomework(UserHelper.getAuthorization(),
                categoryId, techId, objId, objType,
                getQuestionTypeParam(), exerciseMode, questionNum);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        exerciseHeader.initExercise(getString(R.string.wrong_exercise));
        exerciseName = "错题本";

        // Assigned after super.parseIntent returns, so 5 is the value in effect whatever the base
        // class set.
        exerciseMode = 5;
    }

    @Override
    public void onSubmitHomeworkSuccess(@NotNull SubmitHomework submitHomework) {
        // Ids are kept as strings because the loader takes a String array.
        List<String> rightIds = new ArrayList<>();
        for (QuestionWrapper wrapper : questionWrappers) {
            if (isAnsweredRight(wrapper)) {
                rightIds.add(String.valueOf(wrapper.questionId));
            }
        }
        // No request is sent when nothing was answered right, for example when every answer was
        // wrong or blank.
        if (!rightIds.isEmpty()) {
            // The removal is asynchronous; super.onSubmitHomeworkSuccess below runs at once and
            // does not wait for its result.
            CommonDataLoader.getInstance().removeErrorQuestions(this, this, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object code) {
                    // Writing the check this way gives false rather than an exception when code is
                    // null or not an Integer, so no events are posted then.
                    if (Integer.valueOf(0).equals(code)) {
                        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_REMOVE_WRONG_QUESTION));
                        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_REMOVE_DONE_WRONG_QUESTION));
                    }
                }

                // A failed removal is ignored, so the questions stay in the book and no event is
                // posted.
                @Override
                public void onDataFail(DataFailType type) {
                }
            }, rightIds.toArray(new String[0]), String.valueOf(boxId), String.valueOf(categoryId), "0", false);
        }
        super.onSubmitHomeworkSuccess(submitHomework);
    }

    /**
     * Every topic of the question has its right answer (answer_option) chosen, the chosen options
     * joined by commas as the solutions compare them.
     */
    private static boolean isAnsweredRight(QuestionWrapper wrapper) {
        // A missing question, an empty topic list or no answers counts as not right.
        if (wrapper.question == null || wrapper.question.topic_list == null
                || wrapper.question.topic_list.isEmpty() || wrapper.answers == null) {
            return false;
        }
        for (Question.Topic topic : wrapper.question.topic_list) {
            List<String> chosen = null;
            // If several answers carry the same topic id, the last one with options wins.
            for (QuestionWrapper.Answer answer : wrapper.answers) {
                if (answer.topicId == topic.id && answer.optionAnswers != null) {
                    chosen = new ArrayList<>(answer.optionAnswers);
                }
            }
            // A topic with no chosen options or no stored answer makes the whole question wrong.
            if (chosen == null || chosen.isEmpty() || TextUtils.isEmpty(topic.answer_option)) {
                return false;
            }
            // Sorting makes choice order irrelevant: chosen ["C","A"] joins to "A,C", which
            // matches an answer_option of "A,C". A match therefore needs answer_option stored in
            // that sorted, comma-joined form.
            Collections.sort(chosen);
            if (!topic.answer_option.equals(TextUtils.join(",", chosen))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getSubmitType() {
        // Submit type 7 is passed to the base class for this screen's hand-in.
        return 7;
    }
}
