/*
 * Declares the client-side HTTP contract the app uses to reach its learning and shopping backend,
 * with Retrofit annotations tying methods to server paths. Annotated methods either issue GET
 * requests, whose arguments become URL query parameters, or POST form-encoded bodies built from
 * @Field arguments. Most calls carry the user's session token under the zaltenex_token key. List
 * calls page with a from and rows pair, or with page and size or start and size pairs. Paths split
 * by prefix: /mobile/v2 for catalogue, lessons, homework and video logs, /qbox_api/v1 for
 * question-bank papers and the cart, /uc for study tasks and plans, and /live for live-class
 * checks. The interface keeps no state, but ids pass from call to call, such as the paper_id used
 * by getPaperContent, getPaperAnswerInfo and the paper submitters.
 */
package com.velrono.data.server.impl;

import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProPaperSubmitResultRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.GoodsBuyerCountRes;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.reponse.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
import com.velrono.data.server.response.AgreementDetailRes;
import com.velrono.data.server.response.AgreementListRes;
import com.velrono.data.server.response.AgreementSignRes;
import com.velrono.data.server.response.AlreadySignUpCategoryRes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.AppListRes;
import com.velrono.data.server.response.AppVersionTypeRes;
import com.velrono.data.server.response.ArticleRes;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.lorlanex.android.repository.base.BooleanRes;
import com.velrono.data.server.response.CSCategoryPhaseListBeanRes;
import com.velrono.data.server.response.CSCategoryTotalBeanListRes;
import com.velrono.data.server.response.CSChapterKnowledgeListDownloadListRes;
import com.velrono.data.server.response.CSLastLearnTaskBeanRes;
import com.velrono.data.server.response.CSUnitCheckPointListRes;
import com.velrono.data.server.response.CSWeiKeChapterListRes;
import com.velrono.data.server.response.CSWeiKeKnowledgeCollectionListRes;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.velrono.data.server.response.CSWeiKeTaskInfoRes;
import com.velrono.data.server.cart.reponse.CartGroupInfoRes;
import com.velrono.data.server.cart.reponse.CartGroupPriceRes;
import com.velrono.data.server.response.CategoryGroupRes;
import com.velrono.data.server.response.CategoryRes;
import com.velrono.data.server.response.CheckAuthorityRes;
import com.velrono.data.server.response.CheckPointDetailRes;
import com.velrono.data.server.response.CheckPointLessonWeiKeTaskRes;
import com.velrono.data.server.response.CheckPointPhaseUnitListRes;
import com.velrono.data.server.response.CloudStudyReportBeanListRes;
import com.velrono.data.server.response.CourseFrgRecentTaskRes;
import com.velrono.data.server.response.CourseGroupRes;
import com.velrono.data.server.response.CourseQrCodeRes;
import com.velrono.data.server.response.CourseRes;
import com.velrono.data.server.response.CourseServiceBeanRes;
import com.velrono.data.server.address.reponse.CreateAddressRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.velrono.data.server.response.DateCalendarPrivateTaskRes;
import com.velrono.data.server.response.DayTotalTasksRes;
import com.velrono.data.server.response.DiscoverCourseRes;
import com.velrono.data.server.response.EBookListRes;
import com.velrono.data.server.response.EvaluateListRes;
import com.velrono.data.server.response.ExamSubscriptionInfoRes;
import com.velrono.data.server.goodsdetail.reponse.FreeGoodsOrderBeanRes;
import com.velrono.data.server.response.GetVideoLogRes;
import com.velrono.data.server.response.GiftCouponBeanRes;
import com.velrono.data.server.response.GoodsDetailInfoRes;
import com.velrono.data.server.response.GoodsDetailRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsGroupProductListRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.GoodsGroupsRes;
import com.velrono.data.server.response.GoodsListRes;
import com.velrono.data.server.response.GoodsUserBuyListRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.HomePageActivityRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.InnerMaterialRes;
import com.velrono.data.server.response.InvoiceDictTypeRes;
import com.velrono.data.server.response.KnowledgeDetailRes;
import com.velrono.data.server.response.LastLearnUnitTaskRes;
import com.velrono.data.server.response.LastUserGoodsVideoLogRes;
import com.velrono.data.server.response.LessonAllListRes;
import com.velrono.data.server.response.LessonDetailRes;
import com.velrono.data.server.response.LessonListRes;
import com.velrono.data.server.response.LiveClassRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.cart.reponse.OrderDetailRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PaperAnswerInfoRes;
import com.velrono.data.server.response.PaperContentRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.PatternProductListRes;
import com.velrono.data.server.response.PatternStudyListRes;
import com.velrono.data.server.response.PayUrlRes;
import com.velrono.data.server.response.PhaseDetailRes;
import com.velrono.data.server.response.PhaseRes;
import com.velrono.data.server.response.PreListenListRes;
import com.velrono.data.server.response.PrivateSchoolInfoRes;
import com.velrono.data.server.response.PrivateSchoolTaskRes;
import com.velrono.data.server.response.PrivateSchoolTeacherRes;
import com.velrono.data.server.response.ProductGroupBeanListRes;
import com.velrono.data.server.response.ProductSpecTypeBeanListRes;
import com.velrono.data.server.response.QuestionAddRes;
import com.velrono.data.server.response.QuestionAnswerDetailRes;
import com.velrono.data.server.response.QuestionCollectResultRes;
import com.velrono.data.server.response.QuestionDetailRes;
import com.velrono.data.server.response.QuestionListRes;
import com.velrono.data.server.response.ReceiptDetailBeanRes;
import com.velrono.data.server.response.RecentLiveListRes;
import com.velrono.data.server.response.RecentTaskRes;
import com.velrono.data.server.response.RecordSynPlayLogListRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.velrono.data.server.response.SaveVideoLogRes;
import com.velrono.data.server.response.SearchGoodsCategoryRes;
import com.velrono.data.server.response.SearchHotKeywordRes;
import com.velrono.data.server.response.ServiceQQListRes;
import com.velrono.data.server.response.ShareInfoRes;
import com.velrono.data.server.response.ShareKeyRes;
import com.velrono.data.server.response.SpecialGoodsListRes;
import com.velrono.data.server.response.StageDataBeanRes;
import com.velrono.data.server.response.StageOneTypeDataBeanRes;
import com.velrono.data.server.response.StudyGoodsCategoryListRes;
import com.velrono.data.server.response.StudyPlanRes;
import com.velrono.data.server.response.StudyReportBeanRes;
import com.velrono.data.server.response.SubmitAnswerRes;
import com.velrono.data.server.response.SubmitEvaluateRes;
import com.velrono.data.server.response.SubmitResultRes;
import com.velrono.data.server.response.SubmitSubscribeExamRes;
import com.velrono.data.server.response.SubscribeExamInfoRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.velrono.data.server.response.TaskFinishBatchUploadRes;
import com.velrono.data.server.response.TodayTotalTaskRes;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.velrono.data.server.response.UdbTokenRes;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
import com.velrono.data.server.response.UserAnnounceRes;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.velrono.data.server.response.UserFeatureRes;
import com.velrono.data.server.response.UserInfoRes;
import com.velrono.data.server.response.UserIntentionRes;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.velrono.data.server.response.UserSignStatusRes;
import com.velrono.data.server.response.VideoLogBatchUploadRes;
import com.velrono.data.server.response.VideoTagRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns its parsed response type directly rather than a callback or call wrapper, so
 * the caller waits on the calling thread for the outcome. Every method except the two
 * task-homework submitters at the end declares throws Exception, so callers must catch or
 * propagate it. Many names are overloaded, and Java picks the overload at compile time from the
 * count and types of the arguments. Each call site is therefore bound to one parameter list and so
 * to one fixed set of query or form keys.
 */
