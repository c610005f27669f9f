/*
 * Static helpers that build explicit intents for the app's screens, put the parameters each target
 * screen reads as extras, and start them from a caller activity or context. Most take a
 * finishCurrentAct flag. Where that flag finishes the caller, finish() runs only after the start
 * call, so the new screen is requested before the caller closes. Helpers that take a plain Context
 * either add FLAG_ACTIVITY_NEW_TASK or finish the caller only when it is an Activity. The extra
 * keys written here must match the keys the target activities read, so renaming one side alone
 * breaks the handoff.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorlanex.android.tiku.activity.AnnounceActivity;
import com.lorlanex.android.tiku.activity.AppAboutActivity;
import com.lorlanex.android.tiku.activity.CollectListActivity;
import com.lorlanex.android.tiku.activity.CollectionActivity;
import com.lorlanex.android.tiku.activity.CommitQBugActivity;
import com.lorlanex.android.tiku.activity.ExerciseActivity;
import com.lorlanex.android.tiku.activity.ExerciseRecordActivity;
import com.lorlanex.android.tiku.activity.ExerciseReportActivity;
import com.lorlanex.android.tiku.activity.FeedBackActivity;
import com.lorlanex.android.tiku.activity.HistoryTestExamActivity;
import com.lorlanex.android.tiku.activity.HomeworkSolutionActivity;
import com.lorlanex.android.tiku.activity.PaperActivity;
import com.lorlanex.android.tiku.activity.PaperBriefActivity;
import com.lorlanex.android.tiku.activity.PaperSolutionActivity;
import com.lorlanex.android.tiku.activity.QRScanActivity;
import com.lorlanex.android.tiku.activity.QRSolutionActivity;
import com.lorlanex.android.tiku.activity.QRSolutionKnowledgeActivity;
import com.lorlanex.android.account.ui.activity.ResetPasswordActivity;
import com.lorlanex.android.tiku.activity.SelectQueNumForChapterExerciseActivity;
import com.lorlanex.android.tiku.activity.SelectQuestionActivity;
import com.lorlanex.android.tiku.activity.SettingActivity;
import com.lorlanex.android.tiku.activity.TrialListenActivity;
import com.lorlanex.android.tiku.activity.UseHelpActivity;
import com.lorlanex.android.tiku.activity.VideoDetailActivity;
import com.lorlanex.android.tiku.activity.VideoPlayerActivity;
import com.lorlanex.android.tiku.activity.exercise.WrongQuestionExerciseActivity;
import com.lorlanex.android.tiku.alipay.PayWebActivity;
import com.lorlanex.android.tiku.model.DataToSolution;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.activity.CategoryChapterExerciseActivity;
import com.lorlanex.android.tiku.activity.CategoryChapterExerciseActivityV2;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.ui.selectcategory.SelectExamActivity;
import com.lorlanex.android.tiku.ui.selectcategory.SelectJustExamActivity;
import com.yy.android.educommon.log.YLog;

public class ActUtils {

    /**
     * Builds the HomeActivity intent without starting it, with the tab index under "extra_tab".
     * startHomeWithAnother and the tab overload of startHomeAct reuse it, so both write the key
     * the same way.
     */
    public static Intent buildHomeIntent(Context context, int tab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra_tab", tab);
        return intent;
    }

    /**
     * Opens HomeActivity with no "extra_tab" extra, unlike the tab overload, and finishes the
     * caller only when asked.
     */
    public static void startHomeAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, HomeActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Starts home on tab 0 and then the given intent as one back stack through startActivities.
     * The last intent in the array sits on top, so the user sees another first and returns to home
     * on Back. FLAG_ACTIVITY_NEW_TASK goes on the first intent so the call also works from a
     * non-activity context.
     */
    public static void startHomeWithAnother(Context context,Intent another){
        Intent dateIntent = buildHomeIntent(context, 0);
        dateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent[] intents = new Intent[2];
        intents[0] = dateIntent;
        intents[1] = another;
        context.startActivities(intents);
    }

    /**
     * Starts home on the given tab with FLAG_ACTIVITY_NEW_TASK, so context may be an application
     * or service context; there is no caller to finish here.
     */
    public static void startHomeAct(Context context, int tab) {
        Intent intent = buildHomeIntent(context, tab);
        intent.putExtra("extra_tab",tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the about screen with no extras, then finishes the caller if asked.
     */
    public static void toAboutAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, AppAboutActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }
    /**
     * Opens the announcement screen with no extras, then finishes the caller if asked.
     */
    public static void toAnnounceAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, AnnounceActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }


    /**
     * The title goes under "arrow_title" and jkxjID under "permission", a key that does not match
     * the parameter name, so the receiving screen must look the value up by that key.
     */
    public static void toChapterExerciseActNew(Activity act, String title, int jkxjID,
                                            boolean finishCurrentAct){
        Intent intent = new Intent(act, CategoryChapterExerciseActivity.class);
        intent.putExtra("arrow_title", title);
        intent.putExtra("permission", jkxjID);
        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Same extras and keys as toChapterExerciseActNew but targets the V2 screen; keep the two in
     * step when changing keys.
     */
    public static void toChapterExerciseActV2New(Activity act, String title, int jkxjID,
                                               boolean finishCurrentAct){
        Intent intent = new Intent(act, CategoryChapterExerciseActivityV2.class);
        intent.putExtra("arrow_title", title);
        intent.putExtra("permission", jkxjID);
        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Starts the collection list screen with no extras.
     */
    public static void toCollectListAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, CollectListActivity.class);
        act.startActivity(intent);
    }
    /**
     * currentPosition is stored under "type" and isOrder under "boxId". The other toCollectionAct
     * overload fills the same keys with a collection type and a box id, so both overloads feed
     * CollectionActivity through one set of keys.
     */
    public static void toCollectionAct(Activity act, boolean finishCurrentAct,
                                       long[] qIds, int currentPosition, String isOrder, String title){
        Intent intent = new Intent(act, CollectionActivity.class);
        intent.putExtra("ids", qIds);
        intent.putExtra("type", currentPosition);
        intent.putExtra("boxId", isOrder);
        intent.putExtra("title", title);

        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * The three numeric ids are converted to strings before they are put, so the receiver must
     * read them with getStringExtra; for example qId 123 travels as "123". The values are logged
     * before the start.
     */
    public static void toCommitQBugAct(Activity act, long qId, int qSource, long sourceId, boolean finishCurrentAct){
        Intent intent = new Intent(act, CommitQBugActivity.class);
        intent.putExtra("questionId", String.valueOf(qId));
        intent.putExtra("source", String.valueOf(qSource));
        intent.putExtra("sourceId", String.valueOf(sourceId));
        LogUtils.d(act, String.format("toCommitQBugAct. qid=%s, source=%s, sourceId=%s", qId, qSource, sourceId));
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Picks the exam selection screen by the package unique name: for "union" it is
     * SelectExamActivity, otherwise SelectJustExamActivity. Each is started for a result under
     * requstCode, and the caller is finished afterwards if asked.
     */
    public static void toCourseMangerAct(Activity act, int requstCode, boolean finishCurrentAct){
        if(Manifest.getPackageUniqueName(act).equals("union")){
            act.startActivityForResult(new Intent(act, SelectExamActivity.class), requstCode);
            if (finishCurrentAct) {
                act.finish();
            }
        }else{
            act.startActivityForResult(new Intent(act, SelectJustExamActivity.class), requstCode);
            if (finishCurrentAct) {
                act.finish();
            }
        }

    }

    /**
     * box_id and tech_id are written as long extras, obj_id, obj_type, mode and type as ints, and
     * title as a String. The receiver must read each with the matching typed getter, because a
     * type mismatch yields the default value.
     */
    public static void toExerciseAct(Activity act,long box_id, long tech_id, int obj_id, int obj_type, int mode, int type, String title,
                                            boolean finishCurrentAct){
        Intent intent = new Intent(act, ExerciseActivity.class);
        intent.putExtra("box_id", box_id);
        intent.putExtra("tech_id", tech_id);
        intent.putExtra("obj_id", obj_id);
        intent.putExtra("obj_type", obj_type);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Same extras as the previous overload plus a ChapterExerciseParams under
     * "chapter_exercise_params". The putExtra overload that accepts it requires that type to be
     * Parcelable or Serializable.
     */
    public static void toExerciseAct(Activity act, long box_id, long tech_id, int obj_id, int obj_type, int mode, int type, String title,
                                            boolean finishCurrentAct, ChapterExerciseParams params){
        Intent intent = new Intent(act, ExerciseActivity.class);
        intent.putExtra("box_id", box_id);
        intent.putExtra("tech_id", tech_id);
        intent.putExtra("obj_id", obj_id);
        intent.putExtra("obj_type", obj_type);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("chapter_exercise_params", params);
        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Opens the exercise record screen with no extras.
     */
    public static void toExerciseRecordAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, ExerciseRecordActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * mockExam is attached only when it is non-null, so for a null value the report screen finds
     * the key absent rather than set.
     */
    public static void toExerciseReportAct(Activity act, boolean isHomeWork, String homeworkId, String userHomeworkId, String paperId, String userAnsId,
                                           boolean isRandomExercise,
                                           boolean finishCurrentAct,boolean isPackagesPaper, TenThousandExamModel.MockExam mockExam){
        Intent intent = new Intent(act, ExerciseReportActivity.class);
        intent.putExtra("isHomeWork",isHomeWork);
        intent.putExtra("homeworkId",homeworkId);
        intent.putExtra("userHomeworkId",userHomeworkId);
        intent.putExtra("paperId",paperId);
        intent.putExtra("userAnsId",userAnsId);
        intent.putExtra("isRandomExercise",isRandomExercise);
        intent.putExtra("isPackagesPaper",isPackagesPaper);
        if (mockExam != null){
                intent.putExtra("mockExam", mockExam);
        }
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Opens the feedback screen with no extras.
     */
    public static void toFeedBackAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, FeedBackActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * The apiUrl argument is stored under "arrow_title", the same key the chapter exercise helpers
     * use for a title.
     */
    public static void toHistoryTestExamAct(Activity act, String apiUrl, boolean finishCurrentAct){
        Intent intent = new Intent(act, HistoryTestExamActivity.class);
        intent.putExtra("arrow_title", apiUrl);
        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Opens the homework solution screen for a result under requstCode, with the title as its only
     * extra, so the caller's onActivityResult can match it by that code.
     */
    public static void toHomeworkSolutionAct(Activity act, boolean finishCurrentAct,
                                             DataToSolution solutionData,
                                             String title, int requstCode){
        Intent intent = new Intent(act, HomeworkSolutionActivity.class);
        intent.putExtra("title", title);
        act.startActivityForResult(intent, requstCode);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * The keys here are camel case ("paperId", "techId", "exerciseMode"), while toExerciseAct uses
     * snake case, so the two screens cannot share extras by copying intents.
     */
    public static void toPaperAct(Activity act, boolean finishCurrentAct,
                                  long paperId, int paperType, long techId, int exerciseMode, boolean isPackagesPaper){
        Intent intent = new Intent(act, PaperActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperType", paperType);
        intent.putExtra("techId", techId);
        intent.putExtra("exerciseMode", exerciseMode);
        intent.putExtra("isPackagesPaper", isPackagesPaper);

        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }



    /**
     * Sends the whole PaperInfo object under "intent_paperInfo". The other toPaperBriefAct
     * overloads send only an id under "intent_paper_id", so the brief screen receives one form or
     * the other.
     */
    public static void toPaperBriefAct(Activity act, boolean finishCurrentAct,
                                       PaperInfo paperInfo, boolean isPackagesPaper, String title){
        Intent intent = new Intent(act, PaperBriefActivity.class);
        intent.putExtra("intent_paperInfo", paperInfo);
        intent.putExtra("intent_isPackagesPaper", isPackagesPaper);
        intent.putExtra("intent_extra_title", title);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Starts the paper solution screen for a result under requstCode, carrying the isPackagesPaper
     * flag.
     */
    public static void toPaperSolutionAct(Activity act, boolean finishCurrentAct,
                                          DataToSolution solutionData, int requstCode, boolean isPackagesPaper){
        Intent intent = new Intent(act, PaperSolutionActivity.class);
        intent.putExtra("isPackagesPaper", isPackagesPaper);
        act.startActivityForResult(intent, requstCode);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Opens the pay web page with no url, order id or type extras; the overloads further down
     * supply those.
     */
    public static void toPayWebAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, PayWebActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }


    /**
     * A null context returns without starting anything. Only an Activity can be finished, so for
     * any other context finishCurrentAct has no effect.
     */
    public static void toQRScanAct(Context context, boolean finishCurrentAct) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QRScanActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            if (finishCurrentAct) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Returns early for a null context or an id of 0, which is treated as no question. For example
     * mQId 0 opens nothing, while 42 opens the solution screen with "qId" set to 42L.
     */
    public static void toQRSolutionAct(Context context, long mQId, boolean finishCurrentAct) {
        if (context == null || mQId == 0) {
            return;
        }

        Intent intent = new Intent(context, QRSolutionActivity.class);
        intent.putExtra("qId", mQId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            if (finishCurrentAct) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Uses the same guard as toQRSolutionAct, but the id is sent under "kId", so the knowledge
     * screen reads it from a different key.
     */
    public static void toQRSolutionKnowledgeAct(Context context, long mQId, boolean finishCurrentAct) {
        if (context == null || mQId == 0) {
            return;
        }

        Intent intent = new Intent(context, QRSolutionKnowledgeActivity.class);
        intent.putExtra("kId", mQId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            if (finishCurrentAct) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Opens the reset password screen from the account module with no extras.
     */
    public static void toResetPwdAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, ResetPasswordActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * qdoneNum goes under "done_total" and qTotalnum under "question_total"; for example 12 done
     * out of 50 gives done_total=12 and question_total=50. The other values use the same keys as
     * toExerciseAct.
     */
    public static void toSelectQueNumForChapterExerciseActivity(Activity act,long box_id, long tech_id, int obj_id, int obj_type, int mode, int type, String title,int qdoneNum,int qTotalnum,
                                                      boolean finishCurrentAct) {
        Intent intent = new Intent(act, SelectQueNumForChapterExerciseActivity.class);
        intent.putExtra("tech_id", tech_id);
        intent.putExtra("obj_id", obj_id);
        intent.putExtra("obj_type", obj_type);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("question_total", qTotalnum);
        intent.putExtra("done_total", qdoneNum);
        intent.putExtra("box_id", box_id);
        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Uses the same keys as the chapter version but leaves out the done and total counts, so those
     * extras are absent on this path.
     */
    public static void toSelectQueNumForChapterExerciseActivityForWrong(Activity act,long box_id, long tech_id, int obj_id, int obj_type, int mode, int type, String title,
                                                      boolean finishCurrentAct) {
        Intent intent = new Intent(act, SelectQueNumForChapterExerciseActivity.class);
        intent.putExtra("tech_id", tech_id);
        intent.putExtra("obj_id", obj_id);
        intent.putExtra("obj_type", obj_type);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("box_id", box_id);
        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Opens the question selection screen with no extras.
     */
    public static void toSelectQuestionAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, SelectQuestionActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Opens the settings screen with no extras.
     */
    public static void toSettingAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, SettingActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW for it, and does nothing for a null context or
     * an empty url. FLAG_ACTIVITY_NEW_TASK allows a non-activity context. When no app can handle
     * the URI, the ActivityNotFoundException is caught and printed, and the call returns without
     * an error.
     */
    public static void toSystemBrowerApp(Context context, String url){
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }

        Intent externalBrowser = new Intent();
        externalBrowser.setAction(Intent.ACTION_VIEW);
        externalBrowser.setData(Uri.parse(url));
        externalBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(externalBrowser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most helpers, this one takes a Context, replaces the flags with
     * FLAG_ACTIVITY_NEW_TASK and has no finish step. startPosition goes in as a long under
     * "position", and the lesson and course ids as ints under "lid" and "cid".
     */
    public static void toTrialListenActivity(Context context, String videoUrl, int lessonId,
                                             String lessonName, int courseId, long startPosition) {
        if (context == null) {
            YLog.d("", "Activity is null!");
            return;
        }

        Intent intent = new Intent(context, TrialListenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", videoUrl);
        intent.putExtra("name", lessonName);
        intent.putExtra("lid", lessonId);
        intent.putExtra("cid", courseId);
        intent.putExtra("position", startPosition);

        context.startActivity(intent);
    }

    /**
     * Opens the help screen with no extras.
     */
    public static void toUserHelpAct(Activity act, boolean finishCurrentAct){
        Intent intent = new Intent(act, UseHelpActivity.class);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * The course id travels as a String under "course_id", and isRightTab as a boolean under
     * "is_right".
     */
    public static void toVideoDetailAct(Activity act, boolean finishCurrentAct,
                                        String cid, boolean isRightTab){
        Intent intent = new Intent(act, VideoDetailActivity.class);
        intent.putExtra("course_id", cid);
        intent.putExtra("is_right", isRightTab);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * download_count is stored under the key "type", and local_path under "video_path".
     */
    public static void toVideoPlayerAct(Activity act, boolean finishCurrentAct,
                                        String lesson_id, String lesson_name, int download_count, String local_path){
        Intent intent = new Intent(act, VideoPlayerActivity.class);
        intent.putExtra("lesson_id", lesson_id);
        intent.putExtra("lesson_name", lesson_name);
        intent.putExtra("type", download_count);
        intent.putExtra("video_path", local_path);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Pay page with a url and a source type. The "type" key is shared with the order-id overload
     * below.
     */
    public static void toPayWebAct(Activity act, int payFromType, String url, boolean finishCurrentAct){
        Intent intent = new Intent(act, PayWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", payFromType);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Variant without a result. It delegates to each screen's static start with the seckill flag,
     * and the non-"union" screen also gets showAgain. The finish step runs after either branch.
     */
    public static void toCourseMangerAct(Activity activity, boolean seckill, boolean showAgain,
                                         boolean finishCurrentAct){
        if(Manifest.getPackageUniqueName(activity).equals("union")){
            SelectExamActivity.start(activity, seckill);
        }else{
            SelectJustExamActivity.start(activity,
                    seckill, showAgain);
        }
        if (finishCurrentAct) {
            activity.finish();
        }


    }

    /**
     * Delegates to PaperActivity.start with the paper fields, passing true as its last argument.
     */
    public static void toPaperAct(Activity activity, boolean finishCurrentAct, long aPaperId,
                                   int aPaperType, long aTechId, int aExerciseMode,
                                   boolean mIsPackagesPaper, PaperExerciseRecord paperExerciseRecord) {
        com.lorlanex.android.tiku.activity.PaperActivity.start(activity, aPaperId, aPaperType, aTechId, aExerciseMode, mIsPackagesPaper, true);
    }

    /**
     * Same extras as the basic toPaperAct plus "boxId" and "mockExam". Unlike toExerciseReportAct,
     * mockExam is put even when it is null.
     */
    public static void toPaperAct(Activity activity, boolean finishCurrentAct,
                                  long paperId,
                                  int paperType,
                                  long techId,
                                  int exerciseMode,
                                  boolean isPackagesPaper,
                                  String boxId,
                                  TenThousandExamModel.MockExam mockExam) {
        Intent intent = new Intent(activity, PaperActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperType", paperType);
        intent.putExtra("techId", techId);
        intent.putExtra("exerciseMode", exerciseMode);
        intent.putExtra("isPackagesPaper", isPackagesPaper);
        intent.putExtra("boxId", boxId);
        intent.putExtra("mockExam", mockExam);

        activity.startActivity(intent);
        if (finishCurrentAct) {
            activity.finish();
        }
    }

    /**
     * Id-based brief start that adds "intent_isWanRenMockExam" and "intent_mockExam" to the paper
     * id, box id and title.
     */
    public static void toPaperBriefAct(Activity activity, boolean finishCurrentAct, String paperId,
                                       String boxId,
                                       String title, boolean isWanRenMockExam, TenThousandExamModel.MockExam mockExam) {
        Intent intent = new Intent(activity, PaperBriefActivity.class);
        intent.putExtra("intent_paper_id", paperId);
        intent.putExtra("intent_boxId", boxId);
        intent.putExtra("intent_extra_title", title);
        intent.putExtra("intent_isWanRenMockExam", isWanRenMockExam);
        intent.putExtra("intent_mockExam", mockExam);
        activity.startActivity(intent);
        if (finishCurrentAct) {
            activity.finish();
        }
    }

    /**
     * Extends the collection start with techIdArr as a String array. The "ids", "type", "boxId"
     * and "title" keys match the first toCollectionAct overload.
     */
    public static void toCollectionAct(Activity activity, boolean finishCurrentAct, long[] aQIds,
                                       int aCollectionType, String aBoxId, String[] techIdArr,
                                       String aTitle) {
        Intent intent = new Intent(activity, CollectionActivity.class);
        intent.putExtra("ids", aQIds);
        intent.putExtra("type", aCollectionType);
        intent.putExtra("boxId", aBoxId);
        intent.putExtra("techIdArr", techIdArr);
        intent.putExtra("title", aTitle);
        activity.startActivity(intent);
        if (finishCurrentAct) {
            activity.finish();
        }
    }

    /**
     * Pay page keyed by an order id instead of a url; both overloads write the source under
     * "type".
     */
    public static void toPayWebAct(Activity act, String orderId, int payFromType,
                                   boolean finishCurrentAct) {
        Intent intent = new Intent(act, PayWebActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", payFromType);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }

    }

    /**
     * Wrong-question selection overload that also passes qType, which the shorter form leaves
     * absent.
     */
    public static void toSelectQueNumForChapterExerciseActivityForWrong(Activity act,
                                                                        long box_id, long tech_id, int obj_id,
                                                                        int obj_type, int mode, int type,
                                                                        String title, int qType,
                                                                        boolean finishCurrentAct) {
        Intent intent = new Intent(act, SelectQueNumForChapterExerciseActivity.class);
        intent.putExtra("tech_id", tech_id);
        intent.putExtra("obj_id", obj_id);
        intent.putExtra("obj_type", obj_type);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("box_id", box_id);
        intent.putExtra("qType", qType);
        act.startActivity(intent);

        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Report start that adds isShowWrongQuestionTips and has no mockExam extra; the other keys are
     * shared with the mockExam overload.
     */
    public static void toExerciseReportAct(Activity act, boolean isHomeWork, String homeworkId,
                                           String userHomeworkId, String paperId, String userAnsId,
                                           boolean isRandomExercise, boolean finishCurrentAct,
                                           boolean isPackagesPaper, boolean isShowWrongQuestionTips) {
        Intent intent = new Intent(act, ExerciseReportActivity.class);
        intent.putExtra("isHomeWork", isHomeWork);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("userHomeworkId", userHomeworkId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("userAnsId", userAnsId);
        intent.putExtra("isRandomExercise", isRandomExercise);
        intent.putExtra("isPackagesPaper", isPackagesPaper);
        intent.putExtra("isShowWrongQuestionTips", isShowWrongQuestionTips);
        act.startActivity(intent);
        if (finishCurrentAct) {
            act.finish();
        }
    }

    /**
     * Minimal id-based brief with the paper id, box id and title and none of the mock exam extras.
     */
    public static void toPaperBriefAct(Activity activity, boolean finishCurrentAct,
                                       String paperId, String boxId,
                                       String title) {
        Intent intent = new Intent(activity, PaperBriefActivity.class);
        intent.putExtra("intent_paper_id", paperId);
        intent.putExtra("intent_boxId", boxId);
        intent.putExtra("intent_extra_title", title);
        activity.startActivity(intent);
        if (finishCurrentAct) {
            activity.finish();
        }
    }

    /**
     * This reuses the caller's intent, keeping its existing extras and retargeting it to
     * ExerciseActivity. The extras written here replace any existing ones with the same keys. The
     * flag b decides whether the current activity is finished. The wrong question book's redo
     * (mode 5) keeps its mode and opens the wrong question exercise on the same extras instead.
     */
    public static void toExerciseAct(Activity activity, Intent intent, int aQType, int modeRandom,
                                     int exerciseMode, int qNum, boolean b) {
        // The mode check must run before the puts below, because modeRandom overwrites "mode" on
        // this same intent. Missing extras read as 0 or null, so an intent without "mode" takes
        // the ExerciseActivity path.
        if (intent.getIntExtra("mode", 0) == 5) {
            // Only the box, tech and object ids, the object type and the title are read from the
            // intent; aQType and qNum come from the arguments.
            WrongQuestionExerciseActivity.start(activity, 0, intent.getLongExtra("box_id", 0),
                    intent.getLongExtra("tech_id", 0), intent.getIntExtra("obj_id", 0),
                    intent.getIntExtra("obj_type", 0), aQType, intent.getStringExtra("title"), qNum);
            if (b) {
                activity.finish();
            }
            // Returning here keeps the wrong-question path from also starting ExerciseActivity.
            return;
        }
        // setClass retargets the caller's intent in place, so the caller's Intent object is
        // changed by this call.
        intent.setClass(activity, ExerciseActivity.class);
        intent.putExtra("q_type", aQType);
        intent.putExtra("mode", modeRandom);
        intent.putExtra("exerciseMode", exerciseMode);
        intent.putExtra("qNum", qNum);
        activity.startActivity(intent);
        if (b) {
            activity.finish();
        }
    }

}
