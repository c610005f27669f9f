/*
 * Declares the Retrofit endpoints that ApiFactory.getJApi binds to the j-api host: question-box
 * goods and categories, error and favorite questions, practice and paper submission, reports, mock
 * exams, daily-exercise clock-in, comments and home-page cards. submitHomework, submitPaper and
 * submitEnterSchoolTestPaper are also form-encoded POSTs, so their answers travel in the body as
 * the jsonAnswerList string. Retrofit also drops null values for the boxed dailyPaperTime,
 * dailyPracticeTime and the Long id of getMockRankingListDetail. addComment and deleteComment
 * change data through GET, so comment text appears URL-encoded in the query. ApiFactory's
 * interceptor appends its common query parameters to every request, POSTs included.
 */
package com.lorlanex.android.tiku.data;

import com.lorlanex.android.repository.base.BooleanRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.LongRes;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;
import com.lorlanex.android.tiku.data.assessment.response.EntranceAssessmentPaperRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockCoverInfoRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockExamAwardInfoRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockExamRuleInfoRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockExplanationInfoRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListDetailRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockReportSayingRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockSubjectListRes;
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes;
import com.lorlanex.android.tiku.data.mockexam.response.MyMockListRes;
import com.lorlanex.android.tiku.data.mockexam.response.MyMockReportRes;
import com.lorlanex.android.tiku.data.favorite.CategoryFavoriteRes;
import com.lorlanex.android.tiku.data.favorite.NewestCommentListRes;
import com.lorlanex.android.tiku.data.migration.NeedMigrationRes;
import com.velrono.data.server.response.CountDownRes;
import com.lorlanex.android.tiku.data.response.TikuBannerRes;
import com.lorlanex.android.tiku.data.response.DoubleRes;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.data.response.PaperAdviceRes;
import com.lorlanex.android.tiku.data.response.PaperContentRes;
import com.lorlanex.android.tiku.data.response.ResetChapterExerciseRes;
import com.lorlanex.android.tiku.data.response.SaveUserLastChapterExerciseRes;
import com.lorlanex.android.tiku.data.response.SubmitHomeworkRes;
import com.lorlanex.android.tiku.data.response.UnCategorizedQuestionIdsRes;
import com.lorlanex.android.tiku.data.response.WrongQuestionTypeListRes;
import com.lorlanex.android.tiku.ui.active.response.QuestionBoxGoodsRes;
import com.lorlanex.android.tiku.ui.home.response.UserDaysCalculateRes;
import com.lorlanex.android.tiku.ui.home.response.UserLastChapterExerciseRes;
import com.lorlanex.android.tiku.ui.home.response.UserQuestionCalculateRes;
import com.lorlanex.android.tiku.ui.report.response.WeakKnowledgeListRes;
import com.lorlanex.android.tiku.data.mynote.QuestionCommentListRes;
import com.lorlanex.android.tiku.data.mynote.QuestionCommentRes;
import com.lorlanex.android.tiku.data.mynote.ThumbUpRes;
import com.lorlanex.android.tiku.ui.dayexercise.response.DayExerciseClockInRes;
import com.lorlanex.android.tiku.ui.dayexercise.response.DayExerciseRankingRes;
import com.lorlanex.android.tiku.ui.dayexercise.response.UserClockInfoListRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.lorlanex.android.tiku.data.response.CategoryRes;
import rx.Observable;

/**
 * Retrofit interface for the j-api host. Most methods identify the user with a "passport" query or
 * field, while bindCourseAssist sends the same kind of value as zaltenex_token. Boxed parameters
 * such as areaId, mockId, applyStatus, isResit, score, useTime and userAnswerId are omitted from
 * the request when null. Primitive parameters are always sent, including 0. Methods that return
 * Observable send nothing until subscribed, and each subscription sends a new request.
 * getOneSaying returns a Call, which the caller must execute or enqueue.
 * saveUserLastChapterExercise is a form-encoded POST, so its values go in the body rather than the
 * URL. All other methods here are GETs, including ones that save data such as saveForecastScore,
 * savePracticeDuration and updateMockApply, so their values appear in the URL. In
 * saveForecastScore the Java parameter scoreRateId is sent under the name userAnswerId.
 */
public interface JApi {
    //微信销售绑定渠道老师
    @GET("/op/assist/bindCourseAssist")
    Observable<BindWechatSaleRes> bindCourseAssist(@Query("zaltenex_token") String passport,
                                                   @Query("secondCategory") int secondCategory,
                                                   @Query("module") String module);

