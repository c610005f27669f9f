/*
 * Declares the study-center HTTP endpoints as a Retrofit interface, where each method is a GET and
 * its arguments become query parameters, with the user token sent on every call. Course list,
 * course detail and live info return RxJava Observables that issue the request when subscribed,
 * while the teacher list returns a Call that the caller must execute or enqueue.
 */
package com.lorlanex.android.tiku.mycourse;

import com.velrono.data.DataConstant;
import com.velrono.data.server.sc.reponse.SCCourseDetailRes;
import com.velrono.data.server.sc.reponse.SCTeacherListRes;
import com.velrono.data.server.sc.reponse.SCUserCourseListV2Res;
import com.velrono.data.server.sc.reponse.SCUserCourseLiveRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IStudyCenterApi {
    /**
     * Interface fields are implicitly public static final, so this is a shared constant read from
     * DataConstant and not per-instance state.
     */
    String baseUrl = DataConstant.BASE_URL;

    /**
     * 获取学习中心用户课程
     */
    @GET("/uc/study/v2/getList")
    Observable<SCUserCourseListV2Res> getStudyCourseList(@Query("zaltenex_token") String token,
                                                         @Query("secondCategory")Integer secondCategory,
                                                         @Query("goodsType") int goodsType,
                                                         @Query("viewStatus") int viewStatus,
                                                         @Query("from") int from,
                                                         @Query("rows") int rows);

    /**
     * 获取课程详情
     */
    @GET("/uc/study/getCourseDetail")
    Observable<SCCourseDetailRes> getCourseDetail(
            @Query("zaltenex_token") String token,
            @Query("goodsId") Integer goodsId,
            @Query("orderId") Long orderId);

    /**
     * 获取课程直播信息
     */
    @GET("/uc/study/getCourseLive")
    Observable<SCUserCourseLiveRes> getCourseLive(@Query("zaltenex_token") String token,
                                                  @Query("goodsIds") String goodsIds);

    /**
     * 批量获取老师列表
     */
    @GET("/uc/study/getTeacherListByUserGoods")
    Call<SCTeacherListRes> getTeacherList(
            @Query("zaltenex_token") String token,
            @Query("goodsIds") String goodsIds);
}
