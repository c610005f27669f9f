/*
 * Fetches ranking detail and rule info from the api and passes each result or error to the
 * attached view. Both requests are tied to compositeSubscription. Only the detail request goes
 * through toSubscribe. The rule request uses toSubscribeWithoutLoading.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank.presenter

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.utils.toSubscribe
import com.lorlanex.android.tiku.utils.toSubscribeWithoutLoading

class MockExamRandDetailPresenter<V : MockExamRankDetailContract.MockExamRankDetailMVPView> constructor(private val api: JApi) : BaseMvpPresenter<V>(),
        MockExamRankDetailContract.MockExamRankDetailPresenter<V> {
    override fun getMockExamRankDetailInfo(passport: String, examId: Long) {
        api.getMockRankingListDetail(examId, passport)
                .toSubscribe(compositeSubscription, mvpView, {
                    mvpView.onGetMockExamRankDetail(it)
                }, {
                    mvpView.onError(it)
                })

    }

    /**
     * Failures go to onMockPresentRuleFail rather than onError, so the view can tell a rule
     * failure apart from a detail failure.
     */
    override fun getMockPresentRule(passport: String, examId: Long) {
        api.getMockRuleInfo(examId, passport)
                .toSubscribeWithoutLoading(compositeSubscription, mvpView, {
                    mvpView.onGetMockPresentRule(it)
                }, {
                    mvpView.onMockPresentRuleFail(it)
                })
    }


}
