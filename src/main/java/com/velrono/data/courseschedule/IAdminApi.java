/*
 * Declares the GET endpoints that Retrofit turns into the course-schedule service built by
 * AdminApiFactory. Most methods return an RxJava Observable. getCourseSchedulesByHqGroupId,
 * getScheduleByHqGroupAndSchId and getStageInfoCall instead return a Call, which the caller runs
 * with execute or enqueue. Nearly every method takes the user token as the zaltenex_token query
 * value; the factory's interceptor also copies it into a header when no global token is set.
 * getDrainageQrcodeInfo and getWechatSale take no token. The os flag, app id and school ids are
 * not declared here because the interceptor appends them to each request.
 */
package com.velrono.data.courseschedule;

import com.velrono.data.courseschedule.response.CourseGoodsListRes;
import com.velrono.data.courseschedule.response.CourseScheduleLessonListRes;
import com.velrono.data.courseschedule.response.CourseScheduleListRes;
import com.velrono.data.courseschedule.response.CourseScheduleRes;
import com.velrono.data.courseschedule.response.CourseScheduleStageGroupListRes;
import com.velrono.data.courseschedule.response.CourseScheduleStageRes;
import com.velrono.data.courseschedule.response.GoodsDetailCourseScheduleRes;
import com.velrono.data.courseschedule.response.ScheduleLessonVideoResourceRes;
import com.velrono.data.server.wechatsale.response.WechatSaleRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Boxed Integer parameters such as withLessons, withStages and goodsId may be passed as null, in
 * which case Retrofit leaves that query key out; primitive int parameters are always sent. The
 * Object parameters objId and id are sent as the result of their toString.
 * getScheduleMaterialList, like getCourseSchedule, sends its token under both the hyphen key and
 * the underscore key.
 */
public interface IAdminApi {
    /**
     * The token is sent twice, as query "zaltenex-token" and as "zaltenex_token"; only the
     * underscore form is copied into a header by the factory's interceptor.
     */
    @GET("/goods-siteapp/app/v2/course-schedules/{schedule_id}")
    Observable<CourseScheduleRes> getCourseSchedule(@Path("schedule_id") int scheduleId, @Query
            ("zaltenex-token") String zaltenex_token,
                                                    @Query("withLessons") Integer withLessons,
                                                    @Query("withStages") Integer withStages,
                                                    @Query("zaltenex_token") String zaltenex_token2);

    /**
     * Same endpoint and parameters as getStageInfoCall, delivered as an Observable instead of a
     * Call.
     */
    @GET("/goods-siteapp/app/v1/course-stages/info")
    Observable<CourseScheduleStageRes> getStageInfo(@Query("stageId") int stageId,
                                                    @Query("zaltenex_token") String zaltenex_token);

    //计划开课时间
    @GET("/goods-siteapp/app/v1/course-schedules/by-hq-group-id")
    Call<GoodsDetailCourseScheduleRes> getCourseSchedulesByHqGroupId(@Query("hqGroupId") int hqGroupId, @Query("withLessons") Integer withLessons, @Query("withStages") Integer withStages, @Query("zaltenex_token") String zaltenex_token);

    /**
     * The schId passed here is appended to the request, and the interceptor appends the configured
     * school id as a second schId; the two values may differ.
     */
    @GET("/goods-siteapp/app/v2/course-schedules/by-hq-group-id")
    Call<GoodsDetailCourseScheduleRes> getScheduleByHqGroupAndSchId(@Query("hqGroupId") int hqGroupId, @Query("schId") int schId, @Query("zaltenex_token") String zaltenex_token);

    /**
     * Shares its parameters with getStageMaterial and getStageVideo. The three differ only in the
     * last path segment, and all map the reply to CourseScheduleLessonListRes.
     */
    @GET("/goods-siteapp/app/v1/course-stages/video-and-material")
    Observable<CourseScheduleLessonListRes> getStageVideoAndMaterial(@Query("scheduleId") int scheduleId, @Query
            ("stageId") int stageId,
                                                                     @Query("zaltenex_token") String zaltenex_token);

    /**
     * Material-only variant of getStageVideoAndMaterial, with the same scheduleId, stageId and
     * token parameters.
     */
    @GET("/goods-siteapp/app/v1/course-stages/material")
    Observable<CourseScheduleLessonListRes> getStageMaterial(@Query("scheduleId") int scheduleId, @Query("stageId")
            int stageId,
                                                             @Query("zaltenex_token") String zaltenex_token);