    /**
     * Query parameters follow the order of the Java parameters, and the interceptor adds its own
     * after them. getQuestionBoxGoods(12, "p") requests
     * /tiku/getQuestionBoxGoods?boxId=12&passport=p, followed by _os=1, _appid and the other
     * common parameters. boxId is a long and is always sent, while a null passport is dropped and
     * the request goes out without it. getWrongQuestionTypeList and getDestroyQuestionTypeList
     * take boxId as an int, so a box id above Integer.MAX_VALUE cannot be passed to them, although
     * this method accepts it.
     */
    @GET("/tiku/getQuestionBoxGoods")
    Observable<QuestionBoxGoodsRes> getQuestionBoxGoods(@Query("boxId") long boxId,
                                                        @Query("passport") String passport);

    //应用的考试分类分组
    @GET("/tiku/category/getCategoryGroup")
    Observable<CategoryRes> getCategoryGroup(@Query("appId") String appId);

    //模考地区列表
    @GET("/tiku/mock/getMockAreaList")
    Observable<MockSysAreaRes> getMockSysArea(@Query("secondCategory") int secondCategory, @Query("passport") String passport);

    //查看模考信息
    @GET("/tiku/mock/getMockCoverInfo")
    Observable<MockCoverInfoRes> getMockCoverInfo(@Query("secondCategory") int secondCategory, @Query("passport") String passport,
                                                  @Query("areaId") Integer areaId, @Query("mockId") Long mockId);

    //题库推荐课程
    @GET("/tiku/getTikuRecommendClass")
    Observable<GoodsGroupRes> getTikuRecommendClass(@Query("secondCategory") int secondCategory);

    //未分类错题
    @GET("/tiku/wipedOutQuestionListUncategorized")
    Observable<UnCategorizedQuestionIdsRes> getUnCategorizedWrongQuestions(@Query("categoryId") int secondCategory,
                                                                            @Query("passport") String passport);

    //错题按照类型排序
    @GET("/tiku/wrongQuestionListByType")
    Observable<WrongQuestionTypeListRes> getWrongQuestionTypeList(@Query("boxId") int boxId,
                                                                  @Query("passport") String passport);

    //已掌握题目按照类型排序
    @GET("/tiku/wipedOutQuestionListByType")
    Observable<WrongQuestionTypeListRes> getDestroyQuestionTypeList(@Query("boxId") int boxId,
                                                                    @Query("passport") String passport);

    //最近练习的章节
    @GET("/tiku/getUserLastChapterExercise")
    Observable<UserLastChapterExerciseRes> getUserLastChapterExercise(@Query("boxId") long boxId,
                                                                      @Query("passport") String passport);

    //用户做题统计
    @GET("/tiku/getUserQuestionCalculate")
    Observable<UserQuestionCalculateRes> getUserQuestionCalculate(@Query("secondCategory") int secondCategory,
                                                                  @Query("passport") String passport);

    //用户天数统计
    @GET("/tiku/getUserDaysCalculate")
    Observable<UserDaysCalculateRes> getUserDaysCalculate(@Query("datetime") long datetime,
                                                          @Query("passport") String passport);

    //是否需要同步旧版本的做题数据
    @GET("/tiku/needSyncData")
    Observable<NeedMigrationRes> needSyncData(@Query("passport") String passport);

    //题库banner
    @GET("/mobile/v2/goods/getTikuBanner")
    Observable<TikuBannerRes> getTikuBanner(@Query("examId") int examId,
                                            @Query("limit") int limit);

    //考试倒计时
    @GET("/tiku/getCountdown")
    Observable<CountDownRes> getCountDown(@Query("secondCategory") int secondCategory,
                                          @Query("year") int year);

    //保存最近练习的章节
    @FormUrlEncoded
    @POST("/tiku/saveUserLastChapterExercise")
    Observable<SaveUserLastChapterExerciseRes> saveUserLastChapterExercise(@Field("bookId") long bookId,
                                                                           @Field("boxId") long boxId,
                                                                           @Field("chapterId") long chapterId,
                                                                           @Field("chapterName") String chapterName,
                                                                           @Field("objId") long objId,
                                                                           @Field("objType") int objType,
                                                                           @Field("knowledgeId") long knowledgeId,
                                                                           @Field("knowledgeName") String knowledgeName,
                                                                           @Field("sectionId") long sectionId,
                                                                           @Field("sectionName")String sectionName,
                                                                           @Field("passport") String passport);

