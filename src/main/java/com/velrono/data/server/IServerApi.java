/*
 * Declares the client-side contract through which the app asks its server for data and sends data
 * back. It covers home page content, goods and course catalogs, carts, orders, payments, coupons,
 * delivery addresses, invoices, lessons, homework and answer submission, video and task logs,
 * agreements and exam subscriptions. Most methods return an RxJava 1 Observable, so a caller
 * builds the request, subscribes, and receives one typed response object. A smaller set return the
 * response directly, and one hands out an IKjApi object. The interface keeps no state of its own,
 * so the login token and the user, product and category ids travel as arguments on each call.
 */
package com.velrono.data.server;

import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.models.ExamServiceModel;
import com.velrono.data.models.LessonDetailModel;
import com.velrono.data.models.LessonListWithLogModel;
import com.velrono.data.models.OnlineTaskModel;
import com.velrono.data.models.UserTotalExpiredGoodsModel;
import com.velrono.data.server.cspro.response.CSProLiveProductRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.cspro.response.CSProTodayLiveRes;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.GoodsBuyerCountRes;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.ReceiptSubmitBean;
import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.reponse.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.reponse.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.impl.IKjApi;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.AgreementDetailRes;
import com.velrono.data.server.response.AgreementListRes;
import com.velrono.data.server.response.AgreementSignRes;
import com.velrono.data.server.response.AlreadySignUpCategoryRes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.AppListRes;
import com.velrono.data.server.response.AppVersionTypeRes;
import com.velrono.data.server.response.ArticleLiveClassRes;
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
import com.velrono.data.server.response.EvaluateListRes;
import com.velrono.data.server.response.ExamSubscriptionInfoRes;
import com.velrono.data.server.response.ExamTimeRes;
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
import com.velrono.data.server.response.GoodsListRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeBannerRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.HomePageActivityRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.IndexRes;
import com.velrono.data.server.response.InvoiceDictTypeRes;
import com.velrono.data.server.response.KnowledgeDetailRes;
import com.velrono.data.server.response.LastLearnUnitTaskRes;
import com.velrono.data.server.response.LastUserGoodsVideoLogRes;
import com.velrono.data.server.response.LessonDetailRes;
import com.velrono.data.server.response.LessonListRes;
import com.velrono.data.server.response.LiveClassRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.cart.reponse.OrderDetailRes;
import com.velrono.data.server.response.OrderInfoRes;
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
import com.velrono.data.server.response.SubmitSubscribeExamRes;
import com.velrono.data.server.response.SubmitYunsishuAnswerRes;
import com.velrono.data.server.response.SubscribeExamInfoRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.velrono.data.server.response.TaskFinishBatchUploadRes;
import com.velrono.data.server.response.TodayTotalTaskRes;
import com.velrono.data.server.response.TrivalRes;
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

import java.util.List;

import retrofit2.http.Query;

import rx.Observable;

public interface IServerApi {

    // 轮播图（首页）
    Observable<HomeBannerRes> getHomeBanner(int platform, int bannerPosition, int channelID);

    // 首页广告
    Observable<HomeAdRes> getHomeAd(int platform, int k, int count, int source, int location
            , int shop, int channelId);

    // 直播列表（首页）
    Observable<HomeLiveListRes> getHomeLiveList(int platform, int shop, int from);

    // 推荐列表（首页）
    Observable<GoodsGroupRes> getHomeHotGoods(int shop, int from, int size, String token);


    // 专题直播
    Observable<HomeSpecialTopicRes> getHomeSpecialTopic(int shop, int from, int size);

    // 专题课程详情
    Observable<SpecialGoodsListRes> getSpecialGoodsList(int topicId, String path, int shop, int from);

    // 登陆获取用户id
    Observable<UdbTokenRes> getUdbToken(String token);


    // 用户基本信息
    Observable<UserInfoRes> getUserInfo(@Query("zaltenex_token") String token);


    /**
     * 通过课程id来获取课程信息,包含课程下面的小节
     *
     * @param courseId 课程id
     * @return NewLessonListRes
     */
    Observable<NewLessonListRes> getLessonListByCourseId(int courseId);


    // 获取新公告信息列表
    Observable<UserAnnounceRes> getUserAnnounce(@Query("zaltenex_token") String token);

    // 获取课程信息
    Observable<CourseRes> getUserBuyCourses(String token);

    //获取最新App列表
    Observable<AppListRes> getAppList(String token
            , int shopId, int projectId, int timeStamp);

    //获取App分类
    Observable<AppCategoryRes> getAppCategoryList();

    // 查询用户下的App是否安装了最新的版本
    Observable<AppVersionTypeRes> getIsNewVersion(String token);

    /**
     * 获取分类ID为categoryId二级列表
     *
     * @param categoryId 分类ID
     */
    Observable<GoodsGroupRes> getGoodsGroupData(String token, int categoryId, int pageIndex, int from, int shopId);

    /**
     * Same request as the overload above plus a channel filter. channelId is a boxed Integer, so a
     * caller can pass null. Because this is the only six-argument overload, an int literal in that
     * slot is autoboxed into it.
     */
    Observable<GoodsGroupRes> getGoodsGroupData(String token, int categoryId, int pageIndex, Integer channelId, int from, int shopId);

    /**
     * Seven-argument overload that adds a type filter before channelId. Both are Integer and
     * adjacent, so a swapped pair still compiles, and either can be null. Example:
     * getGoodsGroupData(t, 5, 1, null, 3, 0, 1) passes type as null and channelId as 3.
     */
    Observable<GoodsGroupRes> getGoodsGroupData(String token, int categoryId, int pageIndex
            , Integer type, Integer channelId, int from, int shopId);

