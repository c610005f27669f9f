/*
 * Declares a Retrofit service for the /faq endpoints and /uc/v2/study/pratice lookups, where each
 * method returns an RxJava 1 Observable of a typed response and each annotation gives the HTTP
 * verb and path. Creating questions and submitting complaints are form-encoded POSTs; every other
 * call, including adopt, collect and like, is a GET with query parameters. Paths start with a
 * slash, so Retrofit resolves them from the root of the base URL's host, discarding any path in
 * it. Null String, Integer or Long arguments are left out of the request, while primitive int and
 * long arguments are always sent, 0 included.
 */
package com.velrono.data.server.faq;

import com.velrono.data.DataConstant;
import com.velrono.data.server.faq.response.FAQAddQuestionRes;
import com.velrono.data.server.faq.response.FAQCategoryListRes;
import com.velrono.data.server.faq.response.FAQChaperListRes;
import com.velrono.data.server.faq.response.FAQKnowledgeListRes;
import com.velrono.data.server.faq.response.FAQListRes;
import com.velrono.data.server.faq.response.FAQQuestionDetailInfoRes;
import com.velrono.data.server.faq.response.FAQSecondCategoryListRes;
import com.velrono.data.server.faq.response.FaqNoReadBeanRes;
import com.velrono.data.server.material.response.MaterialListRes;
import com.lorlanex.android.repository.base.BooleanRes;
import com.velrono.data.server.response.ExamMaterialListRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime, so its instance needs an RxJava 1 call adapter
 * for these Observable return types and a converter for the response classes; each subscription
 * then makes a fresh HTTP call. The four addQuestion methods share /faq/addQuestionApp and the
 * fields passport through productId plus device and isPublish, adding tech_id, chapterId and
 * knowledgeId for material, course, lesson, position, schedule, stage and video ids for courses,
 * course, lesson, question and paper ids for papers, and knowledge, question, lesson, paper and
 * answer ids with position and isAl for answers. Keys mix content_text and tech_id with camelCase,
 * so copy them exactly.
 */
public interface IFAQQuestionJApi {
    /**
     * Interface fields are implicitly public static final and Retrofit never reads them, so this
     * host from DataConstant.FAQ_API_HOST takes effect only when passed to the builder's baseUrl;
     * the /uc/v2 practice paths below then resolve against the same base, unlike FAQApiImpl's
     * /qbox_api/v1 calls on DataConstant.API_HOST.
     */
    String baseUrl = DataConstant.FAQ_API_HOST;

    /**
     * 添加疑问（教材章节）
     */
    @FormUrlEncoded
    @POST("/faq/addQuestionApp")
    Observable<FAQAddQuestionRes> addQuestionForTech(@Field("passport") String passport,
                                                     @Field("questionType") int questionType,
                                                     @Field("title") String title,
                                                     @Field("content_text") String contentText,
                                                     @Field("images") String images,
                                                     @Field("source") String source,
                                                     @Field("categoryId") Integer categoryId,
                                                     @Field("pid") Long pid,
                                                     @Field("goodsId") Integer goodsId,
                                                     @Field("productId") Long productId,
                                                     @Field("tech_id") Integer tech_id,
                                                     @Field("chapterId") Integer chapterId,
                                                     @Field("knowledgeId") Integer knowledgeId,
                                                     @Field("device") String device,
                                                     @Field("isPublish") int isPublish);

    /**
     * 添加疑问（课程）
     */
    @FormUrlEncoded
    @POST("/faq/addQuestionApp")
    Observable<FAQAddQuestionRes> addQuestionForCourse(@Field("passport") String passport,
                                                       @Field("questionType") int questionType,
                                                       @Field("title") String title,
                                                       @Field("content_text") String contentText,
                                                       @Field("images") String images,
                                                       @Field("source") String source,
                                                       @Field("categoryId") Integer categoryId,
                                                       @Field("pid") Long pid,
                                                       @Field("goodsId") Integer goodsId,
                                                       @Field("productId") Long productId,
                                                       @Field("courseId") Integer courseId,
                                                       @Field("lessonId") Integer lessonId,
                                                       @Field("position") Integer position,
                                                       @Field("device") String device,
                                                       @Field("courseScheduleId") Integer courseScheduleId,
                                                       @Field("stageGroupId") Integer stageGroupId,
                                                       @Field("stageId") Integer stageId,
                                                       @Field("resourceVideoId") Integer resourceVideoId,
                                                       @Field("isPublish") int isPublish);