public interface IKjApi {

    // ****************************** product ******************************
    @GET("/mobile/v2/goods/details")
    GoodsDetailRes getGoodDetail(@Query("gid") int goodsId) throws Exception;

    // ****************************** 根据goodsID获取协议 ******************************
    @GET("/mobile/v2/agreement/lists")
    AgreementListRes getGoodsAgreementList(@Query("zaltenex_token") String token, @Query("goods_id") int goodId, @Query("from") int from, @Query("rows") int rows) throws Exception;

    /**
     * Uses the same path as getGoodsAgreementList but sends no goods_id, so the server gets only
     * the token and the paging pair. For example, from 0 and rows 20 put zaltenex_token, from=0
     * and rows=20 into the URL, with no goods filter at all.
     */
    @GET("/mobile/v2/agreement/lists")
    AgreementListRes getAgreementList(@Query("zaltenex_token") String token, @Query("from") int from, @Query("rows") int rows) throws Exception;

    /**
     * Fetches one agreement by the aid query key. The int argument is sent as its decimal text, so
     * agreementId 42 becomes aid=42 beside the token.
     */
    @GET("/mobile/v2/agreement/detail")
    AgreementDetailRes getAgreementDetail(@Query("zaltenex_token") String token, @Query("aid") int agreementId) throws Exception;

    /**
     * Sends the signer's name, identity-card number, address, phone and email as pairs in a
     * form-encoded POST body rather than as URL query parameters. The agreement is named by a
     * String under the id key, unlike the int aid that getAgreementDetail uses. With Retrofit, a
     * null argument drops its pair from the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/agreement/sign")
    AgreementSignRes signAgreement(@Field("zaltenex_token") String token,
                                   @Field("name") String name,
                                   @Field("idcard") String idcard,
                                   @Field("address") String address,
                                   @Field("phone") String phone,
                                   @Field("email") String email,
                                   @Field("id") String id) throws Exception;


    /**
     * Reads the study plan from the /uc service rather than /mobile/v2. It uses the same token
     * plus from and rows paging as the agreement lists, and both ints go into the query string
     * unchanged.
     */
    @GET("/uc/task/studyplan")
    StudyPlanRes getStudyPlan(@Query("zaltenex_token") String token, @Query("from") int from, @Query("rows") int rows) throws Exception;

    // ****************************** live_course ******************************
    @GET("/mobile/v2/onlinecourse/lists")
    LiveClassRes getLiveClass(@Query("zaltenex_token") String token) throws Exception;

    // ****************************** announce ******************************
    @GET("/mobile/v2/user/announce")
    UserAnnounceRes getUserAnnounce(@Query("zaltenex_token") String token) throws Exception;

    // ****************************** category ******************************
    @GET("/mobile/v2/categories/all_lists")
    CategoryRes getCategory() throws Exception;

    // ****************************** goods group ******************************
    @GET("/mobile/v2/goods/groups")
    GoodsGroupsRes getGoodsGroups(@Query("fgpid") String categoryId, @Query("sgpid") String isEdu24) throws Exception;

    // ****************************** course ******************************
    @GET("/mobile/v2/courses/lists")
    CourseRes getCourse(@Query("zaltenex_token") String token) throws Exception;

    // ****************************** user info ******************************
    @GET("/mobile/v2/user/info")
    UserInfoRes getUserInfo(@Query("zaltenex_token") String token) throws Exception;

    // ****************************** goods list ******************************
    @GET("/mobile/v2/goods/lists")
    GoodsListRes getGoodsList(@Query("scaid") int second_category, @Query("from") int from, @Query("rows") int rows) throws Exception;

    // ****************************** app list ******************************
    AppListRes getAppList(String token,
                          int from,
                          int rows,
                          int tplid) throws Exception;

    // ****************************** banner list ******************************
    NewBannerRes getBannerList(String appid, int category,
                               int secondCategory) throws Exception;


    // ****************************** lesson list ******************************
    @GET("/mobile/v2/lessons/lists")
    LessonListRes getLessonsList(@Query("cid") long cid, @Query("zaltenex_token") String token) throws Exception;

    // ****************************** lesson detail list ******************************
    @GET("/mobile/v2/lessons/all_list_detail")
    LessonAllListRes getLessonAllListDetail(@Query("zaltenex_token") String token, @Query("cid") long cid) throws Exception;

    // ****************************** lesson detail ******************************
    @GET("/mobile/v2/lessons/details")
    LessonDetailRes getLessonDetail(@Query("zaltenex_token") String token, @Query("lid") long cid, @Query("task_id") Integer taskId) throws Exception;

    /**
     * Overload of getLessonDetail that adds the s key for the task source. Both task arguments are
     * boxed Integers, and Retrofit leaves out a query pair whose value is null. So
     * getLessonDetail(token, 7, null, null) sends only zaltenex_token and lid=7, while passing 3
     * for taskSource adds s=3.
     */
    @GET("/mobile/v2/lessons/details")
    LessonDetailRes getLessonDetail(@Query("zaltenex_token") String token, @Query("lid") long cid,
                                    @Query("task_id") Integer taskId, @Query("s") Integer taskSource) throws Exception;

    // ****************************** 视频标签列表 ******************************
    @GET("/mobile/v2/lessons/get_supplement")
    VideoTagRes getVideoTag(@Query("lid") int lessonId) throws Exception;

    // ****************************** book list ******************************
    @GET("/mobile/v2/books/lists")
    EBookListRes getEBookList(@Query("zaltenex_token") String token) throws Exception;

    // ****************************** live table detail ******************************
    @GET("/mobile/v2/onlinecourse/timetables")
    LiveClassRes getLiveTable(@Query("cls_id") long classId, @Query("from") long Start, @Query("rows") int offset, @Query("zaltenex_token") String token) throws Exception;

    // ****************************** 提交商品评价 ******************************
    SubmitEvaluateRes submitEvaluate(int categoryId,
                                     int objectId,
                                     long answerId,
                                     int score,
                                     long sourceId,
                                     String content,
                                     int anonymous,
                                     String tags,
                                     String token) throws Exception;

    /**
     * Ten-argument form of submitEvaluate. It takes the same nine values in the same order with
     * productionType appended, so a caller holding a production type picks this overload and
     * others use the nine-argument form. The anonymous value is an int and tags is one String,
     * both passed through as given.
     */
    SubmitEvaluateRes submitEvaluate(int categoryId,
                                     int objectId,
                                     long answerId,
                                     int score,
                                     long sourceId,
                                     String content,
                                     int anonymous,
                                     String tags,
                                     String token,
                                     int productionType) throws Exception;