    /**
     * Synchronous counterpart of the five-argument getGoodsGroupData, with the same parameters.
     * The GoodsGroupRes comes back as the return value instead of through a subscription, so the
     * caller waits for it on its own thread.
     */
    GoodsGroupRes getGoodsGroupDataRes(String token, int categoryId, int pageIndex
            , int from, int shopId);

    /**
     * 获取分类信息
     */
    Observable<CategoryGroupRes> getGroupCategory();

    // 获取分类
    Observable<CategoryRes> getCategory();

    /**
     * 获取直播课程
     *
     * @return CourseRes
     */
    Observable<CourseRes> getCourse(String queryTime);

    /**
     * The from and to bounds are long, so they can hold values beyond int's 2,147,483,647 limit,
     * such as millisecond timestamps. The result has the same RecentLiveListRes type as
     * getRecentLiveList below, which takes only a token, so one consumer can handle both.
     */
    Observable<RecentLiveListRes> getLiveDataByTime(String token
            , long from, long to
            , int shopId);


    // 直播课程列表
    Observable<LiveClassRes> getLiveClass(String token);

    // 最近直播信息
    Observable<RecentLiveListRes> getRecentLiveList(String token);


    // 直播课表
    Observable<LiveClassRes> getLiveTable(
            long start
            , long end
            , int shopId
            , String token);

    // 获取下载的电子书列表
    Observable<List<DBEBook>> getEBookList(String token
            , long shopId);

    // 获取秒杀活动详情
    Observable<ActivityRes> getActivity();

    /**
     * 获取课程列表
     */
    Observable<GoodsListRes> getGoodsList(int categoryId
            , int from, int timeStamp);


    /**
     * Unlike its neighbours this returns Observable<String>, so the caller receives the response
     * as raw text and must parse it itself. It takes the user token and a goods id.
     */
    Observable<String> getInnerMaterialInfo(String token, int goodsId);


    /* 账户信息接口 */
    // 寄送地址列表
    Observable<UserAddressDetailListRes> getUserAddressDetailList(String token);

    // 新增寄送地址
    Observable<CreateAddressRes> addUserAddressDetail(UserAddressDetailBean bean, String token);

    // 更改寄送地址
    Observable<BaseRes> changeUserAddressDetail(UserAddressDetailBean bean, String token);

    // 删除寄送地址
    Observable<BaseRes> deleteUserAddress(long addressId, String token);

    // 发票类型
    Observable<InvoiceDictTypeRes> getInvoiceDictType(String token, long shopId);

    // 提交发票信息
    Observable<BaseRes> submitReceipt(ReceiptSubmitBean detailBean, String token);

    // 获取发票详情信息
    Observable<ReceiptDetailBeanRes> getReceiptDetailInfo(long orderId, String token);

    // 获取用户订单信息，新版本
    Observable<UserOrderBeanListRes> getUserOrderBeanListByType(int type, int start
            , int count, String token);

    // 获取订单详情
    Observable<OrderDetailRes> getOrderDetail(String token, long orderId);

    // 获取用户的订单详情
    Observable<GoodsDetailInfoRes> getGoodsDetailByGoodsOrderId(int goodsType, long goodsOrderId
            , int goodsId, String zaltenex_token);

    // 取消置顶课程
    Observable<BaseRes> cancelTopGoods(int goodsType, long goodsId
            , int topOrder, String token);

    // 取消隐藏课程
    Observable<BaseRes> cancelHideGoods(int goodsType, long goodsId
            , int status, String token);

    // 置顶课程
    Observable<BaseRes> setTopGoods(int goodsType, long goodsId
            , int topOrder, String token);

    // 设置隐藏我的课程
    Observable<BaseRes> setHideGoods(int goodsType, long goodsId
            , int status, String token);

    // 获取用户已购课程列表
    Observable<List<DBUserGoods>> getGoodsUserBuyList(int goodsType, int categoryId, String token
            , long userId, int from, int rows);

    // 获取用户课程总数和过期课程
    Observable<UserTotalExpiredGoodsModel> getUserTotalAndExpiredGoodsModel(int goodsType, int categoryId, String token
            , int from, int rows);

    // 取消订单
    Observable<BaseRes> cancelOrder(String token, long deliveryId);

    // 修改收货地址
    Observable<BaseRes> changeDeliveryAddress(String token
            , long deliveryIds, long userAddressId);

    // 获取用户优惠券列表
    Observable<UserCouponBeanListRes> getUserCouponList(int pageIndex, int pageSize, int isUsedCoupon
            , String token);

    // 获取用户优惠券
    Observable<AvailableCouponListRes> getCouponByGoods(String token, String goodsId
            , double amount, String shopId);

    // 领取惊喜优惠券
    Observable<BaseRes> pullSurpriseCoupon(int couponId, String token);


    // 体验课课程详情
    Observable<PreListenListRes> getPreListenList(int goodsId);

    /**
     * 查询验证名额
     *
     * @param goodsId  商品ID
     * @return CheckAuthorityRes
     */
    Observable<CheckAuthorityRes> checkAuthority(int goodsId, String token);

    /**
     * 获取商品评论
     *
     * @param goodsId   商品ID
     * @param pageIndex 分页，从1开始 0表示获取全部
     * @param pageSize  每页条数
     * @return GoodsEvaluateListRes
     */
    GoodsEvaluateListRes getGoodsCommentList(int goodsId, int pageIndex,
                                             int pageSize);

