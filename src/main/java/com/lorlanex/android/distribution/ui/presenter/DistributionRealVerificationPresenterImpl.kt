/*
 * Submits a real-name verification application for the distribution feature and reports the
 * outcome to an MVP view. One path sends the form straight through the injected API, with its card
 * image fields already holding uploaded URLs. The other path first resolves the front and back
 * card images, uploading any that lack a URL. It then zips the two URLs into a blocking save call.
 * Success handling checks isActive before touching the view.
 */
package com.lorlanex.android.distribution.ui.presenter

import android.text.TextUtils
import com.velrono.data.ApiUtils
import com.lorlanex.android.distribution.api.DistributionApi
import com.lorlanex.android.distribution.api.DistributionApiProvider
import com.lorlanex.android.distribution.data.bean.DistributionApplySaveUploadBean
import com.lorlanex.android.distribution.data.response.DistributionRealApplyRes
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.image.ImageCompressor
import com.lorlanex.android.platform.kt.subscribeWithLoading
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.service.ServiceFactory
import com.yy.android.educommon.log.YLog
import java.io.IOException
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Func2
import rx.schedulers.Schedulers

class DistributionRealVerificationPresenterImpl<V : DistributionRealVerificationContract.IMVPView>(val distributionApi: DistributionApi) : BaseMvpPresenter<V>(), DistributionRealVerificationContract.IPresenter<V> {
    /**
     * Sends the bean's fields unchanged, including cardFront and cardBack as given, so those must
     * already hold image URLs; no image upload happens on this path.
     */
    override fun realVerification(passport: String, applySaveUploadBean: DistributionApplySaveUploadBean) {
        distributionApi.saveRealApply(passport, applySaveUploadBean.name, applySaveUploadBean.cardId, applySaveUploadBean.bankCardId,
                applySaveUploadBean.phone, applySaveUploadBean.sex, applySaveUploadBean.address, applySaveUploadBean.cardFront, applySaveUploadBean.cardBack).subscribeWithLoading(compositeSubscription, mvpView, {
            res ->
            if (isActive) {
                val resData = res.data
                // Success needs both the outer response and its nested data to report success; a
                // missing data object counts as failure and is shown through res.hqException.
                if (res.isSuccessful && resData != null && resData.isSuccessful) {
                    mvpView.onUploadSuccess()
                } else {
                    mvpView.onError(res.hqException)
                }
            }
        }, { throwable -> mvpView.onError(throwable) })
    }

    /**
     * Each image path is read only when the matching cardFront or cardBack field of the bean is
     * empty; otherwise the stored URL is reused.
     */
    override fun uploadPicAnRealVerification(passport: String, frontImagePath: String?, backImagePath: String?, applySaveUploadBean: DistributionApplySaveUploadBean) {
        // zip waits for one URL from each source and pairs them. Both sources block inside create,
        // and the chain is subscribed on the io scheduler, so the front image is resolved before
        // the back one. The save request then runs synchronously through execute on that
        // background thread. An error from either source reaches onError without the save being
        // called.
        Observable.zip(createObservable(frontImagePath, true, applySaveUploadBean), createObservable(backImagePath, false, applySaveUploadBean), Func2 { frontUrl: String, backUrl: String ->
            return@Func2 DistributionApiProvider.getApi().saveRealApplyCall(ServiceFactory.getAccountService().getHqToken(), applySaveUploadBean.name, applySaveUploadBean.cardId, applySaveUploadBean.bankCardId,
                    applySaveUploadBean.phone, applySaveUploadBean.sex, applySaveUploadBean.address, 156.toString(), frontUrl, backUrl).execute().body()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Action0 {
                    // This sits after subscribeOn, so it runs on the thread that calls subscribe
                    // rather than on the io scheduler.
                    if (isActive) {
                        mvpView.showLoading()
                    }
                })
                .subscribe(object : Subscriber<DistributionRealApplyRes>() {
                    override fun onCompleted() {

                    }

                    // Reached for compression, upload or save failures; the error is logged and
                    // loading is hidden before it is reported.
                    override fun onError(e: Throwable) {
                        YLog.error(this, e)
                        if (isActive) {
                            mvpView.apply {
                                hideLoading()
                                onError(e)
                            }
                        }
                    }

                    // Same success rule as realVerification, with loading hidden first since this
                    // path shows it itself.
                    override fun onNext(res: DistributionRealApplyRes) {
                        if (isActive) {
                            getMvpView().hideLoading()
                            val resData = res.data
                            if (res.isSuccessful && resData != null && resData.isSuccessful) {
                                getMvpView().onUploadSuccess()
                            } else {
                                getMvpView().onError(res.hqException)
                            }
                        }
                    }
                })
    }

    // Emits the already uploaded card image url if there is one, otherwise compresses and uploads the local image.
    private fun createObservable(imagePath: String?, isFront: Boolean, uploadBean: DistributionApplySaveUploadBean): Observable<String> {
        // The body runs synchronously on the subscribing thread, so compression and upload block
        // it; here that is the io thread set by uploadPicAnRealVerification.
        return Observable.create {
            var storageUrl: String? = null
            // isFront selects which stored URL on the bean applies; an empty or null one falls
            // through to uploading.
            if (isFront && !TextUtils.isEmpty(uploadBean.cardFront)) {
                storageUrl = uploadBean.cardFront
            }
            if (!isFront && !TextUtils.isEmpty(uploadBean.cardBack)) {
                storageUrl = uploadBean.cardBack
            }
            if (!TextUtils.isEmpty(storageUrl)) {
                // A reused URL is emitted without onCompleted; zip still pairs it because it needs
                // only one item per source.
                it.onNext(storageUrl)
            } else {
                // Any compression exception is printed and turned into null, so it ends in the
                // single bitmap-is-null error below.
                val mapBitmap = try {
                    ImageCompressor.getInstance().compressToBitmap(imagePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (mapBitmap == null) {
                    it.onError(HqException("bitmap is null!"))
                } else {
                    try {
                        storageUrl = ApiUtils.uploadImage(ServiceFactory.getAccountService().getHqToken(), mapBitmap)
                        // An empty URL from the upload is treated as failure, signalled with a
                        // bare Throwable that carries no message.
                        if (TextUtils.isEmpty(storageUrl)) {
                            it.onError(Throwable())
                        } else {
                            it.onNext(storageUrl)
                            // Recycled once its URL has been emitted, because the bitmap is no
                            // longer needed after the upload.
                            if (!mapBitmap.isRecycled) {
                                mapBitmap.recycle()
                            }
                            it.onCompleted()
                        }
                    } catch (ex: IOException) {
                        // An IOException from the upload becomes an HqException carrying the
                        // original message.
                        it.onError(HqException("call upload api error:${ex.message}"))
                    }
                }
            }
        }
    }
}
