package com.velrono.data.server.impl;

import com.velrono.data.server.response.ArticleLiveClassRes;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Article API
 */
public interface IServerArticleApi {

    /**
     * 获取直播数据
     * @param examId 考试大类id
     */
    @GET("/zhibo/api/live_class")
    ArticleLiveClassRes getArticleLiveClassRes(@Query("examId") int examId) throws Exception;

}
