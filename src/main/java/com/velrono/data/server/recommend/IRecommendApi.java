/*
 * Retrofit interface with one GET call that fetches the categories a user is likely to want.
 */
package com.velrono.data.server.recommend;

import com.velrono.data.server.recommend.response.RecommendCategoryRes;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IRecommendApi {
    /**
     * The uid argument is sent as the "uid" query parameter, and with RxJava the request runs when
     * the Observable is subscribed.
     */
    @GET("/v1/recommend/getUidLikelyCategory")
    Observable<RecommendCategoryRes> getRecommendCategory(@Query("uid") String uid);
}