    /**
     * Posts a homework answer set for one paragraph of a lesson under a goods id. The whole answer
     * list travels as one string under json_answer_list, so the answers reach this method already
     * encoded. start_time and end_time are sent as given, with no conversion. Each annotation
     * string becomes the literal form key, so courseId in camel case must stay as written beside
     * the snake_case keys.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/homework/submit_home_work")
    SubmitAnswerRes submitHomework(@Field("zaltenex_token") String token,
                                   @Field("goods_id") int goodsId,
                                   @Field("courseId") long courseId,
                                   @Field("lesson_id") long lessonId,
                                   @Field("paragraph_id") long paragraphId,
                                   @Field("start_time") long startTime,
                                   @Field("end_time") long endTime,
                                   @Field("json_answer_list") String answerList) throws Exception;

    /**
     * Targets the same endpoint with the same fields as the goods-aware overload, minus goods_id.
     * The two overloads differ by one leading int, so a call with seven arguments resolves here
     * and the posted body has no goods_id pair.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/homework/submit_home_work")
    SubmitAnswerRes submitHomework(@Field("zaltenex_token") String token,
                                   @Field("courseId") long courseId,
                                   @Field("lesson_id") long lessonId,
                                   @Field("paragraph_id") long paragraphId,
                                   @Field("start_time") long startTime,
                                   @Field("end_time") long endTime,
                                   @Field("json_answer_list") String answerList) throws Exception;

    /**
     * Submits an answered paper to the question-bank service, sending paper_id, paper_type,
     * is_submit, product_id and goods_id as form ints. The same path is used by the shorter
     * overload below and by submitCSProPaperHomework, each declaring its own response type.
     */
    @FormUrlEncoded
    @POST("/qbox_api/v1/paper/submit_paper")
    SubmitResultRes submitPaperHomework(@Field("zaltenex_token") String token,
                                        @Field("paper_id") int paper_id,
                                        @Field("paper_type") int paper_type,
                                        @Field("is_submit") int is_submit,
                                        @Field("product_id") int product_id,
                                        @Field("goods_id") int goods_id,
                                        @Field("start_time") long startTime,
                                        @Field("end_time") long endTime,
                                        @Field("json_answer_list") String answerList) throws Exception;

    /**
     * Seven-argument form of submitPaperHomework that leaves out product_id and goods_id. The
     * overloads take seven and nine arguments, so argument count alone decides which one a call
     * binds to. The posted body then has no product or goods pair.
     */
    @FormUrlEncoded
    @POST("/qbox_api/v1/paper/submit_paper")
    SubmitResultRes submitPaperHomework(@Field("zaltenex_token") String token,
                                        @Field("paper_id") int paper_id,
                                        @Field("paper_type") int paper_type,
                                        @Field("is_submit") int is_submit,
                                        @Field("start_time") long startTime,
                                        @Field("end_time") long endTime,
                                        @Field("json_answer_list") String answerList) throws Exception;

    // ****************************** 获取h5活动弹窗地址 ******************************
    @GET("/mobile/v2/user/activity_popup")
    HomePageActivityRes getHomePageActivity(@Query("zaltenex_token") String token,
                                            @Query("secondCategoryId") int categoryId) throws Exception;

    // ****************************** 获取指定app渠道的广告列表 ******************************
    NewBannerRes getChannelBanners(int own_category) throws Exception;

    // ****************************** 检测vip权限 ******************************
    @GET("/live/live/check_authority")
    CheckAuthorityRes checkAuthority(@Query("class_id") int class_id,
                                     @Query("zaltenex_token") String token) throws Exception;

    // *********************** 获取分享key ****************************************
    ShareKeyRes getShareKey(String zaltenex_token,
                            String title,
                            String description,
                            String link,
                            String imgUrl,
                            int source) throws Exception;

    // ****************************** 根据分享key获取分享信息 ****************************************
    @GET("/live/live/get_share_info")
    ShareInfoRes getShareInfo(@Query("shareKey") String shareKey) throws Exception;

    // ****************************** 获取关注公众号二维码 ******************************
    CourseQrCodeRes getCourseQrCode(int goods_id,
                                    int secondCategory) throws Exception;

    // ****************************** 批量获取第二课堂文章/公告列表 ******************************
    @GET("/mobile/v2/article/lists")
    ArticleRes getArticlesList(@Query("scaid") int scaid,
                               @Query("from") int from,
                               @Query("rows") int rows,
                               @Query("type") int type) throws Exception;

    // ****************************** 第二课堂获取qq群列表 ******************************
    @GET("/mobile/v2/article/qqlist")
    ServiceQQListRes getServiceQQList(@Query("scaid") int scaid) throws Exception;

    // *********************** 根据goods_order_id获取商品详情信息 ***************************
    GoodsDetailInfoRes getGoodsDetailByGoodsOrderId(int goods_type,
                                                    long goods_order_id,
                                                    int objType,
                                                    String token) throws Exception;

    // *********************** 商品组合里的子商品列表 ****************************************
    GoodsPintuanChildGoodsRes getGoodsPinTuanGroupGoods(String zaltenex_token,
                                                        int goods_group_id) throws Exception;

    // *********************** 获取商品组合里某种规格的商品 ****************************************
    ProductSpecTypeBeanListRes getGoodsProductSpecDetailByType(int gpid,
                                                               int spType,
                                                               int isupgrd,
                                                               String token) throws Exception;

    // *********************** 获取商品组合tab详情(讲义，试听) ****************************************
    MaterialDetailListRes getProductMaterialDetailList(int goods_group_id,
                                                       int spType,
                                                       String token) throws Exception;

    // ************************ 搜索商品 ****************************************
    SearchGoodsCategoryRes search(String categoryName) throws Exception;

    // ************************ 获取课节试听列表 ****************************************
    @GET("/mobile/v2/lessons/prelisentlists")
    PreListenListRes getPreListenList(@Query("cid") int courseid) throws Exception;

    // ************************ 版本发布API--是否有新版本 ****************************************
    AppVersionTypeRes getIsNewVersion(@Query("zaltenex_token") String token) throws Exception;

    // ************************ 首页最近直播列表 ****************************************
    HomeLiveListRes getHomeLiveList(int categoryId,
                                    int from,
                                    int rows) throws Exception;

        // ************************* 是否收藏和做过当前题目 ********************************
        QuestionCollectResultRes getQuestionCollectResult(String token,
                                                          String qid,
                                                          int category_id
        ) throws Exception;

        // *************************** 轻学习 列表 ************************************
        SpecialGoodsListRes getSpecialGoodsList(
                int categoryId,
                String token,
                int from,
                int rows) throws Exception;


        // ************************* 收藏或者取消收藏 **************************************
        BaseRes collectQuestion(String token,
                                int status,
                                long category,
                                boolean bool) throws Exception;

        // ************************* 添加问题 **************************************
        @FormUrlEncoded
        @POST("/mobile/v2/question/add")
        QuestionAddRes addQuestion(@Field("zaltenex_token") String token,
                                   @Field("caid") int caid,
                                   @Field("cid") int cid,
                                   @Field("title") String title,
                                   @Field("content_text") String content_text,
                                   @Field("device") String device) throws Exception;

        /**
         * 添加问题(带图片)
         */
        @FormUrlEncoded
        @POST("/mobile/v2/question/add")
        QuestionAddRes addQuestion(@Field("zaltenex_token") String token,
                                   @Field("caid") int caid,
                                   @Field("cid") int cid,
                                   @Field("title") String title,
                                   @Field("content_text") String content_text,
                                   @Field("images") String images,
                                   @Field("device") String device) throws Exception;

