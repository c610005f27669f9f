/*
 * Declares Retrofit endpoints for ambassador info, exams, goods groups, commission requests and
 * lists, member accounts, trade queries and real-name records. Each method maps to one HTTP
 * request that carries the caller's passport. GET methods send their arguments as query
 * parameters, and @FormUrlEncoded POST methods send them as form fields. Most methods return an
 * RxJava 1 Observable, which the Retrofit instance must be able to adapt. Two return a plain Call
 * that the caller runs with execute or enqueue.
 */
package com.lorlanex.android.distribution.api;

import com.velrono.data.server.wechatsale.response.CrmSaleCodeRes;
import com.lorlanex.android.distribution.data.response.DistributionAccountInfoRes;
import com.lorlanex.android.distribution.data.response.DistributionAmbassadorRes;
import com.lorlanex.android.distribution.data.response.DistributionApplyCommissionRes;
import com.lorlanex.android.distribution.data.response.DistributionCommissionBeanRes;
import com.lorlanex.android.distribution.data.response.DistributionProfitDetailRes;
import com.lorlanex.android.distribution.data.response.DistributionPromoteGoodsGroupRes;
import com.lorlanex.android.distribution.data.response.DistributionRealApplyRes;
import com.lorlanex.android.distribution.data.response.DistributionRealApplyStatusRes;
import com.lorlanex.android.distribution.data.response.DistributionRegisterPromoteAmbassadorRes;
import com.lorlanex.android.distribution.data.response.DistributionTabRes;
import com.lorlanex.android.distribution.data.response.DistributionTradeSumInfoRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL has.
 */
public interface DistributionApi {
    /*
     * 获取大使相关的考试列表
     */
    @GET("/shop/promote/v1/getUserRelatedExams")
    Observable<DistributionTabRes> getUserRelatedExams(
            @Query("passport") String passport
    );

    /*
     * 获取分销大使销售助理
     */
    @GET("/shop/promote/v1/getPromoteAmbassadorAssistance")
    Observable<CrmSaleCodeRes> getPromoteAmbassadorAssistance(
            @Query("passport") String passport
    );

    /*
     * 获取分销大使信息
     */
    @GET("/shop/promote/v1/getPromoteAmbassador")
    Observable<DistributionAmbassadorRes> getPromoteAmbassador(
            @Query("passport") String passport
    );

    /*
     * 申请加入成为分销大使
     */
    @FormUrlEncoded
    @POST("/shop/promote/v1/registerPromoteAmbassador")
    Observable<DistributionRegisterPromoteAmbassadorRes> registerPromoteAmbassador(
            @Field("passport") String passport
    );

    /**
     * secondCategory is boxed so callers can pass null, which Retrofit leaves out of the query.
     * pageNo and pageSize are primitives and are always sent.
     */
    @GET("/shop/promote/v1/getPromoteGoodsGroupList")
    Observable<DistributionPromoteGoodsGroupRes> getPromoteGoodsGroupList(
            @Query("passport") String passport,
            @Query("secondCategory") Integer secondCategory,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /*
     * 获取分销大使实名认证状态
     */
    @GET("/buy/fenxiao/getRealApplyStateByUid")
    Observable<DistributionRealApplyStatusRes> getRealApplyStateByUid(
            @Query("passport") String passport
    );

    /**
     * The amount goes into the query as its string form, so 100f becomes amount=100.0 and 12.5f
     * becomes amount=12.5.
     */
    @GET("/buy/fenxiao/applyCommission")
    Observable<DistributionApplyCommissionRes> getApplyCommission(
            @Query("passport") String passport,
            @Query("amount") float amount);

    /**
     * cashState and cashStates can be given together, and a null for either leaves it out of the
     * query. cashStates is sent exactly as the caller formats it.
     */
    @GET("/buy/fenxiao/getCommissionList")
    Observable<DistributionCommissionBeanRes> getCommissionList(
            @Query("passport") String passport,
            @Query("cashState") Integer cashState,
            @Query("cashStates") String cashStates,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /*
     * 根据类型查询会员账户信息
     */
    @FormUrlEncoded
    @POST("/member/getAccountByType")
    Observable<DistributionAccountInfoRes> getAccountByType(
            @Field("passport") String passport,
            @Field("type") String type);

    /*
     * 根据类型、交易类型和交易状态查询交易列表
     */
    @FormUrlEncoded
    @POST("/member/getTradeOrderListByType")
    Observable<DistributionProfitDetailRes> getTradeOrderListByType(
            @Field("passport") String passport,
            @Field("type") String type,
            @Field("tradeTypeList") String tradeTypeList,
            @Field("stateList") String stateList,
            @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    /*
     * 根据类型、交易类型和交易状态查询交易汇总金额
     */
    @FormUrlEncoded
    @POST("/member/getTradeSumByType")
    Observable<DistributionTradeSumInfoRes> getTradeSumByType(
            @Field("passport") String passport,
            @Field("type") String type,
            @Field("tradeTypeList") String tradeTypeList,
            @Field("stateList") String stateList,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime
    );

    /*
     * 保存分销大使实名认证信息
     */
    @FormUrlEncoded
    @POST("/buy/fenxiao/realApplySave")
    Observable<DistributionRealApplyRes> saveRealApply(
            @Field("passport") String passport,
            @Field("name") String name,
            @Field("cardId") String cardId,
            @Field("bankCardId") String bankCardId,
            @Field("phone") String phone,
            @Field("sex") int sex,
            @Field("address") String address,
            @Field("cardFront") String cardFront,
            @Field("cardBack") String cardBack
    );

    /**
     * Same endpoint as saveRealApply, but it adds a nationality field and returns a Call. The
     * caller picks execute for a blocking request or enqueue for an async one. A Call runs only
     * once unless cloned.
     */
    @FormUrlEncoded
    @POST("/buy/fenxiao/realApplySave")
    Call<DistributionRealApplyRes> saveRealApplyCall(
            @Field("passport") String passport,
            @Field("name") String name,
            @Field("cardId") String cardId,
            @Field("bankCardId") String bankCardId,
            @Field("phone") String phone,
            @Field("sex") int sex,
            @Field("address") String address,
            @Field("nationality") String nationality,
            @Field("cardFront") String cardFront,
            @Field("cardBack") String cardBack
    );

    /**
     * Call form of getPromoteAmbassadorAssistance, with the same path and query but returning a
     * Call instead of an Observable.
     */
    @GET("/shop/promote/v1/getPromoteAmbassadorAssistance")
    Call<CrmSaleCodeRes> getPromoteAmbassadorAssistanceCall(
            @Query("passport") String passport
    );

    /**
     * Sent as a GET, so passport, cardId and requestId all travel in the URL query string, and
     * null values are left out of it.
     */
    @GET("/buy/fenxiao/updateCommissionApplyCardId")
    Observable<DistributionRealApplyRes> updateCommissionApplyCardId(
            @Query("passport") String passport,
            @Query("cardId") String cardId,
            @Query("requestId") String requestId);
}