    /**
     * 获取商品评论
     *
     * @param goodsId   商品ID
     * @param pageIndex 分页，从1开始 0表示获取全部
     * @param pageSize  每页条数
     * @param types     评价条件
     * @return EvaluateListRes
     */
    Observable<EvaluateListRes> getEvaluateList(int goodsId, int pageIndex,
                                                int pageSize, int types,
                                                int level, String token);

    /**
     * 获取商品评论分层
     *
     * @param goodsId   商品ID
     * @param pageIndex 分页，从1开始 0表示获取全部
     * @param pageSize  每页条数
     * @return GoodsEvaluateListRes
     */
    Observable<GoodsEvaluateListRes> getGoodsEvaluateList(int goodsId, int pageIndex,
                                                          int pageSize);

    /**
     * 课程详情接口
     *
     * @param goodsId          商品ID
     * @return GoodsDetailRes
     */
    Observable<GoodsDetailRes> getGoodDetail(int goodsId);

    // 获取商品购买人数
    Observable<GoodsBuyerCountRes> getGoodsBuyerCount(String goodsIds);

    /**
     * 获取商品（主课程）的所有分类与分班信息
     *
     * @param goodsId          商品ID
     * @param needCategoryClas 否需要分期分班信息
     * @param shopId           上线平台ID
     */
    GoodsAreaRes getGoodsAreaList(int goodsId
            , boolean needCategoryClas
            , int shopId);

    /**
     * 根据课程goodsId来获取子课程
     *
     * @param goodsId        商品ID
     * @param needAreaClas   是否需要分期分班信息
     * @param shopId         上线平台ID
     */
    GoodsRelativeRes getGoodsRelative(String token
            , int goodsId
            , boolean needAreaClas
            , int shopId);

    /**
     * 根据课程goodsId来获取子课程
     *
     * @param goodsId 商品ID
     */
    GoodsGroupProductListRes getGoodsSchedule(int goodsId
            , String token);


    // 获取所有课程的课表
    Observable<GoodsAllScheduleRes> getAllScheduleSortByGoods(int goodsId);

    /**
     * 获取课程所有课次
     *
     * @param goodsId 商品ID
     */
    Observable<GoodsGroupProductListRes> getGoodsGroupProductSchedule(int goodsId
            , String token);

    /**
     * 获取拼团商品的孩子列表
     *
     * @param goodsId       商品ID
     * @return GoodsPintuanChildGoodsRes
     */
    GoodsPintuanChildGoodsRes getGoodsPinTuanGroupGoods(
            String token
            , int goodsId) throws Exception;

    /**
     * 生成分享key
     */
    Observable<ShareKeyRes> getShareKey(
            String token
            , String title
            , String description
            , String img_url
            , String url
            , int idx);

    /**
     * 分享信息
     *
     * @param token 登录Token
     * @return ShareInfoRes
     */
    Observable<ShareInfoRes> getShareInfo(String token
            , String goodsIds);

    /**
     * 获取第二版直播课表
     */
    Observable<TabScheduleLiveDetailListRes> getTabScheduleCourseLiveDetail(int goodsId
            , String token);

    /**
     * 直播回放服务
     */
    Observable<ArticleLiveClassRes> getArticleLiveClass(int articleId);


    /**
     * 查询获得回放列表
     *
     * @param articleCateId 文章分类ID
     * @param pageIndex     分页 - 页码
     * @param pageSize      分页 - 文章条数
     */
    Observable<ArticleRes> getArticles(int articleCateId
            , int pageIndex, int pageSize
            , int typeId);

    /**
     * Takes only the login token and emits one UserFeatureRes; no user id or goods id is passed.
     */
    Observable<UserFeatureRes> getUserFeatureData(String token);

    /**
     * Returns a GetVideoLogRes for the token and an int productId. saveVideoLog takes productId as
     * a long, so an id used here widens to that parameter without a cast.
     */
    Observable<GetVideoLogRes> getVideoLog(String token, int productId);

    // 获取视频标签
    Observable<VideoTagRes> getVideoTag(int lessonId);

    // 根据课次获取作业
    Observable<HomeworkListRes> getHomeworkByLessonId(String token
            , long lessonid, int platform);

    // 根据课次获取作业id
    Observable<HomeworkIdsRes> getHomeworkIdsByLessonIds(int... lessonIds);

    /**
     * Study report keyed by goodsId plus the token. It yields a single StudyReportBeanRes, while
     * getCloudStudyReportList below is keyed by classId instead.
     */
    Observable<StudyReportBeanRes> getStudyReportByGoodsId(int goodsId, String token);

    /**
     * Keyed by classId rather than by goods or product id. Its response type name marks it as a
     * list wrapper, unlike the single report above.
     */
    Observable<CloudStudyReportBeanListRes> getCloudStudyReportList(int classId, String token);

    /**
     * productId and categoryId are both int and adjacent, so passing them in the wrong order
     * compiles without complaint; the token comes last.
     */
    Observable<RecordSynPlayLogListRes> getProductRecordSynPlayLogList(int productId, int categoryId, String token);

    /**
     * 获取习题列表
     */
    @Deprecated
    Observable<PaperQuestionAnswerDetailListRes> getPaperQuestionAnswerDetail(int paperId, String token, long userId, long... questionIds);

    /**
     * 提交习题答案
     */
    Observable<PaperQuestionAnswerDetailListRes> submitPaperHomeworkTogether(String token, int exampaperId, int categoryId
            , int classId, int type, int pageIndex, long homeworkId, long userId, String answerJson, int duration, int questionOrderIndex, long... questionIds);