        // ************************* 添加问题我要报错 **************************************
        @FormUrlEncoded
        @GET("/qbox_api/v1/record/error_coreect")
        BaseRes rectifyQuestion(@Field("zaltenex_token") String token,
                                @Field("question_id") long qid,
                                @Field("source") String oid,
                                @Field("source_id") String aid,
                                @Field("error_type") String error_type,
                                @Field("error_detail") String expand_content) throws Exception;

        // ************************* 综合提升问题列表 **************************************
        @GET("/mobile/v2/question/lists")
        QuestionListRes getQuestionList(@Query("zaltenex_token") String token,
                                        @Query("page") int page,
                                        @Query("size") int pageSize,
                                        @Query("status") int status,
                                        int type) throws Exception;

        // ************************** 考试科目 ****************************************
        @GET("/mobile/v2/taskwork/get_second_category")
        PrivateSchoolInfoRes getSecondCategory(@Query("zaltenex_token") String token) throws Exception;

        // ************************** 点击题目获取题目详情 ****************************************
        @GET("/mobile/v2/question/details")
        QuestionDetailRes getQuestionDetail(@Query("qid") long cid) throws Exception;

        // *************************** 根据ids获取题目列表 ************************************
        @GET("/mobile/v2/homework/get_question_list")
        HomeworkListRes getHomeworkListByIds(@Query("zaltenex_token") String token, @Query("question_ids") String question_ids) throws Exception;

        // *************************** 根据课节ID获取题目ID列表 ************************************
        @GET("/mobile/v2/homework/get_homework_by_lesson_ids")
        HomeworkIdsRes getHomeworkIdByLessonIds(@Query("lesson_ids") String lesson_ids) throws Exception;

        // *************************** 根据课节ID和段落Id获取题目ID列表 ************************************
        @GET("/mobile/v2/homework/get_paragraphs_homework_by_lesson_ids_and_paragraphs_ids")
        HomeworkIdsRes getHomeworkIdByParagraphIds(@Query("lesson_id") long lesson_id, @Query("paragraphs_ids") String paragraphs_ids) throws Exception;

        // *************************** 获取错题列表 ************************************
        @GET("/mobile/v2/homework/get_err_question_list")
        HomeworkErrorRes getHomeworkError(@Query("zaltenex_token") String token, @Query("lesson_id") Long lesson_id) throws Exception;

        // *************************** 获取题目最近作答详情 ************************************
        @GET("/qbox_api/v1/question/get_question_last_answer")
        QuestionAnswerDetailRes getQuestionAnswerDetail(@Query("zaltenex_token") String appSetting,
                                                        @Query("question_ids") String question_ids) throws Exception;

        // *************************** 获取试卷作答详情 ************************************
        @GET("/qbox_api/v1/record/get_paper_answer_detail")
        PaperQuestionAnswerDetailListRes getPaperQuestionAnswerDetail(@Query("user_answer_id") long user_answer_id,
                                                                      @Query("question_ids") String question_ids,
                                                                      @Query("zaltenex_token") String appSetting,
                                                                      int s) throws Exception;

        // *************************** 根据ids获取试卷题目列表 ************************************
        @GET("/qbox_api/v1/question/get_question_list")
        HomeworkListRes getPaperQuestionListByIds(@Query("zaltenex_token") String token, @Query("question_ids") String question_ids) throws Exception;

        // *************************** 获取试卷内容 ************************************
        @GET("/qbox_api/v1/paper/get_paper")
        PaperContentRes getPaperContent(@Query("paper_id") int paper_id, @Query("zaltenex_token") String token) throws Exception;

        /**
         * Looks up the user's recorded answers for a paper. A single int goes out under the plural
         * key paper_ids, so paper 15 is sent as paper_ids=15. obj_type and source are passed
         * through unchanged as further query keys.
         */
        @GET("/qbox_api/v1/record/get_paper_user_answer")
        PaperAnswerInfoRes getPaperAnswerInfo(@Query("paper_ids") int paper_id,
                                              @Query("zaltenex_token") String token,
                                              @Query("obj_type") int obj_type,
                                              @Query("source") int source) throws Exception;

        // *************************** 获取备考任务直播列表 ************************************
        RecentLiveListRes getRecentLiveList(String token) throws Exception;

        // *************************** 获取对应日期的最近直播列表 ************************************
        RecentLiveListRes getLiveDataByTime(String zaltenexToken, long start_time, long end_time, int secondCategoryId) throws Exception;

        // ************************** 点击题目获取单次上课详情Title,知识点，知识点视频 ****************************************
        @GET("/mobile/v2/taskwork/get_m_class")
        KnowledgeDetailRes getMClass(@Query("zaltenex_token") String token, @Query("task_id") int taskId, @Query("knowledge_id") int knowledgeId, @Query("lesson_id") int lessonId) throws Exception;

        // ************************** 获取任务详情 ****************************************
        @GET("/mobile/v2/taskwork/get_online_task")
        OnlineTaskRes getOnlineTask(@Query("zaltenex_token") String token, @Query("task_id") int taskId) throws Exception;


        // ************************* 点击发送回执 ****************************************
        BaseRes submitReceipt(String zaltenex_token,
                              ReceiptSubmitBean receiptSubmitBean) throws Exception;

        // ************************* 点击sendfeedback拉取导师反馈内容 ****************************************
        @GET("/mobile/v2/taskwork/get_feedback")
        TutorFeedbackRes getTutorFeedback(@Query("zaltenex_token") String token,
                                          @Query("page_size") int page_size,
                                          @Query("time_line") Long time_line,
                                          @Query("classes") String classes) throws Exception;

        // *************************** 提交课节作业 ************************************
        @FormUrlEncoded
        @POST("/mobile/v2/taskwork/save_video_task")
        SaveTaskRes saveVideoTask(@Field("zaltenex_token") String edu24_token, @Field("task_id") int task_id, @Field("lid") int lid, @Field("result") int result, @Field("position") int position, @Field("classes") int categoryId) throws Exception;

        // *************************** 保存任务 ************************************
        @FormUrlEncoded
        @POST("/mobile/v2/taskwork/save_task")
        SaveTaskRes saveTask(@Field("zaltenex_token") String edu24_token, @Field("task_id") int task_id) throws Exception;

        // *************************** 私塾首页获取阶段信息 ************************************
        @GET("/mobile/v2/taskwork/get_phases")
        PhaseRes getPhases(@Query("zaltenex_token") String token,
                           @Query("caid") int caid,
                           @Query("classes") String classes) throws Exception;

        // *************************** 私塾首页规划内按照日历显示 ************************************
        @GET("/mobile/v2/taskwork/get_total_tasks")
        DayTotalTasksRes getDayTotalTasks(@Query("zaltenex_token") String token,
                                          @Query("date") String time,
                                          @Query("days") int days) throws Exception;

        // *************************** 私塾获取阶段信息 ************************************
        @GET("/mobile/v2/taskwork/get_pase_detail")
        PhaseDetailRes getPhaseDetail(@Query("zaltenex_token") String token,
                                      @Query("caid") int caid,
                                      @Query("phase_id") int phase_id,
                                      @Query("classes") String classes) throws Exception;

        // *************************** 私塾首页按天显示私有任务 ************************************
        @GET("/mobile/v2/taskwork/get_tasks")
        PrivateSchoolTaskRes getTasks(@Query("zaltenex_token") String token,
                                      @Query("caid") int caid,
                                      @Query("date") String date,
                                      @Query("classes") String classes) throws Exception;

