/*
 * Wraps account, gift, message, goods and tiku requests as suspend functions for the home task
 * flow. Each function takes an API from a singleton factory, builds an rx Observable or Retrofit
 * Call, and suspends on it through one of the two private await extensions until a result or error
 * arrives. checkNewGift and checkTikuActive chain two requests with flatMap, and checkTikuActive
 * turns failures into a result value instead of throwing. The object keeps no state of its own.
 */
package com.lorlanex.android.tiku.ui.home.task.network

import android.text.TextUtils
import com.velrono.data.DataApiFactory
import com.velrono.data.server.msgcenter.MessageListRes
import com.velrono.data.server.newgift.response.GiftEntranceInfoRes
import com.velrono.data.server.response.GoodsGroupRes
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes
import com.lorsato.common.util.TimeUtils
import com.lorlanex.android.account.entity.UserInfoResBean
import com.lorlanex.android.account.repo.AccountRepoFactory
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.migration.NeedMigrationRes
import com.lorlanex.android.tiku.data.response.TikuBannerRes
import com.lorlanex.android.tiku.ui.home.task.impl.CheckActiveResult
import com.lorlanex.android.tiku.utils.UserHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.Observable
import rx.Subscriber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object TaskNetwork {
    // 意向为 5583、2022-01-05 之后在 tk_jianzaoshi 注册的用户
    private fun isEligibleUser(bean: UserInfoResBean) =
        isSpecialIntentId(bean.regIntentId) &&
                TimeUtils.parseTime(bean.regTime) > TimeUtils.parseTime("2022-01-05 00:00:00") &&
                TextUtils.equals("tk_jianzaoshi", bean.regAppid)

    /**
     * TextUtils.equals treats null as unequal to the literal, so a missing intent id returns
     * false.
     */
    fun isSpecialIntentId(intentId: String?) =
        TextUtils.equals(intentId, "5583")


    /**
     * Throws HqException when canDraw's response is null or unsuccessful, or when either request
     * errors; otherwise returns the entrance info.
     */
    suspend fun checkNewGift(): GiftEntranceInfoRes {
        return DataApiFactory.getInstance().otherjApi
            .canDraw(UserHelper.getAuthorization())
            .flatMap { response ->
                if (response != null && response.isSuccessful) {
                    // The entrance info is fetched only after canDraw succeeds.
                    DataApiFactory.getInstance().otherjApi.getGiftEntranceInfo()
                } else {
                    // An unsuccessful canDraw stops the chain here, so getGiftEntranceInfo is not
                    // requested.
                    Observable.error(HqException("checkNewGift failed"))
                }
            }
            .onErrorResumeNext {
                // Replaces every upstream error, including network errors from either request,
                // with the same message, so the original cause is not passed to the caller.
                Observable.error(HqException("checkNewGift failed"))
            }
            .await()
    }

    suspend fun bindCourseAssist2(
        assistNo: String, goodsId: Int, wechatSaleModule: String
    ): BindWechatSaleRes {
        return DataApiFactory.getInstance().otherjApi
            .bindCourseAssist(assistNo, goodsId, wechatSaleModule)
            .await()
    }

    /**
     * Resolves to UnActive, HasActived or CheckFailed; failures inside the chain become
     * CheckFailed rather than an exception.
     */
    suspend fun checkTikuActive(userName: String): CheckActiveResult {
        return AccountRepoFactory.getInstance().userApi
            .getUserInfo(userName, ServiceFactory.getAccountService().uid, 0)
            .flatMap {
                if (it != null && it.isSuccessful && it.data != null) {
                    if (isEligibleUser(it.data)) {
                        // execute() is synchronous, so this second request blocks whichever thread
                        // emits the user info.
                        val resp = ApiFactory.getInstance().retrofitKjApi.checkActiveSyn(userName).execute().body()
                        when {
                            // UnActive is tested before isSuccessful, so a response flagged
                            // unactive yields UnActive even if it is also successful.
                            resp != null && resp.isUnActive -> CheckActiveResult.UnActive
                            resp != null && resp.isSuccessful -> CheckActiveResult.HasActived
                            else -> CheckActiveResult.CheckFailed
                        }
                    } else {
                        // Users outside the eligibility rule skip the second request and count as
                        // already active.
                        CheckActiveResult.HasActived
                    }.let { res ->
                        rx.Observable.just(res)
                    }
                } else {
                    // This error never reaches the caller, because the handler below maps it to
                    // CheckFailed.
                    rx.Observable.error(HqException("checkTikuActive failed"))
                }
            }
            .onErrorResumeNext {
                rx.Observable.just(CheckActiveResult.CheckFailed)
            }
            .await()
    }

    suspend fun checkNeedMigration(token: String): NeedMigrationRes{
        return ApiFactory.getInstance().jApi
            .needSyncData(token)
            .await()
    }

    suspend fun fetchTikuBanner(subjectId: Int): TikuBannerRes{
        return ApiFactory.getInstance().jApi
            .getTikuBanner(subjectId, 4)
            .await()
    }

    suspend fun getPopMessageList(token: String, uid: Long): MessageListRes{
        return DataApiFactory.getInstance()
            .msgCenterApi
            .getPopMsgList(uid, token)
            .await()
    }

    suspend fun getGoodsGroup(appId: String, secondCategory: Int, size: Int): GoodsGroupRes{
        return DataApiFactory.getInstance().otherjApi
            .getGoodsGroupList(appId, secondCategory, 0, size)
            .await()
    }

    /**
     * Bridges a Retrofit Call to a coroutine through enqueue, so the coroutine suspends instead of
     * blocking a thread.
     */
    private suspend fun <T> Call<T>.await(): T = suspendCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A non-2xx status or a null body both fail, e.g. a 404 throws HqException
                // "request failed: 404".
                if (response.isSuccessful && body != null) {
                    continuation.resume(body)
                } else {
                    continuation.resumeWithException(HqException("request failed: " + response.code()))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Transport failures are rethrown unchanged, without wrapping in HqException.
                continuation.resumeWithException(t)
            }
        })
    }

    /**
     * Suspends until the Observable emits a value or an error, then resumes with that outcome.
     */
    private suspend fun <T> Observable<T>.await(): T = suspendCoroutine { continuation ->
        subscribe(object : Subscriber<T>() {
            override fun onNext(t: T) {
                continuation.resume(t)
            }

            override fun onError(e: Throwable) {
                continuation.resumeWithException(e)
            }

            // Nothing to do here because the value has already been delivered in onNext.
            override fun onCompleted() {
            }
        })
    }
}
