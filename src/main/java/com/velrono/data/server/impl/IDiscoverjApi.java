package com.velrono.data.server.impl;

import com.velrono.data.server.discover.response.DiscoverAttentionTopicListRes;
import com.velrono.data.server.discover.response.DiscoverAttentionUserListRes;
import com.velrono.data.server.discover.response.DiscoverFansListRes;
import com.velrono.data.server.discover.response.DiscoverReportListRes;
import com.velrono.data.server.discover.response.DiscoverSearchRes;
import com.velrono.data.server.discover.response.DiscoverTopicListRes;
import com.velrono.data.server.discover.response.LogisticsDetailRes;
import com.velrono.data.server.discover.response.LogisticsListRes;
import com.velrono.data.server.discover.response.TopicDetailRes;
import com.velrono.data.server.discover.response.VideoArticleListRes;
import com.lorlanex.android.repository.base.BooleanRes;
import com.velrono.data.server.response.LongRes;
import com.velrono.data.server.response.NewBannerListRes;
import com.velrono.data.server.response.SearchHotKeywordRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 发现相关api
 */
public interface IDiscoverjApi {

    /**
     * 获取热门话题分类数据
     *
     * @param token zaltenex_token
     */
    @GET("/content/topTopicList")
    Observable<DiscoverTopicListRes> getHotTopicList(@Query("zaltenex_token") String token);


    /**
     * 获取热门活动列表
     */
    @GET("content/ad/getMultipleAd")
    Observable<NewBannerListRes> getRecommendActivityList(@Query("secondCategoryId") String categoryId, @Query("zaltenex_token") String token, @Query("adTypeList") String typeList, @Query("from") int from, @Query("rows") int rows);


    /**
     * 获取最近访问话题
     *
     * @param token zaltenex_token
     */
    @GET("/content/lastTopicList")
    Observable<DiscoverTopicListRes> getRecentTopicList(@Query("zaltenex_token") String token);


    /**
     * 获取最近访问的用户
     *
     * @param token zaltenex_token
     */
    @GET("/content/lastUserList")
    Observable<DiscoverAttentionUserListRes> getRecentUserList(@Query("zaltenex_token") String token);


    /**
     * 获取话题列表
     *
     * @param token zaltenex_token
     * @return 结果
     */

    @GET("/content/searchTopic")
    Observable<DiscoverTopicListRes> getTopicSearchResult(@Query("zaltenex_token") String token,
                                                          @Query("name") String name,
                                                          @Query("from") int from,
                                                          @Query("rows") int rows);


    /**
     * 获取关注话题列表
     *
     * @param token    zaltenex_token
     * @param authorId 用户id（给自己传当前用户id，给别人传别人id）
     */
    @GET("/content/attentionTopicList")
    Observable<DiscoverAttentionTopicListRes> getAttentionTopicList(@Query("zaltenex_token") String token,
                                                                    @Query("authorId") long authorId,
                                                                    @Query("from") int from,
                                                                    @Query("rows") int rows);


    /**
     * 推荐话题搜索
     *
     * @param secondCategory 二级分类id列表
     * @param isRecommend    是否推荐
     */
    @GET("/content/searchTopic")
    Observable<DiscoverTopicListRes> getRecommendTopicResult(@Query("isRecommend") int isRecommend,
                                                             @Query("secondCategory") String secondCategory);


    /**
     * 话题关注接口
     *
     * @param token  zaltenex_token
     * @param id     话题id
     * @param attent 关注状态
     */
    @POST("/content/attentionTopic")
    @FormUrlEncoded
    Observable<BaseRes> attentionTopic(@Field("zaltenex_token") String token, @Field("id") long id, @Field("status") long attent);

    /**
     * 获取话题详情
     *
     * @param token zaltenex_token
     * @param id    话题id
     */
    @GET("/content/topicDetail")
    Observable<TopicDetailRes> getTopicDetailInfo(@Query("zaltenex_token") String token, @Query("id") long id);


    /**
     * 获取用户界面获取关注用户列表
     *
     * @param token    zaltenex_token
     * @param authorId 用户id（获取当前用户的传当前用户id，获取别的用户传别的用户id）
     */
    @GET("/content/attentionList")
    Observable<DiscoverAttentionUserListRes> getAttentionUserList(@Query("zaltenex_token") String token, @Query("authorId") long authorId, @Query("from") int from, @Query("rows") int rows);