    //重置章节练习
    @GET("/tiku/resetChapterPractice")
    Observable<ResetChapterExerciseRes> resetChapterPractice(@Query("boxId") long boxId,
                                                             @Query("passport") String passport,
                                                             @Query("teachBookId") long teachBookId);

    //预估分
    @GET("/tiku/report/getForecastScoreByBoxIdUid")
    Observable<DoubleRes> getForecastScoreByBoxIdUid(@Query("passport") String passport,
                                                     @Query("categoryId") int categoryId,
                                                     @Query("boxId") long boxId);

    //一个分类下收藏的题目，按章、节、知识点
    @GET("/tiku/favorite/getFavoriteByCategoryId")
    Observable<CategoryFavoriteRes> getFavoriteByCategoryId(@Query("passport") String passport,
                                                            @Query("categoryId") int categoryId);

    //最新收藏的题目
    @GET("/tiku/favorite/getNewestFavoriteList")
    Observable<NewestCommentListRes> getNewestFavoriteList(@Query("passport") String passport,
                                                           @Query("from") int from,
                                                           @Query("rows") int rows);

    //收藏题目数量
    @GET("/tiku/report/getFavoriteCount")
    Observable<LongRes> getFavoriteCount(@Query("passport") String passport,
                                         @Query("categoryId") int categoryId,
                                         @Query("boxId") long boxId);

    //获取练习时长
    @GET("/tiku/report/getPracticeDuration")
    Observable<LongRes> getPracticeDuration(@Query("passport") String passport,
                                            @Query("categoryId") int categoryId,
                                            @Query("boxId") long boxId);

    //练习报告的学习建议
    @GET("/tiku/report/getExerciseAdvice")
    Observable<PaperAdviceRes> getExerciseAdvice(@Query("passport") String passport,
                                                 @Query("exerciseId") long exerciseId,
                                                 @Query("paperId") long paperId,
                                                 @Query("type") int type,
                                                 @Query("rightRate") float rightRate);

    //保存预估分
    @GET("/tiku/report/saveForecastScore")
    Observable<BooleanRes> saveForecastScore(@Query("passport") String passport,
                                             @Query("categoryId") int categoryId,
                                             @Query("boxId") long boxId,
                                             @Query("score") double score,
                                             @Query("userAnswerId") long scoreRateId
    );

    //保存练习时长
    @GET("/tiku/report/savePracticeDuration")
    Observable<BooleanRes> savePracticeDuration(@Query("passport") String passport,
                                                @Query("categoryId") int categoryId,
                                                @Query("boxId") long boxId,
                                                @Query("time") long time
    );

    //章节练习的题目
    @GET("/tiku/homework/getChapterPractice")
    Observable<HomeworkRes> getChapterPractice(@Query("passport") String passport,
                                               @Query("subjectId") int subjectId,
                                               @Query("videoId") long videoId,
                                               @Query("customizePlanId") int customizePlanId,
                                               @Query("courseId") long courseId,
                                               @Query("questionTypes") String questionTypes,
                                               @Query("from") int from,
                                               @Query("paperId") int paperId);

    //每日一练的题目，没有日期时为当天的
    @GET("/tiku/homework/getDailyPractice")
    Observable<HomeworkRes> getDailyPractice(@Query("passport") String passport,
                                             @Query("subjectId") long subjectId,
                                             @Query("customizePlanId") long customizePlanId,
                                             @Query("paperId") long paperId,
                                             @Query("from") int from,
                                             @Query("dailyPaperTime") Long dailyPaperTime);

    //已消灭错题的练习题目
    @GET("/tiku/homework/destroyErrorQuestions")
    Observable<HomeworkRes> destroyErrorQuestions(@Query("passport") String passport,
                                                  @Query("subjectId") int subjectId,
                                                  @Query("courseId") long courseId,
                                                  @Query("videoId") int videoId,
                                                  @Query("customizePlanId") long customizePlanId,
                                                  @Query("questionTypes") String questionTypes,
                                                  @Query("paperId") int paperId);

    //交卷
    @FormUrlEncoded
    @POST("/tiku/homework/submitHomework")
    Observable<SubmitHomeworkRes> submitHomework(@Field("passport") String passport,
                                                 @Field("paperId") long paperId,
                                                 @Field("courseId") long courseId,
                                                 @Field("customizePlanId") long customizePlanId,
                                                 @Field("subjectId") int subjectId,
                                                 @Field("answerTime") long answerTime,
                                                 @Field("from") long from,
                                                 @Field("jsonAnswerList") String jsonAnswerList,
                                                 @Field("homeWorkName") String homeWorkName,
                                                 @Field("dailyPracticeTime") Long dailyPracticeTime);

