/*
 * Keeps the user's choices and progress in SharedPreferences: the selected category and question
 * box, the boxes selected per category, question count and mode, theme and font size, open-time
 * and ad timestamps, first-start flags, and serialized exercise and homework records. Every stored
 * value goes to the "QuestionBank" file, either through SpUtils.getValue/putValue with a Context
 * or through SpUtils.getQuestionBankPrefs and getDefaultPrefs, which open that same file by name.
 * Some keys are prefixed with the current user id, so each account on the device keeps its own
 * value. Objects are saved as JSON strings through Gson or the records' toString/fromJson, and an
 * empty stored string reads back as null. The later methods are aliases that forward to earlier
 * accessors, so several names can share one key.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.lorlanex.android.tiku.model.SplashBanner;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EduPrefStore {
    private static EduPrefStore instance;

    /**
     * Creates the single instance on first call with no locking; the instance holds only constant
     * key names, and every accessor goes to the preference file itself.
     */
    public static EduPrefStore getInstance() {
        if (instance == null)
            instance = new EduPrefStore();
        return instance;
    }

    /**
     * These strings are the exact keys in the preference file; changing one leaves values already
     * saved under the old key unreadable. Keys used per user, such as secondCategoryKey,
     * categoryNameKey, questionIdsKey, currentQuestionBoxIdKey and editSubjectChosenKey, are
     * appended to the user id rather than used alone.
     */
    private final String themeKey = "sp_key_app_theme";

    private final String fontSizeKey = "sp_key_app_font_size";

    private final String firstStartKey = "sp_key_app_first_start";

    private final String selectQuestionNumKey = "current_select_question_num";

    private final String selectQuestionTypeKey = "current_select_question_type";

    private final String selectQuestionModeKey = "current_select_question_mode";

    private final String selectQuestionExerciseModeKey = "current_select_question_exercise_mode";

    private final String selectQuestionNumTipShowKey = "is_select_question_num_tip_show";

    private final String hasUpdateKey = "is_hava_update";

    private final String practiceTotalNeedRefreshKey = "is_pratice_total_need_refresh";

    private final String answerCardShowKey = "is_answer_card_is_show";

    private final String questionAllDownKey = "is_question_all_down";

    private final String receiveJpushKey = "is_receive_jpush";

    private final String currentQuestionBoxIdKey = "current_question_boxid";

    private final String currentQuestionCategoryIdKey = "current_question_category_id";

    private final String questionIdsKey = "question_ids";

    private final String categoryNameKey = "category_name";

    private final String secondCategoryKey = "second_category";

    private final String passwordKey = "password";

    private final String nameKey = "name";

    /**
     * 第一次进入 App 相关的
     */
    private final String firstInVersionPrefix = "first_in_version_";

    /**
     * 是否准备更新数据库
     */
    private final String upgradeDbKey = "upgrade_db";

    /**
     * 问问问题的详解截图
     */
    private final String wannaQrSolutionKey = "wanna_qr_solution";

    /**
     * 问问问题的详解截图
     */
    private final String wannaQrKlgSolutionKey = "wanna_qr_klg_solution";

    /**
     * 问问问题的文字说明
     */
    private final String wannaPaperBriefKey = "wanna_paper_brife";

    /**
     * 连续打开 APP 的起始日期
     */
    private final String continuousOpenBeginDayKey = "continuous_open_begin_day";
    /**
     * 最近一次打开 APP 的时间
     */
    private final String lastOpenTimeKey = "LAST_OPEN_TIME";

    /**
     * 隐藏的周期
     */
    private final String hiddenPeriodicityKey = "hidden_periodicity";

    /**
     * 全部题库的 id
     */
    private final String allBoxesIdKey = "all_boxes_id";
    /**
     * 课程配置的 mode 值
     */
    private final String courseCfgModeKey = "course_cfg_mode";

    /**
     * 考试闪屏图片的 key 前缀
     */
    private final String examFlashPicPrefix = "exam_flash_pic_";

    /**
     * 设置调用广告返回的时间
     */
    private final String bannerAdsTimeKey = "banner_ads_time";

    /**
     * 题库编辑标签已选中标签
     */
    private final String editSubjectChosenKey = "edit_subject_already_choose";
    /**
     * 用户是否选择过标签
     */
    private final String isHaveSelectSubjectKey = "is_have_select_subject";

    /**
     * Sets a global flag, not one per user; saveEditSubjectChosen raises it the first time a
     * non-empty selection is saved, and isCourseSelected reads it.
     */
    public void setHaveSelectSubject(Context context){
        SpUtils.putValue(context, isHaveSelectSubjectKey, true);
    }

    public boolean isHaveSelectSubject(Context context){
        return (boolean) SpUtils.getValue(context, isHaveSelectSubjectKey, false);
    }


    /**
     * The key is exam_flash_pic_ plus fileName, for example exam_flash_pic_5 for fileName 5; a
     * null banner is stored as "", which getExamFlashPic turns back into null.
     */
    public void saveExamFlashPic(Context context ,String fileName, SplashBanner banner){
        fileName = examFlashPicPrefix + fileName;
        Gson gson = new Gson();
        String json;
        if (banner == null){
            json = "";
        }else {
            json = gson.toJson(banner);
        }
        SpUtils.putValue(context, fileName, json);
    }

    public SplashBanner getExamFlashPic(Context context ,String fileName){
        fileName = examFlashPicPrefix + fileName;
        SplashBanner banner;
        Gson gson = new Gson();
        // An absent key yields "", and Gson returns null for empty input, so a never-saved or
        // cleared banner comes back as null.
        String json = (String) SpUtils.getValue(context, fileName,"");
        if (json == null){
            banner = null;
        }else {
            banner = gson.fromJson(json, SplashBanner.class);
        }
        return  banner;
    }


    public void setBannerAdsTime(Context context,long bannerAdsTime) {
        SpUtils.putValue(context,bannerAdsTimeKey,bannerAdsTime);
    }

    public long getBannerAdsTime(Context context){
       // Read with getLongValue so the int 0 default stays on the long getter; an unset time is 0.
       return SpUtils.getLongValue(context, bannerAdsTimeKey,0);
    }

    /**
     * Returns null when nothing is saved for this user and category, otherwise a new list parsed
     * from the JSON written by saveEditSubjectChosen. Example: user 42 and chapterId 7 read the
     * key 42edit_subject_already_choose7.
     */
    public  List<QuestionBox> getEditSubjectChosen(Context context,int chapterId){
        //用户 id + 分类 id 组成 key
        String chosenKey = UserHelper.getUserId(context) + editSubjectChosenKey + chapterId;
        Gson gson = new Gson();
        String chosen = (String) SpUtils.getValue(context, chosenKey, "");
        if (TextUtils.isEmpty(chosen)) return null;
        List<QuestionBox> chosenList = gson.fromJson(chosen, new TypeToken<List<QuestionBox>>() {
        }.getType());
        return chosenList;
    }

    public void saveEditSubjectChosen(Context context,int chapterId,List<QuestionBox> QuestionBoxes){
        // A null or empty list returns here, so clearing the selection never overwrites or removes
        // the saved list.
        if (QuestionBoxes == null || QuestionBoxes.size() <= 0) return;
        //用户 id + 分类 id 组成 key
        String chosenKey = UserHelper.getUserId(context) + editSubjectChosenKey + chapterId;
        //存储已选中标签
        Gson gson = new Gson();
        // The global have-selected flag is raised once, before the list itself is written.
        if (!isHaveSelectSubject(context)){
            setHaveSelectSubject(context);
        }
        String chosen = gson.toJson(QuestionBoxes);
        SpUtils.putValue(context,chosenKey,chosen);
    }
    public void setCourseCfgMode(Context context, String courseCfgMode) {
        SpUtils.putValue(context, courseCfgModeKey, courseCfgMode);

    }

    public String getCourseCfgMode(Context context) {
        // Defaults to the file name course_config.properties when no mode was saved.
        return (String) SpUtils.getValue(context, courseCfgModeKey, "course_config.properties");
    }

    /**
     * Stores the time in epoch milliseconds as a Long and logs it as a numeric date; a null
     * argument fails inside putValue before anything is logged.
     */
    public void setLastOpenTime(Context context, Long lastOpenTime) {
        SpUtils.putValue(context, lastOpenTimeKey, lastOpenTime);

        LogUtils.i(this, "setLastOpenDay, " + DateUtils.formatDateTime(context, lastOpenTime.longValue(), DateUtils.FORMAT_NUMERIC_DATE));
    }


    public void setContinuousOpenBeginDay(Context context, Long continuousOpenBeginDay) {
        SpUtils.putValue(context, continuousOpenBeginDayKey, continuousOpenBeginDay);

        LogUtils.i(this, "setContinuousOpenBeginDay, " + DateUtils.formatDateTime(context, continuousOpenBeginDay.longValue(), DateUtils.FORMAT_NUMERIC_DATE));
    }

    public Long getLastOpenTime(Context context) {
        // The 0L default must stay a Long: getValue picks getLong from it, while an int 0 would
        // select getInt and fail on the stored long.
        return (Long) SpUtils.getValue(context, lastOpenTimeKey, 0L);
    }

    public Long getContinuousOpenBeginDay(Context context) {
        // Returns 0 until setContinuousOpenBeginDay has run.
        return (Long) SpUtils.getValue(context, continuousOpenBeginDayKey, 0L);
    }

    public void setWannaPaperBrief(Context context, String wannaPaperBrief) {
        SpUtils.putValue(context, wannaPaperBriefKey, wannaPaperBrief);
    }

    public String getWannaPaperBrief(Context context) {
        // This and the other wanna texts below default to "" when never set.
        return (String) SpUtils.getValue(context, wannaPaperBriefKey, "");
    }

    public void setWannaQrSolution(Context context, String wannaQrSolution) {
        SpUtils.putValue(context, wannaQrSolutionKey, wannaQrSolution);

    }

    public String getWannaQrSolution(Context context) {
        return (String) SpUtils.getValue(context, wannaQrSolutionKey, "");
    }

    public void setWannaQrKlgSolution(Context context, String wannaQrKlgSolution) {
        SpUtils.putValue(context, wannaQrKlgSolutionKey, wannaQrKlgSolution);
    }

    public String getWannaQrKlgSolution(Context context) {
        return (String) SpUtils.getValue(context, wannaQrKlgSolutionKey, "");
    }

    /**
     * isUpgradeDb returns false until this stores true; setDatabaseUpgraded forwards here.
     */
    public void setUpgradeDb(Context context, boolean upgradeDb) {
        SpUtils.putValue(context, upgradeDbKey, upgradeDb);
    }

    public boolean isUpgradeDb(Context context) {
        return (boolean) SpUtils.getValue(context, upgradeDbKey, false);
    }


    public Integer getHiddenPeriodicity(Context context) {
        // Returns the stored Integer, or 3 when nothing was saved.
        return (Integer) SpUtils.getValue(context, hiddenPeriodicityKey, 3);
    }

    public void setHiddenPeriodicity(Context context, Integer hiddenPeriodicity) {
        SpUtils.putValue(context, hiddenPeriodicityKey, hiddenPeriodicity);
    }


    /**
     * The version number is fixed in code, so both this method and isFirstInThisVersion use the
     * key first_in_version_1440; changing the number in only one of them would split them onto
     * different keys.
     */
    public void setFirstInThisVersion(Context context, boolean firstInThisVersion) {
        int currentVersionCode = 1440;
        String key = firstInVersionPrefix + currentVersionCode;
        SpUtils.putValue(context, key, firstInThisVersion);

        LogUtils.i(this, "setFirstInThisVersion, version=" + currentVersionCode);
    }

    public boolean isFirstInThisVersion(Context context) {
        int currentVersionCode = 1440;
        String key = firstInVersionPrefix + currentVersionCode;
        // Defaults to true, so the first read after install reports a first visit until
        // setFirstInThisVersion(false) is called.
        boolean firstInThisVersion = (boolean) SpUtils.getValue(context, key, true);

        LogUtils.i(this, "getFirstInThisVersion, version=" + currentVersionCode + ", result=" + firstInThisVersion);

        return firstInThisVersion;
    }

    public void setFirstStart(Context context, boolean firstStart) {
        SpUtils.putValue(context, firstStartKey, firstStart);
    }

    public boolean isFirstStart(Context context) {
        // Unlike isFirstInThisVersion, this flag defaults to false.
        return (boolean) SpUtils.getValue(context, firstStartKey, false);
    }

    /**
     * Static like the record helpers below and keyed per subject and paper: subjectId 9 and
     * paperId 2 give paper_exercise_record_paper_id_9_2.
     */
    public static void saveExercisePaperId(Context context, long subjectId, int paperId, long exercisePaperId) {
        String key = "paper_exercise_record_paper_id_" + subjectId + "_" + paperId;

        SpUtils.putValue(context, key, exercisePaperId);
    }

    public static long getExercisePaperId(Context context, long subjectId, int paperId) {
        String key = "paper_exercise_record_paper_id_" + subjectId + "_" + paperId;

        // Returns 0 when no id was saved; the cast unboxes the Long that getLong returns.
        return (long) SpUtils.getValue(context, key, 0L);
    }

    public static void saveExerciseRecord(Context context, long subjectId, int paperId,
                                          PaperExerciseRecord record) {
        // The record is stored as its toString() text and read back with
        // PaperExerciseRecord.fromJson, so the two must write and accept the same format; a null
        // record throws here.
        String key = "paper_exercise_record_" + subjectId + "_" + paperId;

        SpUtils.putValue(context, key, record.toString());
    }

    public static PaperExerciseRecord getExerciseRecord(Context context,
                                                        long subjectId,
                                                        int paperId) {
        PaperExerciseRecord record = null;
        String key = "paper_exercise_record_" + subjectId + "_" + paperId;
        String json = (String) SpUtils.getValue(context, key, "");
        // An absent or empty entry skips parsing and returns null.
        if (!TextUtils.isEmpty(json)) {
            record = PaperExerciseRecord.fromJson(json);
        }
        return record;
    }

    /**
     * Removes both the record and the paper id saved for this subject and paper pair.
     */
    public static void clearExerciseRecord(Context context,
                                           long subjectId,
                                           int paperId,
                                           long exercisePaperId) {
        String key = "paper_exercise_record_" + subjectId + "_" + paperId;
        SpUtils.removeValue(context, key);

        key = "paper_exercise_record_paper_id_" + subjectId + "_" + paperId;
        SpUtils.removeValue(context, key);
    }

    public static void saveRandomHomeworkRecord(Context context,
                                                long exercisePaperId, HomeworkRecord record) {
        // One entry per exercise paper id, for example random_homework_record_100; toString and
        // HomeworkRecord.fromJson form the round trip.
        String key = "random_homework_record_" + exercisePaperId;
        SpUtils.putValue(context, key, record.toString());
    }

    public static HomeworkRecord getRandomHomeworkRecord(Context context,
                                                         long exercisePaperId) {
        HomeworkRecord record = null;
        String key = "random_homework_record_" + exercisePaperId;
        String json = (String) SpUtils.getValue(context, key, "");
        if (!TextUtils.isEmpty(json)) {
            record = HomeworkRecord.fromJson(json);
        }
        return record;
    }

    public static void clearRandomHomeworkRecord(Context context,
                                                 long exercisePaperId) {
        String key = "random_homework_record_" + exercisePaperId;
        SpUtils.removeValue(context, key);
    }

    public static void saveChapterHomeworkRecord(Context context,
                                                 long exercisePaperId, ChapterHomeworkRecord record) {
        // Chapter homework has its own prefix, so a random record and a chapter record for the
        // same exercise paper id don't overwrite each other.
        String key = "chapter_homework_record_" + exercisePaperId;

        SpUtils.putValue(context, key, record.toString());
    }

    public static ChapterHomeworkRecord getChapterHomeworkRecord(Context context,
                                                                 long exercisePaperId) {
        ChapterHomeworkRecord record = null;
        String key = "chapter_homework_record_" + exercisePaperId;
        String json = (String) SpUtils.getValue(context, key, "");
        if (!TextUtils.isEmpty(json)) {
            record = ChapterHomeworkRecord.fromJson(json);
        }
        return record;
    }

    public static void clearChapterHomeworkRecord(Context context,
                                                  long exercisePaperId) {
        String key = "chapter_homework_record_" + exercisePaperId;
        SpUtils.removeValue(context, key);
    }

    public void setSelectQuestionNum(Context context, int selectQuestionNum) {
        SpUtils.putValue(context, selectQuestionNumKey, selectQuestionNum);
    }

    public int getSelectQuestionNum(Context context) {
        // 15 questions are selected by default.
        return (int) SpUtils.getValue(context, selectQuestionNumKey, 15);
    }

    public void setSelectQuestionType(Context context, int selectQuestionType) {
        SpUtils.putValue(context, selectQuestionTypeKey, selectQuestionType);
    }

    /**
     * A global key, not prefixed by user id, so it is shared by every account on the device;
     * setHomepageCategoryId and setBoxCategoryId also write it.
     */
    public void setCurrentQuestionCategoryId(Context context, String categoryId) {
        SpUtils.putValue(context, currentQuestionCategoryIdKey, categoryId);
    }

    public String getCurrentQuestionCategoryId(Context context) {
        return (String) SpUtils.getValue(context, currentQuestionCategoryIdKey, "");
    }


    /**
     * Writes the mode key even though the parameter is named for the type; getSelectQuestionMode
     * reads it back with default 0.
     */
    public void setSelectQuestionMode(Context context, int selectQuestionType) {
        SpUtils.putValue(context, selectQuestionModeKey, selectQuestionType);
    }

    public int getSelectQuestionMode(Context context) {
        return (int) SpUtils.getValue(context, selectQuestionModeKey, 0);
    }

    public void setSelectQuestionNumTipShow(Context context, boolean selectQuestionNumTipShow) {
        SpUtils.putValue(context, selectQuestionNumTipShowKey, selectQuestionNumTipShow);
    }

    public boolean isSelectQuestionNumTipShow(Context context) {
        // The tip counts as showable until it is explicitly set to false.
        return (boolean) SpUtils.getValue(context, selectQuestionNumTipShowKey, true);
    }

    public void setHaveUpdate(Context context, boolean hasUpdate) {
        SpUtils.putValue(context, hasUpdateKey, hasUpdate);
    }

    public void setPracticeTotalNeedRefresh(Context context, boolean practiceTotalNeedRefresh) {
        SpUtils.putValue(context, practiceTotalNeedRefreshKey, practiceTotalNeedRefresh);
    }

    public void setAnswerCardShow(Context context, boolean answerCardShow) {
        SpUtils.putValue(context, answerCardShowKey, answerCardShow);
    }

    public boolean isAnswerCardShow(Context context) {
        return (boolean) SpUtils.getValue(context, answerCardShowKey, false);
    }

    public void setReceiveJpush(Context context, boolean receiveJpush) {
        SpUtils.putValue(context, receiveJpushKey, receiveJpush);
    }

    public boolean isReceiveJpush(Context context) {
        // Pushes are received by default.
        return (boolean) SpUtils.getValue(context, receiveJpushKey, true);
    }

    public void setDevToken(Context context, String devToken) {
        // The dev token key is written literally here rather than through a field; saveDevToken
        // forwards to this method.
        SpUtils.putValue(context, "key_dev_token", devToken);
    }

    /**
     * Reads the per-user key, for example 42second_category for user 42, and defaults to the
     * string "0", not "", when unset.
     */
    public String getSecondCategory(Context context) {
        String uid = String.valueOf(UserHelper.getUserId(context));
        String secondCategory = (String) SpUtils.getValue(context, uid + secondCategoryKey, "0");
        return secondCategory;
    }

    public void setSecondCategory(Context context, String categoryId) {
        // setSecondCategoryId and setSavedSecondCategoryId forward here, so all three write one
        // per-user key.
        String uid = String.valueOf(UserHelper.getUserId(context));
        SpUtils.putValue(context, uid + secondCategoryKey, categoryId);
    }

    public void setCategoryName(Context context, String categoryName) {
        String uid = String.valueOf(UserHelper.getUserId(context));
        // Per-user name key, for example 42category_name; getCategoryName and its four aliases
        // read it with a "" default.
        SpUtils.putValue(context, uid + categoryNameKey, categoryName);
    }

    public String getCategoryName(Context context) {
        String uid = String.valueOf(UserHelper.getUserId(context));
        String categoryName = (String) SpUtils.getValue(context, uid + categoryNameKey, "");
        return categoryName;
    }

    /**
     * Same key as getSecondCategory; the category-id aliases further down end here, so they all
     * return "0" until a category is saved.
     */
    public String getSecondCategoryId(Context context) {
        return getSecondCategory(context);
    }

    public void setSecondCategoryId(Context context, String categoryId) {
        setSecondCategory(context, categoryId);
    }

    public void setQuestionIds(Context context, String idsString) {
        String uid = String.valueOf(UserHelper.getUserId(context));
        // The ids are kept as the caller's single unparsed string under the user-id-prefixed key;
        // getQuestionBoxIds reads the same value.
        SpUtils.putValue(context, uid + questionIdsKey, idsString);
    }

    public String getQuestionIds(Context context) {
        String uid = String.valueOf(UserHelper.getUserId(context));
        String questionIds = (String) SpUtils.getValue(context, uid + questionIdsKey, "");
        return questionIds;
    }


    /**
     * A null or empty list is ignored and leaves the previous ids in place; otherwise the ids go
     * to the key made of the user id plus shared_course_id_, as a JSON array such as [3,8].
     */
    public void saveSharedCourseIds(Context context, ArrayList<Long> scIds) {
        if (scIds == null || scIds.size() <= 0) return;
        String shareKey = UserHelper.getUserId(context) + "shared_course_id_";
        Gson gson = new Gson();
        String shareId = gson.toJson(scIds);
        Log.i("=========", "saveSharedCourseId : " + shareId);
        SpUtils.putValue(context,shareKey,shareId);
    }
    public ArrayList<Long> getSharedCourseIds(Context context) {
        String shareKey = UserHelper.getUserId(context) + "shared_course_id_";
        Gson gson = new Gson();
        String idString = (String) SpUtils.getValue(context, shareKey, "");
        Log.i("=========", "idString : " + idString);
        if (TextUtils.isEmpty(idString)) return null;
        // The TypeToken keeps the element type, so Gson builds Long elements instead of the Double
        // it would use for an untyped list.
        ArrayList<Long> scList = gson.fromJson(idString, new TypeToken<ArrayList<Long>>() {
        }.getType());
        return scList;
    }

    public ThemePlugin.THEME getTheme(Context context) {
        // The enum constant's name is stored, with DAY as the default; a stored name that matches
        // no THEME constant makes valueOf throw IllegalArgumentException.
        String theme = (String) SpUtils.getValue(context, themeKey, ThemePlugin.THEME.DAY.name());
        return ThemePlugin.THEME.valueOf(theme);
    }


    public void setActivated(Context context, boolean activated) {

        // Writes straight to the QuestionBank file; isChapterPracticeActivated reads this same
        // key_activated flag through SpUtils.
        SpUtils.getQuestionBankPrefs(context).edit().putBoolean("key_activated", activated).apply();
    }

    public static void saveLastPdfPageNum(Context context, String bookFileName, int pageNum) {
        // Keeps one page number per book file name; getLastPdfPageNum reads it back with 0 as the
        // default.
        SpUtils.getQuestionBankPrefs(context).edit().putInt("key_last_pdf_page_num_"
                + bookFileName, pageNum).apply();
    }

    public static int getLastPdfPageNum(Context context, String bookFileName) {
        return SpUtils.getQuestionBankPrefs(context).getInt("key_last_pdf_page_num_"
                + bookFileName, 0);
    }

    public static void saveLiveExamId(int liveId) {
        // Stored as an int in the same file that getLiveExamCode reads with an Integer default.
        SpUtils.getDefaultPrefs().edit().putInt("key_live_exam_id", liveId).apply();
    }

    public static boolean isAutoPlayListVideo() {

        return SpUtils.getDefaultPrefs().getBoolean("key_auto_play_list_video", true);
    }

    public static void savePushedMessageIds(Set<String> messageIds) {

        SpUtils.getDefaultPrefs().edit().putStringSet("key_pushed_message_ids", messageIds).apply();
    }

    public static Set<String> getPushedMessageIds() {

        // Returns the stored set without copying, unlike PrefStore.getLiveDialogIds; when the key
        // is absent, a new empty HashSet is returned.
        return SpUtils.getDefaultPrefs().getStringSet("key_pushed_message_ids", new HashSet<String>(5));
    }

    public static String getWeChatDetailInfo() {
        // Keyed by the user id that UserHelper.getUserId() returns without a Context.
        return SpUtils.getDefaultPrefs().getString("user_we_chat_detail_info_" + UserHelper.getUserId(), "");
    }

    /**
     * Finds the current box among the boxes saved for the current second category. Both ids must
     * be numeric strings, or Integer.parseInt and Long.valueOf throw NumberFormatException.
     * Example: second category "12" and current box "305" read the list under the user id plus
     * edit_subject_already_choose12 and return the entry whose id equals 305L, or null if none
     * matches or no list is saved.
     */
    public QuestionBox getCurrentQuestionBox(Context context) {
        //二级目录
        String secondCategoryId = EduPrefStore.getInstance().getSecondCategoryId(context);
        // The stored default is "0", so this test passes unless an empty string was saved.
        if (!TextUtils.isEmpty(secondCategoryId)) {
            List<QuestionBox> courseSubjects = getEditSubjectChosen(context, Integer.parseInt(secondCategoryId));
            //获取当前科目
            String currentEditSubjectId = getCurrentQuestionBoxId(context);
            if (courseSubjects != null)
                for (QuestionBox subject : courseSubjects) {
                    if (subject.getId().equals(Long.valueOf(currentEditSubjectId)))
                        return subject;
                }
        }
        return null;
    }

    public void setCurrentQuestionBoxId(Context context, String currentQuestionBoxId) {
        String uid = String.valueOf(UserHelper.getUserId(context));
        SpUtils.putValue(context, uid + currentQuestionBoxIdKey, currentQuestionBoxId);
    }

    public String getCurrentQuestionBoxId(Context context) {
        String uid = String.valueOf(UserHelper.getUserId(context));
        // Defaults to "0"; getSelectedBoxId reads this same key with a "" default instead.
        String currentQuestionBoxId = (String) SpUtils.getValue(context, uid + currentQuestionBoxIdKey, "0");
        return currentQuestionBoxId;
    }

    /**
     * The name and password keys are global, not per user.
     */
    public String getName(Context context) {
        String name = (String) SpUtils.getValue(context, nameKey, "");
        return name;
    }

    public String getPassword(Context context) {
        String password = (String) SpUtils.getValue(context, passwordKey, "");
        return password;
    }

    public void setTheme(Context context, ThemePlugin.THEME name) {
        // name() is stored so that getTheme can rebuild the constant with valueOf.
        SpUtils.putValue(context, themeKey, name.name());
    }


    public void setFontSize(Context context, int value) {
        SpUtils.putValue(context, fontSizeKey, value);
    }

    public int getFontSize(Context context) {
        // Font size falls back to 13.
        return (int) SpUtils.getValue(context, fontSizeKey, 13);
    }

    // The names below are those the screens call; where one names a value kept above, it reads and
    // writes that value's key.

    public String getCurrentBoxId(Context context) {
        // getCurrentBoxId, getBoxId, getSavedBoxId and getHomepageQuestionBoxId all return the
        // per-user current box id with its "0" default.
        return getCurrentQuestionBoxId(context);
    }

    public String getBoxId(Context context) {
        return getCurrentQuestionBoxId(context);
    }

    public String getSavedBoxId(Context context) {
        return getCurrentQuestionBoxId(context);
    }

    /** The current box, "" while this user has none (the home then makes its first box current). */
    public String getSelectedBoxId(Context context) {
        String uid = String.valueOf(UserHelper.getUserId(context));
        // Same per-user key that setCurrentQuestionBoxId and setSelectedBoxId write; only the
        // default differs from getCurrentQuestionBoxId.
        return (String) SpUtils.getValue(context, uid + currentQuestionBoxIdKey, "");
    }

    public void setSelectedBoxId(Context context, String boxId) {
        setCurrentQuestionBoxId(context, boxId);
    }

    public String getHomepageQuestionBoxId(Context context) {
        return getCurrentQuestionBoxId(context);
    }

    public void setHomepageQuestionBoxId(Context context, String boxId) {
        setCurrentQuestionBoxId(context, boxId);
    }

    /**
     * The name of the current box, or "" when none is chosen.
     */
    public String getCurrentBoxName(Context context) {
        QuestionBox box = getCurrentQuestionBox(context);
        // Also returns "" when the current box exists but has a null name.
        return box == null || box.getName() == null ? "" : box.getName();
    }

    public String getQuestionBoxDesc(Context context) {
        // Returns the box name, not a separate description.
        return getCurrentBoxName(context);
    }

    /**
     * The exam category that the screens work in is the second category.
     */
    public String getCategoryId(Context context) {
        return getSecondCategoryId(context);
    }

    public String getCurrentCategoryId(Context context) {
        return getSecondCategoryId(context);
    }

    public String getCurrentCategory(Context context) {
        return getSecondCategoryId(context);
    }

    public String getBannerCategoryId(Context context) {
        return getSecondCategoryId(context);
    }

    public String getSimExamCategoryId(Context context) {
        return getSecondCategoryId(context);
    }

    public String getExamId(Context context) {
        return getSecondCategoryId(context);
    }

    public String getCurrentExamId(Context context) {
        return getSecondCategoryId(context);
    }

    public String getSelectedCourse(Context context) {
        return getSecondCategoryId(context);
    }

    public String getSavedSecondCategoryId(Context context) {
        return getSecondCategoryId(context);
    }

    public void setSavedSecondCategoryId(Context context, String categoryId) {
        setSecondCategoryId(context, categoryId);
    }

    public void setHomepageCategoryId(Context context, String categoryId) {
        // Writes the global current_question_category_id key, while the category-id getters above
        // read the per-user second category, so a value set here is not what getCategoryId
        // returns.
        setCurrentQuestionCategoryId(context, categoryId);
    }

    public void setBoxCategoryId(Context context, String categoryId) {
        setCurrentQuestionCategoryId(context, categoryId);
    }

    public boolean isCourseSelected(Context context) {
        // Reports the global have-selected flag, not whether a list is saved for the current
        // category.
        return isHaveSelectSubject(context);
    }

    public String getSecondCategoryName(Context context) {
        return getCategoryName(context);
    }

    public void setSecondCategoryName(Context context, String categoryName) {
        setCategoryName(context, categoryName);
    }

    public String getSavedSecondCategoryName(Context context) {
        return getCategoryName(context);
    }

    public String getSavedCategoryName(Context context) {
        return getCategoryName(context);
    }

    public String getCategoryInfo(Context context) {
        return getCategoryName(context);
    }

    public List<QuestionBox> getQuestionBoxes(Context context, int categoryId) {
        // May return null, as getEditSubjectChosen does when nothing is saved.
        return getEditSubjectChosen(context, categoryId);
    }

    public List<QuestionBox> getSelectedQuestionBoxes(Context context, int categoryId) {
        return getEditSubjectChosen(context, categoryId);
    }

    public void saveSelectedQuestionBoxes(Context context, int categoryId, List<QuestionBox> boxes) {
        // Same per-user list as getEditSubjectChosen; saving an empty list is ignored there.
        saveEditSubjectChosen(context, categoryId, boxes);
    }

    public String getQuestionBoxIds(Context context) {
        return getQuestionIds(context);
    }

    public void setQuestionBoxIds(Context context, String ids) {
        setQuestionIds(context, ids);
    }

    public int getSavedQuestionNum(Context context) {
        return getSelectQuestionNum(context);
    }

    public void saveQuestionNum(Context context, int num) {
        // Stored under current_select_question_num, which getSavedQuestionNum and
        // getSelectQuestionNum read back with 15 as the default.
        setSelectQuestionNum(context, num);
    }

    public boolean isAnswerCardShown(Context context) {
        return isAnswerCardShow(context);
    }

    public void setAnswerCardShown(Context context, boolean shown) {
        setAnswerCardShow(context, shown);
    }

    public void setHasNewVersion(Context context, boolean hasNewVersion) {
        setHaveUpdate(context, hasNewVersion);
    }

    public void setDatabaseUpgraded(Context context, boolean upgraded) {
        setUpgradeDb(context, upgraded);
    }

    public void saveSplashBanner(Context context, String categoryId, SplashBanner banner) {
        // The category id becomes the file-name part of the key, for example exam_flash_pic_12.
        saveExamFlashPic(context, categoryId, banner);
    }

    public long getLastAdsTime(Context context) {
        // Both ad-time names share banner_ads_time.
        return getBannerAdsTime(context);
    }

    public void setLastAdsTime(Context context, long time) {
        setBannerAdsTime(context, time);
    }

    public long getLastBannerShowTime(Context context) {
        // last_banner_show_time is kept apart from the banner_ads_time used by getLastAdsTime.
        return SpUtils.getLongValue(context, "last_banner_show_time", 0);
    }

    public void setLastBannerShowTime(Context context, long time) {
        SpUtils.putValue(context, "last_banner_show_time", time);
    }

    public Long getContBeginTime(Context context) {
        return getContinuousOpenBeginDay(context);
    }

    public void setContBeginTime(Context context, Long time) {
        setContinuousOpenBeginDay(context, time);
    }

    public void saveDevToken(Context context, String devToken) {
        setDevToken(context, devToken);
    }

    public String getToken(Context context) {
        // Comes from UserHelper, not from this file.
        return UserHelper.getUserPassport(context);
    }

    public String getUserId(Context context) {
        // The numeric user id as text; the same value prefixes the per-user keys in this class.
        return String.valueOf(UserHelper.getUserId(context));
    }

    public String getUserName(Context context) {
        return getName(context);
    }

    public void saveUserName(Context context, String name) {
        // Writes the global name key that getName and getUserName read.
        SpUtils.putValue(context, nameKey, name);
    }

    /** The password itself is never kept on the device; this clears one that an older version stored. */
    public void savePassword(Context context, String password) {
        SpUtils.removeValue(context, passwordKey);
    }

    public void saveLoginPhone(Context context, String phone) {
        // The login phone is stored as the user name.
        saveUserName(context, phone);
    }

    public void saveLoginPassword(Context context, String password) {
        savePassword(context, password);
    }

    public void saveUnionId(Context context, int uid, String unionId) {
        // A null union id is stored as "", because putValue would otherwise call toString on null
        // and throw; the key is union_id_ followed by the given uid, for example union_id_42.
        SpUtils.putValue(context, "union_id_" + uid, unionId == null ? "" : unionId);
    }

    /**
     * The paper records of a box, kept per paper type.
     */
    public static PaperExerciseRecord getPaperExerciseRecord(Context context, long boxId, int type) {
        // The type argument takes the place of the paper id in the record key, so boxId 9 and type
        // 2 read paper_exercise_record_9_2.
        return getExerciseRecord(context, boxId, type);
    }

    public static void clearPaperExerciseRecord(Context context, long boxId, int type) {
        // Passes 0 as the exercise paper id; clearExerciseRecord removes both keys for this box
        // and type.
        clearExerciseRecord(context, boxId, type, 0);
    }

    public static long getLastPaperId(Context context, Long boxId, int type) {
        // boxId is unboxed on the call, so a null box id throws NullPointerException.
        return getExercisePaperId(context, boxId, type);
    }

    public static HomeworkRecord getHomeworkRecord(Context context, long exercisePaperId) {
        return getRandomHomeworkRecord(context, exercisePaperId);
    }

    public static boolean getBoolean(Context context, String key) {
        // Reads any flag in the QuestionBank file with a false default; a key stored as another
        // type makes SharedPreferences throw ClassCastException.
        return (boolean) SpUtils.getValue(context, key, false);
    }

    public String getBizId(Context context) {
        // This and the string reads below use the QuestionBank file with a "" default.
        return (String) SpUtils.getValue(context, "biz_id", "");
    }

    public String getCourseId(Context context) {
        return (String) SpUtils.getValue(context, "course_id", "");
    }

    public String getItemId(Context context) {
        return (String) SpUtils.getValue(context, "item_id", "");
    }

    public String getKeySystem(Context context) {
        return (String) SpUtils.getValue(context, "key_system", "");
    }

    /** The live subject last chosen in the live auditorium (saveLiveExamId), or "" for none or all. */
    public String getLiveExamCode(Context context) {
        int liveExamId = (Integer) SpUtils.getValue(context, "key_live_exam_id", 0);
        // Example: after saveLiveExamId(17) this returns "17"; an id of 0 or below gives "".
        return liveExamId > 0 ? String.valueOf(liveExamId) : "";
    }

    public String getHomeConfigKey(Context context) {
        return (String) SpUtils.getValue(context, "home_config_key", "");
    }

    public String getIntentId() {
        // Read without a Context, through the application-wide handle to the same file.
        return SpUtils.getDefaultPrefs().getString("intent_id", "");
    }

    public String getIntentName(Context context) {
        return (String) SpUtils.getValue(context, "intent_name", "");
    }

    public String getKnowledgeUrl(Context context) {
        return (String) SpUtils.getValue(context, "knowledge_url", "");
    }

    public void setKnowledgeUrl(Context context, String url) {
        SpUtils.putValue(context, "knowledge_url", url);
    }

    public String getQrScanUrl(Context context) {
        return (String) SpUtils.getValue(context, "qr_scan_url", "");
    }

    public void setQrScanUrl(Context context, String url) {
        SpUtils.putValue(context, "qr_scan_url", url);
    }

    public String getPaperInfo(Context context) {
        return (String) SpUtils.getValue(context, "paper_info", "");
    }

    public void setPaperInfo(Context context, String paperInfo) {
        SpUtils.putValue(context, "paper_info", paperInfo);
    }

    public int getNewGiftCheckCount(Context context) {
        // Counts start at 0; the setter overwrites the total rather than adding to it.
        return (int) SpUtils.getValue(context, "new_gift_check_count", 0);
    }

    public void setNewGiftCheckCount(Context context, int count) {
        SpUtils.putValue(context, "new_gift_check_count", count);
    }

    public boolean isChannelReported(Context context) {
        return (boolean) SpUtils.getValue(context, "channel_reported", false);
    }

    public void setChannelReported(Context context, boolean reported) {
        SpUtils.putValue(context, "channel_reported", reported);
    }

    public boolean isMigrationChecked(Context context) {
        return (boolean) SpUtils.getValue(context, "migration_checked", false);
    }

    public void setMigrationChecked(Context context) {
        SpUtils.putValue(context, "migration_checked", true);
    }

    public boolean isTikuActive(Context context) {
        // Reads through the caller's Context while setTikuActive writes through getDefaultPrefs;
        // both open QuestionBank, so they see one value.
        return SpUtils.getQuestionBankPrefs(context).getBoolean("tiku_active", false);
    }

    public void setTikuActive(boolean active) {
        SpUtils.getDefaultPrefs().edit().putBoolean("tiku_active", active).apply();
    }

    public boolean isHomeGuideShown() {
        return SpUtils.getDefaultPrefs().getBoolean("home_guide_shown", false);
    }

    public void setHomeGuideShown() {
        // Flags like this one only go one way: the setter stores true, and nothing in this class
        // resets them.
        SpUtils.getDefaultPrefs().edit().putBoolean("home_guide_shown", true).apply();
    }

    public boolean isDownloadEntryClicked() {
        return SpUtils.getDefaultPrefs().getBoolean("download_entry_clicked", false);
    }

    public void setDownloadEntryClicked() {
        SpUtils.getDefaultPrefs().edit().putBoolean("download_entry_clicked", true).apply();
    }

    public long getLastNotificationTipsTime() {
        // Returns 0 when never saved.
        return SpUtils.getDefaultPrefs().getLong("last_notification_tips_time", 0);
    }

    public void setLastNotificationTipsTime(long time) {
        SpUtils.getDefaultPrefs().edit().putLong("last_notification_tips_time", time).apply();
    }

    public long getDayExerciseShowTime() {
        return SpUtils.getDefaultPrefs().getLong("day_exercise_show_time", 0);
    }

    public void setDayExerciseShowTime(long time) {
        SpUtils.getDefaultPrefs().edit().putLong("day_exercise_show_time", time).apply();
    }

    /**
     * Chapter practice in active mode: on until five questions of it are finished.
     */
    public boolean isChapterExerciseActiveEnabled(Context context) {
        // Stores a finished flag and returns its negation, so the feature stays enabled until
        // setChapterExerciseActiveFinished(true) is written to the same file.
        return !SpUtils.getQuestionBankPrefs(context).getBoolean("chapter_exercise_active_finished", false);
    }

    public void setChapterExerciseActiveFinished(boolean finished) {
        // Written through the application handle; isChapterExerciseActiveEnabled reads it through
        // a Context from the same file.
        SpUtils.getDefaultPrefs().edit().putBoolean("chapter_exercise_active_finished", finished).apply();
    }

    public void setChapterExerciseSubmitted(Context context, boolean submitted) {
        SpUtils.putValue(context, "chapter_exercise_submitted", submitted);
    }

    public boolean isChapterPracticeActivated(Context context) {
        // Same key_activated flag that setActivated writes.
        return (boolean) SpUtils.getValue(context, "key_activated", false);
    }

    public boolean getDefaultNeedActive() {
        return SpUtils.getDefaultPrefs().getBoolean("default_need_active", false);
    }

    public void markActivateDialogShown(Context context) {
        SpUtils.putValue(context, "activate_dialog_shown", true);
    }

    public void onActivatePrompt(Context context) {
        // Stores the current epoch milliseconds as a Long through putValue.
        SpUtils.putValue(context, "activate_prompt_time", System.currentTimeMillis());
    }

    public void recordBuyActive(Context context) {
        // As in onActivatePrompt, the current time is saved as a Long, so it must be read with a
        // long getter.
        SpUtils.putValue(context, "buy_active_time", System.currentTimeMillis());
    }
}