        // *************************** 获取导师详情信息 ************************************
        @GET("/mobile/v2/taskwork/get_teacher_info")
        PrivateSchoolTeacherRes getTeacherInfo(@Query("zaltenex_token") String edu24_token, @Query("classes") String classes) throws Exception;

        // *************************** 获取任务中心信息 ************************************
        @GET("/mobile/v2/taskwork/get_today_total_tasks")
        TodayTotalTaskRes getTodayTotalTasks(@Query("zaltenex_token") String edu24_token, @Query("second_category") int second_category, @Query("classes") String classes) throws Exception;

        // *************************** 备考里获取点播直播回放视频列表 ************************************
        CloudStudyReportBeanListRes getCloudStudyReportList(int categoryId,
                                                            String token) throws Exception;

        // *************************** 获取udb token ************************************
        @GET("/mobile/v2/user/get_udb_token")
        UdbTokenRes getUdbToken(@Query("zaltenex_token") String token) throws Exception;

        // ***************************  获取用户购买的商品列表 ************************************
        @GET("/mobile/v2/goods/listBuyProductByGid")
        StudyGoodsCategoryListRes getStudyGoodsCategoryList(int second_category,
                                                            String token,
                                                            long from,
                                                            int rows) throws Exception;

//******************************** 获取商品（班次）的研学报告 ********************************************
        StudyReportBeanRes getStudyReportByGoodsId(int goodsId, String token) throws Exception;

// ****************************  获取用户已购商品里的所有数据列表 ************************************
        @GET("/uc/goods/listUserBuyGoods")
        GoodsUserBuyListRes getGoodsUserBuyList(int from,
                                                int rows,
                                                String token,
                                                int category_id,
                                                int type) throws Exception;

// ****************************  获取首页热销商品 ************************************
        GoodsGroupRes getHomeHotGoods(int second_category,
                                      int from,
                                      int rows,
                                      String token) throws Exception;

        // ****************************  根据type获取商品组合 *****************
        CourseGroupRes getCourseGroupData(int second_category,
                                          String token,
                                          int type) throws Exception;


        // **************************  获取商品组合详情 ********************************************
        @GET("/mobile/v2/goods/getGoodsGroupDetails")
        GoodsGroupDetailRes getGoodsGroupDetail(int goodsOrGroupiId,
                                                String token,
                                                int objType,
                                                int fromType,
                                                long orderId) throws Exception;

// **************************  获取商品组合下的产品列表 ********************************************
        @GET("/mobile/v2/goods/getGoodsGroupProductListById")
        GoodsGroupProductListRes getGoodsGroupProductSchedule(int groupId,
                                                              String token) throws Exception;

// **************************  根据产品组合ID获取当前班型下的子班型信息 ********************************************
        @GET("/mobile/v2/goods/groups_goods")
        GoodsGroupMultiSpecificationBeanRes getGoodsMultiSpecificationInfo(@Query("gpid") int goodsGroupiId,
                                                                           @Query("zaltenex_token") String token,
                                                                           @Query("isupgrd") boolean isUpgrade,
                                                                           @Query("upgrid") int upGroupId) throws Exception;

// ****************************   获取点播视频上次的播放记录 ********************************************
        @GET("/mobile/v2/videolog/get")
        GetVideoLogRes getVideoLog(@Query("caid") int categoryId,
                                   @Query("zaltenex_token") String token) throws Exception;

// ****************************   上传点播/直播视频的日志记录 ***************************************
        @GET("/mobile/v2/videolog/save")
        SaveVideoLogRes saveVideoLog(
                @Query("zaltenex_token") String token,
                @Query("lid") int lid,
                @Query("len") long len,
                @Query("type") int type,
                @Query("tutor_type") int tutor_type,
                @Query("position") long position,
                @Query("start_time") long start_time,
                @Query("video_src") int video_src,
                @Query("opt_type") int opt_type,
                @Query("gid") int goodsId,
                @Query("start_position") long old_position,
                @Query("classes") String classes) throws Exception;

// ****************************   获取商品关联信息 ***************************************
        GoodsRelativeRes getGoodsRelative(String token,
                                          int goodsId,
                                          boolean upgrd,
                                          int upgrid) throws Exception;

// ****************************   获取用户上次播放的商品视频记录 ********************************************
        LastUserGoodsVideoLogRes getUserLastGoodsPlayVideoLog(String token) throws Exception;

// **************************  获取用户个性特色及功能开关状态 ***************************************
        @GET("/mobile/v2/user/function_switch")
        UserFeatureRes getUserFeature(@Query("zaltenex_token") String token) throws Exception;

        // ***************************** 获取优惠券列表 ********************************
        UserCouponBeanListRes getUserCouponList(int types,
                                                int from,
                                                int rows,
                                                String zaltenex_token) throws Exception;

        // ***************************** 获取通用优惠券 ********************************
        GiftCouponBeanRes getGiftCouponByType(int type) throws Exception;

        // *****************************获取官方商品优惠券 ********************************
        AvailableCouponListRes getCouponByGoods(String zaltenex_token,
                                                String goods, double price, String shopId) throws Exception;

        // ***************************** 官方商品获取订单编号 ********************************
        CreateOrderRes createOrder(String token,
                                   int goodsType,
                                   String goodsId,
                                   double money,
                                   String couponCode,
                                   long expressId,
                                   long groupId,
                                   String remark) throws Exception;

        // ***************************** 添加到购物车 ********************************
        BaseRes addToCart(String token,
                          String goodsInfo,
                          int goodsType,
                          int couponPrice,
                          long applicationId,
                          long promotionId,
                          long promotionPrice) throws Exception;

        // ***************************** 购物车结算 ********************************
        CartGroupPriceRes getCartGroupTotalPrice(String token,
                                                 long groupId,
                                                 String cartIds,
                                                 String couponCode
        ) throws Exception;

        // ***************************** 购物车结算和获取结算所需的相关信息--单品购买和组合购买都走此接口 ********************************
        @GET("/qbox_api/v1/cart/createOrder")
        FreeGoodsOrderBeanRes getGoodsBuyerCount(String zaltenex_token,
                                                 String data,
                                                 String applicationId,
                                                 int promotionId) throws Exception;

        // ***************************** 获取购物车组合商品列表 ********************************
        CartGroupInfoRes getCartGroupGoodsList(String zaltenex_token,
                                               int goodId,
                                               String goodsIds) throws Exception;

        // ***************************** 根据课程ID获取课节列表 ********************************
        @GET("/mobile/v2/lessons/all_list_by_course_id")
        NewLessonListRes getLessonListByCourseId(@Query("cid") int cid) throws Exception;

        // ***************************** 根据课程ID获取课程直播信息 ********************************
        @GET("/mobile/v2/lessons/live_product_by_course_id")
        TabScheduleLiveDetailListRes getTabScheduleCourseLiveDetail(int cid, String zaltenex_token) throws Exception;

        // ***************************** 获取课程下的全部课节 ********************************
        @GET("/mobile/v2/lessons/all_lists")
        LessonAllListRes getLessonAllList(@Query("zaltenex_token") String zaltenex_token,
                                          @Query("cid") long courseId
        ) throws Exception;

        // ***************************** 获取课程内的评论列表 ********************************
        EvaluateListRes getEvaluateList(int category,
                                        int objectId,
                                        int sourceId,
                                        int offset,
                                        int limit,
                                        String edu24_token) throws Exception;

