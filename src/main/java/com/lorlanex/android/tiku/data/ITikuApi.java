/*
 * Declares the Retrofit endpoints that ApiFactory.getTikuApi binds to the question-bank host:
 * study materials, exam categories, papers and answer records, error-question lists, reports, live
 * classes and WeChat mini-program activities. Every path begins with "/", so it resolves from the
 * host root. Observable methods send nothing until subscribed and send a new request on each
 * subscription. getPaperInfo and getPaperUserAnswerDetailSyn return Call instead, which the caller
 * must execute or enqueue. Most user-specific calls carry the token as the zaltenex_token query
 * parameter, and ApiFactory's interceptor then appends its common parameters to every URL.
 */
package com.lorlanex.android.tiku.data;

import com.lorlanex.android.repository.base.BooleanRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.lorlanex.android.tiku.data.response.CategoryRes;
import com.lorlanex.android.tiku.data.response.ChapterListRes;
import com.lorlanex.android.tiku.data.response.CheckAuthorityRes;
import com.lorlanex.android.tiku.data.response.DestroyQuestionIdsRes;
import com.lorlanex.android.tiku.data.response.ErrorQuestionIdsRes;
import com.lorlanex.android.tiku.data.response.HomeConfigurationRes;
import com.lorlanex.android.tiku.data.response.HomeworkExerciseRecordRes;
import com.lorlanex.android.tiku.data.response.KnowledgeListRes;
import com.lorlanex.android.tiku.data.response.MaterialListRes;
import com.lorlanex.android.tiku.data.response.ExerciseReportRes;
import com.lorlanex.android.tiku.data.response.PaperContentRes;
import com.lorlanex.android.tiku.data.response.PaperInfoRes;
import com.lorlanex.android.tiku.data.response.PaperRecordRes;
import com.lorlanex.android.tiku.data.response.PaperUserAnswerBriefRes;
import com.lorlanex.android.tiku.data.response.PaperUserAnswerRecordRes;
import com.lorlanex.android.tiku.data.response.PaperUserAnswerRes;
import com.lorlanex.android.tiku.data.response.QuestionListRes;
import com.lorlanex.android.tiku.data.response.ShareInfoRes;
import com.lorlanex.android.tiku.data.response.TikuBannerRes;
import com.lorlanex.android.tiku.ui.home.response.CourseActivityRes;
import com.lorlanex.android.tiku.ui.home.response.HomeBannerRes;
import com.lorlanex.android.tiku.ui.material.data.ActivityDetailRes;
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes;
import com.lorlanex.android.tiku.ui.material.data.CreateGroupRes;
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes;
import com.lorlanex.android.tiku.ui.material.data.UserPackRes;
import com.lorlanex.android.tiku.ui.material.data.WxAppOpenIdRes;
import com.lorlanex.android.tiku.ui.report.response.AnswerReportDetailRes;
import com.lorlanex.android.tiku.ui.report.response.AnswerTrendDetailRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Boxed parameters such as paper_type, source, random_type, score and apply_status are left out of
 * the URL when null, while int and long parameters are always sent, 0 included. Lists of ids
 * travel as single strings, as in paper_ids or question_ids. from and rows page the results:
 * getPaperRecord with from 20 and rows 10 asks for ten rows starting at position 20. createGroup
 * is the only form-encoded POST, and every other method is a GET, applyMock included, so their
 * values appear in the URL. getBanner and getTikuBanner call the same path, with int and String
 * arguments respectively.
 */
public interface ITikuApi {
    //获取教材列表
    @GET("/qbox_api/v1/pratice/get_tech_book_list")
    Observable<MaterialListRes> loadMaterialList(@Query("zaltenex_token") String token,
                                                 @Query("category_id") int categoryId);

    //获取考试大类列表
    @GET("/mobile/v2/categories/all_lists")
    Observable<CategoryRes> getCategory();

    //获取应用的全部考试分类（一级分组和二级考试）
    @GET("/qbox_api/v1/discuss")
    Observable<CategoryRes> getAllCategories(@Query("group_name") String appId, @Query("org_id") int orgId);

    //检查直播权限
    @GET("/live/live/check_authority")
    Observable<CheckAuthorityRes> checkAuthority(@Query("class_id") int class_id,
                                                 @Query("zaltenex_token") String zaltenex_token);

    //课前练-首页精品课推荐
    @GET("/mobile/v2/goods/getTikuActivityList")
    Observable<CourseActivityRes> getCourseActivity(@Query("examId") int examId, @Query("limit") int limit);

