/*
 * Retrofit-annotated GET endpoints that return their response objects directly instead of
 * Observables. Several methods declare throws Exception. The two getIndex overloads hit the same
 * path, and the second adds an examid parameter. The query keys differ in case between methods
 * ("examId" in getTrival, "examid" in getHomeBanner and getIndex), so each key must be kept
 * exactly as written.
 */
package com.velrono.data.server.impl;

import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.ExamTimeRes;
import com.velrono.data.server.response.HomeBannerRes;
import com.velrono.data.server.response.IndexRes;
import com.velrono.data.server.response.TrivalRes;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IZaltenexIo98809Api {

    /**
     * 获取试听课程列表
     *
     * @return TrivalRes
     */
    @GET("/mobile/v1/try/lessons")
    TrivalRes getTrival(@Query("categoryId") int category_id, @Query("examId") int exam_id, @Query("page") int page_num);

    /**
     * 获取首页类目
     *
     * @return IndexRes
     */
    @GET("/mobile/v2/index/gets")
    IndexRes getIndex();

    /**
     * 活动
     *
     * @return ActivityRes
     */
    @GET("/mobile/v2/activity/gets")
    ActivityRes getActivity() throws Exception;

    /**
     * 考试时间
     */
    @GET("/mobile/v1/exam/time")
    ExamTimeRes getExamTime(@Query("id") int id) throws Exception;

    /**
     * 获取首页banner
     */
    @GET("/mobile/v2/banner/gets")
    HomeBannerRes getHomeBanner(@Query("examid") int examid, @Query("limit") int limit, @Query("pos") int pos) throws Exception;

    /**
     * 按考试id获取首页类目
     */
    @GET("/mobile/v2/index/gets")
    IndexRes getIndex(@Query("examid") int examid) throws Exception;
}