    /**
     * 提交习题答案
     */
    @Deprecated
    Observable<PaperQuestionAnswerDetailListRes> submitCSProPaperHomework(String token
            , int exampaperId, int skuId, int categoryId
            , long homeworkId, long userId, String answerJson, int duration
            , int classId, int type
            , long taskProgressId
            , long... questionIds);

    /**
     * 提交习题答案
     */
    @Deprecated
    Observable<PaperQuestionAnswerDetailListRes> submitCSProConsolidationHomework(String token
            , int exampaperId, int productId, int categoryId
            , long homeworkId, long userId, String answerJson, int duration
            , int classId, int type
            , long taskProgressId
            , long... questionIds);

    /**
     * 提交答案的接口
     */
    Observable<SubmitAnswerRes> submitHomework(String token
            , int productId
            , long exampaperId
            , long homeworkId
            , long userId
            , long taskProgressId
            , long lessonId
            , List<HomeworkAnswer> answerBeanList);

    @Deprecated
    Observable<CSProSubmitAnswerRes> submitCSProHomework(String token
            , int productId
            , long homeworkId // wenkeId
            , long exampaperId // wenkeTaskChildId
            , long userId
            , int type
            , List<HomeworkAnswer> answerBeanList
            , int duration
            , long taskProgressId);

    /**
     * Overload of submitHomework without productId; it has seven parameters against the other's
     * eight. Here homeworkId precedes exampaperId, while the eight-parameter form takes
     * exampaperId first. When a call is moved between the two forms, those two long arguments must
     * change places as well.
     */
    Observable<SubmitAnswerRes> submitHomework(String token
            , long homeworkId // wenkeId
            , long exampaperId // wenkeTaskChildId
            , long userId
            , long taskProgressId
            , long lessonId
            , List<HomeworkAnswer> answerBeanList);

    // 提交任务作业
    Observable<SubmitAnswerRes> submitTaskHomework(String token, int productId, int categoryId, int type
            , String answerJson, Long homeworkId, Long paperId, Long taskId, Long taskProgressId);

    /**
     * startDate and endDate are int, unlike the long bounds of getLiveDataByTime, so they cannot
     * hold current millisecond epoch values. productId is a String here, while every other
     * productId parameter in this interface is an int or a long. Paging is by pageIndex and
     * pageSize.
     */
    Observable<RecentTaskRes> getRecentTaskList(String token
            , int startDate, int endDate, int pageIndex
            , int pageSize, int type, String productId);

    /**
     * Needs nothing but the token. A caller that holds no goods id yet can still issue it.
     */
    Observable<LastUserGoodsVideoLogRes> getUserLastGoodsPlayVideoLog(String token);

    /**
     * fatherProductId and lessonId are adjacent ints after the token, so a swapped pair compiles
     * silently.
     */
    Observable<CheckPointLessonWeiKeTaskRes> getCheckPointLessonWeiKe(String token, int fatherProductId
            , int lessonId);

    /*
    * 获取补云试卷列表
    */
    Observable<HomeworkListRes> getPaperQuestionListByPaperId(int paperId
            , String token, long userId);
    /*
    * 提交补云试卷答案
    * */
    Observable<SubmitYunsishuAnswerRes> submitPaperQuestion(String token, int productId
            , int chapterId, int quType, String
                                                                 questionAnswer
            , long questionId, int useTime, long userId
            , long lastVisitChapterTaskId
            , int questionOrderIndex);

    /*
    * 提交回放上课task
    * */
    Observable<SaveTaskRes> saveVideoTask(String token, int goodsId
            , int subGoodsId, int liveId, int position
            , int isFinished);

    /*
    * 提交云思数审题答案
    * */
    Observable<SubmitYunsishuAnswerRes> submitYunSiShuHomework(String token, int
            userId
            , int subGoodsId, int categoryId
            , String
                                                                       wenkeTaskChildId
            , Long wenkeId, Long taskProgressId
            , Long classId, Long paperId
            , int position, int questionOrderIndex
            , long startTime, long endTime);

    /**
     * Despite the method name, the response type is PrivateSchoolInfoRes, and the only input is
     * the token.
     */
    Observable<PrivateSchoolInfoRes> getSecondCategory(String token);

    /**
     * categoryId and dateTime are both Strings, so their format is not checked by the compiler.
     * productId is an int and sits between the token and those two strings.
     */
    Observable<PrivateSchoolTaskRes> getTasks(String token, int productId
            , String categoryId
            , String dateTime);

    /**
     * The teacher is selected by a String code passed with the token. The code stays text and is
     * not parsed into a number.
     */
    Observable<PrivateSchoolTeacherRes> getTeacherInfo(String token, String
                                                               code);

    /**
     * 获取问题列表
     *
     * @param token     登录Token
     * @param productId 商品id
     * @param pageIndex 分页页码，从1开始
     * @param pageSize  分页，每页条数
     * @param type      问题类型
     */
    Observable<QuestionListRes> getQuestionList(String token, int productId, int pageIndex, int pageSize, int type);

    /**
     * 获取问题详情
     *
     * @param questionId 问题id
     */
    Observable<QuestionDetailRes> getQuestionDetail(long questionId);

    /**
     * 添加问题
     *
     * @param token        登录Token
     * @param questionType
     * @param productId    商品id
     * @param categoryId   分期id
     * @param title        标题
     * @param content      内容
     */
    Observable<QuestionAddRes> addQuestion(String token,
                                           int questionType,
                                           int productId,
                                           String categoryId,
                                           String title,
                                           String content);