    /**
     * 添加疑问（试卷）
     *
     * @param paperId 试卷id
     */
    @FormUrlEncoded
    @POST("/faq/addQuestionApp")
    Observable<FAQAddQuestionRes> addQuestionForPaper(@Field("passport") String passport,
                                                      @Field("questionType") int questionType,
                                                      @Field("title") String title,
                                                      @Field("content_text") String contentText,
                                                      @Field("images") String images,
                                                      @Field("source") String source,
                                                      @Field("categoryId") Integer categoryId,
                                                      @Field("pid") Long pid,
                                                      @Field("goodsId") Integer goodsId,
                                                      @Field("productId") Long productId,
                                                      @Field("courseId") Integer courseId,
                                                      @Field("lessonId") Integer lessonId,
                                                      @Field("questionId") Long questionId,
                                                      @Field("device") String device,
                                                      @Field("paperId") Integer paperId,
                                                      @Field("isPublish") int isPublish);

    /**
     * 添加疑问（针对回答）
     */
    @FormUrlEncoded
    @POST("/faq/addQuestionApp")
    Observable<FAQAddQuestionRes> addQuestionForAnswer(@Field("passport") String passport,
                                                       @Field("questionType") int questionType,
                                                       @Field("title") String title,
                                                       @Field("content_text") String contentText,
                                                       @Field("images") String images,
                                                       @Field("source") String source,
                                                       @Field("categoryId") Integer categoryId,
                                                       @Field("pid") Long pid,
                                                       @Field("goodsId") Integer goodsId,
                                                       @Field("productId") Long productId,
                                                       @Field("knowledgeId") Integer knowledgeId,
                                                       @Field("questionId") Long questionId,
                                                       @Field("lessonId") Long lessonId,
                                                       @Field("position") Integer position,
                                                       @Field("isAl") int isAl,
                                                       @Field("device") String device,
                                                       @Field("paperId") Integer paperId,
                                                       @Field("answerId") Long answerId,
                                                       @Field("isPublish") int isPublish);

    /**
     * 获取疑问详情
     *
     * @param passport   用户登录后的token
     * @param questionId 问题ID
     */
    @GET("/faq/detail")
    Observable<FAQQuestionDetailInfoRes> getQuestionDetail(@Query("passport") String passport,
                                                           @Query("questionId") long questionId);

    /**
     * 获取疑问列表
     *
     * @param passport       用户登录后的token
     * @param secondCategory 所属二级科目ID
     */
    @GET("/faq/getQuestionList")
    Observable<FAQListRes> getQuestionList(@Query("passport") String passport,
                                           @Query("secondCategory") long secondCategory,
                                           @Query("type") int type,
                                           @Query("from") int from,
                                           @Query("rows") int rows);

    /**
     * 根据知识点获取疑问列表
     *
     * @param passport    用户登录后的token
     * @param knowledgeId 所属知识点ID
     */
    @GET("/faq/getQuestionList")
    Observable<FAQListRes> getQuestionListByKnowledge(@Query("passport") String passport,
                                                      @Query("knowledgeId") long knowledgeId,
                                                      @Query("type") int type,
                                                      @Query("from") int from,
                                                      @Query("rows") int rows,
                                                      @Query("isAl") int isAl);

    /**
     * Posts a complaint as form fields; questionId is a primitive long and always sent, while a
     * null content or passport is dropped from the body. Like adopt, collect and like, the reply
     * is only a BooleanRes.
     */
    @FormUrlEncoded
    @POST("/faq/submitComplaint")
    Observable<BooleanRes> submitComplaint(@Field("content") String content,
                                           @Field("questionId") long questionId,
                                           @Field("passport") String passport);

    /**
     * 获取分类
     *
     * @param secondCategory 二级科目ID
     */
    @GET("/faq/getUserCategories")
    Observable<FAQCategoryListRes> getUserCategories(@Query("passport") String passport,
                                                     @Query("secondCategory") Integer secondCategory);

    /**
     * 获取商品分类
     */
    @GET("/faq/getUserGoodsCategories")
    Observable<FAQCategoryListRes> getUserGoodsCategories(@Query("passport") String passport,
                                                          @Query("goodsId") Integer goodsId,
                                                          @Query("uid") String hqUid);

    /**
     * 根据分类获取疑问列表
     *
     * @param passport       用户登录后的token
     * @param categoryId     当前分类ID
     * @param secondCategory 二级科目ID
     */
    @GET("/faq/getQuestionList")
    Observable<FAQListRes> getQuestionListByCategory(@Query("passport") String passport,
                                                     @Query("categoryId") Long categoryId,
                                                     @Query("secondCategory") long secondCategory,
                                                     @Query("sourceType") int sourceType,
                                                     @Query("categoryIds") String categoryIds,
                                                     @Query("type") int type,
                                                     @Query("from") int from,
                                                     @Query("rows") int rows);

