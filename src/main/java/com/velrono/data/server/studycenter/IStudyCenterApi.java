/*
 * Declares the study center's HTTP endpoints as a Retrofit interface. Each method maps one request
 * (a path, a GET or POST verb, and query or form-field names) to a typed response class. Retrofit
 * builds the implementation at runtime. Callers receive either a retrofit2 Call, which they
 * execute or enqueue, or an RxJava 1 Observable, which sends the request when subscribed. The
 * endpoints cover lessons and papers, homework and paper submission, error and collected
 * questions, bullet chat, the live calendar, study reports, downloads and goods display. Apart
 * from the base URL constant, the methods share no state, and the interface itself imposes no call
 * order.
 */
package com.velrono.data.server.studycenter;

import androidx.annotation.Nullable;

import com.velrono.data.DataConstant;
import com.velrono.data.server.cspro.response.CSProChapterKnowledgeRes;
import com.lorlanex.android.repository.base.BooleanRes;
import com.velrono.data.server.response.CSCategoryTotalBeanListRes;
import com.velrono.data.server.response.EvaluateListRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.LessonAllListRes;
import com.velrono.data.server.response.NewlyUserAnswerDetailRes;
import com.velrono.data.server.response.PaperAnswerInfoRes;
import com.velrono.data.server.response.PaperContentRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.QuestionIdsByLessonIdsRes;
import com.velrono.data.server.response.StageOneTypeDataBeanRes;
import com.velrono.data.server.response.StudyCenterMP3LastStudyRes;
import com.velrono.data.server.response.StudyCenterMP3LessonRes;
import com.velrono.data.server.response.SubmitAnswerRes;
import com.velrono.data.server.response.SubmitEvaluateRes;
import com.velrono.data.server.sc.reponse.RealHadAddTeacherRes;
import com.velrono.data.server.sc.reponse.SCBaseResponseRes;
import com.velrono.data.server.sc.reponse.SCCategoryGroupInfoRes;
import com.velrono.data.server.sc.reponse.SCCourseDetailRes;
import com.velrono.data.server.sc.reponse.SCCourseDownloadGoodsListRes;
import com.velrono.data.server.sc.reponse.SCCourseDownloadListRes;
import com.velrono.data.server.sc.reponse.SCCourseUpdateRes;
import com.velrono.data.server.sc.reponse.SCFileResourceRes;
import com.velrono.data.server.sc.reponse.SCLastUserGoodsVideoLogRes;
import com.velrono.data.server.sc.reponse.SCLastUserVideoLogRes;
import com.velrono.data.server.sc.reponse.SCListBuyProductRes;
import com.velrono.data.server.sc.reponse.SCQuestionBankRes;
import com.velrono.data.server.sc.reponse.SCSaveGoodsCategorySortRes;
import com.velrono.data.server.sc.reponse.SCStudyReportRes;
import com.velrono.data.server.sc.reponse.SCTeacherListRes;
import com.velrono.data.server.sc.reponse.SCUserCourseListV2Res;
import com.velrono.data.server.sc.reponse.SCUserCourseLiveRes;
import com.velrono.data.server.study.response.ClassRecordRes;
import com.velrono.data.server.study.response.LiveCalendarRes;
import com.velrono.data.server.study.response.LiveCalendarTipRes;
import com.velrono.data.server.study.response.SCNewReportProgressRes;
import com.velrono.data.server.study.response.SCNewReportRes;
import com.velrono.data.server.study.response.SCNewReportWeekRes;
import com.velrono.data.server.studycenter.response.ExamDetailsRes;
import com.velrono.data.server.studycenter.response.ExamReportDetailsRes;
import com.velrono.data.server.studycenter.response.QuestionSetRecordRes;
import com.velrono.data.server.studycenter.response.SCBulletDetailsRes;
import com.velrono.data.server.studycenter.response.SCDiscussBoardListRes;
import com.velrono.data.server.studycenter.response.SCGoodsGroupInfoRes;
import com.velrono.data.server.studycenter.response.SCMockTestRes;
import com.velrono.data.server.studycenter.response.SCQSHomeworkSecondRes;
import com.velrono.data.server.studycenter.response.SCQuestionCollectionStatus;
import com.velrono.data.server.studycenter.response.SCQuestionSetHomeworkRes;
import com.velrono.data.server.studycenter.response.SCSecondCategoryRes;
import com.velrono.data.server.wechatsale.response.WechatSaleRes;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit reads every annotation here when the interface is passed to its create method, so each
 * string is a wire name, not a Java name. Several parameters are sent under a different name than
 * the Java variable: the cid query takes a variable named gid, and the topicId query takes
 * collectionId. Renaming a variable is harmless; changing an annotation value changes the request.
 * The credential goes out as zaltenex_token on most endpoints and as passport on a few. Each
 * method keeps whichever name its annotation already uses.
 */
public interface IStudyCenterApi {

    /**
     * Interface fields are implicitly public static final, so this constant is fixed once
     * DataConstant is loaded and is readable as IStudyCenterApi.baseUrl. No annotation in this
     * interface refers to it. For relative paths, Retrofit resolves them the usual way against
     * whatever base URL its builder was given. A path that starts with a slash, such as
     * /uc/study/getCourseLive, replaces the whole path of that base URL. A path without a leading
     * slash, such as uc/study/getLatestUserVideoLog, is appended under the base URL's last path
     * segment.
     */
    String baseUrl = DataConstant.STUDY_CENTER_BASE_URL;

    /**
     * 课程目录
     */
    @GET("/uc/v2/study/lessons/allListDetail")
    Call<LessonAllListRes> getLessonAllListDetail(@Query("zaltenex_token") String passport,
                                                  @Query("cid") long gid,
                                                  @Query("publish_status") boolean publish_status,
                                                  @Nullable @Query("gid") Long itemCode);

    /**
     * This is the synchronous-capable form of the paper request; it uses the same path and
     * parameters as the Observable twin below. A Retrofit Call is single-use. Executing or
     * enqueuing the same instance a second time throws IllegalStateException, so a retry must
     * clone it first. The paperId is a primitive int, so it is always present in the query. For
     * example, passing 12 produces paperId=12 alongside the token, and there is no way to send the
     * request without a paperId.
     */
    @GET("/uc/v2/study/paper/getPaper")
    Call<PaperContentRes> getPaperContent(@Query("paperId") int paperId,
                                          @Query("zaltenex_token") String passport);

