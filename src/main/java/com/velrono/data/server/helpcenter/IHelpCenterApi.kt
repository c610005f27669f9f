/*
 * Declares the Retrofit endpoints of the shop help center: self-service icons, hot problem lists
 * and details, per-order problem lists, and a solved-or-not report. Each method returns an RxJava
 * Observable of one Gson-parsed response.
 */
package com.velrono.data.server.helpcenter

import com.velrono.data.server.helpcenter.response.HotProblemDetailRes
import com.velrono.data.server.helpcenter.response.HotProblemListRes
import com.velrono.data.server.helpcenter.response.OrderProblemListRes
import com.velrono.data.server.helpcenter.response.SelfServiceListRes
import com.lorlanex.android.repository.base.BooleanRes
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface IHelpCenterApi {

    /**
     * The leading slash makes the path resolve from the host of the base URL, which replaces any
     * path the base URL has.
     */
    @GET("/shop/help/getSelfServiceIconList")
    fun loadSelfServiceIcons(): Observable<SelfServiceListRes>

    @GET("/shop/help/getHotProblemDetailById")
    fun getHotProblemDetail(@Query("id") id: Int): Observable<HotProblemDetailRes>

    @POST("/shop/help/isSolveProblem")
    @FormUrlEncoded
    fun submitSolveStatus(@Field("status") status: Int, @Field("id") id: Long): Observable<BooleanRes>

    @GET("/shop/help/getHotProblemList")
    fun getHotProblemList(): Observable<HotProblemListRes>

    @GET("/shop/help/getOrderHotProblemList")
    fun getOrderHotProblemList(@Query("status") status: Int): Observable<OrderProblemListRes>
}