    //课前练-首页banner
    @GET("/mobile/v2/goods/getTikuBanner")
    Observable<HomeBannerRes> getBanner(@Query("examId") int examId, @Query("limit") int limit);

    //获取首页配置
    @GET("/qbox_api/v1/act/get_home_page_config")
    Observable<HomeConfigurationRes> getHomeConfiguration(@Query("second_category") long secondCategory);

    //获取试卷信息
    @GET("/qbox_api/v1/paper/get_papers_by_paper_ids")
    Call<PaperInfoRes> getPaperInfo(@Query("zaltenex_token") String zaltenex_token, @Query("paper_ids") String paperId);

    // 获取试卷信息(做题时候用)
    @GET("/qbox_api/v1/paper/get_paper")
    Observable<PaperContentRes> getPaperInfoByPaperId(@Query("zaltenex_token") String zaltenex_token,
                                                      @Query("paper_id") String paperId,
                                                      @Query("box_id") String boxId
    );

    //获取试卷作答详情
    @GET("/qbox_api/v1/record/get_paper_answer_detail")
    Observable<PaperUserAnswerRes> getPaperAnswerDetail(@Query("zaltenex_token") String zaltenex_token,
                                                        @Query("user_answer_id") String user_answer_id,
                                                        @Query("question_ids") String question_ids);

    //获取章节
    @GET("/qbox_api/v1/pratice/get_chapter_list")
    Observable<ChapterListRes> getChapterList(@Query("box_id") long boxId,
                                              @Query("tech_id") long techId,
                                              @Query("mode") long mode,
                                              @Query("zaltenex_token") String zaltenex_token);

    //获取知识点列表
    @GET("/qbox_api/v1/pratice/get_knowledge_by_chapter_id")
    Observable<KnowledgeListRes> getKnowledgeByChapterIds(@Query("box_id") long boxId,
                                                          @Query("tech_id") long techId,
                                                          @Query("mode") long mode,
                                                          @Query("zaltenex_token") String zaltenex_token,
                                                          @Query("chapter_id") long chapterId
    );

    //获取试卷做题记录
    @GET("/qbox_api/v1/record/get_paper_record")
    Observable<PaperRecordRes> getPaperRecord(@Query("zaltenex_token") String zaltenex_token,
                                              @Query("box_id") long boxId,
                                              @Query("category_id") int category_id,
                                              @Query("paper_type") Integer paper_type,
                                              @Query("source") Integer source,
                                              @Query("from") int from,
                                              @Query("rows") int row
    );

    //获取用户作业记录
    @GET("/qbox_api/v1/record/get_user_homework_record")
    Observable<HomeworkExerciseRecordRes> getHomeworkExerciseRecord(@Query("zaltenex_token") String zaltenex_token,
                                                                    @Query("box_id") long boxId,
                                                                    @Query("category_id") int category_id,
                                                                    @Query("random_type") Integer random_type,
                                                                    @Query("from") int from,
                                                                    @Query("rows") int row
    );

    //错题本
    /**
     * 获取错题列表
     * @param token 用户的token
     * @param teachBookId 资料ID
     * @param boxId 题集ID
     * @param objType 实体类型
     * @param objid 实体ID
     * @param from 分页起始位置
     * @param rows 每页条目数
     */
    @GET("/qbox_api/v1/error_record/get_error_questions")
    Observable<ErrorQuestionIdsRes> getErrorQuestion(@Query("zaltenex_token") String token,
                                                           @Query("teach_book_id") long teachBookId,
                                                           @Query("box_id") long boxId,
                                                           @Query("obj_type") int objType,
                                                           @Query("obj_id") String objid,
                                                           @Query("from") int from,
                                                           @Query("rows") int rows);

    /**
     * 获取已掌握题目列表
     * @param token 用户的token
     * @param teachBookId 资料ID
     * @param boxId 题集ID
     * @param objType 实体类型
     * @param objid 实体ID
     */
    @GET("/qbox_api/v1/error_record/get_done_error_question")
    Observable<DestroyQuestionIdsRes> getDoneErrorQuestion(@Query("zaltenex_token") String token,
                                                                 @Query("teach_book_id") long teachBookId,
                                                                 @Query("box_id") long boxId,
                                                                 @Query("obj_type") int objType,
                                                                 @Query("obj_id") String objid);

    //获取分享内容
    @GET("/live/live/get_share_info")
    Observable<ShareInfoRes> getShareInfo(@Query("shareKey") String key);

