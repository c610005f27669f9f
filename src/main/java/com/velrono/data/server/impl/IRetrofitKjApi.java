package com.velrono.data.server.impl;

import com.velrono.data.server.discover.response.HomeDiscoverArticleResponse;
import com.velrono.data.server.integration.response.NotifyCreditTaskRes;
import com.velrono.data.server.order.ApplyRes;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.PayMethodListRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.NewlyUserAnswerDetailRes;
import com.velrono.data.server.response.PaperContentRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.active.CheckTikuActiveRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IRetrofitKjApi {

    /**
     * 获取支付方式列表
     *
     * @param token 用户token
     */
    @GET("/mobile/v2/trade/payment")
    Observable<PayMethodListRes> getPayMethodList(@Query("zaltenex_token") String token);


    /**
     * groupIds is a single String, so the caller has to pre-join several IDs into the server's
     * expected format. Retrofit will not split or join it. terminalType is sent as text, and a
     * null value removes it from the query.
     */
    @GET("/web/goods/batchGetGoodsGroupCard")
    Observable<GoodsGroupRes> getBatchGetGoodsGroupCard(@Query("groupIds") String groupIds,
                                                        @Query("terminalType") String terminalType);


    /**
     * 获取更多文章列表
     *
     * @param token 用户token
     * @return HomeDiscoverArticleResponse
     */
    @GET("/mobile/v2/article/square")
    Observable<HomeDiscoverArticleResponse> getMoreTopicListByType(
            @Query("zaltenex_token") String token, @Query("topic_id") long topId,
            @Query("intend_id") String category, @Query("tab_type") int type,
            @Query("direction") int direction, @Query("from") int from,
            @Query("rows") int page);

    /**
     * 刷新文章列表
     *
     * @param token 用户token
     * @return HomeDiscoverArticleResponse
     */
    @GET("/mobile/v2/article/square")
    Observable<HomeDiscoverArticleResponse> getRefreshTopicListByType(
            @Query("zaltenex_token") String token, @Query("topic_id") long topId,
            @Query("intend_id") String category, @Query("tab_type") int type,
            @Query("direction") int direction, @Query("systime") long systime);

    /**
     * 添加到购物车
     *
     * @param zaltenex_token 用户token
     * @param goods         商品
     * @param pairGoods     捆绑商品
     */
    @GET("/mobile/v2/cart/addToCart")
    Observable<BaseRes> addToCart(@Query("zaltenex_token") String zaltenex_token,
                                  @Query("goods") String goods, @Query("pairGoods") String pairGoods);

    /**
     * 添加捆绑商品
     *
     * @param zaltenex_token 用户token
     * @param goodsId       商品id
     * @param parentsId     父商品id
     * @param cartId        购物车id
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/addPairsToCart")
    Observable<BaseRes> addPairsToCart(@Field("zaltenex_token") String zaltenex_token,
                                       @Field("goodsId") int goodsId, @Field("parentsId") int parentsId,
                                       @Field("cartId") int cartId);

    /**
     * 删除购物车中的商品
     *
     * @param zaltenex_token 用户token
     * @param goodsId       商品id
     * @param parentsId     父商品id
     * @param cartId        购物车id
     * @param buyType       购买类型
     * @param isDelApply    是否删除报名表信息
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/delCartDetail")
    Observable<BaseRes> delCartDetail(@Field("zaltenex_token") String zaltenex_token,
                                      @Field("goodsId") int goodsId, @Field("parentsId") int parentsId,
                                      @Field("cartId") int cartId, @Field("buyType") int buyType,
                                      @Field("isDelApply") int isDelApply);

    /**
     * 分期金额说明
     */
    @GET("/mobile/v2/trade/hbfqMoneyDesc")
    Observable<HBFQMoneyDescRes> getHbfqMoneyDesc(@Query("zaltenex_token") String token,
                                                  @Query("money") double money,
                                                  @Query("payType") String payType, @Query("stages") String stages);

    /**
     * 报名表数据获取
     *
     * @param goodsId 商品ID
     * @param cartId  购物车项ID
     */
    @GET("/mobile/v2/cart/getApply")
    Observable<ApplyRes> getApply(@Query("goodsId") int goodsId, @Query("cartId") long cartId);

    /**
     * 报名表单数据添加到购物车
     *
     * @param token          用户 token
     * @param parentsCartId  父购物车 ID
     * @param parentsGoodsId 父商品 ID
     * @param goodsId        商品Id
     * @param username       姓名
     * @param telephone      电话
     * @param email          邮件
     * @param price          价格
     * @param province       省份
     * @param city           城市
     * @param examdate       考试时间
     * @param provinceId     省份ID
     * @param cityId         城市ID
     * @param examdateId     考试时间ID
     * @param isEdit         是否为编辑状态
     * @param serviceType    服务类型
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/addApplyToCart")
    Observable<BaseRes> addApplyToCart(
            @Field("zaltenex_token") String token,
            @Field("parentsCartId") int parentsCartId,
            @Field("parentsGoodsId") int parentsGoodsId,
            @Field("goodsId") int goodsId,
            @Field("username") String username,
            @Field("telephone") String telephone,
            @Field("email") String email,
            @Field("price") String price,
            @Field("province") String province,
            @Field("city") String city,
            @Field("examdate") String examdate,
            @Field("provinceId") int provinceId,
            @Field("cityId") int cityId,
            @Field("examdateId") int examdateId,
            @Field("isEdit") int isEdit,
            @Field("serviceType") int serviceType
    );

    /**
     * 通知学分任务
     */
    @GET("/uc/credit/notifyCreditTask")
    Observable<NotifyCreditTaskRes> notifyCreditTask(
            @Query("zaltenex_token") String zaltenex_token,
            @Query("taskId") int taskId, @Query("objectId") Long objectId);

    /**
     * 获取试卷
     *
     * @param paperId 试卷id
     * @param token   用户token
     * @return PaperContentRes
     */
    @GET("/qbox_api/v1/paper/get_paper")
    Observable<PaperContentRes> getPaperContent(@Query("paper_id") int paperId,
                                                @Query("zaltenex_token") String token);


    /**
     * 获取新人答题详情
     *
     * @param token      用户token
     * @param courseId   课程id
     * @param lessonId   课节id
     * @param paragraphId 考点id
     */
    @GET("/mobile/v2/homework/get_newly_user_answer_detail")
    Call<NewlyUserAnswerDetailRes> getNewlyUserAnswerDetail(
            @Query("zaltenex_token") String token, @Query("courseId") long courseId,
            @Query("lesson_id") long lessonId, @Query("paragraph_id") long paragraphId);


    /**
     * 检查用户的题库是否已激活
     */
    @GET("/mobile/v2/tiku/checkActive")
    Call<CheckTikuActiveRes> checkActiveSyn(@Query("username") String userName);
}