    //试卷的分组和题目id（做题时用）
    @GET("/tiku/paper/getPaper")
    Observable<PaperContentRes> getPaper(@Query("passport") String passport,
                                         @Query("paperId") long paperId,
                                         @Query("boxId") String boxId);

    //试卷交卷
    @FormUrlEncoded
    @POST("/tiku/paper/submitPaper")
    Observable<LongRes> submitPaper(@Field("passport") String passport,
                                    @Field("paperId") long paperId,
                                    @Field("status") int status,
                                    @Field("paperUserAnswerId") long paperUserAnswerId,
                                    @Field("submitType") int submitType,
                                    @Field("from") int from,
                                    @Field("startTime") long startTime,
                                    @Field("endTime") long endTime,
                                    @Field("jsonAnswerList") String jsonAnswerList);

    //入学测评：考试分类的测评试卷（题目在内）
    @GET("/tiku/enterSchoolTest/getPaper")
    Observable<EntranceAssessmentPaperRes> getEnterSchoolTestPaper(@Query("passport") String passport,
                                                                  @Query("categoryId") int categoryId);

    //入学测评交卷，返回作答记录id
    @FormUrlEncoded
    @POST("/tiku/enterSchoolTest/submitPaper")
    Observable<LongRes> submitEnterSchoolTestPaper(@Field("passport") String passport,
                                                   @Field("categoryId") int categoryId,
                                                   @Field("boxId") String boxId,
                                                   @Field("paperId") long paperId,
                                                   @Field("sourceType") int sourceType,
                                                   @Field("submitType") int submitType,
                                                   @Field("startTime") long startTime,
                                                   @Field("endTime") long endTime,
                                                   @Field("jsonAnswerList") String jsonAnswerList);

    //获取薄弱知识点列表
    @GET("/tiku/report/getWeaknessKnowledgePointList")
    Observable<WeakKnowledgeListRes> getWeaknessKnowledgePointList(@Query("passport") String passport,
                                                                   @Query("categoryId") int categoryId,
                                                                   @Query("boxId") long boxId,
                                                                   @Query("teachBookId") long teachBookId,
                                                                   @Query("rows") int rows);


    //--------  模考相关 ----------
    //模考排行榜
    @GET("/tiku/mock/getMockRankingList")
    Observable<MockRankingListRes> getMockRankingList(@Query("id") long mockId,
                                                      @Query("passport") String passport);

    //我的模考列表
    @GET("/tiku/mock/getMyMockList")
    Observable<MyMockListRes> getMyMockList(@Query("secondCategory") int secondCategory,
                                            @Query("passport") String passport,
                                            @Query("from") int from,
                                            @Query("rows") int rows);

    //我的模考报告
    @GET("/tiku/mock/getMyMockReport")
    Observable<MyMockReportRes> getMyMockReport(@Query("passport") String passport,
                                                @Query("category_id") int category_id,
                                                @Query("id") long mockId,
                                                @Query("mockApplyId") long mockApplyId);

    //模考解析信息
    @GET("/tiku/mock/getMockExplanationInfo")
    Observable<MockExplanationInfoRes> getMockExplanationInfo(@Query("id") long mockId,
                                                              @Query("passport") String passport);

    //模考奖励规则
    @GET("/tiku/mock/getAwardRulesByMockId")
    Observable<MockExamRuleInfoRes> getMockRuleInfo(@Query("id") long mockId,
                                                    @Query("passport") String passport);

    //获取一个模考语录
    @GET("/tiku/mock/getOneSaying")
    Call<MockReportSayingRes> getOneSaying(@Query("passport") String passport);
    //模考科目列表
    @GET("/tiku/mock/getMockSubjectList")
    Observable<MockSubjectListRes> getMockExams(@Query("id") long mockId,
                                                @Query("passport") String passport);

    //排行榜详情
    @GET("/tiku/mock/getMockRankingListDetail")
    Observable<MockRankingListDetailRes> getMockRankingListDetail(@Query("id") Long id,
                                                                  @Query("passport") String passport);

    /**
     * Like getMockRankingList, getMockExplanationInfo, getMockRuleInfo and getMockExams, this
     * method sends the mock id under the query name id, not mockId. The parameter is a primitive
     * long and is always sent, so a caller without a mock id sends id=0. getMockRankingListDetail
     * takes a Long instead, so passing null there removes id from the URL entirely.
     * getMyMockReport also sends the mock id as id, together with a separate mockApplyId.
     */
    @GET("/tiku/mock/getMockAwardInfo")
    Observable<MockExamAwardInfoRes> getMockAwardInfo(@Query("id") long mockId,
                                                      @Query("passport") String passport);