    //获取banner
    @GET("/mobile/v2/goods/getTikuBanner")
    Observable<TikuBannerRes> getTikuBanner(@Query("limit") String limit,
                                            @Query("examId") String examId,
                                            @Query("position") String position);

    // 获取直播信息
    @GET("/live/live/getLiveList")
    Observable<HomeLiveListRes> getHomeLiveList(@Query("secondCategoryId") int secondCategoryId,
                                                @Query("from") int from,
                                                @Query("rows") int rows,
                                                @Query("intention") int intention);



    //所有活动
    @GET("/wxapp/activity/ziliao/app_activity_list")
    Observable<ActivityListRes> getAppActivityList(@Query("category_id") int categoryId,
                                                   @Query("zaltenex_token") String token,
                                                   @Query("open_id") String openId);

    //微信获取openId
    @GET("/wxapp/activity/ziliao/get_wxapp_openid")
    Observable<WxAppOpenIdRes> getWxAppOpenId(@Query("zaltenex_token") String token);

    //活动详情
    @GET("/wxapp/activity/ziliao/get_activity")
    Observable<ActivityDetailRes> getActivityDetail(@Query("open_id") String openId,
                                                    @Query("activity_id") int activityId);

    //获取资料名称和id
    @GET("/wxapp/activity/ziliao/get_app_user_pack")
    Observable<UserPackRes> getUserPack(@Query("open_id") String openId);

    //创建群组
    @FormUrlEncoded
    @POST("/wxapp/activity/ziliao/create_group")
    Observable<CreateGroupRes> createGroup(@Field("activity_id") int activityId,
                                           @Field("open_id") String openId);

    //资料详情
    @GET("/wxapp/activity/ziliao/get_documents")
    Observable<DocumentsRes> getDocuments(@Query("pid") long pId);

    //作答报告详情
    @GET("/qbox_api/v1/record/get_last_week_answer_report")
    Observable<AnswerReportDetailRes> getAnswerReportDetail(@Query("zaltenex_token") String token,
                                                            @Query("platform") String platform,
                                                            @Query("box_id") long boxId,
                                                            @Query("teach_book_id") long teach_book_id);

    //作答走势详情
    @GET("/qbox_api/v1/record/get_answer_trend")
    Observable<AnswerTrendDetailRes> getAnswerTrendDetail(@Query("zaltenex_token") String token,
                                                          @Query("platform") String platform,
                                                          @Query("box_id") long boxId,
                                                          @Query("teach_book_id") long teach_book_id);

    //练习报告：作业的题目和用户的作答
    @GET("/qbox_api/v1/record/get_homework_report")
    Observable<ExerciseReportRes> getExerciseReport(@Query("zaltenex_token") String token,
                                                    @Query("user_answer_id") String userAnswerId,
                                                    @Query("homework_id") String homeworkId,
                                                    @Query("box_id") String boxId,
                                                    @Query("exercise_id") long exerciseId);

    //一次试卷作答的结果（交卷后同步取）
    @GET("/qbox_api/v1/record/get_paper_user_answer_brief")
    Call<PaperUserAnswerBriefRes> getPaperUserAnswerDetailSyn(@Query("zaltenex_token") String token,
                                                              @Query("paper_id") String paperId,
                                                              @Query("user_answer_id") String userAnswerId);

    //试卷作答记录
    @GET("/qbox_api/v1/record/get_paper_user_answer")
    Observable<PaperUserAnswerRecordRes> getPaperUserAnswerDetail(@Query("zaltenex_token") String token,
                                                                  @Query("box_id") String boxId,
                                                                  @Query("paper_ids") String paperId
    );

    /**
     * 保存模考申请的变更
     *
     * @param zaltenex_token    用户token
     * @param mock_id          模考id
     * @param secondCategory   二级分类
     * @param category         分类
     * @param mock_category_id 大纲id
     * @param score            分数
     * @param apply_status     申请状态
     */
    @GET("/qbox_api/v1/act/update_mock_apply")
    Observable<BooleanRes> applyMock(@Query("zaltenex_token") String zaltenex_token,
                                     @Query("mock_id") long mock_id,
                                     @Query("secondCategory") int secondCategory,
                                     @Query("category") int category,
                                     @Query("mock_category_id") long mock_category_id,
                                     @Query("score") Float score,
                                     @Query("apply_status") Integer apply_status);

    //根据ids获取题目列表
    @GET("/qbox_api/v1/question/get_question_list")
    Observable<QuestionListRes> loadQuestionListByIds(@Query("zaltenex_token") String token,
                                                      @Query("question_ids") String questionIds);

}