    /**
     * 一流陪练点评
     */
    Observable<TutorFeedbackRes> getTutorFeedback(String token,
                                                  int lessonId,
                                                  long userId,
                                                  String categoryId);

    /**
     * 服务QQ列表
     */
    Observable<ServiceQQListRes> getServiceQQList(int shopId);

    /**
     * Has exactly the same parameter list as getExamServiceModel below; the two differ only in
     * their return types. productType is a long while type is an int, so a long value fits only
     * the third slot without a cast.
     */
    Observable<CourseServiceBeanRes> getCourseServiceBean(int goodsId
            , int pageIndex
            , long productType
            , int type
            , String token);

    // 获取考试服务信息
    Observable<ExamServiceModel> getExamServiceModel(int goodsId
            , int pageIndex
            , long productType
            , int type
            , String token);

    /**
     * 设置默认收货地址
     */
    Observable<BaseRes> setDefaultAddress(long addressId, String token);

    /**
     * 检验收藏结果
     */
    QuestionCollectResultRes getQuestionCollectResult(String token, String userId, int productId);

    // 收藏题目
    Observable<BaseRes> collectQuestion(String token, int productId, long questionId, boolean collect);

    /**
     * 获取课表每天服务质量指标
     */
    Observable<DayTotalTasksRes> getDayTotalTasks(String token, String codeId
            , int lastProductId);

    /**
     * 获取课表某一天服务指标任务列表
     *
     * @param token
     * @param goodsId
     * @param dateTime
     */
    Observable<TodayTotalTaskRes> getTodayTotalTasks(String token, int goodsId
            , String dateTime);

    /**
     * 获取课表某一时间段的任务列表
     */
    Observable<DateCalendarPrivateTaskRes> getCalendarTasksByTimeRange(String token, int startTime
            , String endTime, long productId
            , long categoryId, int type);

    /**
     * Takes only a product id and no token parameter.
     */
    Observable<ExamTimeRes> getExamTime(int productId);

    /**
     * Parameter types are mixed: userId, categoryId, duration, endTime, position and playSpeed are
     * int, while productId, taskId, startTime and type are long. A millisecond epoch value
     * therefore fits startTime but not endTime, whose limit is 2,147,483,647. The trailing
     * jsonString carries extra data as pre-built text.
     */
    Observable<SaveVideoLogRes> saveVideoLog(String token, int userId, long
            productId, int categoryId, int duration, long
                                                     taskId, long startTime, int endTime, int position
            , int playSpeed, long type, String jsonString);

    /**
     * Carries only the user and lesson ids with the token. Unlike saveVideoLog it has no timing or
     * position fields, and it returns a plain BaseRes.
     */
    Observable<BaseRes> saveDownloadVideoLog(String token, int userId, int lessonId);

    /**
     * 签到
     *
     * @param token     登录Token
     * @param productId 商品id
     */
    Observable<SaveTaskRes> saveTask(String token,
                                     int productId
    );

    // 根据课程goodsId来获取子课程
    Observable<GoodsGroupMultiSpecificationBeanRes> getGoodsMultiSpecificationInfo(int goodsId
            , String token
            , boolean needDetail
            , int subProductType);

    /**
     * Synchronous sibling of getGoodsMultiSpecificationInfo with the same response type, returned
     * directly. Its inputs are contactIdcard and from rather than needDetail and subProductType,
     * and it takes a productId where the other takes a goodsId.
     */
    GoodsGroupMultiSpecificationBeanRes getCourseChildGoods(int productId
            , String token
            , boolean contactIdcard
            , int from);

    // 批量上传上课日志
    Observable<VideoLogBatchUploadRes> batchUploadVideoLog(String token, String params);

    // 批量上传任务日志
    Observable<TaskFinishBatchUploadRes> batchUploadTaskFinishVideoLog(String token
            , String params);

    // 体验课 课表信息
    TrivalRes getTrival(int goodsId
            , int categoryId
            , int from);

    /**
     * Needs a token plus an app category and a position, while getChannelBanners below asks only
     * for a channel id. Both emit NewBannerRes, so one consumer can render either.
     */
    Observable<NewBannerRes> getBannerList(String token
            , int appCategoryId, int position);

    // 获取频道轮播图
    Observable<NewBannerRes> getChannelBanners(int channelId);

    /**
     * 支付接口
     *
     * @param token   登录Token
     * @param orderId 资料 用户订单id 服务 订单id
     * @param orderNo 资料 中的用户订单id 服务  支付订单id
     * @param price   用户支付金额
     */
    Observable<PayUrlRes> getPayUrl(String token,
                                    long orderId,
                                    String orderNo,
                                    int goodsType,
                                    double price,
                                    String type,
                                    String returnUrl,
                                    int contactFrom,
                                    String bankChannel);

    /**
     * 创建订单对象
     *
     * @param token     登录Token
     * @param productId 商品id
     * @param grade     分期id
     * @param price     价格
     * @param source    渠道分期
     * @param couponid  用户优惠券id
     * @param cityid    城市id
     * @param remark    备注
     */
    Observable<CreateOrderRes> createOrder(String token,
                                           int productId,
                                           String grade,
                                           double price,
                                           String source,
                                           long couponid,
                                           long cityid,
                                           String remark);

    // 创建免费课程订单
    Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(String token, String goodsIds, String source, int from);


    /**
     * 获取课程二维码
     */
    Observable<CourseQrCodeRes> getCourseQrCode(
            int productId,
            int shopId);