    /**
     * Observable twin of getPaperContent. Both must send the same paperId and zaltenex_token
     * parameters.
     */
    @GET("/uc/v2/study/paper/getPaper")
    Observable<PaperContentRes> getPaperContentObservable(@Query("paperId") int paperId,
                                                          @Query("zaltenex_token") String passport);

    /**
     * 获取试卷答案信息接口
     */
    @GET("/uc/v2/study/record/getPaperUserAnswer")
    Call<PaperAnswerInfoRes> getPaperUserAnswer(@Query("paperIds") int paperId,
                                                @Query("zaltenex_token") String zaltenex_token,
                                                @Query("objType") int objType,
                                                @Query("source") int source);


    /**
     * The shop id travels under the query name id, not shopId, and type is always sent because it
     * is a primitive. The boxed itemCode is the only optional value. When it is null, Retrofit
     * leaves the gid parameter out of the URL entirely rather than sending an empty value. For
     * example, a call with itemCode null yields only zaltenex_token, id and type. A call with
     * itemCode 7 adds gid=7. The lesson-list endpoint above treats its own nullable gid the same
     * way.
     */
    @GET("/uc/v2/study/task/getNewProductInfoById")
    Call<StageOneTypeDataBeanRes> getNewProductInfoById(@Query("zaltenex_token") String token,
                                                        @Query("id") long shopId,
                                                        @Query("type") int type,
                                                        @Nullable @Query("gid") Long itemCode);


    /**
     * 单个答题详情接口
     */
    @GET("/uc/v2/study/homework/getNewlyUserAnswerDetail")
    Call<NewlyUserAnswerDetailRes> getNewlyUserAnswerDetail(@Query("zaltenex_token") String zaltenex_token,
                                                            @Query("courseId") long gid,
                                                            @Query("lessonId") long lid,
                                                            @Query("paragraphId") long qid);


    /**
     * Paging here uses a from and rows pair, the same pair that getUserCourseListV2 and
     * getUserDoneRecordVoList use. This differs from getDiscussBoardList, which pages with pageNo
     * and pageSize. All six parameters are primitives or a token string, so every one is always
     * placed in the query string. The Observable is cold: nothing is sent until it is subscribed.
     * Each separate subscription issues its own HTTP request, so subscribing twice fetches the
     * list twice.
     */
    @GET("/uc/v2/study/comment/getGoodsCommentList")
    Observable<EvaluateListRes> getGoodsCommentList(@Query("objId") int objId,
                                                    @Query("objType") int objType,
                                                    @Query("queryType") int queryType,
                                                    @Query("from") int from,
                                                    @Query("rows") int rows,
                                                    @Query("zaltenex_token") String token);


    /**
     * Although this call submits data, it is a GET, so the comment text, star values and object
     * name are all URL-encoded into the query string rather than sent in a body. The nine leading
     * values are always sent, except that a null String such as content or objName is dropped. The
     * four boxed trailing values (teacherStar, teacherId, teacherName and resourceId) are omitted
     * when null. For example, a review with star 5 and no teacher rating sends star=5 and contains
     * no teacherStar parameter at all.
     */
    @GET("/uc/v2/study/comment/submitComment")
    Observable<SubmitEvaluateRes> submitGoodsComment(@Query("objId") int objId,
                                                     @Query("objType") int objType,
                                                     @Query("goodsGroupId") long goodsGroupId,
                                                     @Query("goodsId") int goodsId,
                                                     @Query("productId") int productId,
                                                     @Query("content") String content,
                                                     @Query("star") int star,
                                                     @Query("objName") String objName,
                                                     @Query("zaltenex_token") String token,
                                                     @Nullable @Query("teacherStar") Integer teacherStar,
                                                     @Nullable @Query("teacherId") Integer teacherId,
                                                     @Nullable @Query("teacherName") String teacherName,
                                                     @Nullable @Query("resourceId") Integer resourceId);

    /**
     * 隐藏商品
     */
    @GET("/uc/v2/study/goods/setHideGoods")
    Observable<BaseRes> setHideGoods(@Query("gid") int gid,
                                     @Query("orderId") long orderId,
                                     @Query("buyType") int buyType,
                                     @Query("zaltenex_token") String token);

    /**
     * 取消隐藏商品
     */
    @GET("/uc/v2/study/goods/cancelHideGoods")
    Observable<BaseRes> cancelHideGoods(@Query("gid") int gid,
                                        @Query("orderId") long orderId,
                                        @Query("buyType") int buyType,
                                        @Query("zaltenex_token") String token);

    /**
     * 获取大学习计划学科分类
     */
    @GET("/uc/v2/study/studyPlan/categorys")
    Observable<CSCategoryTotalBeanListRes> getStudyPlanCategorys(@Query("zaltenex_token") String token);

    /**
     * 获取二级学科
     */
    @GET("/uc/study/getCategoryBySonCategoryId")
    Observable<SCBaseResponseRes<SCSecondCategoryRes>> getCategoryBySonCategoryId(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId);

    /**
     * 获取学习报告的信息
     */
    @GET("/uc/study/getUserStudyWeekReportSummary")
    Observable<SCBaseResponseRes<SCNewReportWeekRes>> getUserStudyWeekReportSummary(
            @Query("zaltenex_token") String passport,
            @Query("category") int categoryId,
            @Query("goodsId") int goodsId);

    /**
     * 获取学习报告的进度
     */
    @GET("/uc/study/getUserStudyReportProgress")
    Observable<SCBaseResponseRes<SCNewReportProgressRes>> getUserStudyReportProgress(
            @Query("zaltenex_token") String passport,
            @Query("category") int categoryId,
            @Query("goodsId") int goodsId,
            @Query("reqType") int reqType);

    /**
     * 获取错题重练列表
     */
    @GET("/uc/study/getUserErrorEpaperProdList")
    Observable<SCMockTestRes> getUserErrorEpaperProdList(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Query("reqType") int reqType,
            @Query("goodsId") int goodsId);