    /**
     * Video-only variant of getStageVideoAndMaterial, using the same lesson-list response type.
     */
    @GET("/goods-siteapp/app/v1/course-stages/video")
    Observable<CourseScheduleLessonListRes> getStageVideo(@Query("scheduleId") int scheduleId, @Query("stageId")
            int stageId,
                                                          @Query("zaltenex_token") String zaltenex_token);


    //获取课程课表
    @GET("/goods-siteapp/app/v2/course-schedules/list")
    Observable<CourseScheduleListRes> getCourseScheduleList(@Query("goodsId") int goodsId,
                                                            @Query("zaltenex_token") String zaltenex_token);


    //获取章节所有课程
    @GET("/goods-siteapp/app/v2/course-lessons/list")
    Observable<CourseScheduleLessonListRes> getCourseLessons(@Query("goodsId") int goodsId, @Query("scheduleId") int scheduleId, @Query
            ("stageId") int stageId,
                                                             @Query("zaltenex_token") String zaltenex_token);


    //产品组查询sku信息
    @GET("/goods-siteapp/app/v1/goods-skus/list")
    Observable<CourseGoodsListRes> getGoodsSkuList(@Query("goodsGroupId") int goodsGroupId,
                                                   @Query("zaltenex_token") String zaltenex_token);

    //获取资料列表
    @GET("/goods-siteapp/app/v2/course-schedules/material-list")
    Observable<CourseScheduleStageGroupListRes> getMaterialList(@Query("goodsId") Integer goodsId,
                                                                @Query("courseScheduleId") int courseScheduleId,
                                                                @Query("zaltenex_token") String zaltenex_token);

    //获取课件视频资源信息
    @GET("/resource-siteapp/app/v1/video-wares/{video_ware_id}/{lessonId}")
    Observable<ScheduleLessonVideoResourceRes> getVideoWareResource(@Path("video_ware_id") int video_ware_id,
                                                                    @Path("lessonId") int lessonId,
                                                                    @Query("zaltenex_token") String zaltenex_token);

    /**
     * 公众号二维码图片地址接口
     * module 渲染模块，会存在多个
     * objId  渲染的对象ID
     * type   获取类型，按场景对应
     */
    @GET("/operation-growth-siteapp/app/v1/wxgzh/drainage/qrcode-info")
    Observable<WechatSaleRes> getDrainageQrcodeInfo(@Query("module") String module,
                                                    @Query("objId") Object objId,
                                                    @Query("type") int type,
                                                    @Query("terminal") String terminal
    );

    /**
     * 根据课程Id获取章级别的课表
     */
    @GET("/goods-siteapp/app/v1/course-stage-groups/list")
    Observable<CourseScheduleStageGroupListRes> getStageGroupList(@Query("scheduleId") int scheduleId,
                                                                  @Query("goodsId") int goodsId,
                                                                  @Query("zaltenex_token") String zaltenex_token);

    /**
     * 根据课程Id获取课件里的视频列表
     */
    @GET("/goods-siteapp/app/v2/course-schedules/video-list")
    Observable<CourseScheduleStageGroupListRes> getScheduleVideoList(
            @Query("goodsId") Integer goodsId,
            @Query("courseScheduleId") int courseScheduleId,
            @Query("zaltenex_token") String zaltenex_token);
    /**
     * 根据课表Id获取资料列表
     */
    @GET("/goods-siteapp/app/v1/course-schedules/material-list")
    Observable<CourseScheduleStageGroupListRes> getScheduleMaterialList(@Query("zaltenex-token") String zaltenex_token,
                                                                  @Query("courseScheduleId") int courseScheduleId,
                                                                  @Query("withLessons") Integer withLessons,
                                                                  @Query("zaltenex_token") String zaltenex_token2);

    /**
     * Call form of getStageInfo; it passes through the same interceptors, so it carries the same
     * common parameters and headers.
     */
    @GET("/goods-siteapp/app/v1/course-stages/info")
    Call<CourseScheduleStageRes> getStageInfoCall(@Query("stageId") int stageId, @Query("zaltenex_token") String zaltenex_token);

    /**
     * 获取公众号/销售二维码
     */
    @GET("/op/assist/getWechatSale")
    Observable<WechatSaleRes> getWechatSale(@Query("channel") String channel, @Query("id") Object id,
                                            @Query("productId") int productId,
                                            @Query("terminalPage") String terminalPage);
}
