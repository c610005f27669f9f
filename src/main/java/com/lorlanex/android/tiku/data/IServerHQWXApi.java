/*
 * Declares one synchronous Retrofit GET that fetches the free live class list, passing examId and
 * passportCors as query parameters.
 */
package com.lorlanex.android.tiku.data;

import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 免费直播课程列表接口
 */
public interface IServerHQWXApi {

    @GET("/zhibo/api/freeClassList")
    public FreeOnLiveCourseResponse getFreeLiveClassRes(@Query("examId") String examId, @Query("passportCors") String passportCors) throws Exception;
}
