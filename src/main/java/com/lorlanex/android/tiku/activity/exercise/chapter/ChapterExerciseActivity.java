/*
 * Runs chapter practice and keeps unfinished work in local record storage. loadHomeworkData looks
 * up a stored record by user, box and chapter. It resumes that record only when the caller said a
 * record exists and the record matches this chapter; otherwise it fetches questions through the
 * presenter. saveProgress writes the record and posts a progress event, leaving the screen with a
 * delete path removes it, and handing in deletes it too. Page changes count finished questions
 * and, from five upward, mark a flag and tell the activity found on the activity stack.
 */
package com.lorlanex.android.tiku.activity.exercise.chapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.platform.utils.ActivitiesStack;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.BaseExerciseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.lorlanex.android.tiku.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.model.wrapper.SubmitHomework;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.storage.ChapterOrPaperExerciseRecordStorage;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseActiveAction;
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseClickIntercept;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork;
import com.lorlanex.android.tiku.ui.report.ExerciseReportActivityV2;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import org.jetbrains.annotations.NotNull;

public class ChapterExerciseActivity extends BaseExerciseActivity {

    /**
     * Request mode sent to the presenter; 2 if the launch intent has none.
     */
    private int mode;
    /**
     * Caller's hint that a saved record exists; without it a stored record is ignored and fresh
     * questions are fetched.
     */
    private boolean hasExerciseRecord;
    /**
     * May be null; when present it is passed to MyIntentService on every save and every submit.
     */
    protected ChapterExerciseParams exerciseParams;
    /**
     * Computed once in parseIntent; when true, onPageChanged skips the finished-question counting.
     */
    private boolean isChapterExerciseActive = false;