    /**
     * 保存模考申请的变更
     *
     * @param mockCategoryId 大纲id
     * @param mockId         模考id
     */
    @GET("/tiku/mock/updateMockApply")
    Observable<LongRes> updateMockApply(@Query("passport") String passport,
                                        @Query("category") int category,
                                        @Query("mockCategoryId") long mockCategoryId,
                                        @Query("mockId") long mockId,
                                        @Query("secondCategory") int secondCategory,
                                        @Query("applyStatus") Integer applyStatus,
                                        @Query("isResit") Integer isResit,
                                        @Query("score") Float score,
                                        @Query("useTime") Long useTime,
                                        @Query("userAnswerId") Long userAnswerId);

    //每日一练：用户在时间段内的打卡记录
    @GET("/tiku/dayExercise/getUserClockInList")
    Observable<UserClockInfoListRes> getUserClockInList(@Query("passport") String passport,
                                                        @Query("categoryId") int categoryId,
                                                        @Query("secondCategory") int secondCategory,
                                                        @Query("startTime") long startTime,
                                                        @Query("endTime") long endTime);

    //每日一练：打卡天数、今日打卡人数和今日练习
    @GET("/tiku/dayExercise/getClockInInfo")
    Observable<DayExerciseClockInRes> getDayExerciseClockInInfo(@Query("passport") String passport,
                                                                @Query("categoryId") int categoryId,
                                                                @Query("secondCategory") int secondCategory,
                                                                @Query("materialeId") long materialeId);

    //每日一练排行榜
    @GET("/tiku/dayExercise/getRankingList")
    Observable<DayExerciseRankingRes> getDayExerciseRankingList(@Query("passport") String passport,
                                                                @Query("categoryId") int categoryId,
                                                                @Query("secondCategory") int secondCategory);

    //评论列表，from 起的 rows 条
    @GET("/tiku/comment/queryComment")
    Observable<QuestionCommentRes> queryComment(@Query("passport") String passport,
                                                @Query("objId") long objId,
                                                @Query("objType") int objType,
                                                @Query("termId") int termId,
                                                @Query("rows") int rows,
                                                @Query("from") int from);

    //添加评论
    @GET("/tiku/comment/addComment")
    Observable<BooleanRes> addComment(@Query("passport") String passport,
                                      @Query("termId") int termId,
                                      @Query("objId") long objId,
                                      @Query("content") String content);

    //评论点赞（status 1）或取消（status 0）
    @GET("/tiku/comment/thumbUpComment")
    Observable<ThumbUpRes> thumbUpComment(@Query("passport") String passport,
                                          @Query("commentId") long commentId,
                                          @Query("status") int status);

    //我的笔记：某个考试分类下用户自己的笔记，from 起的 rows 条
    @GET("/tiku/comment/queryMyComment")
    Observable<QuestionCommentListRes> getMyNoteList(@Query("passport") String passport,
                                                     @Query("categoryId") int categoryId,
                                                     @Query("from") int from,
                                                     @Query("rows") int rows);

    //删除自己的评论（笔记）
    @GET("/tiku/comment/deleteComment")
    Observable<BooleanRes> deleteComment(@Query("passport") String passport,
                                         @Query("commentId") long commentId);

    //首页：科目下的试卷（如入学测试卷），按试卷类型
    @GET("/tiku/paper/getPaperList")
    Observable<com.lorlanex.android.tiku.data.histroyreal.PaperListRes> getPaperList(@Query("passport") String passport,
                                                                                     @Query("categoryId") int categoryId,
                                                                                     @Query("paperType") int paperType);

    //首页：用户在科目下的章节练习统计和最近练习的章节
    @GET("/tiku/home/getUserChapterExerciseInfo")
    Observable<com.lorlanex.android.tiku.ui.home.index.response.UserLastChapterExerciseRes> getHomeChapterRecord(@Query("passport") String passport,
                                                                                                                 @Query("categoryId") int categoryId);

    //首页：考试汇总（模考、月考、周测卡片）
    @GET("/tiku/home/getExamCardList")
    Observable<com.lorlanex.android.tiku.ui.home.index.response.HomeExamCardListRes> getHomeExamCards(@Query("passport") String passport,
                                                                                                      @Query("categoryId") int categoryId,
                                                                                                      @Query("secondCategory") int secondCategory);
}