    /**
     * 获取用户界面获取粉丝列表
     *
     * @param token    zaltenex_token
     * @param authorId 用户id（获取当前用户的传当前用户id，获取别的用户传别的用户id）
     */
    @GET("/content/fansList")
    Observable<DiscoverFansListRes> getFansList(@Query("zaltenex_token") String token, @Query("authorId") long authorId, @Query("from") int from, @Query("rows") int rows);

    /**
     * 搜索话题和用户
     *
     * @param name     搜索名称关键字
     * @param typeList 搜索类型关键字，英文逗号分隔
     * @param from     第几页开始加载
     * @param rows     每页加载数量
     */
    @GET("/content/search")
    Observable<DiscoverSearchRes> search(@Query("name") String name, @Query("typeList") String typeList, @Query("from") int from, @Query("rows") int rows);


    /**
     * 获取搜索热关键词
     *
     * @param typeList 搜索类型关键字，英文逗号分隔
     */
    @GET("/content/hotSearchKeyword")
    Observable<SearchHotKeywordRes> getSearchHotKeyword(@Query("typeList") String typeList);

    /**
     * 用户是否可以发布发现
     */
    @GET("/content/canPush")
    Observable<BooleanRes> canPublish(@Query("zaltenex_token") String token);

    /**
     * 提交发现动态
     */
    @FormUrlEncoded
    @POST("/content/v1/postContent")
    Observable<LongRes> submitDiscoverDynamic(@Field("zaltenex_token") String token, @Field("contentJson") String jsonStr);

    /**
     * 提交曝光事件
     *
     * @param tids  发送话题或广告id
     * @param type  曝光类型
     */
    @POST("/content/exposure")
    Observable<BaseRes> commitExposureEvent(@Query("zaltenex_token") String token, @Body Long[] tids, @Query("type") int type);

    /**
     * 提交分享事件
     */
    @GET("/content/share")
    Observable<BaseRes> commitShareEvent(@Query("articleId") long articleId, @Query("zaltenex_token") String token);

    /**
     * 删除帖子
     */
    @POST("/content/delete")
    @FormUrlEncoded
    Observable<BooleanRes> deleteContent(@Field("zaltenex_token") String token, @Field("id") long id);

    /**
     * 举报回复
     *
     * @param articleId 回复id
     * @param content   举报说明
     * @param tipsType  举报类型
     */
    @POST("/content/insertContentTipsOffs")
    @FormUrlEncoded
    Observable<BaseRes> commitReport(@Field("zaltenex_token") String token,
                                     @Field("articleId") long articleId,
                                     @Field("content") String content,
                                     @Field("tipsType") int tipsType);


    /**
     * 获取举报历史记录
     *
     * @param contentId 帖子或回复Id
     */
    @GET("/content/findContentTipsOffs")
    Observable<DiscoverReportListRes> getReportList(@Query("articleId") long contentId, @Query("zaltenex_token") String token);



    /*------------------------物流相关-----------------------------------*/
    /**
     * 获取物流列表信息
     *
     * @param passport     用户id
     * @param buyOrderId   购买的订单id
     * @param from         页数
     * @param rows         每页数量
     */
    @GET("/delivery/sys/userBuyDelivery/queryList")
    Observable<LogisticsListRes> getLogisticsList(@Query("passport") String passport, @Query("buyOrderId") Long buyOrderId, @Query("from") int from, @Query("rows") int rows);



    /**
     * 根据单号查询货运动态
     * @param passport   用户passport
     * @param deliveryNo 货运单号
     */
    @GET("/delivery/100/buyOrderDeliveryNo100/queryList")
    Observable<LogisticsDetailRes> getLogisticsDetailInfo(@Query("passport") String passport, @Query("deliveryNo") String deliveryNo);


    /**
     * 获取视频文章列表
     *
     * @param token            zaltenex_token
     * @param authorId         作者id（不限时传null）
     * @param from             起始位置
     * @param rows             条数
     * @param scene            视频场景（VideoScene.SCENE_*）
     * @param secondCategoryId 二级分类id
     * @param topicId          话题id（不限时传null）
     * @param sortType         排序方式
     */
    @GET("/content/videoList")
    Observable<VideoArticleListRes> getVideoArticleList(@Query("zaltenex_token") String token,
                                                        @Query("authorId") Long authorId,
                                                        @Query("from") int from,
                                                        @Query("rows") int rows,
                                                        @Query("scene") int scene,
                                                        @Query("secondCategoryId") int secondCategoryId,
                                                        @Query("topicId") Long topicId,
                                                        @Query("sortType") int sortType);
}
