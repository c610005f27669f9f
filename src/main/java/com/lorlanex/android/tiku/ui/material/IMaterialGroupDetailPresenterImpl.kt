/*
 * Presenter that sends three view requests to ITikuApi and turns each reply into a success or
 * failure callback on the view. Every method uses the same shape: it passes the inherited
 * compositeSubscription and mvpView to toSubscribe with a result lambda and an error lambda. A
 * reply that arrives with isSuccessful false is wrapped in an HqException built from its message.
 * That way the view gets one failure callback for both server-reported failures and errors thrown
 * by the stream.
 */
package com.lorlanex.android.tiku.ui.material

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.utils.toSubscribe

class IMaterialGroupDetailPresenterImpl<V : MaterialGroupDetailActivityContract.IMaterialGroupDetailMvpView>(
        private val iTikuApi: ITikuApi
) : BaseMvpPresenter<V>(), MaterialGroupDetailActivityContract.IMaterialGroupDetailPresenter<V> {
    /**
     * On success the view gets no data from the reply, only the fact that the group was created.
     */
    override fun createGroup(activityId: Int, openId: String) {
        iTikuApi.createGroup(activityId, openId)
                .toSubscribe(compositeSubscription, mvpView, { bean ->
                    if (bean.isSuccessful) {
                        mvpView.onCreateGroupSuccess()
                    } else {
                        // The reply arrived but the server flagged it as failed, so its message
                        // becomes an exception and goes down the same failure path as a stream
                        // error.
                        mvpView.onCreateGroupFailure(HqException(bean.message))
                    }
                }, {
                    // Errors raised by the request stream itself arrive here instead of in the
                    // result lambda.
                    mvpView.onCreateGroupFailure(it)
                })
    }

    /**
     * The argument order is openId then activityId, the reverse of createGroup, so callers must
     * not swap them.
     */
    override fun getActivityDetail(openId: String, activityId: Int) {
        iTikuApi.getActivityDetail(openId, activityId)
                .toSubscribe(compositeSubscription, mvpView, { bean ->
                    if (bean.isSuccessful) {
                        mvpView.onGetActivityDetail(bean.data)
                    } else {
                        mvpView.onGetActivityDetailFailure(HqException(bean.message))
                    }
                }, {
                    mvpView.onGetActivityDetailFailure(it)
                })
    }

    override fun getDocuments(pid: Long) {
        iTikuApi.getDocuments(pid)
                .toSubscribe(compositeSubscription, mvpView, { bean ->
                    if (bean.isSuccessful) {
                        // bean.data is handed over as is, matching the view's
                        // List<DocumentsRes.DataBean> parameter.
                        mvpView.onGetDocuments(bean.data)
                    } else {
                        mvpView.onGetDocumentsFailure(HqException(bean.message))
                    }
                }, {
                    mvpView.onGetDocumentsFailure(it)
                })
    }
}
