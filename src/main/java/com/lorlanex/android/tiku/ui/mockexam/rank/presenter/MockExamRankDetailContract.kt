/*
 * Pairs the ranking-detail presenter with its view. The presenter starts two requests, each keyed
 * by passport and exam id. The view receives each successful response, or the Throwable of a
 * failed request, through its matching callback.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.mockexam.response.MockExamRuleInfoRes
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListDetailRes

interface MockExamRankDetailContract {
    interface MockExamRankDetailPresenter<V : MvpView?> : MvpPresenter<V?> {
        fun getMockExamRankDetailInfo(passport: String, examId: Long)
        fun getMockPresentRule(passport: String, examId: Long)
    }

    interface MockExamRankDetailMVPView : MvpView {
        fun onGetMockExamRankDetail(res: MockRankingListDetailRes)

        fun onGetMockPresentRule(info:MockExamRuleInfoRes)

        fun onError(t: Throwable?)

        fun onMockPresentRuleFail(t: Throwable?)
    }
}