    /**
     *  获取作业及答案
     */
    Observable<HomeworkListRes> getHomeworkAndAnswerByIds(
            String token
            ,long lessonId
            ,long wenkeTaskChildId
            ,long userId, long... homeworkThemeIds);


    /**
     * 支付成功上报
     *
     * @param token   登录Token
     * @param orderId 资料 用户订单id 服务 订单id
     * @param orderNo 资料 中的用户订单id 服务  支付订单id
     */
    Observable<BaseRes> reportPaySuccess(String token,long orderId,String orderNo);


    /**
     * Sends the chosen intention id with the token. It emits a BooleanRes from a separate library
     * package rather than the BaseRes most write calls here return.
     */
    Observable<BooleanRes> saveUserIntention(
            String token,
            int id
    );

    /**
     * Read-side counterpart of saveUserIntention; its only input is the token.
     */
    Observable<UserIntentionRes> getUserIntention(
            String token
    );

    /**
     * 通过课程id来获取课程信息,包含课程下面的小节
     *
     * @param goodsId 课程id
     * @return LessonListRes
     */
    Observable<LessonListRes> getLessonsList(int goodsId, String timeStamp);

    /**
     * Synchronous, and it takes an int array rather than varargs, so callers must build the array
     * themselves, for example new int[]{3, 7}. getLessonsList above returns the same LessonListRes
     * type through an Observable for a single goodsId.
     */
    LessonListRes getLessonsDetailList(int[] lessonId, String timeStamp);

    /**
     * 所有上课的录播任务接口
     *
     * @param productId
     * @param accessToken
     * @param userId
     */
    LessonListWithLogModel getAllLessonListModel(int productId
            , int classId
            , int goodsCategoryId, String accessToken
            , long userId);

    /**
     * 服务页面的所有上课任务列表接口
     *
     * @param productId
     * @param accessToken
     * @param userId
     */
    Observable<LessonListWithLogModel> getLessonAllListByProductId(int productId
            , int classId
            , int goodsCategoryId
            , String accessToken, long userId);

    /**
     * 所有上课的录播任务接口
     *
     * @param productId
     * @param accessToken
     * @param userId
     */
    Observable<LessonListWithLogModel> getLessonAllList(int productId
            , String accessToken
            , long userId
    );

    /**
     * 获取课次任务
     *
     * @param token
     * @param lessonId
     * @param productId
     */
    Observable<LessonDetailModel> getLessonDetailModel(String token, long lessonId, long productId
            , int from);

    /**
     * 获取课次任务详情
     *
     * @param productId 课次Id
     * @return LessonDetailRes
     */
    LessonDetailRes getLessonDetail(String token, int productId
            , int categoryId);

    /**
     * goodsId is an int but categoryId is a String, so a numeric category must be turned into text
     * first; for example, 12 becomes "12".
     */
    Observable<PatternProductListRes> getPatternProductList(int goodsId
            , String token, String categoryId);

    /**
     * 获取所有阶段，每个阶段下所有专题列表，每个专题下面所有页列表
     *
     * @param goodsId  总课程id
     * @param subjects 科目
     * @return KnowledgeDetailRes
     */
    Observable<KnowledgeDetailRes> getMClass(String token, int goodsId, int categoryId,
                                             int subjects);


    // 获取作业列表
    Observable<HomeworkListRes> getHomeworkByIds(String token
            , long userId, long paperId
            , long... homeworkThemeIds);

    /**
     * productId comes first and the token second, unlike calls such as getPhases where the token
     * leads. The third argument, edu24, is a String.
     */
    Observable<LastLearnUnitTaskRes> getLastlearnUnitTask(int productId
            , String token
            , String edu24);

    /**
     * 服务
     *
     * @param productId 总课程id
     * @return PhaseRes
     */
    Observable<PhaseRes> getPhases(String token, int productId, String
            type);

    /**
     * 获取服务的解析和知识点
     *
     * @param lessonId 课次ID
     * @return CheckPointDetailRes
     */
    Observable<CheckPointDetailRes> getPhaseDetail(String token, int lessonId);

    /**
     * phaseId and unitId are adjacent ints after the token, so swapping them still compiles.
     */
    Observable<CheckPointPhaseUnitListRes> getPhaseUnitList(String token, int phaseId,
                                                            int unitId);

    /**
     * 通过搜索关键词获取对应的商品信息
     *
     * @param keyword keyword
     */
    Observable<SearchGoodsCategoryRes> search(String keyword);

    // 搜索热门关键词
    Observable<SearchHotKeywordRes> getSearchHotKeywords();


    /**
     * 学习报告
     */
    Observable<StageDataBeanRes> getStageStudyActivityList(String accessToken,
                                                           int categoryId,
                                                           String userId);

    /**
     * Takes the order id as a String, while getOrderDetail and getReceiptDetailInfo take orderId
     * as a long, so a numeric id must be converted to text here. There is no token parameter.
     */
    Observable<OrderInfoRes> getOrderInfo(String orderId, String type);
    /**
     * 问题修正
     */
    Observable<BaseRes> rectifyQuestion(String token
            , long userId
            , String correctAnswer
            , String description
            , String excuteUrl
            ,String sourceId);

    /**
     * Besides the String token, the last parameter is a long named accessToken, so the value in
     * that position must be numeric. goodsId, from and categoryId are the ints around them.
     */
    Observable<GoodsGroupDetailRes> getGoodsGroupDetail(int goodsId
            , String token
            , int from
            , int categoryId, long accessToken);