        // ***************************** 创建用户收货地址信息 ********************************
        CreateAddressRes addUserAddressDetail(UserAddressDetailBean addressDetailBean,
                                              String zaltenex_token
        ) throws Exception;

        // ***************************** 修改用户收货地址信息 ********************************
        BaseRes changeUserAddressDetail(UserAddressDetailBean addressDetailBean,
                                        String zaltenex_token
        ) throws Exception;

        // ***************************** 删除地址信息 ********************************
        BaseRes deleteUserAddress(long address_id,
                                  String zaltenex_token) throws Exception;

        // ***************************** 设置默认地址信息 ********************************
        BaseRes setDefaultAddress(long address_id,
                                  String zaltenex_token) throws Exception;

        // ***************************** 获取地址列表 ********************************
        UserAddressDetailListRes getUserAddressDetailList(String zaltenex_token) throws Exception;

        // ***************************** 判断用户是否已经签署协议 ********************************
        @GET("/uc/task/check_xieyi")
        UserSignStatusRes getUserSignStatus(@Query("zaltenex_token") String edu24_token) throws Exception;

        // ******* 订单信息 ********************
        UserOrderBeanListRes getUserOrderBeanListByType(int order_type,
                                                        int from,
                                                        int rows,
                                                        String zaltenex_token) throws Exception;

        // ******* 选择支付方式 ********************
        PayUrlRes getPayUrl(String zaltenex_token,
                            long srcOrderNo,
                            String payName,
                            int payType,
                            double receiveType,
                            String payTitle,
                            String payDescription,
                            int notifyUrl,
                            String requestIp) throws Exception;

        // ******* 获取用户意向考研类别列表 ********************
        UserIntentionRes getUserIntention(String zaltenex_token) throws Exception;

        // ******* 更新用户意向类别 ********************
        BooleanRes saveUserIntention(String zaltenex_token, int category_ids) throws Exception;

        // ******* 拉取优惠券 ********************
        BaseRes batchPullCoupons(String zaltenex_token,
                                 String ids) throws Exception;

        // ******* 获取考试预约信息 ********************
        ExamSubscriptionInfoRes getExamSubscriptionInfo(long categoryId) throws Exception;

        // ******* 获取用户预约考试状态 ********************
        SubscribeExamInfoRes getUserSubscribeExamInfo(String zaltenex_token) throws Exception;

        // ******* 预约考试 ********************
        SubmitSubscribeExamRes subscribeExam(String zaltenex_token,
                                             long exam_id,
                                             long caid,
                                             int openid) throws Exception;

        // ******* 取消预约考试 ********************
        BaseRes cancelSubscribeExam(String zaltenex_token,
                                    int examId) throws Exception;

    // ****************************  获取所属分类 *****
    CategoryGroupRes getGroupCategory() throws Exception;

    // ****************************  根据产品组合ID获取商品区域列表 *****
    @GET("/mobile/v2/goods/groups_goods_area")
    GoodsAreaRes getGoodsAreaList(@Query("gpid") int gpid, @Query("isupgrd") boolean isupgrd,
                                  @Query("upgrid") int upgrid) throws Exception;

    // ******** 获取热搜关键词列表 ********************
    SearchHotKeywordRes getSearchHotKeywords() throws Exception;

    // ******* 财务系统根据不同的分类获取不同的抬头 ********************
    InvoiceDictTypeRes getInvoiceDictType(String token, long goodsId) throws Exception;

    // ******* 获取阶段学习任务列表 ********************
    @GET("/uc/task/tasks_by_section")
    StageDataBeanRes getStageStudyActivityList(@Query("zaltenex_token") String token, @Query("id") int id,
                                               @Query("productIds") String productIds) throws Exception;

    // ******* 获取单一类型的产品信息 ********************
    StageOneTypeDataBeanRes getOneTypeProductInfo(int category_id, int phase_id,
                                                  long class_id, String zaltenexToken) throws Exception;

    // ******* 获取最近学习的单元任务 ********************
    LastLearnUnitTaskRes getLastlearnUnitTask(@Query("category_id") int category_id,
                                              @Query("class_id") String classes,
                                              @Query("zaltenex_token") String zaltenex_token) throws Exception;

    /**
     * Uploads many video-log records in one form POST. The whole batch is packed into the single
     * request field, so one network call stands in for repeated saveVideoLog GETs. Nothing here
     * checks the string, so whatever the caller built, even an empty batch, is posted as is.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/videolog/batch_upload")
    VideoLogBatchUploadRes batchUploadVideoLog(@Field("zaltenex_token") String zaltenexToken,
                                               @Field("request") String request) throws Exception;

    /**
     * Companion batch call for task completion. It sends the token and one req string to
     * batch_save_task and returns a TaskFinishBatchUploadRes, rather than the SaveTaskRes that the
     * single-task saveTask returns.
     */
    @GET("/mobile/v2/taskwork/batch_save_task")
    TaskFinishBatchUploadRes batchUploadTaskFinishLog(@Field("zaltenex_token") String zaltenexToken,
                                                      @Field("req") String request) throws Exception;

    // ****************************** 根据看书任务ID获取内部素材详情 ****************************************
    InnerMaterialRes getInnerMaterial(@Query("zaltenex_token") String token, @Query("id") int id) throws Exception;

    /* 获取商品组合列表 */
    @GET("/mobile/v2/goods/getGoodsGroupList")
    GoodsGroupRes getGoodsGroupData(@Query("zaltenex_token") String token, @Query("second_category") int second_category, @Query("lesson_type") Integer lesson_type, @Query("from") int from, @Query("rows") int rows) throws Exception;

    /* 获取商品组合列表 */
    @GET("/mobile/v2/goods/getGoodsGroupList")
    GoodsGroupRes getGoodsGroupData(@Query("zaltenex_token") String token, @Query("objType") int objType, @Query("second_category") int second_category, @Query("lesson_type") Integer lesson_type, @Query("fromType") Integer fromType, @Query("from") int from, @Query("rows") int rows) throws Exception;

    /* ****************************** 课堂>课程基础首页 ****************************************/
    /* 获取课程服务信息 */
    CourseServiceBeanRes getCourseServiceBean(int second_category, int from,
                                              long currentTimeMillis, int rows, String token) throws Exception;

    /* 获取最近学习任务列表 */
    @GET("/uc/task/last_task_list")
    CourseFrgRecentTaskRes getCourseFrgRecentTaskList(@Query("zaltenex_token") String token) throws Exception;

    /* 获取已报名分类列表 */
    @GET("/uc/task/categorys")
    AlreadySignUpCategoryRes getCourseFrgQuickLearnList(@Query("zaltenex_token") String token) throws Exception;

    //首页获取专题
    HomeSpecialTopicRes getHomeSpecialTopic(int categoryId, int from, int rows) throws Exception;

    //首页获取广告接口
    HomeAdRes getHomeAd(int position, int categoryId,
                        int type, int system,
                        int versionCode, int offset,
                        int limit) throws Exception;

    /* 获取刷题章节 */
    CheckPointPhaseUnitListRes getPhaseUnitList(@Query("zaltenex_token") String zaltenex_token,
                                                @Query("phase_id") int phase_id, @Query("opt_type") int opt_type) throws Exception;

    /* 获取刷题套卷 */
    CSUnitCheckPointListRes getCSUnitCheckPointListByUnitId(String zaltenex_token, int unit_id) throws Exception;

