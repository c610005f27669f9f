/*
 * Declares the Retrofit HTTP endpoints the app uses for study schedules, knowledge trees, papers
 * and homework, study logs, reports, assessments and review flows, with no logic of its own.
 * Retrofit builds the implementation at runtime from the annotations. Each method's verb, path and
 * parameter annotations define one request, and the declared response class is what the configured
 * converter must decode the body into. Every method takes the passport as an explicit argument, so
 * callers supply it on each request rather than through shared state. Most methods return an
 * RxJava 1 Observable; each of the four Call-returning methods has an Observable twin that hits
 * the same path.
 */
package com.velrono.data.server.cspro;

import com.velrono.data.server.cspro.response.CSProAssistKitRes;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.velrono.data.server.cspro.response.CSProChapterKnowledgeRes;
import com.velrono.data.server.cspro.response.CSProCheckStudyResultRes;
import com.velrono.data.server.cspro.response.CSProEvaluateRecordRes;
import com.velrono.data.server.cspro.response.CSProEvaluateReportRes;
import com.velrono.data.server.cspro.response.CSProKnowledgeHistoryRes;
import com.velrono.data.server.cspro.response.CSProKnowledgeListRes;
import com.velrono.data.server.cspro.response.CSProPaperSubmitResultRes;
import com.velrono.data.server.cspro.response.CSProQuestionListRes;
import com.velrono.data.server.cspro.response.CSProResourceDetailBatchRes;
import com.velrono.data.server.cspro.response.CSProResourceDetailRes;
import com.velrono.data.server.cspro.response.CSProReviewQuestionReportRes;
import com.velrono.data.server.cspro.response.CSProReviewQuestionRes;
import com.velrono.data.server.cspro.response.CSProReviewReportByChapterRes;
import com.velrono.data.server.cspro.response.CSProSaveVideoRecordRes;
import com.velrono.data.server.cspro.response.CSProStudyLogChapterRes;
import com.velrono.data.server.cspro.response.CSProStudyLogRes;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanAddToTodayRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanRes;
import com.velrono.data.server.cspro.response.CSProStudyReportRes;
import com.velrono.data.server.cspro.response.CSProStudyResourceRes;
import com.velrono.data.server.cspro.response.CSProStudyReviewInfoRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleEffectiveRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleUploadResultRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.cspro.response.CSProSubmitEvaluatePaperRes;
import com.velrono.data.server.cspro.response.CSProSubmitEvaluatePaperResultRes;
import com.velrono.data.server.cspro.response.CSProTargetRes;
import com.velrono.data.server.cspro.response.CSProTodayStudyReportRes;
import com.lorlanex.android.repository.base.BooleanRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.PaperContentRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ICSProApi {


    /**
     * 加入学习规划，并设置通知提醒
     */
    @FormUrlEncoded
    @POST("/al/v2/studySetting/save")
    Observable<CSProStudyScheduleUploadResultRes> saveStudySchedule(
            @Field("dailyStudySetting") String dailyStudySetting,
            @Field("goodsId") int goodsId,
            @Field("noticeSetting") String noticeSetting,
            @Field("passport") String passport
    );

    /**
     * 是否有生效规划
     */
    @GET("/al/v2/studySetting/isEffective")
    Observable<CSProStudyScheduleEffectiveRes> isEffective(
            @Query("passport") String passport,
            @Query("settingId") long settingId
    );

    /**
     * 获取学习规划
     */
    @GET("/al/v2/studySetting/get")
    Observable<CSProStudyScheduleRes> getStudySchedule(@Query("goodsId") int goodsId, @Query("passport") String passport);

    /**
     * Blocking twin of getStudySchedule with the same path and parameters. The returned Call sends
     * nothing until execute() or enqueue() is called, and execute() blocks the calling thread. One
     * Call can run only once, so use clone() to retry. getAllStudySchedule also targets this path
     * but omits goodsId. The three methods therefore differ only in return type and in whether
     * goodsId appears in the query.
     */
    @GET("/al/v2/studySetting/get")
    Call<CSProStudyScheduleRes> getStudyScheduleSync(@Query("goodsId") int goodsId, @Query("passport") String passport);

    /**
     * 所有学习规划
     */
    @GET("/al/v2/studySetting/get")
    Observable<CSProStudyScheduleRes> getAllStudySchedule(@Query("passport") String passport);

    /**
     * 获取章节复习试卷
     */
    @GET("/al/chapterReview/paper/get")
    Observable<PaperContentRes> getChapterReviewPaper(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("productId") long productId, @Query("paperId") long paperId);

    /**
     * 获取助教工具列表
     */
    @GET("/al/userFeedback")
    Observable<CSProAssistKitRes> getAssistKitResource(@Query("passport") String passport, @Query("categoryId") long categoryId,
                                                       @Query("knowledgeId") String knowledgeId, @Query("feedbackMethod") int feedbackMethod);

    /**
     * 获取题目列表
     */
    @GET("/al/userKnowledge/questions")
    Observable<CSProQuestionListRes> getQuestionListByObjType(@Query("passport") String passport, @Query("categoryId") long categoryId,
                                                              @Query("objId") long objId, @Query("objType") int objType, @Query("questionType") int questionType);

    /**
     * 根据分类id获取知识点树形结构
     */
    @GET("/al/userKnowledge/chapterTree")
    Observable<CSProChapterKnowledgeRes> getChapterTreeByType(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("type") int type);

    /**
     * 获取学习目标
     */
    @GET("/al/userKnowledge/target")
    Observable<CSProTargetRes> getTarget(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("productId") long productId);

    /**
     * 查询题目答案解析
     */
    @GET("/paper/getPaperAnswerDetail")
    Observable<PaperQuestionAnswerDetailListRes> getPaperAnswerDetail(
            @Query("passport") String passport,
            @Query("answerId") long answerId,
            @Query("productId") Long productId,
            @Query("needFeedback") Integer needFeedback,
            @Query("questionIds") String questionIds
    );

    /**
     * 查询题目答案解析
     */
    @GET("/paper/getPaperAnswerDetail")
    Call<PaperQuestionAnswerDetailListRes> getPaperAnswerDetailSyn(
            @Query("passport") String passport,
            @Query("answerId") long answerId,
            @Query("productId") Long productId,
            @Query("needFeedback") Integer needFeedback,
            @Query("questionIds") String questionIds
    );

    /**
     * 查询单个考点详情
     */
    @GET("/al/userKnowledge/resource")
    Observable<CSProResourceDetailRes> getKnowledgeResourceByIdAndType(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("id") long id, @Query("type") int type, @Query("productId") long productId);

    /**
     * 批量查询考点详情
     */
    @GET("/al/userKnowledge/resourceBatch")
    Observable<CSProResourceDetailBatchRes> getKnowledgeResourceBatch(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("id") String id, @Query("type") String type, @Query("productId") long productId);

    /**
     * 上传学习记录
     */
    @FormUrlEncoded
    @POST("/al/userKnowledge/saveStudyLog")
    Observable<CSProSaveVideoRecordRes> saveCSProVideoRecord(
            @Field("passport") String passport,
            @Field("categoryId") long categoryId,
            @Field("resourceId") long resourceId,
            @Field("resourceType") int resourceType,
            @Field("startTime") long startTime,
            @Field("isComplete") int isComplete,
            @Field("length") long length,
            @Field("position") long position,
            @Field("type") int type,
            @Field("speed") Float speed,
            @Field("videoLength") String videoLength,
            @Field("productId") long productId
    );

    /**
     * 提交试卷答案
     */
    @FormUrlEncoded
    @POST("/paper/submitAlPaper")
    Observable<CSProPaperSubmitResultRes> submitAlPaper(
            @Field("passport") String passport,
            @Field("isSubmit") int isSubmit,
            @Field("categoryId") int categoryId,
            @Field("paperId") int paperId,
            @Field("paperType") int paperType,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("jsonAnswerList") String jsonAnswerList,
            @Field("needFeedback") Integer needFeedback,
            @Field("source") Integer source,
            @Field("productId") Long productId,
            @Field("goodsId") Integer goodsId,
            @Field("userAnswerId") Long userAnswerId);

    /**
     * 提交刷题结果
     */
    @FormUrlEncoded
    @POST("/al/v2/doExerciseLog")
    Observable<BaseRes> uploadQuestionStudyLog(@Field("exerciseLog") String exerciseLog, @Field("passport") String passport, @Field("productId") long productId);

    /**
     * 获取用户报考分类
     */
    @GET("/al/userCategory/list")
    Observable<CSProCategoryRes> getUserCategory(@Query("passport") String passport, @Query("goodsId") Integer goodsId, @Query("secondCategoryId") Integer secondCategoryId);

    /**
     * 获取学习状态
     */
    @GET("/al/userKnowledge/status")
    Observable<CSProStudyStatusRes> getStudyStatus(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("productId") long productId);

    /**
     * Call-returning twin of getStudyStatus, for callers that need the status synchronously. It
     * uses the same path and query, and its Call follows the same single-execution rule as
     * getStudyScheduleSync. Retrofit treats the two declarations as independent methods, so a
     * change to the endpoint's parameters must be made in both.
     */
    @GET("/al/userKnowledge/status")
    Call<CSProStudyStatusRes> getStudyStatusRes(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("productId") long productId);


    /**
     * 学习前检查
     */
    @FormUrlEncoded
    @POST("/al/userKnowledge/checkBeforeStudy")
    Observable<CSProCheckStudyResultRes> checkBeforeStudy(@Field("passport") String passport, @Field("categoryId") long categoryId, @Field("productId") long productId);

    /**
     * 提交作业答案
     */
    @POST("/homework/al/submit")
    @FormUrlEncoded
    Observable<CSProSubmitAnswerRes> submitCSProHomework(
            @Field("passport") String passport,
            @Field("categoryId") int categoryId,
            @Field("resourceId") long resourceId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("type") int type,
            @Field("jsonAnswerList") String jsonAnswerList,
            @Field("needFeedback") Integer needFeedback,
            @Field("productId") Long productId,
            @Field("reviewId") Integer reviewId
    );

    /**
     * 根据题目id查询题目
     */
    @FormUrlEncoded
    @POST("/homework/getQuestionList")
    Observable<HomeworkListRes> getHomeworkListByIds(@Field("passport") String passport, @Field("questionIds") String ids,
                                                     @Field("answerId") Long answerId, @Field("paperId") Long paperId);

    /**
     * 根据题目id查询题目
     */
    @FormUrlEncoded
    @POST("/homework/getQuestionList")
    Call<HomeworkListRes> getHomeworkListByIdsSyn(@Field("passport") String passport, @Field("questionIds") String ids,
                                                  @Field("answerId") Long answerId, @Field("paperId") Long paperId);

    /**
     * 根据id获取学习日志
     */
    @GET("/al/v2/studyLog/getById")
    Observable<CSProKnowledgeListRes> getStudyLogBySectionId(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("id") long id, @Query("type") int type, @Query("productId") long productId);

    /**
     * Unlike the other report calls, this one lives under /uc rather than /al and keys the report
     * by goodsId instead of productId. goodsId is a long here, while every other method in this
     * interface declares it as int or Integer. Callers passing an int are widened implicitly, so
     * the query text is the same either way.
     */
    @GET("/uc/studyReport/getAlStudyReport")
    Observable<CSProStudyReportRes> getAlStudyReport(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("goodsId") long goodsId);


    /**
     * Returns only a BooleanRes for the same passport, categoryId and productId triple that
     * getTodayStudyReport takes, so a caller can test whether a report exists before fetching its
     * content. Both methods share the /al/v2/studyReport prefix and differ only in the final path
     * segment and the response class.
     */
    @GET("/al/v2/studyReport/have")
    Observable<BooleanRes> isHaveStudyReport(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("productId") long productId);


    /**
     * Fetches the report content for the triple checked by isHaveStudyReport. No date is sent, so
     * the client cannot select a day through this method; only category and product scope the
     * request. Because categoryId and productId are primitive longs, a value of 0 is still sent
     * rather than dropped.
     */
    @GET("/al/v2/studyReport/get")
    Observable<CSProTodayStudyReportRes> getTodayStudyReport(@Query("passport") String passport, @Query("categoryId") long categoryId, @Query("productId") long productId);


    /**
     * 获取评测记录
     */
    @GET("/al/userAssessment/get")
    Observable<CSProEvaluateRecordRes> getEvaluateRecord(@Query("passport") String passport, @Query("goodsId") int goodsId);

    /**
     * 获取评测试卷
     */
    @GET("/al/userAssessment/paper/get")
    Observable<CSProSubmitEvaluatePaperRes> getEvaluatePaperByType(@Query("passport") String passport, @Query("goodsId") int goodsId, @Query("type") long type);


    /**
     * 提交评测答案
     */
    @FormUrlEncoded
    @POST("/al/userAssessment/paper/submit")
    Observable<CSProSubmitEvaluatePaperResultRes> submitCSProEvaluatePaper(
            @Field("passport") String passport,
            @Field("goodsId") int goodsId,
            @Field("type") long type,
            @Field("paperId") long paperId,
            @Field("answerDetail") String answerDetail,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime
    );

    /**
     * 评测报告
     */
    @FormUrlEncoded
    @POST("/al/userAssessment/result/get")
    Observable<CSProEvaluateReportRes> getEvaluateReport(
            @Field("passport") String passport,
            @Field("type") long type,
            @Field("userAnswerId") String userAnswerId
    );

    /**
     * 获取巩固练习试卷
     */
    @GET("/al/v2/resource/consolidate/get")
    Observable<PaperContentRes> getPaperContent(
            @Query("categoryId") int categoryId,
            @Query("passport") String passport,
            @Query("userAnswerId") long userAnswerId,
            @Query("productId") long productId
    );

    /**
     * 批量加入到规划
     */
    @POST("/al/v2/userKnowledge/reviewToPath")
    Observable<BaseRes> uploadSelectedReviewKnowledge(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("productId") long productId,
            @Query("reviewId") int reviewId,
            @Query("resources") String resources
    );

    /**
     * 获取复习题目
     */
    @GET("/al/v2/userKnowledge/reviewQuestion")
    Observable<CSProReviewQuestionRes> getReviewQuestion(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("productId") long productId,
            @Query("isSkipped") int isSkipped
    );

    /**
     * 生成复习报告
     */
    @POST("/al/v2/userKnowledge/generateReviewInfo")
    Observable<CSProReviewQuestionReportRes> getReviewQuestionReport(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("goodsId") int goodsId,
            @Query("productId") long productId,
            @Query("reviewId") int reviewId,
            @Query("userAnswerHomeWorkId") long userAnswerHomeWorkId
    );


    /**
     * 获取复习报告
     */
    @GET("/al/reviewReport/get")
    Observable<CSProStudyReviewInfoRes> getStudyReviewInfo(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("goodsId") int goodsId,
            @Query("productId") long productId
    );


    /**
     * 获取学习规划日期
     */
    @GET("/al/userKnowledge/studyPlan/list")
    Observable<CSProStudyPlanRes> getStudyPlanList(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("productId") long productId
    );


    /**
     * 获取规划详情
     */
    @GET("/al/userKnowledge/studyPlan/detail")
    Observable<CSProStudyPlanDetailRes> getStudyPlanDetail(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("date") String date,
            @Query("productId") long productId
    );

    /**
     * 获取知识点学习历史
     */
    @GET("/al/userKnowledge/history")
    Observable<CSProKnowledgeHistoryRes> getKnowledgeHistory(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );

    /**
     * Shares its path and response type with getStudyLogByPaging. This variant sends a date string
     * and no paging fields, so the two requests differ only in their query parameters. Retrofit
     * converts the String as-is without checking it, so the date format is whatever the caller
     * passes.
     */
    @GET("/al/userKnowledge/studyLog")
    Observable<CSProStudyLogRes> getStudyLog(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("date") String date,
            @Query("productId") long productId
    );

    /**
     * Page-based variant of getStudyLog. pageNo and pageSize are primitive ints and so always
     * appear in the query, in declaration order. For example, categoryId 5, page 2, size 20 and
     * productId 7 produce passport=p&categoryId=5&pageNo=2&pageSize=20&productId=7, and no date is
     * sent.
     */
    @GET("/al/userKnowledge/studyLog")
    Observable<CSProStudyLogRes> getStudyLogByPaging(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("productId") long productId
    );


    /**
     * Chapter-scoped report: beside the goodsId and productId that getStudyReviewInfo also takes,
     * it adds chapterId. It reads from /al/chapter/report/get rather than the reviewReport path.
     * Four of its five values are primitives, so only passport could be dropped from the query,
     * and only if it is null.
     */
    @GET("/al/chapter/report/get")
    Observable<CSProReviewReportByChapterRes> getReviewReportByChapter(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("goodsId") int goodsId,
            @Query("productId") long productId,
            @Query("chapterId") long chapterId
    );

    /**
     * 获取学习路径
     */
    @GET("/al/v2/studyPath/get")
    Observable<CSProStudyPathRes> getStudyPath(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("isMore") int isMore,
            @Query("productId") long productId
    );

    /**
     * Looks up study resources for one knowledge point by a numeric knowledgeId, whereas
     * getAssistKitResource sends knowledgeId as a String. A caller holding one form must convert
     * it before using the other method. As with most GET methods here, productId is a primitive
     * long, so 0 is sent rather than omitted.
     */
    @GET("/al/userKnowledge/getStudyResource")
    Observable<CSProStudyResourceRes> getStudyResource(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("knowledgeId") long knowledgeId,
            @Query("productId") long productId
    );

    /**
     * 获取学习日志章节信息
     */
    @GET("/al/v2/studyLog/chapter")
    Observable<CSProStudyLogChapterRes> getStudyLogChapter(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId
    );

    /**
     * 加入今日学习
     */
    @GET("/al/v2/studyPlan/addToToday")
    Observable<CSProStudyPlanAddToTodayRes> addToToday(
            @Query("passport") String passport,
            @Query("categoryId") long categoryId,
            @Query("planDetailId") String planDetailId,
            @Query("productId") long productId
    );

}