    /**
     * This endpoint takes the credential under "passport", not "zaltenex_token", and pages with
     * pageNo and pageSize. Renaming the parameter to match the other methods would change the
     * request the server sees.
     */
    @GET("/content/v2/getDiscussBoardList")
    Observable<SCDiscussBoardListRes> getDiscussBoardList(
            @Query("passport") String passport,
            @Query("objId") int objId,
            @Query("objType") int objType,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    /**
     * （getEffectEpaperProdList）获取考试大纲接口
     */
    @GET("/uc/study/getEffectEpaperProdList")
    Observable<SCMockTestRes> getEffectEpaperProdList(
            @Query("zaltenex_token") String passport,
            @Query("goodsId") int goodsId,
            @Query("orderId") int orderId,
            @Query("buyType") int buyType,
            @Query("reqType") int reqType,
            @Query("categoryId") int categoryId);

    /**
     * 提交试卷接口
     */
    @FormUrlEncoded
    @POST("/uc/study/submitPaper")
    Observable<SCBaseResponseRes<Object>> submitPaper(@Field("zaltenex_token") String passport,
                                                      @Field("ePaperId") int ePaperId,
                                                      @Field("paperId") int paperId,
                                                      @Field("isSubmit") int isSubmit,
                                                      @Field("productId") int productId,
                                                      @Field("goodsId") int goodsId,
                                                      @Field("startTime") long startTime,
                                                      @Field("endTime") long endTime,
                                                      @Field("jsonAnswerList") String jsonAnswerList,
                                                      @Field("obj_type") int objType,
                                                      @Field("source") int source,
                                                      @Field("categoryId") int categoryId,
                                                      @Field("doneMode") Integer doneMode,
                                                      @Field("isOnErrorList") int isOnErrorList,
                                                      @Field("isOnCollectList") int isOnCollectList,
                                                      @Field("errorType") int errorType,
                                                      @Field("userAnswerId") Integer userAnswerId,
                                                      @Field("objId") Integer objId,
                                                      @Field("relationId") Integer relationId,
                                                      @Field("scheduleId") Integer scheduleId,
                                                      @Field("stageId") Integer stageId,
                                                      @Field("relationType") String relationType,
                                                      @Field("usetime") Integer usetime,
                                                      @Field("ids") long... ids);

    /**
     * 收藏题目接口，课程目录上的收藏
     *
     * @param passport     passport
     * @param categoryId   categoryId，学科Id
     * @param qtype        qtype，题型
     * @param questionId   questionId，题目ID.
     * @param reqType      reqType
     * @param productId    非必填，产品ID
     * @param lessonId     非必填，课程Id
     * @param productType  非必填，产品类型
     * @param sourceType   来源类型
     * @param collectionId 收藏id
     */
    @GET("/uc/study/collectOrCancelUserQuestion")
    Observable<SCBaseResponseRes<Boolean>> collectOrCancelUserQuestion(@Query("zaltenex_token") String passport,
                                                                       @Query("categoryId") int categoryId,
                                                                       @Query("qtype") int qtype,
                                                                       @Query("questionId") int questionId,
                                                                       @Query("reqType") int reqType,
                                                                       @Query("goodsId") int goodsId,
                                                                       @Nullable @Query("productId") Integer productId,
                                                                       @Nullable @Query("lessonId") Integer lessonId,
                                                                       @Nullable @Query("productType") Integer productType,
                                                                       @Nullable @Query("sourceType") Integer sourceType,
                                                                       @Query("topicId") @Nullable Integer collectionId);

    /**
     * 按学科收藏或取消收藏题目
     */
    @GET("/uc/study/collectOrCancelUserQuestionByCategoryId")
    Observable<SCBaseResponseRes<Boolean>> collectOrCancelUserQuestionByCategoryId(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Query("goodsId") int goodsId);

    /**
     * getUserLastStudyLogList（获取最新学习日志）
     */
    @GET("/uc/study/getUserLastStudyLogList")
    Observable<SCBaseResponseRes<List<ClassRecordRes>>> getUserLastStudyLogList(@Query("zaltenex_token") String passport,
                                                                                @Query("secondCategory") int secondCategory,
                                                                                @Query("categoryId") int categoryId,
                                                                                @Query("lastReqDate") Long lastReqDate);

    /**
     * 提交作业接口
     */
    @FormUrlEncoded
    @POST("/uc/study/submitHomeWork")
    Observable<SubmitAnswerRes> submitHomeWork(@Field("zaltenex_token") String passport,
                                               @Field("goodsId") int goodsId,
                                               @Field("courseId") long courseId,
                                               @Field("lessonId") long lessonId,
                                               @Field("paragraphId") long paragraphId,
                                               @Field("startTime") long startTime,
                                               @Field("endTime") long endTime,
                                               @Field("jsonAnswerList") String jsonAnswerList,
                                               @Field("categoryId") long categoryId,
                                               @Field("isSubmit") int isSubmit,
                                               @Nullable @Field("isOnErrorList") Integer isOnErrorList,
                                               @Nullable @Field("isOnCollectList") Integer isOnCollectList,
                                               @Nullable @Field("userAnswerId") Long userAnswerId,
                                               @Field("relationId") Integer relationId,
                                               @Field("scheduleId") Integer scheduleId,
                                               @Field("stageId") Integer stageId,
                                               @Field("relationType") String relationType,
                                               @Field("usetime") Integer usetime
    );

    /**
     * 获取错题数量
     */
    @GET("/uc/study/getUserErrorQuestionCountByQtype")
    Observable<SCMockTestRes> getUserErrorQuestionCountByQtype(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Nullable @Query("goodsId") Integer goodsId);

    /**
     * 获取解答数量
     */
    @GET("/uc/study/getUserSolutionCount")
    Observable<SCBaseResponseRes<Integer>> getUserSolutionCount(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Query("goodsId") int goodsId,
            @Query("sourceType") int sourceType);

    /**
     * 获取学习中心的弹幕
     */
    @GET("/uc/study/getBulletChatList")
    Observable<SCBaseResponseRes<List<SCBulletDetailsRes>>> getBulletChatList(
            @Query("zaltenex_token") String passport,
            @Query("goodsId") int goodsId,
            @Nullable @Query("lessonId") Integer lessonId,
            @Nullable @Query("resourceId") Integer resourceId,
            @Query("startTime") long startTime,
            @Query("endTime") long endTime);

    /**
     * 查询学科是否支持弹幕
     */
    @GET("/uc/study/getIsSupportBulletChat")
    Observable<BooleanRes> getIsSupportBulletChat(@Query("zaltenex_token") String passport,
                                                  @Query("categoryId") int categoryId);

    /**
     * getUserLiveLessonPageBySecondCategory（获取直播日历课程安排）
     */
    @GET("/uc/study/getUserLiveLessonPageBySecondCategory")
    Observable<LiveCalendarRes> getUserLiveLessonPageBySecondCategory(
            @Query("zaltenex_token") String passport,
            @Query("secondCategory") int secondCategory,
            @Nullable @Query("lessonType") Integer lessonType,
            @Nullable @Query("indexLessonId") Integer indexLessonId,
            @Nullable @Query("indexLessonType") Integer indexLessonType,
            @Nullable @Query("indexStartTime") Long indexStartTime);


    /**
     * getUserLiveLessonBySecondCategoryAndTimeRange（获取直播日历课程安排）
     */
    @GET("/uc/study/getUserLiveLessonBySecondCategoryAndTimeRange")
    Observable<LiveCalendarRes> getUserLiveLessonBySecondCategoryAndTimeRange(
            @Query("zaltenex_token") String passport,
            @Query("secondCategory") int secondCategory,
            @Nullable @Query("lessonType") Integer lessonType,
            @Nullable @Query("curDate") String curDate);

    /**
     * 直播日历的小红点
     */
    @GET("/uc/study/getUserLiveLessonDayHaveBySecondCategoryAndTimeFlag")
    Observable<LiveCalendarTipRes> getUserLiveLessonDayHaveBySecondCategoryAndTimeFlag(
            @Query("zaltenex_token") String passport,
            @Query("timeFlag") int timeFlag,
            @Nullable @Query("secondCategoryIds") String secondCategoryIds);

    /**
     * 直播日历的小红点，按课程类型和日期
     */
    @GET("/uc/study/getUserLiveLessonDayHaveBySecondCategoryAndTimeFlag")
    Observable<LiveCalendarTipRes> getUserLiveLessonDayHaveByLessonType(
            @Query("zaltenex_token") String passport,
            @Query("secondCategoryIds") String secondCategoryIds,
            @Query("timeFlag") int timeFlag,
            @Nullable @Query("lessonType") Integer lessonType,
            @Nullable @Query("curDate") String curDate);

    /**
     * getUserCenterCollectHomeworkLessonList（错题重练获取作业课节）
     */
    @POST("/uc/study/getUserCenterCollectHomeworkLessonList")
    @FormUrlEncoded
    Observable<SCBaseResponseRes<List<SCQSHomeworkSecondRes.SecondDTO.LessonBeanListDTO>>> getCollectHomeworkLessonList(
            @Field("zaltenex_token") String passport,
            @Field("goodsId") int goodsId,
            @Field("lessonIds") String homeworkIds,
            @Field("productId") int productId);

    /**
     * 获取学习中心的学习时常
     */
    @GET("/uc/study/getUsetimeReportOfGoods")
    Observable<SCBaseResponseRes<SCNewReportRes>> getUsetimeReportOfGoods(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Query("curDate") String curDate,
            @Query("goodsId") int goodsId,
            @Query("type") int type);

    /**
     * The curDate parameter is a long here, while getUsetimeReportOfGoods and the live-calendar
     * endpoints send curDate as a String. Each caller must therefore format the date to match the
     * specific endpoint it calls. goodsId and productId are primitive ints and are always sent.
     * The Boolean result arrives inside the SCBaseResponseRes wrapper, and callers unwrap it from
     * there. saveUserNpsEvaluate further down posts the same goodsId and productId together with
     * lessonId, recommendValue and npsType as form fields.
     */
    @GET("/uc/study/judgeUserNpsPopup")
    Observable<SCBaseResponseRes<Boolean>> judgeUserNpsPopup(
            @Query("zaltenex_token") String token,
            @Query("curDate") long curDate,
            @Query("goodsId") int goodsId,
            @Query("productId") int productId);

    /**
     * The path begins with /buy/order rather than /uc, and the credential is sent as passport, not
     * zaltenex_token. Because the path starts with a slash, it resolves from the host root of the
     * configured base URL. Both ids are primitive longs, so both always appear in the query.
     * Unlike many endpoints here, the result type SCGoodsGroupInfoRes is not wrapped in
     * SCBaseResponseRes. Callers read its fields directly from that class.
     */
    @GET("/buy/order/getUserBuyGoodsGroupId")
    Observable<SCGoodsGroupInfoRes> getUserBuyGoodsGroupId(
            @Query("passport") String token,
            @Query("buyOrderId") long buyOrderId,
            @Query("goodsId") long goodsId);

    /**
     * The path segment and the bannarId parameter use the spelling bannar. They are wire names and
     * must stay exactly as written for the request to reach the same endpoint. disInterest and
     * seen are primitive ints that are always sent, so the caller encodes both flags as numbers,
     * for example disInterest=1 and seen=0. The server's answer is an Integer inside
     * SCBaseResponseRes.
     */
    @GET("/bannar/uploadBannarFeedback")
    Observable<SCBaseResponseRes<Integer>> uploadBannarFeedback(@Query("zaltenex_token") String token,
                                                                @Query("bannarId") long bannarId,
                                                                @Query("lessonId") long lessonId,
                                                                @Query("disInterest") int disInterest,
                                                                @Query("seen") int seen);

    /**
     * This is a form-encoded POST, so every value travels in the request body, and jsonAnswerList
     * is sent as one already-serialized string that form encoding escapes. Boxed fields whose
     * value is null are left out of the body: isOnErrorList, isOnCollectList, userAnswerId and
     * usetime. For example, a first attempt with userAnswerId null sends no userAnswerId field. It
     * returns the same SubmitAnswerRes type as submitHomeWork, so both submission paths can share
     * response handling.
     */
    @POST("/uc/study/submitErrorOrCollectQuestionByQtype")
    @FormUrlEncoded
    Observable<SubmitAnswerRes> submitErrorOrCollectQuestionByQtype(@Field("zaltenex_token") String token,
                                                                    @Field("objId") long objId,
                                                                    @Field("paragraphId") long paragraphId,
                                                                    @Field("startTime") long startTime,
                                                                    @Field("endTime") long endTime,
                                                                    @Field("jsonAnswerList") String jsonAnswerList,
                                                                    @Field("isSubmit") int isSubmit,
                                                                    @Field("errorType") int errorType,
                                                                    @Nullable @Field("isOnErrorList") Integer isOnErrorList,
                                                                    @Nullable @Field("isOnCollectList") Integer isOnCollectList,
                                                                    @Nullable @Field("userAnswerId") Long userAnswerId,
                                                                    @Field("categoryId") int categoryId,
                                                                    @Field("usetime") Integer usetime
    );


    /**
     * The path segment errorCreect is a wire name and must be kept as spelled. The credential goes
     * under passport. Only questionId is a primitive. source, sourceId, errorType and errorDetail
     * are Strings, so any that is null is dropped from the query, and the rest are URL-encoded.
     * Because this is a GET, the free-text errorDetail lengthens the URL directly. The response is
     * the plain BaseRes type rather than an SCBaseResponseRes wrapper.
     */
    @GET("/record/errorCreect")
    Observable<BaseRes> submitErrorRecord(@Query("passport") String passport,
                                          @Query("questionId") long questionId,
                                          @Query("source") String source,
                                          @Query("sourceId") String sourceId,
                                          @Query("errorType") String errorType,
                                          @Query("errorDetail") String errorDetail);


    /**
     * goodsId is a boxed Integer, so passing null removes the goodsId parameter and sends only the
     * token. For example, goodsId 42 yields goodsId=42, while null yields just zaltenex_token. The
     * neighbouring getLatestUserVideoLog takes no goods id and returns a different type,
     * SCLastUserGoodsVideoLogRes. Its path has no leading slash, so it resolves relative to the
     * base URL's path instead of the host root.
     */
    @GET("/uc/study/getLastUserVideoLogByGoodsId")
    Observable<SCLastUserVideoLogRes> getLastUserVideoLogByGoodsId(
            @Query("zaltenex_token") String token,
            @Query("goodsId") Integer goodsId);

    /**
     * 获取最近的视频学习记录
     */
    @GET("uc/study/getLatestUserVideoLog")
    Observable<SCLastUserGoodsVideoLogRes> getLatestUserVideoLog(@Query("zaltenex_token") String token);

    /**
     * 新版获取录播列表接口
     */
    @GET("/uc/study/v2/getList")
    Observable<SCUserCourseListV2Res> getUserCourseListV2(
            @Query("zaltenex_token") String token,
            @Query("secondCategory") Integer secondCategory,
            @Query("goodsType") int goodsType,
            @Query("viewStatus") int viewStatus,
            @Query("from") int from,
            @Query("rows") int rows);

    /**
     * 获取错题知识点树(今天、本周、本月、本季度、本年度次数)
     */
    @GET("/uc/study/getUserErrorQuestionChapterTree")
    Observable<CSProChapterKnowledgeRes> getUserErrorQuestionChapterTree(
            @Query("zaltenex_token") String token,
            @Nullable @Query("categoryId") Integer categoryId,
            @Nullable @Query("goodsId") Integer orderId
    );

    /**
     * 获取课程属性详情
     */
    @GET("/uc/study/getCourseDetail")
    Observable<SCCourseDetailRes> getCourseDetail(@Query("zaltenex_token") String token,
                                                  @Nullable @Query("goodsId") Integer goodsId,
                                                  @Nullable @Query("orderId") Long studyKey
    );


    /**
     * 获取学科分组信息
     */
    @GET("/uc/study/categoryGroupInfo")
    Observable<SCCategoryGroupInfoRes> getCategoryGroupInfo(@Query("zaltenex_token") String token,
                                                            @Nullable @Query("buyType") Integer buyType,
                                                            @Nullable @Query("categoryId") Long categoryId,
                                                            @Nullable @Query("goodsId") Integer goodsId,
                                                            @Nullable @Query("orderId") Long studyKey,
                                                            @Nullable @Query("electiveShowFlag") Integer electiveShowFlag
    );

    /**
     * 获取作业产品列表
     */
    @GET("/uc/study/getHomeworkProdList")
    Observable<SCQuestionSetHomeworkRes> getHomeworkProdList(@Query("zaltenex_token") String passport,
                                                             @Query("goodsId") int goodsId,
                                                             @Query("categoryId") int categoryId,
                                                             @Query("buyType") int buyType,
                                                             @Query("orderId") int orderId);

    /**
     * 获取是否真实添加了班主任,商品列表，显示一次，如果有班主任
     */
    @GET("uc/study/isRealHadAddTeacher")
    Observable<RealHadAddTeacherRes> isRealHadAddTeacher(@Query("zaltenex_token") String token,
                                                         @Nullable @Query("orderId") Long orderId
    );

    /**
     * 获取所有购买的商品列表
     */
    @GET("/uc/study/listGoodsCategorySort")
    Observable<SCListBuyProductRes> listGoodsCategorySort(@Query("zaltenex_token") String token,
                                                          @Nullable @Query("orderId") Long orderId,
                                                          @Nullable @Query("buyType") Integer buyType,
                                                          @Nullable @Query("goodsId") Integer goodsId
    );

    /**
     * 根据商品id 获取最后学习的 mp3、课件等音频信息
     */
    @GET("/uc/getLastUserAudioLog")
    Observable<StudyCenterMP3LastStudyRes> getLastUserAudioLog(@Query("zaltenex_token") String token,
                                                               @Nullable @Query("goodsId") Long goodsId,
                                                               @Nullable @Query("productId") Long productId);

    /**
     * 根据商品id 获取产品下上所有数字内容课程信息
     */
    @GET("/uc/getUserAudioLessonList")
    Observable<StudyCenterMP3LessonRes> getUserAudioLessonList(@Query("zaltenex_token") String token,
                                                               @Nullable @Query("goodsId") Long goodsId,
                                                               @Nullable @Query("orderId") Long orderId,
                                                               @Nullable @Query("productId") Long productId);

    /**
     * 获取直播教室
     */
    @GET("/uc/study/getCourseLive")
    Observable<SCUserCourseLiveRes> getCourseLive(@Query("zaltenex_token") String zaltenex_token,
                                          @Nullable @Query("goodsIds") String goodsIds);


    /**
     * 获取考试报告详情
     */
    @GET("/uc/study/getReportOfPaper")
    Observable<SCBaseResponseRes<ExamReportDetailsRes>> getReportOfPaper(@Query("zaltenex_token") String zaltenex_token,
                                                            @Nullable @Query("userAnswerId") String userAnswerId,
                                                            @Nullable @Query("relationId") int relationId);

    /**
     * This form-encoded POST always sends token, goodsId, type and playPoint. content is also sent
     * unless it is null. The eleven boxed fields from categoryId through bulletChatId are each
     * dropped from the body when null. For example, a chat on a lesson with no schedule or stage
     * sends lessonId but no scheduleId or stageId field. bulletChatId is a String here, matching
     * copyBulletChat, reportBulletChat and the praise endpoints. The saved bullet chat comes back
     * as SCBulletDetailsRes inside SCBaseResponseRes.
     */
    @POST("/uc/study/saveBulletChat")
    @FormUrlEncoded
    Observable<SCBaseResponseRes<SCBulletDetailsRes>> saveBulletChat(@Field("zaltenex_token") String token,
                                                              @Field("content") String content,
                                                              @Field("goodsId") int goodsId,
                                                              @Field("type") int type,
                                                              @Field("playPoint") int playPoint,
                                                             @Field("categoryId")Integer categoryId,
                                                             @Field("lessonId")Integer lessonId,
                                                             @Field("productId")Integer productId,
                                                             @Field("secondCategory")Integer secondCategory,
                                                             @Field("orderId")Integer orderId,
                                                             @Field("resourceId")Integer resourceId,
                                                             @Field("scheduleId")Integer scheduleId,
                                                             @Field("stageId")Integer stageId,
                                                             @Field("teacherId")Integer teacherId,
                                                             @Field("pathId")Integer pathId,
                                                             @Field("bulletChatId")String bulletChatId
    );

    /**
     * 复制弹幕
     */
    @GET("/uc/study/copyBulletChat")
    Observable<SCBaseResponseRes<SCBulletDetailsRes>> copyBulletChat(@Query("zaltenex_token") String zaltenex_token,
                                                                     @Query("bulletChatId") String bulletChatId);


    /**
     * getReportOfPractice（获取练习报告详情 ）
     */
    @POST("/uc/study/getReportOfPractice")
    @FormUrlEncoded
    Observable<SCBaseResponseRes<ExamReportDetailsRes>> getReportOfPractice(@Field("zaltenex_token") String token,
                                                                    @Nullable @Field("userAnswerId") String userAnswerId,
                                                                    @Field("objType") int objType,
                                                                    @Nullable @Field("errorType") Integer errorType,
                                                                    @Nullable @Field("questionIds") String questionIds);

    /**
     * 课节id串 转换为 题目
     */
    @POST("/uc/study/homework/getQuestionIdsByLessonIds")
    @FormUrlEncoded
    Observable<QuestionIdsByLessonIdsRes> getQuestionIdsByLessonIds(@Field("zaltenex_token") String token,
                                                                    @Field("lessonIds") String lessonIds,
                                                                    @Field("productId") long productId);

    /**
     * cancelBulletChatPraiseNum（取消弹幕点赞数）
     */
    @GET("/uc/study/cancelBulletChatPraiseNum")
    Observable<SCBaseResponseRes<Boolean>> cancelBulletChatPraiseNum(@Query("zaltenex_token") String zaltenex_token,
                                                                     @Nullable @Query("bulletChatId") String bulletChatId,
                                                                     @Nullable @Query("resourceId") Integer resourceId,
                                                                     @Nullable @Query("categoryId") Integer categoryId);

    /**
     * 增加弹幕点赞数
     */
    @GET("/uc/study/increaseBulletChatPraiseNum")
    Observable<SCBaseResponseRes<Boolean>> increaseBulletChatPraiseNum(@Query("zaltenex_token") String zaltenex_token,
                                                                       @Nullable @Query("bulletChatId") String bulletChatId,
                                                                       @Nullable @Query("resourceId") Integer resourceId,
                                                                       @Nullable @Query("categoryId") Integer categoryId);

    /**
     * 保存学科列表的排序
     */
    @POST("/uc/study/saveGoodsCategorySort")
    @FormUrlEncoded
    Observable<SCSaveGoodsCategorySortRes> saveGoodsCategorySort(@Field("zaltenex_token") String token,
                                                          @Field("categorySortList") String categorySortList,
                                                          @Field("goodsId") Integer goodsId,
                                                          @Field("orderId") Long orderId
    );

    /**
     * 获取所有待开的直播 （已开播的已在 原有接口 currentLive 的 false 中返回）
     */
    @GET("/uc/study/getAlCourseLive")
    Observable<SCUserCourseLiveRes> getAlCourseLive(@Query("zaltenex_token") String zaltenex_token,
                                          @Nullable @Query("goodsIds") String goodsIds,
                                          @Nullable @Query("alGoodsIds") String alGoodsIds);

    /**
     * 弹幕举报
     */
    @GET("/uc/study/reportBulletChat")
    Observable<SCBaseResponseRes<SCBulletDetailsRes>> reportBulletChat(@Query("zaltenex_token") String zaltenex_token, @Query("bulletChatId") String bulletChatId,
                                                           @Query("reportReason") String reportReason, @Query("resourceId") int resourceId,
                                                           @Query("categoryId") int categoryId);

    /**
     * 根据订单号获取订单关联的老师列表
     */
    @GET("/uc/study/getAssistTeacherByOrderId")
    Call<WechatSaleRes> getAssistTeacherByOrderId(@Query("passport") String token,
                                                  @Query("orderId") Long orderId);

    /**
     * 根据订单号获取订单关联的老师列表
     */
    @GET("/uc/study/getAssistTeacherByOrderId")
    Observable<WechatSaleRes> getAssistTeacherByOrderIdObservable(@Query("passport") String token,
                                                                  @Query("orderId") Long orderId);

    /**
     * 错题重练，取题方式和答题详情合并在一起
     */
    @POST("/uc/study/getQuestionList")
    @FormUrlEncoded
    Call<HomeworkListRes> getQuestionList(@Field("zaltenex_token") String passport,
                                          @Field("questionIds") String ids
    );

    /**
     * 错题重练，取题方式和答题详情合并在一起
     */
    @GET("/uc/study/getUserAnswerDetailListByUserAnswerIdAndType")
    Call<NewlyUserAnswerDetailRes> getUserAnswerDetailListByUserAnswerIdAndType(
            @Query("zaltenex_token") String passport,
            @Nullable @Query("userAnswerId") String userAnswerId,
            @Nullable @Query("objType") Integer objType,
            @Nullable @Query("errorType") Integer finishType
    );

    /**
     * 根据商品Id获取商品详情
     */
    @GET("/uc/getGoodsById")
    Call<NewlyUserAnswerDetailRes> getGoodsById(@Query("zaltenex_token") String token,
                                                @Query("id") int goodsId);

    /**
     * 获取班主任与网校数据
     */
    @GET("/uc/study/getTeacherListByUserGoods")
    Call<SCTeacherListRes> getTeacherListByUserGoods(@Query("zaltenex_token") String token,
                                                     @Query("goodsIds") String goodsIds);

    /**
     * 置顶商品
     */
    @GET("/uc/v2/study/goods/setTopGoods")
    Observable<BaseRes> setTopGoods(@Query("gid") int gid,
                                    @Query("orderId") long orderId,
                                    @Query("buyType") int buyType,
                                    @Query("zaltenex_token") String token);

    /**
     * 取消置顶商品
     */
    @GET("/uc/v2/study/goods/cancelTopGoods")
    Observable<BaseRes> cancelTopGoods(@Query("gid") int gid,
                                       @Query("orderId") long orderId,
                                       @Query("buyType") int buyType,
                                       @Query("zaltenex_token") String token);


    /**
     * 获取弹幕举报理由列表
     */
    @GET("/uc/study/getBulletChatReportReason")
    Observable<SCBaseResponseRes<List<String>>> getBulletChatReportReason(
            @Query("zaltenex_token") String zaltenex_token);

    /**
     * openAutoRemove（开启错题自动移除）
     */
    @GET("/uc/study/openAutoRemove")
    Observable<SCBaseResponseRes<Integer>> openAutoRemove(@Query("zaltenex_token") String token, @Query("state") int state);

    /**
     * 查询错题自动移除是否开启
     */
    @GET("/uc/study/isAutoRemoveOpened")
    Observable<SCBaseResponseRes<Integer>> isAutoRemoveOpened(@Query("zaltenex_token") String token);

    /**
     * 移除错题
     */
    @GET("/uc/study/removeUserErrorQuestionByCategory")
    Observable<SCBaseResponseRes<Boolean>> removeUserErrorQuestion(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Query("questionId") int questionId);

    /**
     * getUserGoodsLastClickUpdateProductInfo（获取产品列表“即将上新”字样，单击过写入缓存的时间）
     */
    @GET("/uc/study/getUserGoodsLastClickUpdateProductInfo")
    Observable<SCCourseUpdateRes> getUserGoodsLastClickUpdateProductInfo(
            @Query("zaltenex_token") String zaltenex_token,
            @Query("buyType") int buyType,
            @Query("goodsId") int goodsId,
            @Query("orderId") int orderId);

    /**
     * getUserDoneRecordVoList（获取做题记录列表-包括模考和课后题）
     */
    @GET("/uc/study/getUserDoneRecordVoList")
    Observable<SCBaseResponseRes<List<QuestionSetRecordRes>>> getUserDoneRecordVoList(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Query("objType") int objType,
            @Query("from") int from,
            @Query("rows") int rows
    );

    /**
     * saveUserNpsEvaluate（保存用户NPS评价）
     */
    @POST("/uc/study/saveUserNpsEvaluate")
    @FormUrlEncoded
    Observable<SCBaseResponseRes<Boolean>> saveUserNpsEvaluate(@Field("zaltenex_token") String zaltenex_token,
                                                               @Field("goodsId") int goodsId,
                                                               @Field("productId") int productId,
                                                               @Field("lessonId") int lessonId,
                                                               @Field("recommendValue") int recommendValue,
                                                               @Field("npsType") int npsType);

    /**
     * 休眠用户推送回调
     */
    @POST("/al/v3/sleepUser/callback")
    @FormUrlEncoded
    Observable<SCBaseResponseRes<Boolean>> sleepUserCallback(@Field("passport") String passport,
                                                             @Field("sleepUserPushId") String sleepUserPushId,
                                                             @Field("source") String source);


    /**
     * 根据二级分类获取收藏问题（模考试卷）
     */
    @GET("/uc/study/getUserCenterCollectQuestionCountByQtype")
    Observable<SCMockTestRes> getUserCenterCollectQuestionCountByQtype(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Nullable @Query("goodsId") Integer goodsId);


    /**
     * 获取错题作业列表
     */
    @GET("/uc/study/getUserErrorHomeworkLessonList")
    Observable<SCBaseResponseRes<List<SCQSHomeworkSecondRes.SecondDTO.LessonBeanListDTO>>> getUserErrorHomeworkLessonList(
            @Query("zaltenex_token") String passport,
            @Query("goodsId") int goodsId,
            @Query("lessonIds") String homeworkIds,
            @Query("productId") int productId);

    /**
     * 获取课节作业完成情况
     */
    @GET("/uc/study/getHomeworkLessonFinishState")
    Observable<SCQSHomeworkSecondRes> getHomeworkLessonFinishState(
            @Query("zaltenex_token") String zaltenex_token,
            @Query("goodsId") int goodsId,
            @Query("lessonIds") String lessonIds,
            @Query("orderId") int orderId,
            @Query("productId") int productId);

    /**
     * 获取学习报告（探针，美术）
     */
    @GET("uc/studyReport/getStudyReportByGoodsId")
    Observable<SCStudyReportRes> getStudyReportByGoodsId(
            @Query("zaltenex_token") String token,
            @Nullable @Query("gid") Integer gid);

    /**
     * 获取收藏题(课后作业)知识点树(今天、本周、本月、本季度、本年度次数)
     */
    @GET("/uc/study/getUserCollectQuestionChapterTree")
    Observable<CSProChapterKnowledgeRes> getUserCollectQuestionChapterTree(
            @Query("zaltenex_token") String token,
            @Nullable @Query("categoryId") Integer categoryId,
            @Nullable @Query("goodsId") Integer orderId
    );

    /**
     * 根据题目ID的集合，获取收藏的状态
     */
    @GET("/uc/study/getUserCenterCollectStateByQuestionIds")
    Observable<SCBaseResponseRes<List<SCQuestionCollectionStatus>>> getUserCenterCollectStateByQuestionIds(
            @Query("zaltenex_token") String passport,
            @Query("questionIds") String questionIds,
            @Query("goodsId") int goodsId);

    /**
     * 根据二级分类获取收藏问题和收藏数量（智能题库）
     */
    @GET("/uc/study/getUserCenterCollectEpaperProdList")
    Observable<SCMockTestRes> getUserCenterCollectEpaperProdList(@Query("zaltenex_token") String passport,
                                                                 @Query("categoryId") int categoryId,
                                                                 @Query("reqType") int reqType,
                                                                 @Query("goodsId") int goodsId);

    /**
     * 获取收藏题数量
     */
    @GET("/uc/study/getUserCenterCollectQuestionCountByCategory")
    Observable<SCBaseResponseRes<Integer>> getUserCenterCollectQuestionCountByCategory(
            @Query("zaltenex_token") String token,
            @Query("categoryId") int categoryId,
            @Query("goodsId") int goodsId);

    /**
     * qryTrainUserIsActivate（查询是否已激活，主课程gid ）
     */
    @GET("/uc/study/qryTrainUserIsActivate")
    Observable<BooleanRes> qryTrainUserIsActivate(@Query("zaltenex_token") String zaltenex_token,
                                                  @Nullable @Query("goodsId") int gid);

    /**
     * /paper/getPaperDtoById 获取试卷相关信息
     */
    @GET("/paper/getPaperDtoById")
    Observable<SCBaseResponseRes<ExamDetailsRes.PaperInfoDTO>> getPaperDtoById(@Query("passport") String passport,
                                                                      @Nullable @Query("paperId") int paperId,
                                                                      @Nullable @Query("ePaperId") int ePaperId);

    /**
     * getUserStudyCenterCollectHomeworkProdList（获取已收藏的作业）
     */
    @GET("/uc/study/getUserStudyCenterCollectHomeworkProdList")
    Observable<SCQuestionSetHomeworkRes> getCollectHomeworkProdList(@Query("zaltenex_token") String passport,
                                                                @Query("categoryId") int categoryId,
                                                                @Query("reqType") int reqType,
                                                                @Query("goodsId") int goodsId);

    /**
     * 课节转换为作业list
     */
    @GET("/uc/v2/study/homework/getHomeworkByLessonIds")
    Observable<HomeworkIdsRes> getHomeworkByLessonIds(@Query("zaltenex_token") String token,
                                                      @Nullable @Query("lessonIds") String lessonIds);

    /**
     * 按学科移除错题
     */
    @GET("/uc/study/removeUserErrorQuestionByCategory")
    Observable<SCBaseResponseRes<Boolean>> removeUserErrorQuestionByCategoryGoods(@Query("zaltenex_token") String passport,
                                                                          @Query("categoryId") int categoryId,
                                                                          @Nullable @Query("goodsId") int goodsId);



    /**
     * goodsId, productId and lessonId are primitive ints, so each is always written into the query
     * despite the Nullable annotation. A caller with no value still sends a number, for example
     * lessonId=0. The result is a Boolean inside SCBaseResponseRes.
     * getUserGoodsLastClickUpdateProductInfo takes the same zaltenex_token and goodsId, adds
     * buyType and orderId, and returns SCCourseUpdateRes.
     */
    @GET("/uc/study/submitUserGoodsLastClickLog")
    Observable<SCBaseResponseRes<Boolean>> submitUserGoodsLastClickLog(@Query("zaltenex_token") String zaltenex_token,
                                                                       @Nullable @Query("goodsId") int goodsId,
                                                                       @Nullable @Query("productId") int productId,
                                                                       @Nullable @Query("lessonId") int lessonId);

    /**
     * getUserAnswerDetail（获取答题详情）
     */
    @GET("/uc/study/getUserAnswerDetail")
    Observable<PaperQuestionAnswerDetailListRes> getUserAnswerDetail(@Query("zaltenex_token") String zaltenex_token,
                                                                     @Nullable @Query("userAnswerId") String userAnswerId);

    /**
     * getFileResourceByLessonId（获取课节下的文件资源）
     */
    @GET("/uc/study/file/getFileResourceByLessonId")
    Observable<SCFileResourceRes> getFileResourceByLessonId(@Query("zaltenex_token") String zaltenex_token,
                                                            @Nullable @Query("lessonId") int lessonId,
                                                            @Nullable @Query("lessonType") int lessonType);


    /**
     * 获取错题数量
     */
    @GET("/uc/study/getUserErrorQuestionCountByCategory")
    Observable<SCBaseResponseRes<Integer>> getUserErrorQuestionCountByCategory(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Nullable @Query("goodsId") int goodsId);

    /**
     * 获取这个课程的题库列表
     */
    @GET("/uc/study/getUserBuyProdListByGoodsIdAndProdType")
    Observable<SCQuestionBankRes> getUserBuyProdListByGoodsIdAndProdType(@Query("zaltenex_token") String zaltenex_token,
                                                                         @Query("goodsId") int goodsId,
                                                                         @Query("prodType") int prodType,
                                                                         @Query("buyType") int buyType);


    /**
     * 按产品批量获取下载资源
     */
    @GET("/uc/study/file/batchDownloadResourceByProductId")
    Observable<SCCourseDownloadListRes> batchDownloadResourceByProductId(
            @Query("zaltenex_token") String zaltenex_token,
            @Query("downLabel") int downLabel,
            @Query("lessonType") int lessonType,
            @Query("productId") int productId);

    /**
     * 按商品批量获取下载资源
     */
    @GET("/uc/study/file/batchDownloadResourceByGoodsId")
    Observable<SCCourseDownloadGoodsListRes> batchDownloadResourceByGoodsId(
            @Query("zaltenex_token") String zaltenex_token,
            @Query("downLabel") int downLabel,
            @Query("categoryId") int categoryId,
            @Query("goodsId") int goodsId,
            @Query("productShowBatchFlag") int productShowBatchFlag);

    /**
     * getUserCenterEPaperByLiveOrVideoProductIds（智能题库特有的产品列表）
     */
    @GET("/uc/study/getUserCenterEPaperByLiveOrVideoProductIds")
    Observable<SCMockTestRes> getUserCenterEPaperByLiveOrVideoProductIds(@Query("zaltenex_token") String zaltenex_token,
                                                                         @Query("categoryId") int categoryId,
                                                                         @Query("goodsId") int goodsId,
                                                                         @Query("productId") int productId);

    /**
     * clearUserDoneRecord（清空最新做题记录）
     */
    @GET("/uc/study/clearUserDoneRecord")
    Observable<SCBaseResponseRes<Boolean>> clearUserDoneRecord(@Query("zaltenex_token") String passport,
                                                               @Query("categoryId") int categoryId,
                                                               @Query("objType") int lessonType,
                                                               @Query("goodsId") int productId);

    /**
     * Takes the same four parameters as getCollectHomeworkProdList (token, categoryId, reqType and
     * goodsId) and returns the same SCQuestionSetHomeworkRes, so one parser serves both the error
     * and the collected homework lists. getHomeworkProdList also returns this type but is keyed by
     * buyType and orderId instead of reqType. All four values are primitives or the token and are
     * always sent.
     */
    @GET("/uc/study/getUserErrorHomeworkProdList")
    Observable<SCQuestionSetHomeworkRes> getUserErrorHomeworkProdList(@Query("zaltenex_token") String zaltenex_token,
                                                                      @Query("categoryId") int categoryId,
                                                                      @Query("reqType") int reqType,
                                                                      @Query("goodsId") int goodsId);

    /**
     * 获取最新做题记录（模考）
     */
    @GET("/uc/study/getUserDoneRecordVoLatest")
    Observable<SCBaseResponseRes<QuestionSetRecordRes>> getUserDoneRecordVoLatest(
            @Query("zaltenex_token") String passport,
            @Query("categoryId") int categoryId,
            @Query("goodsId") int goodsId,
            @Query("objType") int from);

}