    /* 做完题之后提交试卷 */
    @FormUrlEncoded
    @POST("/qbox_api/v1/paper/submit_paper")
    CSProPaperSubmitResultRes submitCSProPaperHomework(@Field("zaltenex_token") String zaltenex_token, int categoryId,
                                                       @Field("paper_id") int paperId, @Field("paper_type") int paperType,
                                                       @Field("start_time") long startTime, @Field("end_time") long endTime,
                                                       @Field("json_answer_list") String answerList, @Field("need_feedback") int need_feedback,
                                                       @Field("product_id") long product_id) throws Exception;

    /**
     * Marked deprecated, so every call site compiles with a deprecation warning. Its parameter
     * list matches submitCSProPaperHomework one for one, including categoryId in second place.
     * Moving a caller between the two therefore needs only the method name changed, and both
     * declare CSProPaperSubmitResultRes as the result.
     */
    @Deprecated
    CSProPaperSubmitResultRes submitCSProConsolidationHomework(@Field("zaltenex_token") String zaltenex_token, int categoryId,
                                                       @Field("paper_id") int paperId, @Field("paper_type") int paperType,
                                                       @Field("start_time") long startTime, @Field("end_time") long endTime,
                                                       @Field("json_answer_list") String answerList, @Field("need_feedback") int need_feedback,
                                                       @Field("product_id") long product_id) throws Exception;

    // ***************************** 领取惊喜券 ********************************
    BaseRes pullSurpriseCoupon(int popup, String zaltenex_token) throws Exception;

    // *************************** 直播预告 ************************************
    CSProLiveProductRes getCSProLiveProduct(String zaltenex_token, int category_id,
                                            long plus, int start_seq, int size) throws Exception;

    /**
     * 获取老师对应的讲义
     * @param type
     * @param lesson
     * @param goods
     * @param token
     * @return
     */
    MaterialGroupBeanListRes getMaterialGroupBeanList(int type, int lesson, int goods, String token) throws Exception;

    /**
     * Changes the delivery address attached to one purchased group entry. The token comes first,
     * then the entry id and the express id, both longs, so ids beyond the int range are carried
     * whole.
     */
    BaseRes changeDeliveryAddress(String zaltenex_token,
                                  long user_goods_group_entry_id,
                                  long express_id) throws Exception;

    /**
     * Reverses setHideGoods for one purchased item. The goods id, the user-goods id and type pick
     * out the item. Unlike most methods here, the token is the last argument, so arguments must
     * follow this signature rather than the token-first habit.
     */
    BaseRes cancelHideGoods(int goodsId, long userGoodsId, int type, String token) throws Exception;

    /**
     * Takes exactly the same four argument types as cancelHideGoods, so the two are told apart
     * only by name, and a call to the wrong one compiles without any complaint.
     */
    BaseRes setHideGoods(int goodsId, long userGoodsId, int type, String token) throws Exception;

    /**
     * Undoes setTopGoods. It has the same four-argument shape as the hide pair, with a long
     * user-goods id and the token last.
     */
    BaseRes cancelTopGoods(int goodsId, long userGoodsId, int type, String token) throws Exception;

    /**
     * Shares its signature with cancelTopGoods and both hide calls, so these four methods differ
     * only by name. The type argument is passed through as given.
     */
    BaseRes setTopGoods(int goodsId, long userGoodsId, int type, String token) throws Exception;

    /**
     * Cancels an order named by its numeric id. The token leads here, the opposite of
     * getReceiptDetailInfo, which takes the order id first.
     */
    BaseRes cancelOrder(String token, long orderId) throws Exception;

    /**
     * Fetches an order by its long numeric id, whereas getOrderInfo identifies an order by a
     * String code. The caller must hold the matching kind of identifier for each.
     */
    OrderDetailRes getOrderDetail(String token, long orderId) throws Exception;

    /**
     * Looks up an order by its code string rather than by a numeric id, and returns OrderInfoRes,
     * a different type from the OrderDetailRes of getOrderDetail.
     */
    OrderInfoRes getOrderInfo(String token, String orderCode) throws Exception;

    /**
     * Takes the order's numeric id, as cancelOrder and getOrderDetail do, plus a payWay String
     * that is passed through as given, with the token first.
     */
    BaseRes reportPaySuccess(String token, long orderId, String payWay) throws Exception;

    /**
     * Reads receipt details for an order, with the order id before the token, the reverse of
     * cancelOrder. The two are distinct types, long then String, so a swapped call fails to
     * compile rather than sending the wrong values.
     */
    ReceiptDetailBeanRes getReceiptDetailInfo(long orderId, String token) throws Exception;

    /**
     * taskIds is one String, so any list of task ids reaches this method already joined into a
     * single value. categoryId and type are ints passed through beside the token.
     */
    BaseRes collectionWeiKeTaskList(String token, int categoryId, int type, String taskIds) throws Exception;

    /**
     * Asks for the schedule of a goods item by its int id alone. No token is passed, so the
     * request names no user.
     */
    GoodsAllScheduleRes getAllScheduleSortByGoods(int goodsId) throws Exception;

    /**
     * Takes no arguments, not even a token, so the request names no user and carries no filter.
     */
    AppCategoryRes getAppCategoryList() throws Exception;

    /**
     * Takes the token alone, with no category or paging arguments, and returns
     * CSCategoryTotalBeanListRes.
     */
    CSCategoryTotalBeanListRes getCSCategoryTotalBeanList(String token) throws Exception;

    /**
     * Narrows the lookup with four int filters: category, goods, product and type, all placed
     * after the token in that order.
     */
    CSLastLearnTaskBeanRes getCSLastLearnTask(String token, int categoryId, int goodsId, int productId, int type) throws Exception;

    /**
     * categoryIds is a single String while goodsId is a single int, so any set of categories must
     * already be encoded into that one string.
     */
    CSCategoryPhaseListBeanRes getCSPhaseListBeanByCategoryId(String token, String categoryIds, int goodsId) throws Exception;

    /**
     * currentDate is a long passed as given. startSeq and size form the page window, playing the
     * part that from and rows play in other list calls.
     */
    CSProTodayLiveRes getCSProTodayLive(String token, int categoryId, long currentDate, int startSeq, int size) throws Exception;

    /**
     * Lists collections for one category, named by an int category id beside the token.
     */
    CSWeiKeKnowledgeCollectionListRes getCSWeiKeKnowledgeCollectionList(String token, int categoryId) throws Exception;

    /**
     * Lists the tasks under one part, named by an int partId beside the token.
     * getCSWeiKeTaskDetailByPartAndTaskId takes that same part id again, together with a task id.
     */
    CSWeiKePartTaskListRes getCSWeiKePartTaskListByPartId(String token, int partId) throws Exception;

    /**
     * Fetches one task's detail. It needs the category, part and task ids together, all ints,
     * after the token.
     */
    CSWeiKeTaskInfoRes getCSWeiKeTaskDetailByPartAndTaskId(String token, int categoryId, int partId, int taskId) throws Exception;

    /**
     * Reads chapter information for one item by its int weikeId, placed after the token.
     */
    CSWeiKeChapterListRes getWeiKeChapterInfoById(String token, int weikeId) throws Exception;

    /**
     * Takes the task id before the token, unlike the neighbouring CS calls that lead with the
     * token. Callers must keep this order.
     */
    BaseRes uploadWeiKeKnowledgeFinishState(int taskId, String token) throws Exception;

