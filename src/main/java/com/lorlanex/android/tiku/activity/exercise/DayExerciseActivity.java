/*
 * Runs the daily exercise, either today's set or a past day's set picked by a date. start packs
 * the launch extras and parseIntent reads them back, together with any saved record for the box.
 * loadHomeworkData resumes that saved record only for today's set and otherwise asks the presenter
 * for questions. Loading sends a stats event, and handing in clears the saved record before the
 * report opens with the day count raised by one.
 */
package com.lorlanex.android.tiku.activity.exercise;

import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.presenter.DayExerciseHomeWorkGetPresenterImpl;
import com.lorlanex.android.tiku.activity.exercise.presenter.DayExerciseHomeworkGetContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkGetContract;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.lorlanex.android.tiku.model.wrapper.Homework;
import com.lorlanex.android.tiku.model.wrapper.SubmitHomework;
import com.lorlanex.android.tiku.storage.CategoriesStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.dayexercise.DayExerciseClockSettingActivity;
import com.lorlanex.android.tiku.ui.report.DayExerciseReportActivity;
import com.lorlanex.android.tiku.utils.StatAgent;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.jetbrains.annotations.NotNull;

public class DayExerciseActivity extends BaseExerciseActivity implements DayExerciseHomeworkGetContract.View {

    /**
     * Read from the launch intent and only passed on to the stats event in onHomeworkLoaded.
     */
    String fromPage;
    /**
     * 0, the default when the extra is absent, means today's set; a positive value picks a past
     * day, is sent to the presenter and is also returned by getExtraId.
     */
    private long dateTime;
    private int secondCategoryId;
    /**
     * Days counted so far, as given by the caller; the report is sent one more than this.
     */
    private int daysCount;

    /**
     * The extra keys must match those read in parseIntent; extra_tech_id is not read in this
     * class's parseIntent.
     */
    public static void start(Context context,
                             long techId, int categoryId, int secondCategoryId, int dayCount,
                             String fromPage, long dateTime) {
        Intent intent = new Intent(context, DayExerciseActivity.class);
        intent.putExtra("extra_tech_id", techId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_second_category_id", secondCategoryId);
        intent.putExtra("extra_daysCount", dayCount);
        intent.putExtra("extra_from_page", fromPage);
        intent.putExtra("extra_dateTime", dateTime);
        context.startActivity(intent);
    }

    @Override
    protected HomeworkGetContract.Presenter<HomeworkGetContract.View> createHomeworkGetPresenter() {
        // onPopupDismissed casts the presenter back to this concrete type, so the two must stay in
        // step.
        return new DayExerciseHomeWorkGetPresenterImpl(ApiFactory.getInstance().getJApi(),
                ApiFactory.getInstance().getTikuApi());
    }

    @Override
    protected long getExtraId() {
        return dateTime;
    }

    /** Today's exercise (no date) kept on leaving goes on at its page with its answers. */
    @Override
    protected void loadHomeworkData() {
        // A dated exercise never resumes a saved record, even when one exists for the box; for
        // example, dateTime 0 with a stored record restores it, while dateTime 1 always fetches.
        if (homeworkRecord != null && dateTime <= 0) {
            restoreHomeworkRecord();
        } else {
            onPopupDismissed();
        }
    }

    @Override
    protected void onPopupDismissed() {
        ((DayExerciseHomeWorkGetPresenterImpl) homeworkGetPresenter).getHomework(
                UserHelper.getAuthorization(),
                categoryId,
                secondCategoryId,
                techId,
                dateTime > 0 ? dateTime : null);
    }

    @Override
    protected void openReport(@NotNull SubmitHomework mHomeworkSubmit) {
        // The day just handed in counts as done, so a daysCount of 3 sends 4; the report gets the
        // current time and a true flag.
        DayExerciseReportActivity.start(
                this,
                String.valueOf(mHomeworkSubmit.homeworkId),
                String.valueOf(mHomeworkSubmit.user_homework_id),
                categoryId,
                daysCount + 1,
                System.currentTimeMillis(),
                true
        );
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        categoryId = intent.getIntExtra("extra_category_id", 0);
        secondCategoryId = intent.getIntExtra("extra_second_category_id", 0);
        daysCount = intent.getIntExtra("extra_daysCount", 0);
        // Read before homeworkRecord on the next lines, because loadHomeworkData checks both.
        dateTime = intent.getLongExtra("extra_dateTime", 0);
        exerciseHeader.initExercise(getString(R.string.random_exercise));
        // Keyed by boxId, which has to be set by super.parseIntent, called first.
        homeworkRecord = EduPrefStore.getHomeworkRecord(this, boxId);
        startTime = System.currentTimeMillis();
        fromPage = intent.getStringExtra("extra_from_page");
        exerciseName = "每日一练";
    }

    @Override
    protected void onStateChanged(boolean isFirstOpen) {
        super.onStateChanged(isFirstOpen);
    }

    @Override
    public void handleError(Throwable error) {
        // Error code 40004 becomes an empty page with the text "暂无题目"; any other error, including
        // non-HqException errors, shows the error view.
        if (error instanceof HqException && ((HqException) error).getCode() == 40004) {
            statusView.showEmpty("暂无题目");
        } else {
            statusView.showError(error);
        }
    }

    @Override
    public void onHomeworkLoaded(@NotNull Homework homework) {
        super.onHomeworkLoaded(homework);
        // The category may be absent from storage, in which case an empty name is sent.
        Categories c = CategoriesStorage.getInstance().findLevel3ById(categoryId);
        StatAgent.oDayExerciseClick(this,
                fromPage,
                secondCategoryId + "",
                EduPrefStore.getInstance().getIntentName(this),
                categoryId,
                c != null ? c.getName() : "",
                homework.exerciseInfo.id,
                homework.exerciseInfo.name,
                daysCount,
                DayExerciseClockSettingActivity.getClockSetting(this)
        );
    }

    /** Kept under the box, where the chooser's 继续做题 and parseIntent read it back. */
    @Override
    protected void saveProgress() {
        // Stores the current page index with the answers, so a restored record reopens on the same
        // question.
        EduPrefStore.saveRandomHomeworkRecord(this, boxId,
                new HomeworkRecord(boxId, techId, viewPager.getCurrentItem(), homework, getUserAnswers()));
    }

    @Override
    protected void deleteSavedRecordOnExit() {
        EduPrefStore.clearRandomHomeworkRecord(this, boxId);
    }

    @Override
    public void showSubmitResult(@NotNull SubmitHomework submitHomework) {
        // A handed-in exercise can't be continued.
        EduPrefStore.clearRandomHomeworkRecord(this, boxId);
        super.showSubmitResult(submitHomework);
    }

    /**
     * The fixed constants below are handed to the base class to pick report, submit and paper
     * types.
     */
    @Override
    protected int getReportType() {
        return 1;
    }

    @Override
    protected int getSubmitType() {
        return 8;
    }

    @Override
    protected int getPaperType() {
        return 1;
    }
}
