/*
 * Decides whether chapter practice must be activated before use and passes the answer to the view.
 * A local activation flag short-circuits everything. Otherwise a practice-count request runs, and
 * on success a sales-code request builds an optional JSON payload. Both outcomes are folded into
 * one pair, delivered through the view's success or error callback.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.active

import com.velrono.data.DataApiFactory
import com.google.gson.Gson
import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.common.base.AbsApp
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.yy.android.educommon.log.YLog
import rx.Observable

class ChapterExerciseActivePresenter<V : ChapterExerciseActiveContract.View>(private val jApi: JApi) : BaseMvpPresenter<V>(), ChapterExerciseActiveContract.Presenter<V> {
    override fun checkChapterPracticeNeedActive(token: String, boxIdList: String) {
        // When the practice is already activated locally, the view gets an immediate reply with no
        // payload and no network call is made.
        if (EduPrefStore.getInstance().isChapterPracticeActivated(AbsApp.getContext())) {
            mvpView.onNeedActiveResult(false, null)
            return
        }

        val checkNeedActiveObservable = jApi.checkPracticeCount(token, 5,
                boxIdList)
                .flatMap { booleanRes ->
                    var bActive = false
                    // Stays null unless a successful sales-code response carries a QR code.
                    var wechatJsonString: String? = null
                    if (booleanRes.isSuccessfulOnly) {
                        // The sales-code call runs synchronously inside the chain. Any exception
                        // is logged and swallowed, which leaves the payload null while the
                        // activation decision still goes ahead.
                        try {
                            val crmSaleCodeRes = DataApiFactory.getInstance().getWechatSaleApi()
                                    .getCrmSaleCode(token,
                                            4,
                                            "39",
                                            2,
                                            3,
                                            "39",
                                            5583,
                                            null,
                                            null)
                                    .execute().body()
                            if (crmSaleCodeRes != null && crmSaleCodeRes.isSuccessful && crmSaleCodeRes.data != null
                                    && crmSaleCodeRes.data.wechatQrcode != null) {
                                // The terminal page is overwritten before serialization, so every
                                // stored payload carries this value.
                                crmSaleCodeRes.data.terminalPage = "39"
                                wechatJsonString = Gson().toJson(crmSaleCodeRes.data)
                            }
                        } catch (e: Exception) {
                            YLog.error(this@ChapterExerciseActivePresenter, "CategoryChapterExercisePresenter  checkChapterPracticeNeedActive ", e)
                        }

                        // For example, data false with a stored default of true still yields true.
                        // A non-successful response skips this block and yields (false, null).
                        bActive = if (booleanRes.data) {
                            // 服务端明确声明了需要激活，优先服务端意见
                            true
                        } else {
                            // 服务端未明确回复是否需要激活，本地默认值
                            EduPrefStore.getInstance().getDefaultNeedActive()
                        }
                    }
                    Observable.just(Pair(bActive, wechatJsonString))
                }

        val compositeSubscription = compositeSubscription
        // Bound to the presenter's composite subscription; an error from the practice-count
        // request reaches showError on the view.
        checkNeedActiveObservable.subscribeWithMvpView(
                compositeSubscription,
                mvpView,
                { pair ->
                    mvpView.onNeedActiveResult(pair.first, pair.second)
                },
                { t ->
                    mvpView.showError(t)
                }
        )
    }
}
