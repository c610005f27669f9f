/*
 * Declares three study-center calls that each return an rx Observable of a typed response:
 * training plan, schedule detail and video-log saving. The @Query names document each parameter,
 * but the implementation shown builds its own parameter map and keys.
 */
package com.velrono.data.server.studycenter;

import com.velrono.data.server.response.SaveVideoLogRes;
import com.velrono.data.server.response.TabScheduleMP3DetailListRes;
import com.velrono.data.server.study.response.TrainingCampRec;

import retrofit2.http.Query;

import rx.Observable;

public interface IStudyCenterClientApi {

    /**
     * cate is sent as goods_id together with the token.
     */
    Observable<TrainingCampRec> getTrainingPlan(@Query("goods_id") int cate, @Query("token") String token);

    /**
     * categoryId is sent as cid, with type and token.
     */
    Observable<TabScheduleMP3DetailListRes> getSchedule(@Query("cid") int categoryId,
                                                        @Query("type") int type,
                                                        @Query("token") String token);

    /**
     * Sends one watch-log record for a video. The throws clause is declared, but in the
     * implementation shown request failures reach the subscriber through onError.
     */
    Observable<SaveVideoLogRes> saveVideoLog(@Query("zaltenex_token") String token,        //用户token
                                             @Query("lid") int liveId,          //视频id
                                             @Query("len") long duration,       //记录的时长
                                             @Query("type") int logType,
                                             @Query("tutor_type") int tutorType,
                                             @Query("position") long position, //观看进度
                                             @Query("start_time") long startTime, // 开始时间
                                             @Query("video_src") int videoSrc,  // 视频记录源
                                             @Query("opt_type") int optType,
                                             @Query("gid") int gid,
                                             @Query("start_position") long startPosition,  // 记录开始位置
                                             @Query("classes") String classes,  // 分类
                                             @Query("productId") int productId, // 产品id
                                             @Query("productType") String productType, // 产品类型
                                             @Query("duration") long videoDuration, // 视频时长
                                             @Query("speed") String speed, // 播放速度
                                             @Query("play_length") int lengthFromPos) throws Exception;

}