    public static void start(Context context,
                             long boxId, int categoryId, long techId,
                             int paperId, int objType, int mode, int questionType,
                             int questionNum, String title, ChapterExerciseParams params, boolean hasExerciseRecord) {
        Intent intent = new Intent(context, ChapterExerciseActivity.class);
        intent.putExtra("extra_box_id", boxId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_tech_id", techId);
        intent.putExtra("extra_obj_id", paperId);
        intent.putExtra("extra_obj_type", objType);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_question_type", questionType);
        intent.putExtra("extra_question_num", questionNum);
        // The title goes under Intent.EXTRA_TITLE, not a custom key.
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra("chapter_exercise_params", params);
        intent.putExtra("extra_has_exercise_record", hasExerciseRecord);
        context.startActivity(intent);
    }

    @Override
    protected void loadHomeworkData() {
        // The lookup uses the user id, box id, a fixed "0" and objId, all as strings.
        try {
            chapterOrPaperRecord = ChapterOrPaperExerciseRecordStorage.getInstance().queryRecordByChapterId(
                    UserHelper.getUserId() + "", boxId + "", String.valueOf(0), objId + "");
        } catch (Exception e) {
            YLog.error(this, " ChapterExerciseActivity handleDataOrRecord ", e);
        }
        ChapterHomeworkRecord chapterExerciseHomeworkRecord = null;
        if (chapterOrPaperRecord != null) {
            // The parsed record is null-checked before use, both in the log line and in the resume
            // test below.
            chapterExerciseHomeworkRecord = ChapterHomeworkRecord.fromJson(chapterOrPaperRecord.getRecordJson());
            String des = "ChapterExerciseActivity get chapterExerciseRecord " + describeParams();
            if (chapterExerciseHomeworkRecord != null) {
                des = des + " index=" + chapterExerciseHomeworkRecord.index;
            }
            YLog.info(this, des);
        }
        // All three must hold, for example hasExerciseRecord true with a record whose
        // hasRecord(objId) is false still fetches fresh questions.
        if (hasExerciseRecord && chapterExerciseHomeworkRecord != null && chapterExerciseHomeworkRecord.hasRecord(objId)) {
            homeworkRecord = chapterExerciseHomeworkRecord;
            restoreHomeworkRecord();
        } else {
            onPopupDismissed();
        }
    }

    @Override
    protected void onPopupDismissed() {
        homeworkGetPresenter.getHomework(UserHelper.getAuthorization(),
                categoryId, techId, objId, objType,
                getQuestionTypeParam(), mode, questionNum);
    }

    @Override
    protected void submitHomework() {
        // The base submit runs first, then the service gets the chapter params.
        super.submitHomework();
        if (exerciseParams != null) {
            MyIntentService.start(this, exerciseParams);
        }
    }

    @Override
    protected void openReport(@NotNull SubmitHomework mHomeworkSubmit) {
        // Report type 2 is sent to the report screen together with the two ids from the submit
        // result.
        ExerciseReportActivityV2.start(
                this,
                String.valueOf(mHomeworkSubmit.homeworkId),
                String.valueOf(mHomeworkSubmit.user_homework_id),
                categoryId,
                2
        );
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        exerciseParams = intent.getParcelableExtra("chapter_exercise_params");
        // Read after super.parseIntent, along with the fields below, so the base class's work is
        // done first.
        mode = intent.getIntExtra("extra_mode", 2);
        exerciseHeader.initExercise(getString(R.string.chapter_exercise));
        startTime = System.currentTimeMillis();
        exerciseName = "章节练习";
        exerciseMode = 1;
        hasExerciseRecord = intent.getBooleanExtra("extra_has_exercise_record", false);
        // Both the stored setting and a special intent id must hold.
        isChapterExerciseActive = EduPrefStore.getInstance().isChapterExerciseActiveEnabled(this)
                && TaskNetwork.INSTANCE.isSpecialIntentId(EduPrefStore.getInstance().getIntentId());
        YLog.info(this, "keepon initIntentParams isChapterExerciseActive " + isChapterExerciseActive);
    }

    @Override
    protected void onPageChanged(int position) {
        super.onPageChanged(position);
        if (isChapterExerciseActive) {
            return;
        }
        // Nothing is counted until the questions have loaded.
        if (questionWrappers != null) {
            int finishCount = 0;
            for (QuestionWrapper q : questionWrappers) {
                if (q.isFinish()) {
                    finishCount++;
                }
            }
            // The activity taken from the activity stack may be of any type; each interface below
            // is checked on its own.
            Activity activity = ActivitiesStack.getInstance().getMatchedActivity();
            // Five or more finished questions turn the active state on: 4 gives setActive(false)
            // and no flag, 5 gives setActive(true) and persists the finished flag.
            if (finishCount >= 5) {
                EduPrefStore.getInstance().setChapterExerciseActiveFinished(true);
            }
            if (activity instanceof IChapterExerciseActiveAction) {
                ((IChapterExerciseActiveAction) activity).setActive(finishCount >= 5);
            }
            if (activity instanceof IChapterExerciseClickIntercept) {
                ((IChapterExerciseClickIntercept) activity).intercept(this);
            }
            YLog.info(this, "ChapterExerciseActivity onPageChanged  finishCount=" + finishCount);
        }
    }

    @Override
    protected void deleteSavedRecordOnExit() {
        // The base deletion runs first, then the local chapter record is removed if one was loaded
        // or saved.
        super.deleteSavedRecordOnExit();
        if (chapterOrPaperRecord != null) {
            ChapterOrPaperExerciseRecordStorage.getInstance().deleteRecord(chapterOrPaperRecord);
            // Posts the same event saveProgress posts, carrying the paper and category ids.
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.HOME_CHAPTER_RECORD_SAVE_PROGRESS)
                    .put("extra_paper_id", objId).put("extra_category_id", categoryId));
            YLog.info(this, "ChapterExerciseActivity deleteSavedRecordOnExit  " + describeParams());
        }
    }

    @Override
    protected void saveProgress() {
        // The service is started on each save as well as on submit.
        if (exerciseParams != null) {
            MyIntentService.start(this, exerciseParams);
        }
        ChapterHomeworkRecord chapterHomeworkRecord = new ChapterHomeworkRecord(
                objId, boxId, techId, viewPager.getCurrentItem(), homework, getUserAnswers());
        // The existing record, possibly null, is passed in and the result replaces the field, so
        // later saves and deletes use the latest record.
        chapterOrPaperRecord = chapterHomeworkRecord.getChapterExerciseRecordLocal(chapterOrPaperRecord);
        ChapterOrPaperExerciseRecordStorage.getInstance().saveRecord(chapterOrPaperRecord);
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.HOME_CHAPTER_RECORD_SAVE_PROGRESS)
                .put("extra_paper_id", objId).put("extra_category_id", categoryId));
    }

    @Override
    public void showSubmitResult(@NotNull SubmitHomework submitHomework) {
        // The submitted flag is set before the local record is deleted and the base result
        // handling runs.
        EduPrefStore.getInstance().setChapterExerciseSubmitted(this, true);
        if (chapterOrPaperRecord != null) {
            ChapterOrPaperExerciseRecordStorage.getInstance().deleteRecord(chapterOrPaperRecord);
        }
        super.showSubmitResult(submitHomework);
    }

    /**
     * Fixed constants below give this screen's report, submit and paper types to the base class.
     */
    @Override
    protected int getReportType() {
        return 2;
    }

    @Override
    protected int getSubmitType() {
        return 5;
    }

    @Override
    protected int getPaperType() {
        return 2;
    }
}
