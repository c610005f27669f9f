/*
 * Builds endpoint URLs for the app's API. Most getters join a base URL, fetched from DomainConfig
 * once and cached, with a path field that is read from DomainConfig on every call. Some append a
 * fixed path to that base, and a few return complete addresses on other hosts that ignore the
 * configured domain. One instance is shared through getInstance, so all callers see the same
 * cached base URLs.
 */
package com.lorlanex.android.tiku.net;

import com.lorlanex.android.tiku.utils.StringUtils;

public class WebUrl {
    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private static WebUrl instance;

    /**
     * Set from DomainConfig's API domain on the first non-empty lookup and not refreshed
     * afterwards.
     */
    private String baseUrl;
    /**
     * Follows the same caching rule as baseUrl, but reads the secondary API domain; only
     * getSecondaryApiUrl uses it.
     */
    private String secondaryBaseUrl;

    private WebUrl() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WebUrl getInstance() {
        if (instance == null) {
            instance = new WebUrl();
        }

        return instance;
    }

    /**
     * Queries DomainConfig again while the cached value is null or empty. Once it is non-empty,
     * later domain changes in DomainConfig are not picked up here.
     */
    public String getBaseUrl() {
        if (StringUtils.isEmpty(baseUrl))
            baseUrl = DomainConfig.getInstance().getApiDomain();
        return baseUrl;
    }

    public String getSecondaryBaseUrl() {
        if (StringUtils.isEmpty(secondaryBaseUrl))
            secondaryBaseUrl = DomainConfig.getInstance().getSecondaryApiDomain();
        return secondaryBaseUrl;
    }

    public String getAccountUrl(){
        return getBaseUrl() + DomainConfig.getInstance().accountPath;
    }

    public String getAlbumUrl(){
        return getBaseUrl()+ DomainConfig.getInstance().albumPath;
    }
    
    public String getBannerUrl(){
        return getBaseUrl()+ DomainConfig.getInstance().bannerPath;
    }

    public String getBookUrl(){
        return getBaseUrl() + DomainConfig.getInstance().bookPath;
    }

    public String getCourseUrl(){
        return getBaseUrl() + DomainConfig.getInstance().coursePath;
    }

    public String getDiscussUrl() {
        return getBaseUrl() + DomainConfig.getInstance().discussPath;
    }

    public String getDownloadUrl(){
        return getBaseUrl() + DomainConfig.getInstance().downloadPath;
    }

    public String getExamUrl(){
        return getBaseUrl()+ DomainConfig.getInstance().examPath;
    }

    public String getFavoriteUrl() {
        return getBaseUrl() + DomainConfig.getInstance().favoritePath;
    }

    public String getHistoryUrl(){
        return getBaseUrl() + DomainConfig.getInstance().historyPath;
    }

    public String getLessonUrl(){
        return getBaseUrl()+ DomainConfig.getInstance().lessonPath;
    }

    public String getMockUrl(){
        return getBaseUrl()+ DomainConfig.getInstance().mockPath;
    }

    public String getNoteUrl(){
        return getBaseUrl() + DomainConfig.getInstance().notePath;
    }

    public String getPracticeUrl(){
        return getBaseUrl()+ DomainConfig.getInstance().practicePath;
    }

    public String getQuestionBankUrl(){
        return getBaseUrl() + DomainConfig.getInstance().questionBankPath;
    }

    public String getQuestionUrl(){
        return getBaseUrl() + DomainConfig.getInstance().questionPath;
    }

    public String getReportUrl() {
        return getBaseUrl() + DomainConfig.getInstance().reportPath;
    }

    public String getSearchUrl(){
        return getBaseUrl()+ DomainConfig.getInstance().searchPath;
    }

    /**
     * The only getter built on the secondary base, so its host can differ from every other
     * configured endpoint.
     */
    public String getSecondaryApiUrl(){
        return getSecondaryBaseUrl()+ DomainConfig.getInstance().secondaryApiPath;
    }

    public String getTeacherUrl(){
        return getBaseUrl() + DomainConfig.getInstance().teacherPath;
    }

    public String getTopicUrl(){
        return getBaseUrl() + DomainConfig.getInstance().topicPath;
    }

    public String getVideoUrl() {
        return getBaseUrl()+ DomainConfig.getInstance().videoPath;
    }

    public String getWorkUrl(){
        return getBaseUrl() + DomainConfig.getInstance().workPath;
    }

    public String getPaperUrl(){
        return getBaseUrl() + DomainConfig.getInstance().paperPath;
    }


    /**
     * The path is fixed in code rather than read from DomainConfig, so only the base URL can vary.
     */
    public String getCoursesListUrl() {
        return getBaseUrl() + "/mobile/v2/courses/lists";
    }

    public String getCollectUrl(){
        return getBaseUrl() + DomainConfig.getInstance().collectPath;
    }

    public String getDetailUrl(){
        return getBaseUrl() + DomainConfig.getInstance().detailPath;
    }

    public String getUserUrl() {
        return getBaseUrl() + DomainConfig.getInstance().userPath;
    }

    /**
     * Absolute address: neither baseUrl nor DomainConfig affects it.
     */
    public String getLiveTimetablesUrl() {
        return "https://quiz-api.example/uc/task/live_timetales";
    }

