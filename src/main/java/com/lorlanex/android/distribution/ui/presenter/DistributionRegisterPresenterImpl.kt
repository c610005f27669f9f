/*
 * Registers the current account as a promote ambassador and shows the resulting sale code. In
 * doOnNext, the register result may be enriched with a sale code fetched by a second, blocking
 * request. subscribeWithView then hands the result to the view, which gets either showSaleCode or
 * an error.
 */
package com.lorlanex.android.distribution.ui.presenter

import com.velrono.data.server.wechatsale.response.CrmSaleCodeRes
import com.lorlanex.android.distribution.api.DistributionApi
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.service.ServiceFactory
import com.yy.android.educommon.log.YLog

class DistributionRegisterPresenterImpl<V : DistributionRegisterContract.IMvpView>(val distributionApi: DistributionApi) : BaseMvpPresenter<V>(), DistributionRegisterContract.IMvpPresenter<V> {


    override fun register(fetchAssistance: Boolean) {
        distributionApi.registerPromoteAmbassador(ServiceFactory.getAccountService().getHqToken())
                .doOnNext {
                    // The extra lookup happens only when fetchAssistance is false and registration
                    // succeeded at both the outer and the data level.
                    if (!fetchAssistance) {
                        if (it.isSuccessful && it.data != null && it.data.isSuccessful) {
                            try {
                                // execute blocks on whichever thread delivers the register
                                // response. A failure here is logged, and registration still
                                // reports success with saleCodeBean left unset.
                                val saleCodeRes = distributionApi.getPromoteAmbassadorAssistanceCall(ServiceFactory.getAccountService().getHqToken()).execute().body()
                                if (saleCodeRes != null && saleCodeRes.isSuccessful && saleCodeRes.data != null) {
                                    // The sale code is written onto the register response's data
                                    // so the view receives it through the same item.
                                    it.data.saleCodeBean = saleCodeRes.data
                                }
                            } catch (e: Exception) {
                                YLog.error(this, " register getPromoteAmbassadorAssistanceSyn Exception ", e)
                            }
                        }
                    }
                }
                .subscribeWithView(compositeSubscription, mvpView, {
                    if (isActive) {
                        // An outer failure becomes an HqException with the server's status code
                        // and message. Outer success with failed or missing data gets a fixed
                        // message instead.
                        if (it.isSuccessful) {
                            if (it.data != null && it.data.isSuccessful) {
                                mvpView.showSaleCode(it.data.saleCodeBean)
                            } else {
                                mvpView.onError(RuntimeException("注册失败,请稍后重试"))
                            }
                        } else {
                            mvpView.onError(HqException(it.statusCode, it.message))
                        }
                    }
                }, {
                    mvpView.onError(it)
                })
    }

}