    // 成长路径填写提交的接口
    Observable<BaseRes> uploadWeiKeKnowledgeFinishState(int goodsId
            , String token);

    // 判断用户是否有云思数成长路径的产品
    Observable<CSWeiKeChapterListRes> getWeiKeChapterInfoById(String token
            , int goodsId);

    // 获取成长路径的任务列表
    Observable<CSWeiKeTaskInfoRes> getCSWeiKeTaskDetailByPartAndTaskId(String token
            , int goodsId, int categoryId
            , int taskId);

    // 咨询
    Observable<CSWeiKePartTaskListRes> getCSWeiKePartTaskListByPartId(String token
            , int goodsId);


    // 只有咨询
    CSWeiKePartTaskListRes getOnlyCSWeiKePartTaskListByPartId(String token
            , int goodsId);



    // 咨询 知识集合
    Observable<CSWeiKeKnowledgeCollectionListRes> getCSWeiKeKnowledgeCollectionList(String token
            , int goodsId);

    // 收藏微课任务
    Observable<BaseRes> collectionWeiKeTaskList(String token, int goodsId, int categoryId, String taskIds);


    // 作业判题后返回结果
    Observable<HomeworkErrorRes> getHomeworkError(String token
            , Long taskId);


    /**
     * 第一次打开 选课页基础信息
     * @param token
     * @param categoryId 分期Id
     * @param userId 用户ID
     */
    Observable<StageOneTypeDataBeanRes> getOneTypeProductInfo(int productId,
                                                           int categoryId,
                                                           long userId,
                                                           String token);


    /**
     * Same inputs as getOnlineTaskModel below. This one emits the OnlineTaskRes response type, and
     * the other emits an OnlineTaskModel.
     */
    Observable<OnlineTaskRes> getOnlineTask(String token,
                int lessonId);

    // 获取在线任务
    Observable<OnlineTaskModel> getOnlineTaskModel(String token, int lessonId);

    /**
     * Same inputs as getChapterDownloadList below, which returns the same
     * CSChapterKnowledgeListDownloadListRes synchronously. This one defers the work until someone
     * subscribes.
     */
    Observable<CSChapterKnowledgeListDownloadListRes> getChapterKnowledgeDownloadList(String token
            , int goodsId);

    // 获取章节下载列表
    CSChapterKnowledgeListDownloadListRes getChapterDownloadList(String token, int goodsId);

    /**
     * categoryId is a String while productId is an int that follows it; both come after the token.
     */
    Observable<CSCategoryPhaseListBeanRes> getCSPhaseListBeanByCategoryId(String token,
                                                                          String categoryId,
                                                                          int productId);

    // 获取分类汇总列表
    Observable<CSCategoryTotalBeanListRes> getCSCategoryTotalBeanList(String token);

    // 获取最近学习任务
    Observable<CSLastLearnTaskBeanRes> getCSLastLearnTask(String token, int goodsId, int categoryId
            , int productId, int from);

    // 获取直播商品
    Observable<CSProLiveProductRes> getCSProLiveProduct(String token, int goodsId, long userId
            , int categoryId, int from);

    // 获取今日直播
    Observable<CSProTodayLiveRes> getCSProTodayLive(String token, int goodsId, long userId
            , int categoryId, int from);

    /**
     * archiveVersion is a long placed between two ints. Unlike most of its neighbours, the token
     * comes last instead of first.
     */
    Observable<ProductGroupBeanListRes> getProductGroupBeanByCategoryId(
            int productId,
            int pageSize,
            long archiveVersion,
            int categoryId,
            String token);

    /**
     * Needs nothing besides the token and emits a UserSignStatusRes.
     */
    Observable<UserSignStatusRes> getUserSignStatus(
            String token
    );

    /**
     * Same single-token shape as the call above, returning DiscoverCourseRes.
     */
    Observable<DiscoverCourseRes> getDiscoverCourseData(
            String token
    );

    // 课程页快速学习列表
    Observable<AlreadySignUpCategoryRes> getCourseFrgQuickLearnList(String token);

    // 课程页最近任务列表
    Observable<CourseFrgRecentTaskRes> getCourseFrgRecentTaskList(String token);

    // 获取课程分组
    Observable<CourseGroupRes> getCourseGroupData(int categoryId, String token, int from);

    // 获取学习商品分类列表
    Observable<StudyGoodsCategoryListRes> getStudyGoodsCategoryList(int goodsType, String token
            , long userId, long categoryId, int from);

    // 获取学习计划
    Observable<StudyPlanRes> getStudyPlan(String token, int goodsId, int categoryId);


    /**
     * 补云试卷列表
     *
     * @param productId 服务子课ID
     * @param token     Edu24ol登录Token
     */
    Observable<PaperQuestionAnswerDetailListRes> getPaperQuestionAnswerDetail(int productId
            , String token
            , int categoryId
            , int goodsAlias
            , long... questionId);

    /**
     * 服务里面的阶段
     *
     * @param productId 服务子课ID
     */
    Observable<IndexRes> getIndex(int productId);

    // 获取首页信息
    IndexRes getIndex();

    /**
     * 获取服务科目列表
     *
     * @param token      Edu24ol登录Token
     * @param productId  服务子课ID
     * @param categoryId 阶段ID
     * @param bigId      科目ID
     */
    Observable<PhaseDetailRes> getPhaseDetail(String token
            , int productId
            , int categoryId
            , String bigId);

