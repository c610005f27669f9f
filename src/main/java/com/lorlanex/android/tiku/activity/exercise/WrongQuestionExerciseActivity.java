package com.lorlanex.android.tiku.activity.exercise;

import android.app.Activity;
import android.content.Intent;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkGetContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.QuestionDestroyPresenterImpl;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.utils.UserHelper;

/**
 * Wrong question practice; it loads questions through the chapter practice request, marked with
 * exerciseMode 5.
 */
public class WrongQuestionExerciseActivity extends BaseExerciseActivity {

    public static void start(Activity activity,
                             int categoryId, long boxId, long techId,
                             int objId, int objType, int questionType,
                             String title, int questionNum) {
        // Extras are read by the base class parseIntent; keys must match it.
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
        onPopupDismissed();
    }

    @Override
    protected void onPopupDismissed() {
        // exerciseMode is passed as the mode argument, so the value set in parseIntent picks the
        // wrong question set.
        homeworkGetPresenter.getHomework(UserHelper.getAuthorization(),
                categoryId, techId, objId, objType,
                getQuestionTypeParam(), exerciseMode, questionNum);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        exerciseHeader.initExercise(getString(R.string.wrong_exercise));
        exerciseName = "错题本";

        // Set after super.parseIntent so it replaces any mode set there.
        exerciseMode = 5;
    }

    @Override
    protected int getSubmitType() {
        return 7;
    }
}