    public String getLiveCourseUrl() {
        return "https://quiz-api.example/uc/task/live_course";
    }

    /**
     * A fixed path on the configured base, unlike getPaperListUrl, which reads its path from
     * DomainConfig.
     */
    public String getExamListUrl() {
        return getBaseUrl() + "/qbox_api/v1/paper/examlist";
    }

    public String getSearchListUrl(){
        return getBaseUrl() + DomainConfig.getInstance().searchListPath;
    }

    /**
     * Both knowledge getters return full addresses on a fixed host, so changing the API domain
     * does not redirect them.
     */
    public String getKnowledgeDetailsUrl() {
        return "https://quiz-api.example/caijin/v1/knowledge/details";
    }

    public String getKnowledgeVideoUrl() {
        return "https://quiz-api.example/caijin/v1/knowledge/video";
    }

    public String getInfoUrl(){
        return getBaseUrl() + DomainConfig.getInstance().infoPath;
    }

    public String getProgressUrl(){
        return getBaseUrl() + DomainConfig.getInstance().progressPath;
    }

    public String getOfflineUrl(){
        return getBaseUrl() + DomainConfig.getInstance().offlinePath;
    }

    public String getSubjectUrl(){
        return getBaseUrl() + DomainConfig.getInstance().subjectPath;
    }

    public String getCommentListUrl() {
        return getBaseUrl() + DomainConfig.getInstance().commentListPath;
    }

    public String getExtraApiUrl() {
        return getBaseUrl() + DomainConfig.getInstance().extraApiPath;
    }

    public String getRankUrl() {
        return getBaseUrl() + DomainConfig.getInstance().rankPath;
    }


    public String getDataUrl() {
        return getBaseUrl() + DomainConfig.getInstance().dataPath;
    }

    public String getFeedbackUrl() {
        return getBaseUrl() + DomainConfig.getInstance().feedbackPath;
    }

    /**
     * The comment endpoints below share the "/comment/" prefix on the configured base, with paths
     * fixed in code.
     */
    public String getGoodsCommentListUrl() {
        return getBaseUrl() + "/comment/get_goods_comment_list";
    }

    public String getGoodsUrl() {
        return getBaseUrl() + DomainConfig.getInstance().goodsPath;
    }

    public String getGoodsListUrl() {
        return getBaseUrl() + DomainConfig.getInstance().goodsListPath;
    }

    public String getOrderUrl() {
        return getBaseUrl() + DomainConfig.getInstance().orderPath;
    }

    public String getHomeUrl() {
        return getBaseUrl() + DomainConfig.getInstance().homePath;
    }

    public String getPayUrl() {
        return getBaseUrl() + DomainConfig.getInstance().payPath;
    }

    public String getQueryCommentUrl() {
        return getBaseUrl() + "/comment/query_comment";
    }

    public String getSubmitCommentUrl() {
        return getBaseUrl() + "/comment/submit_comment";
    }

    public String getSubmitEvaluationUrl() {
        return getBaseUrl() + "/comment/submit_evaluation";
    }

    public String getVipUrl() {
        return getBaseUrl() + DomainConfig.getInstance().vipPath;
    }

    /**
     * A fixed host and path, unlike getGoodsCommentListUrl, which follows the configured base.
     */
    public String getEvaluationListUrl() {
        return "https://quiz-api.example/mobile/v2/goods/get_evaluation_list";
    }

    /**
     * Absolute address that bypasses the cached base URL.
     */
    public String getAllListDetailUrl() {
        return "https://quiz-api.example/mobile/v2/lessons/all_list_detail";
    }

    public String getUpdateReadingStatusUrl() {
        return getBaseUrl() + "/comment/update_reading_status";
    }

    public String getThumbUpCommentUrl() {
        return getBaseUrl() + "/comment/thumb_up_comment";
    }

    public String getUserQuestionCommentMsgUrl() {
        return getBaseUrl() + "/comment/get_user_question_comment_msg";
    }

    public String getUserGoodsCommentMsgUrl() {
        return getBaseUrl() + "/comment/get_user_goods_comment_msg";
    }

    /**
     * The path is read from DomainConfig on each call, so an updated paperListPath takes effect
     * immediately even though the base stays cached.
     */
    public String getPaperListUrl() {
        return getBaseUrl() + DomainConfig.getInstance().paperListPath;
    }

    /**
     * The mock-exam endpoints use fixed paths appended to the configured base.
     */
    public String getUpdateMockApplyUrl() {
        return getBaseUrl() + "/qbox_api/v1/act/update_mock_apply";
    }

    public String getMockExamsUrl() {
        return getBaseUrl() + "/qbox_api/v1/act/get_mock_exams";
    }

    /**
     * On a separate fixed host from the other absolute addresses here, so it ignores both base
     * URLs.
     */
    public String getRecommendDetailUrl() {
        return "https://portal-api.example/tiku/v3/recommend/getRecommendDetail";
    }

    /**
     * Also a fixed absolute address on its own host, independent of DomainConfig.
     */
    public String getTikuActivityUrl() {
        return "https://lesson-api.example/mobile/v2/goods/getTikuActivity";
    }
}