    /**
     * 获取科目下面的单元列表
     *
     * @param token Edu24ol登录Token
     */
    Observable<CSUnitCheckPointListRes> getCSUnitCheckPointListByUnitId(String token
            , int goodId);


    /**
     * Unlike the surrounding methods, it takes no arguments and returns neither an Observable nor
     * a response. It returns an IKjApi object, through which callers reach the methods of that
     * type.
     */
    IKjApi getKjApi();

    /**
     * Three int inputs (contactFrom, contactIdcard and cate) come first and the token comes last.
     * Because the three ints sit side by side, their order is not checked by type.
     */
    Observable<MaterialGroupBeanListRes> getMaterialGroupBeanList(int contactFrom,
                                                                  int contactIdcard,
                                                                  int cate,
                                                                  String zalteNexToken);

    /**
     * 获取课程资源列表
     *
     * @param token Edu24ol登录Token
     */
    Observable<MaterialDetailListRes> getMaterialDetailList(long productId
            , int cate, String token);

    /**
     * Shares cate, token and the response type with getMaterialDetailList, but takes productId as
     * an int rather than a long. An int id can be passed to either method, since int widens to
     * long.
     */
    Observable<MaterialDetailListRes> getProductMaterialDetailList(int productId
            , int cate, String token);

    /**
     * Takes the product id first and the token second, the reverse of getLessonDetail's order.
     */
    Observable<MaterialLessonDetailRes> getLessonDetailWithMaterial(int productId
            , String token);

    /**
     * Shares the leading accessToken and categoryId with getStageStudyActivityList above, but has
     * no userId and yields a PatternStudyListRes.
     */
    Observable<PatternStudyListRes> getPatternStudyActivityList(String accessToken,
                                                                int categoryId);

    /**
     * The personal fields realname, idcard, phone, email and address are all Strings in a row, so
     * the compiler cannot catch a swapped pair. agreementId is a String here, while
     * getAgreementDetail takes it as an int.
     */
    Observable<AgreementSignRes> signAgreement(String accessToken,
                                               String agreementId,
                                               String realname,
                                               String idcard,
                                               String phone,
                                               String email,
                                               String address);

    /**
     * Ten-argument submitEvaluate that adds an int anonymous after views. Every other parameter
     * matches the nine-argument overload below, including the String extra and views.
     */
    Observable<SubmitEvaluateRes> submitEvaluate(int productId,
                                             int classId,
                                             int lessonId,
                                             int score,
                                             long userId,
                                             String token,
                                             int sourceType,
                                             String extra,
                                             String views,
                                             int anonymous);

    /**
     * Same as the overload above without anonymous. Overloads resolve by argument count, so
     * leaving off the final int selects this version.
     */
    Observable<SubmitEvaluateRes> submitEvaluate(int productId,
                                                 int classId,
                                                 int lessonId,
                                                 int score,
                                                 long userId,
                                                 String token,
                                                 int sourceType,
                                                 String extra,
                                                 String views);

    /**
     * Takes a product id along with type and shop. getAgreementList below returns the same
     * AgreementListRes type without a product id.
     */
    Observable<AgreementListRes> getGoodsAgreementList(String token,
                                                       int productId,
                                                       int type,
                                                       int shopId);

    /**
     * agreementId is an int here, unlike the String agreementId taken by signAgreement, so an id
     * passed between the two calls needs converting.
     */
    Observable<AgreementDetailRes> getAgreementDetail(String token,
                                                      int agreementId);

    /**
     * Same response type as getGoodsAgreementList, but it takes no product id; its token parameter
     * is named zaltenexToken.
     */
    Observable<AgreementListRes> getAgreementList(String zaltenexToken,
                                                  int type, int shopId);

    /**
     * The String key parameter also appears in getCartGroupTotalPrice, so both cart calls take the
     * same kind of key alongside the token.
     */
    Observable<CartGroupInfoRes> getCartGroupGoodsList(String token,
                                                       int shopId,
                                                       String key);

    // 加入购物车
    Observable<BaseRes> addToCart(String token, String goodsIds, int shopId, int from
            , long goodsId, long categoryId, long groupId);


    /**
     * The request takes only an int type and no token.
     */
    Observable<GiftCouponBeanRes> getGiftCouponByType(int type);


    /**
     * 拼团购物车，计算页面
     */
    Observable<CartGroupPriceRes> getCartGroupTotalPrice(String zaltenexToken,
                                                         long couponTypeId,
                                                         String goodsId,
                                                         String key);


    /**
     * 领取优惠券
     * @param zaltenexToken
     * @param couponIds
     */
    Observable<BaseRes> batchPullCoupons(String zaltenexToken,
                                         String couponIds);

    /**
     * productId, moduleId and categoryId are three adjacent ints before the token, so their order
     * is not checked by type.
     */
    Observable<ProductSpecTypeBeanListRes> getGoodsProductSpecDetailByType(int productId
            , int moduleId, int categoryId, String token);

    // 首页活动
    Observable<HomePageActivityRes> getHomePageActivity(String token, int position);

    // 考试订阅信息
    Observable<ExamSubscriptionInfoRes> getExamSubscriptionInfo(long examId);

    // 用户订阅的考试信息
    Observable<SubscribeExamInfoRes> getUserSubscribeExamInfo(String token);

    // 订阅考试
    Observable<SubmitSubscribeExamRes> subscribeExam(String token, long examId, long areaId, int type);

    // 取消订阅考试
    Observable<BaseRes> cancelSubscribeExam(String token, int subscribeId);

    // 免费直播课列表
    Observable<com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse> getFreeLiveClassRes(String passport, String examId);

}
