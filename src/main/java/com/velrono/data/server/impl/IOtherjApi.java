/*
 * Declares the HTTP GET endpoints for coupons, course recommendations, study-centre data, ads,
 * assistant QR codes, gifts, payment authorisation and group buying as one Retrofit interface, so
 * Retrofit can generate the client and each method sends one request. Each parameter becomes a
 * query-string pair under its annotated name, and most calls identify the user by passing a token
 * or a passport value as an ordinary query parameter. Observable methods send their request only
 * once something subscribes. Call methods run when the caller uses execute or enqueue. No state is
 * shared between methods, so they can be called in any order.
 */
package com.velrono.data.server.impl;

import com.velrono.data.server.coupon.CouponDetailRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanCheckRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanGroupRes;
import com.velrono.data.server.material.response.MaterialCategoryListRes;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialGroupListRes;
import com.velrono.data.server.newgift.response.GiftEntranceInfoRes;
import com.velrono.data.server.newgift.response.GiftPosterInfoRes;
import com.velrono.data.server.newgift.response.GiftWhetherCanLingquRes;
import com.velrono.data.server.order.HBMiniProAuthorResultRes;
import com.velrono.data.server.order.HBMiniProSignRes;
import com.velrono.data.server.order.HBMonthPayPermissionRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.order.PayDiscountActivityRes;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.velrono.data.server.order.entity.SignServicesEntranceInfoRes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.CountDownRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.NewBannerListRes;
import com.velrono.data.server.response.StudyCenterBannerRes;
import com.velrono.data.server.response.StudyReportBeanRes;
import com.velrono.data.server.sc.reponse.ExamServiceCenterRes;
import com.velrono.data.server.sc.reponse.ExamServiceRes;
import com.velrono.data.server.sc.reponse.OutDayGoodsRes;
import com.velrono.data.server.sc.reponse.QuestionSetCategoryListRes;
import com.velrono.data.server.sc.reponse.QuestionSetSecondCategoryListRes;
import com.velrono.data.server.sc.reponse.SCHomeLiveCourseRes;
import com.velrono.data.server.sc.reponse.SCLiveCalendarRes;
import com.velrono.data.server.sc.reponse.SCNewCourseCountRes;
import com.velrono.data.server.sc.reponse.SCUserCourseListRes;
import com.velrono.data.server.sc.reponse.SCUserDealInstructRes;
import com.velrono.data.server.sc.reponse.SCWelcomeTipsRes;
import com.velrono.data.server.sc.reponse.UserBuyGoodsSecondCategoryRes;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;
import com.velrono.data.server.wechatsale.response.CrmSaleCodeRes;
import com.velrono.data.server.wechatsale.response.WechatSaleEntranceRes;
import com.velrono.data.server.wechatsale.response.WechatSaleRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IOtherjApi {

    /**
     * 兑换优惠券
     *
     * @param token      用户token
     * @param couponCode 兑换码
     * @return BaseRes
     */
    @GET("/uc/coupon/codeExchangeCoupon")
    Observable<BaseRes> exchangeCouponByCode(@Query("zaltenex_token") String token,
                                             @Query("couponCode") String couponCode);

    /**
     * 获取优惠券详情
     *
     * @param token        用户token
     * @param couponInstId 优惠券id
     * @return CouponDetailRes
     */
    @GET("/uc/coupon/detail")
    Observable<CouponDetailRes> getCouponDetail(@Query("zaltenex_token") String token,
                                                @Query("couponInstId") long couponInstId);

    /**
     * 获取APP商品分类
     */
    @GET("/goodsController/getAIAppCategoryList")
    Observable<AppCategoryRes> getAIAppCategoryList(@Query("secondCategory") int secondCategory);

    /**
     * 获取商品推荐列表
     */
    @GET("/uc/study/getRecommendListByGoodsId")
    Call<GoodsGroupRes> getRecommendListByGoodsIdSyn(@Query("zaltenex_token") String token,
                                                     @Query("goodsId") long goodsId);

    /**
     * 根据商品ID获取商品推荐列表
     */
    @GET("/uc/study/getRecommendListByGoodsId")
    Observable<GoodsGroupRes> getRecommendListByGoodsId(@Query("zaltenex_token") String token,
                                                        @Query("goodsId") long goodsId);

    /**
     * 根据服务类型获取商品推荐列表
     */
    @GET("/uc/study/getRecommendListByServiceType")
    Observable<GoodsGroupRes> getRecommendListByServiceType(@Query("zaltenex_token") String token,
                                                            @Query("type") long type, @Query("secondCategory") int category);

    /**
     * 获取用户商品升级列表
     */
    @GET("/uc/study/getUserUpgradeList")
    Observable<GoodsGroupRes> getUserUpgradeList(@Query("zaltenex_token") String token,
                                                 @Query("orderId") long orderId, @Query("originId") long originId);

    /**
     * Sends the same request as getUserUpgradeList with the same three parameters, but returns a
     * Call so the caller controls threading. execute() blocks the current thread and returns the
     * Response, so it must not run on the main thread. enqueue() delivers the result through a
     * callback instead. A Call instance can be executed only once; to repeat the request, use
     * clone() or call this method again. Because orderId and originId are primitives, they always
     * appear in the URL. For example, orderId=12 and originId=0 produce orderId=12&originId=0
     * rather than leaving originId out.
     */
    @GET("/uc/study/getUserUpgradeList")
    Call<GoodsGroupRes> getUserUpgradeListSyn(@Query("zaltenex_token") String token,
                                              @Query("orderId") long orderId, @Query("originId") long originId);


    /**
     * 获取服务类型一级列表
     */
    @GET("/study/file/getCategoryList")
    Observable<QuestionSetCategoryListRes> getQuestionSetCategoryList(@Query("zaltenex_token") String token,
                                                                      @Query("secondCategory") int secondCategory);

    /**
     * 获取服务类型二级列表
     */
    @GET("/study/file/getCategoryList")
    Observable<QuestionSetSecondCategoryListRes> getQuestionSetSecondCategoryList(@Query("zaltenex_token") String token);

    /**
     * 获取视频类型列表
     */
    @GET("/uc/study/file/getCategoryList")
    Observable<MaterialCategoryListRes> getMaterialCategoryList(@Query("zaltenex_token") String token,
                                                                @Query("goodsId") Integer goodsId);

    /**
     * 获取免费视频列表
     */
    @GET("/uc/study/file/getCommonGroupList")
    Observable<MaterialGroupBeanListRes> getPublicMaterialGroupList(@Query("zaltenex_token") String token,
                                                                    @Query("from") int from, @Query("rows") int rows);

    /**
     * 获取视频资料列表
     */
    @GET("/uc/study/file/getUserFileGroupList")
    Observable<MaterialGroupListRes> getMaterialGroupList(@Query("zaltenex_token") String token,
                                                          @Query("from") int from, @Query("rows") int rows);

    /**
     * 获取资料详情列表
     */
    @GET("/uc/study/file/getGroupList")
    Observable<MaterialGroupBeanListRes> getGoodsMaterialGroupList(@Query("zaltenex_token") String token,
                                                                   @Query("goodsId") int goodsId,
                                                                   @Query("categoryId") Integer categoryId,
                                                                   @Query("from") int from, @Query("rows") int rows);

    /**
     * 获取用户购买商品分类
     */
    @GET("/uc/study/getUserBuyGoodsSecondCategory")
    Observable<UserBuyGoodsSecondCategoryRes> getUserBuyGoodsSecondCategory(
            @Query("zaltenex_token") String token);

    /**
     * 记录用户是否修改了头像和昵称
     */
    @GET("/content/recordUserUpdateFaceUrl")
    Observable<BaseRes> recordUserUpdateFaceUrl(@Query("zaltenex_token") String accessToken);

    /**
     * 获取广告代码
     */
    @GET("/content/ad/getAd")
    Observable<StudyCenterBannerRes> getAdByType(@Query("adType") int adType,
                                                 @Query("zaltenex_token") String accessToken,
                                                 @Query("secondCategoryId") long secondCategoryId);

    /**
     * 通过类型和ID获取广告列表
     */
    @GET("/content/ad/getAd")
    Observable<StudyCenterBannerRes> getAdByTypeAndId(@Query("adType") int adType,
                                                      @Query("type") int type,
                                                      @Query("id") long id);

    /**
     * 获取多广告位列表
     */
    @GET("content/ad/getMultipleAd")
    Observable<NewBannerListRes> getNewBannerList(
            @Query("secondCategoryId") String secondCategoryId,
            @Query("zaltenex_token") String accessToken, @Query("terminal") int terminal,
            @Query("from") int from, @Query("rows") int rows);

    /**
     * 通过ID获取Banner
     */
    @GET("/content/ad/getBannerById")
    Observable<StudyCenterBannerRes> getBannerById(@Query("id") long id);

    /**
     * 获取学习中心欢迎语
     */
    @GET("/uc/study/getWelcomeInfo")
    Observable<SCWelcomeTipsRes> getStudyCenterWelcomeTips(@Query("zaltenex_token") String token);

    /**
     * 获取近7天直播课程信息
     */
    @GET("/uc/study/next7DaysList")
    Observable<SCHomeLiveCourseRes> getStudyCenterLiveCourses(@Query("zaltenex_token") String token);

    /**
     * 获取新课数量
     */
    @GET("/uc/study/getNewCourseCount")
    Observable<SCNewCourseCountRes> getNewCourseCount(@Query("zaltenex_token") String token);

    /**
     * 获取考试倒计时
     */
    @GET("/tiku/getCountdown")
    Observable<CountDownRes> getCountDown(@Query("secondCategory") int secondCategory,
                                          @Query("year") int year);

    /**
     * 获取即将过期商品
     */
    @GET("/uc/study/getExpiringOverGoods")
    Observable<OutDayGoodsRes> getOutDayGoods(@Query("zaltenex_token") String token);

    /**
     * 获取直播日历数据
     *
     * @param accessToken 用户token
     * @param start       开始时间
     * @param end         结束时间
     * @return Observable<SCLiveCalendarRes>
     */
    @GET("/uc/study/getLiveListByDay")
    Observable<SCLiveCalendarRes> getLiveData(@Query("zaltenex_token") String accessToken,
                                              @Query("startTime") long start, @Query("endTime") long end);

    /**
     * 获取用户课程列表
     */
    @GET("/uc/study/getList")
    Observable<SCUserCourseListRes> getUserCourseList(@Query("zaltenex_token") String accessToken,
                                                      @Query("secondCategory") Integer secondCategory, @Query("goodsType") int goodsType,
                                                      @Query("validType") int validType, @Query("showType") int showType,
                                                      @Query("refresh") int refresh, @Query("from") int from,
                                                      @Query("rows") int rows);

    /**
     * 个人备考服务列表
     */
    @GET("/uc/study/getUserServicesList")
    Observable<ExamServiceCenterRes> getUserServicesList(@Query("zaltenex_token") String accessToken,
                                                         @Query("from") int from, @Query("rows") int rows);

    /**
     * 服务列表
     */
    @GET("/uc/study/getGoodsServicesList")
    Observable<ExamServiceRes> getGoodsServicesList(@Query("zaltenex_token") String accessToken,
                                                    @Query("goodsId") long goodsId, @Query("orderId") long orderId, @Query("buyType") int buyType);

    /**
     * 用户处理说明
     */
    @GET("/uc/study/getUserDealInstruct")
    Observable<SCUserDealInstructRes> getUserDealInstruct(@Query("zaltenex_token") String accessToken);

    /**
     * 获取分类学习报告
     */
    @GET("/uc/studyReport/getCategoryStudyReport")
    Observable<StudyReportBeanRes> getCategoryStudyReport(@Query("passport") String passport,
                                                          @Query("goodsId") long goodsId, @Query("categoryId") long categoryId);


    /**
     * 获取助教老师二维码
     *
     * @param groupId
     */
    @GET("/op/assist/getCourseTeacher")
    Observable<WechatSaleRes> getCourseTeacher(@Query("groupId") long groupId);

    /**
     * 获取用户微信二维码
     */
    @GET("/op/assist/getCourseAssist")
    Observable<WechatSaleRes> getCourseAssist(@Query("zaltenex_token") String accessToken, @Query("secondCategory") int secondCategory);

    /**
     * 获取用户绑定助教二维码
     */
    @GET("/op/assist/getTeacherAndBind")
    Call<WechatSaleRes> getTeacherAndBind(
            @Query("zaltenex_token") String accessToken,
            @Query("orderId") long orderId);

    /**
     * 获取公众号二维码
     */
    @GET("/uc/study/getOfficialAccount")
    Call<WechatSaleRes> getOfficialAccountSyn(@Query("zaltenex_token") String accessToken,
                                              @Query("secondCategory") int secondCategory);

    /**
     * 绑定私人助教
     */
    @GET("/op/assist/bindCourseAssist")
    Observable<BindWechatSaleRes> bindCourseAssist(@Query("zaltenex_token") String accessToken,
                                                   @Query("secondCategory") int secondCategory, @Query("module") String module);

    /**
     * 获取页面的销售活码（微信/QQ 名片）
     */
    @GET("/op/crm/getSaleCode")
    Observable<CrmSaleCodeRes> getCrmSaleCode(@Query("zaltenex_token") String accessToken,
                                              @Query("productId") int productId,
                                              @Query("wechatType") String wechatType,
                                              @Query("menuPosition") int menuPosition,
                                              @Query("terminalType") int terminalType,
                                              @Query("terminalPage") String terminalPage,
                                              @Query("secondCategory") int secondCategory,
                                              @Query("productType") Long productType);

    /**
     * getCrmSaleCode's blocking form, with the id of the code the caller holds already
     */
    @GET("/op/crm/getSaleCode")
    Call<CrmSaleCodeRes> getCrmSaleCodeCall(@Query("zaltenex_token") String accessToken,
                                            @Query("productId") int productId,
                                            @Query("wechatType") String wechatType,
                                            @Query("menuPosition") int menuPosition,
                                            @Query("terminalType") int terminalType,
                                            @Query("terminalPage") String terminalPage,
                                            @Query("secondCategory") int secondCategory,
                                            @Query("crmProductId") Long crmProductId,
                                            @Query("productType") Long productType);

    /**
     * 获取页面的销售入口
     */
    @GET("/op/crm/getSaleEntrance")
    Observable<WechatSaleEntranceRes> getWechatSaleEntrance(@Query("zaltenex_token") String accessToken,
                                                            @Query("productId") int productId,
                                                            @Query("wechatType") String wechatType,
                                                            @Query("menuPosition") int menuPosition,
                                                            @Query("terminalType") int terminalType,
                                                            @Query("terminalPage") String terminalPage,
                                                            @Query("secondCategory") int secondCategory,
                                                            @Query("productType") Long productType);

    /**
     * 获取直播间助教老师二维码
     */
    @GET("/op/assist/getLiveAssist")
    Observable<WechatSaleRes> getLiveAssist(@Query("zaltenex_token") String accessToken,
                                            @Query("liveId") long liveId);

    /**
     * 获取优惠活动
     */
    @GET("/sales/getIouActivityList")
    Observable<PayDiscountActivityRes> getFQActivityList(@Query("orderCode") String orderCode,
                                                         @Query("type") int type, @Query("paymentAmount") double paymentAmount,
                                                         @Query("goodsList") String goodsList);

    /**
     * 是否可以领取礼包
     */
    @GET("/op/gift/canDraw")
    Observable<BaseRes> canDraw(@Query("zaltenex_token") String token);

    /**
     * 获取礼包海报信息
     */
    @GET("/op/gift/getPosterInfo")
    Observable<GiftPosterInfoRes> getGiftPosterInfo(@Query("zaltenex_token") String token, @Query("gid") long gid, @Query("id") long id);

    /**
     * 获取商品组合列表
     */
    @GET("/mobile/v2/goods/getGoodsGroupList")
    Observable<GoodsGroupRes> getGoodsGroupList(@Query("zaltenex_token") String token,
                                                @Query("second_category") int secondCategory,
                                                @Query("from") int from, @Query("rows") int rows);

    /**
     * 获取豪礼入口信息
     */
    @GET("/op/gift/getEntranceInfo")
    Observable<GiftEntranceInfoRes> getGiftEntranceInfo();

    /**
     * 判定是否可以领取临时豪礼
     *
     * @param token 用户token
     * @return 是否可以领取临时豪礼
     */
    @GET("/op/gift/canDraw")
    Observable<GiftWhetherCanLingquRes> judgeWhetherCanLingqulibao(@Query("zaltenex_token") String token);

    /**
     * 是否有签约权限
     */
    @GET("/buy/hasPayAuthor")
    Observable<HBMiniProAuthorResultRes> hasPayAuthor(
            @Query("passport") String passport,
            @Query("chId") String chId,
            @Query("payMethod") String payMethod,
            @Query("platform") String platform,
            @Query("catgIds") Integer[] catgIds);

    /**
     * 签约
     */
    @GET("/buy/payAuthor")
    Observable<HBMiniProAuthorResultRes> payAuthor(
            @Query("passport") String passport,
            @Query("chId") String chId,
            @Query("payMethod") String payMethod,
            @Query("platform") String platform,
            @Query("catgIds") Integer[] catgIds,
            @Query("authCode") String authcode);


    /**
     * 获取开启签约免密的签名
     */
    @GET("/buy/getAuthorSign")
    Observable<HBMiniProSignRes> getAuthorSign(
            @Query("passport") String passport,
            @Query("chId") String chId,
            @Query("payMethod") String payMethod,
            @Query("platform") String platform,
            @Query("catgIds") Integer[] catgIds);


    /**
     * 判断是否可以使用月付
     */
    @GET("/buy/canUseFq")
    Observable<HBMonthPayPermissionRes> getHBMonthPayPermission(
            @Query("passport") String passport,
            @Query("chId") String chId,
            @Query("payMethod") String payMethod,
            @Query("platform") String platform,
            @Query("catgIds") Integer[] catgIds,
            @Query("money") double money,
            @Query("stageCount") int stageCount);


    /**
     * 京东白条分期活动查询
     */
    @GET("/sales/getJdIouActivity")
    Observable<JdIOURes> getJdIouActivity(@Query("orderCode") String orderCode,
                                          @Query("paymentAmount") double paymentAmount);

    /**
     * Identifies the user with passport rather than the token used by most other methods, and
     * returns a Call for blocking or callback use. goodsId and buyOrderId are primitive longs, so
     * both are always sent. A caller with no order therefore sends buyOrderId=0 rather than
     * omitting it. The Call is single-use, like the other Call variants.
     */
    @GET("/goodsController/getSignServicesEntranceInfo")
    Call<SignServicesEntranceInfoRes> getSignServicesEntranceInfo(@Query("passport") String passport, @Query("goodsId") long goodsId, @Query("buyOrderId") long buyOrderId);

    /**
     * Takes the same two ids as getSignServicesEntranceInfo but in the opposite order: buyOrderId
     * comes before goodsId. Both are long, so swapping the arguments still compiles and silently
     * sends each value under the other's name. The query string follows the parameter order. For
     * example, passport "p", buyOrderId 5 and goodsId 9 give passport=p&buyOrderId=5&goodsId=9.
     */
    @GET("/sheetOption/getSheetDetail")
    Observable<ProxySignDetailRes> getSheetDetail(@Query("passport") String passport, @Query("buyOrderId") long buyOrderId, @Query("goodsId") long goodsId);

    /**
     * Asks, under the user's passport, about the group given by groupId and parses the reply as
     * GoodsPintuanCheckRes. The request goes out only when the returned Observable is subscribed,
     * and it goes out again on each new subscription.
     */
    @GET("/buy/pintuan/insertFlag")
    Observable<GoodsPintuanCheckRes> canTuan(@Query("passport") String passport, @Query("groupId") long groupId);

    /**
     * Sends no token or passport; the request carries only courseId and the paging pair from and
     * rows, all as primitive ints that are always present. For example, courseId 5 with from 0 and
     * rows 10 sends courseId=5&from=0&rows=10. The values are passed through exactly as given, so
     * interpreting the paging pair is left to the server. Unlike most methods in this interface,
     * this one returns a single-use Call rather than an Observable.
     */
    @GET("/buy/pintuan/queryBuyOrderGroupVO")
    Call<GoodsPintuanGroupRes> getPintuanList(@Query("courseId") int courseId, @Query("from") int from, @Query("rows") int rows);


}