    /**
     * 获取未读列表
     */
    @GET("/faq/getNoReadRecord")
    Observable<FaqNoReadBeanRes> getNoReadRecord(@Query("passport") String passport,
                                                 @Query("secondCategory") int secondCategory);

    /**
     * 获取知识点列表
     */
    @GET("/uc/v2/study/pratice/getKnowledgeListByChapterId")
    Observable<FAQKnowledgeListRes> getKnowledgeListByChapterId(@Query("zaltenex_token") String token, @Query("chapterId") int chapterId);

    /**
     * 根据来源获取疑问列表（课程）
     */
    @GET("/faq/getQuestionListBySource")
    Observable<FAQListRes> getQuestionListBySource(@Query("secondCategory") int secondCategory,
                                                   @Query("source") String source,
                                                   @Query("lessonId") int lessonId,
                                                   @Query("questionId") long questionId,
                                                   @Query("from") int from,
                                                   @Query("rows") int rows,
                                                   @Query("passport") String passport);

    /**
     * 根据来源获取疑问列表（知识点）
     *
     * @param categoryId 当前分类ID
     */
    @GET("/faq/getQuestionListBySource")
    Observable<FAQListRes> getQuestionListBySourceAndKnowledge(@Query("source") String source,
                                                               @Query("secondCategory") int secondCategory,
                                                               @Query("categoryId") int categoryId,
                                                               @Query("knowledgeId") int knowledgeId,
                                                               @Query("questionId") long questionId,
                                                               @Query("from") int from,
                                                               @Query("rows") int rows,
                                                               @Query("passport") String passport);

    /**
     * 搜索问题
     */
    @GET("/faq/searchQuestion")
    Observable<FAQListRes> searchQuestion(@Query("title") String title,
                                          @Query("secondCategory") int secondCategory,
                                          @Query("from") int from,
                                          @Query("rows") int rows,
                                          @Query("passport") String passport);

    /**
     * 按分类搜索问题
     */
    @GET("/faq/searchQuestion")
    Observable<FAQListRes> searchQuestionByCategory(@Query("title") String title,
                                                    @Query("secondCategory") int secondCategory,
                                                    @Query("categoryId") int categoryId,
                                                    @Query("source") String source,
                                                    @Query("lessonId") long lessonId,
                                                    @Query("questionId") long questionId,
                                                    @Query("from") int from,
                                                    @Query("rows") int rows,
                                                    @Query("passport") String passport);

    /**
     * 采纳回复
     */
    @GET("/faq/adoptQuestion")
    Observable<BooleanRes> adoptAnswer(@Query("answerId") long answerId,
                                       @Query("questionId") long questionId,
                                       @Query("passport") String passport);

    /**
     * Needs only the passport and, unlike getUserCategories with its optional secondCategory or
     * getUserGoodsCategories with goodsId and uid, sends no filter; its reply is parsed as
     * FAQSecondCategoryListRes rather than FAQCategoryListRes.
     */
    @GET("/faq/getUserSendCategories")
    Observable<FAQSecondCategoryListRes> getUserSendCategories(@Query("passport") String passport);

    /**
     * 收藏问题
     *
     * @param questionId 提问的id
     */
    @GET("/faq/collectQuestion")
    Observable<BooleanRes> collectQuestion(@Query("type") int type,
                                           @Query("questionId") long questionId,
                                           @Query("passport") String passport,
                                           @Query("isAl") int isAl);

    /**
     * 赞用户的回答
     */
    @GET("/faq/likeQuestion")
    Observable<BooleanRes> likeAnswer(@Query("type") int type,
                                      @Query("answerId") long answerId,
                                      @Query("passport") String passport);

    /**
     * 获取习题本科目列表
     */
    @GET("/uc/v2/study/pratice/getTechBookList")
    Observable<ExamMaterialListRes> getExamMaterialList(@Query("zaltenex_token") String token, @Query("secondCategory") int secondCategory);

    /**
     * 根据题库下的科目查询章节列表
     */
    @GET("/uc/v2/study/pratice/getChapterListByTechId")
    Observable<FAQChaperListRes> getChapterListByTechId(@Query("zaltenex_token") String token, @Query("techId") int techId);

    /**
     * 按分类获取习题本科目列表
     */
    @GET("/uc/v2/study/pratice/getTechBookList")
    Observable<MaterialListRes> getMaterialList(@Query("zaltenex_token") String token, @Query("categoryId") int categoryId);
}
