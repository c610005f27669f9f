package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.data.bean.DistributionApplySaveUploadBean
import com.lorlanex.android.tiku.presenter.ErrorMvpView
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface DistributionRealVerificationContract {
    interface IPresenter<V:MvpView?> :MvpPresenter<V>{
        /**
         * realVerification sends the card pictures the bean already holds; the other uploads the
         * front and back pictures first (a side whose url the bean holds is not sent again).
         */
        fun realVerification( passport:String, uploadBean: DistributionApplySaveUploadBean)
        fun uploadPicAnRealVerification( passport:String,frontImagePath:String?,backImagePath:String?, uploadBean: DistributionApplySaveUploadBean)
    }
    /**
     * Only success is declared here; failures are expected through ErrorMvpView.
     */
    interface IMVPView:ErrorMvpView{
        fun onUploadSuccess()
    }
}
