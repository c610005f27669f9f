/*
 * Pairs a presenter that queries the real-name review status by passport with a view that receives
 * either the status info or a Throwable.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.data.response.DistributionRealApplyStatusRes
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface DistributionRealApplyStatusContract {
    interface IMvpPresenter<V : MvpView?> : MvpPresenter<V> {
        /**
         * 查询审核实名审核状态
         */
        fun getRealApplyStateByUid(passport: String)
    }

    interface IMvpView : MvpView {
        fun showRealApplyStatus(info: DistributionRealApplyStatusRes.RealApplyStatusInfo)
        /**
         * Errors arrive here rather than through ErrorMvpView, which this view does not extend.
         */
        fun showError(error: Throwable)
    }
}