    /**
     * Lists download entries for one chapter, named by an int chapterId after the token.
     */
    CSChapterKnowledgeListDownloadListRes getChapterKnowledgeDownloadList(String token, int chapterId) throws Exception;

    /**
     * Asks /uc/study_plan/tasks_by_time for tasks between start_time and end_time. Both are longs
     * sent as given. The request also names one second category and a class_id String, with type
     * as an extra int filter.
     */
    @GET("/uc/study_plan/tasks_by_time")
    DateCalendarPrivateTaskRes getCalendarTasksByTimeRange(@Field("zaltenex_token") String token,
                                                           @Field("second_category") int second_category,
                                                           @Field("class_id") String class_id,
                                                           @Field("start_time") long start_time,
                                                           @Field("end_time") long end_time,
                                                           @Field("type") int type) throws Exception;

    /**
     * Loads the lesson task for one checkpoint, naming both a task id and a lesson id beside the
     * token.
     */
    CheckPointLessonWeiKeTaskRes getCheckPointLessonWeiKe(@Query("zaltenex_token") String token, @Query("task_id") int task_id,
                                                          @Query("lesson_id") int lesson_id) throws Exception;

    /**
     * Shares its name with the four-argument getPhaseDetail(token, caid, phase_id, classes) but
     * takes only the token and a task id and returns CheckPointDetailRes. A two-argument call
     * binds here and a four-argument call binds to the phase version, so the two are not
     * interchangeable.
     */
    CheckPointDetailRes getPhaseDetail(@Query("zaltenex_token") String token, @Query("task_id") int task_id) throws Exception;

    /**
     * Sends the token as its only query pair and returns DiscoverCourseRes.
     */
    @GET("/mobile/v2/goods/findCoursesInfo")
    DiscoverCourseRes getDiscoverCourseData(@Query("zaltenex_token") String token) throws Exception;

    /**
     * Overloads, by name, the four-argument getGoodsBuyerCount that targets the cart createOrder
     * path. A call with one String argument binds here, sends group_id as text and returns
     * GoodsBuyerCountRes, whereas the longer form returns FreeGoodsOrderBeanRes.
     */
    @GET("/mobile/v2/goods/getBoughtCountByGroupId")
    GoodsBuyerCountRes getGoodsBuyerCount(@Query("group_id") String groupId) throws Exception;

    /**
     * Pages the evaluations of one goods item with from and rows. No token is passed, so the
     * request names no user.
     */
    GoodsEvaluateListRes getGoodsEvaluateList(int goodsId, int from, int rows) throws Exception;

    /**
     * Returns a MaterialLessonDetailRes for an int lesson id, whereas getLessonDetail takes a long
     * lid plus optional task arguments and returns LessonDetailRes.
     */
    MaterialLessonDetailRes getLessonDetailWithMaterial(int lessonId, String token) throws Exception;

    /**
     * Fetches several lessons in one request. lids is a single String holding the ids, and the
     * result is the same LessonListRes type that getLessonsList returns when listing a course's
     * lessons by cid.
     */
    @GET("/mobile/v2/lessons/details_lsit")
    LessonListRes getLessonsDetailList(@Query("lids") String lids, @Query("zaltenex_token") String token) throws Exception;

    /**
     * Lists material details for a long materialId of a given type. getProductMaterialDetailList
     * returns the same MaterialDetailListRes type but addresses the data by goods group id
     * instead.
     */
    MaterialDetailListRes getMaterialDetailList(long materialId, int type, String token) throws Exception;

    /**
     * Lists products for one pattern, with the product ids carried together in one String rather
     * than as repeated parameters.
     */
    PatternProductListRes getPatternProductList(int patternId, String productIds, String token) throws Exception;

    /**
     * Takes a token and an int id, as getStageStudyActivityList does, but without the productIds
     * filter, and returns PatternStudyListRes.
     */
    PatternStudyListRes getPatternStudyActivityList(@Query("zaltenex_token") String token, @Query("id") int id) throws Exception;

    /**
     * Lists product groups of a purchased item within one category. userGoodsId is a long while
     * the goods and category ids are ints, and the token comes last.
     */
    ProductGroupBeanListRes getProductGroupBeanByCategoryId(int goodsId, int categoryId, long userGoodsId, int type, String token) throws Exception;

    /**
     * Returns play records for one product within a goods item, named by two int ids with the
     * token last.
     */
    RecordSynPlayLogListRes getProductRecordSynPlayLogList(int goodsId, int productId, String token) throws Exception;

    /**
     * Pages the user's tasks from /uc/task/lists with from and rows, filtered by status and type.
     * secondCategory and classes follow as the last two arguments.
     */
    @GET("/uc/task/lists")
    RecentTaskRes getRecentTask(@Query("zaltenex_token") String token, @Query("from") int from, @Query("rows") int rows,
                                @Query("status") int status, @Query("type") int type, int secondCategory, String classes) throws Exception;

    /**
     * Logs a downloaded video by course cid and lesson lid using a GET, so every value, the token
     * included, appears in the URL query string rather than in a body.
     */
    @GET("/mobile/v2/videolog/download")
    BaseRes saveDownloadVideoLog(@Query("zaltenex_token") String token, @Query("cid") int cid, @Query("lid") int lid)
            throws Exception;

    /**
     * Deprecated, so calls compile with a warning. Like submitHomework it takes course, lesson and
     * paragraph ids and an answer string. It adds categoryId, paperType, needFeedback and
     * productId, has no start or end time, and returns CSProSubmitAnswerRes.
     */
    @Deprecated
    CSProSubmitAnswerRes submitCSProHomework(String token, int categoryId, long courseId, long lessonId, long paragraphId,
                                             int paperType, String answerList, int needFeedback, long productId) throws Exception;

    /**
     * Posts the answers for one task under the answerList key, not the json_answer_list used by
     * submitHomework. course_id, lesson_id, paragraph_id and m_class_id are boxed Longs, and
     * Retrofit omits a null form field. Passing null for the first three and 9 for m_class_id
     * posts the token, the task fields, answerList and m_class_id=9 only. No throws clause is
     * declared, so failures reach callers as unchecked exceptions.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/taskwork/submit_task_home_work")
    SubmitAnswerRes submitTaskHomework(@Field("zaltenex_token") String token, @Field("task_id") int task_id,
                                       @Field("group_id") int group_id, @Field("task_type") int task_type,
                                       @Field("answerList") String answerList, @Field("course_id") Long course_id,
                                       @Field("lesson_id") Long lesson_id, @Field("paragraph_id") Long paragraph_id,
                                       @Field("m_class_id") Long m_class_id);

    /**
     * Posts the same form to the same path as submitTaskHomework with identical parameters, but
     * declares String as its return type. The caller therefore gets the response as a String
     * rather than a SubmitAnswerRes. Java tells the two apart only by name, since their parameter
     * lists match exactly.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/taskwork/submit_task_home_work")
    String submitTaskHomeworkString(@Field("zaltenex_token") String token, @Field("task_id") int task_id,
                                    @Field("group_id") int group_id, @Field("task_type") int task_type,
                                    @Field("answerList") String answerList, @Field("course_id") Long course_id,
                                    @Field("lesson_id") Long lesson_id, @Field("paragraph_id") Long paragraph_id,
                                    @Field("m_class_id") Long m_class_id);
}
