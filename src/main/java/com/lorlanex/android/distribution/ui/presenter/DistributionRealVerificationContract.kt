package com.lorlanex.android.distribution.ui.presenter

import com.lorlanex.android.distribution.data.bean.DistributionApplySaveUploadBean
import com.lorlanex.android.tiku.presenter.ErrorMvpView
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface DistributionRealVerificationContract {
    interface IPresenter<V:MvpView?> :MvpPresenter<V>{
        /**
         * The shorter overload takes no honor or attachment URLs, while the longer one accepts
         * both as nullable.
         */
        fun saveRealVerification( passport:String, uploadBean: DistributionApplySaveUploadBean)
        fun saveRealVerification( passport:String,honorUrls:String?,attachmentUrls:String?, uploadBean: DistributionApplySaveUploadBean)
    }
    /**
     * Only success is declared here; failures are expected through ErrorMvpView.
     */
    interface IMVPView:ErrorMvpView{
        fun onUploadSuccess()
    }
}
