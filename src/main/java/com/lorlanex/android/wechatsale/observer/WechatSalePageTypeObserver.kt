/*
 * Lifecycle observer that also acts as its own presenter view. On each start it records the owner,
 * attaches itself to a new WechatSalePresenterV2 and requests a CRM sale code for the category,
 * terminal type and page using the account token. Results are forwarded to an optional
 * IGetWechatSaleView callback. On destroy it detaches the presenter and unregisters itself.
 */
package com.lorlanex.android.wechatsale.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velrono.data.DataApiFactory
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.wechatsale.presenter.IGetWechatSaleView
import com.lorlanex.android.wechatsale.presenter.IWechatSaleMVPViewV2
import com.lorlanex.android.wechatsale.presenter.IWechatSalePresenterV2
import com.lorlanex.android.wechatsale.presenter.WechatSalePresenterV2
import com.yy.android.educommon.log.YLog

class WechatSalePageTypeObserver(
    private val secondCategoryId: Int,
    private val terminalType: Int,
    private val terminalPage: String,
    private val callback: IGetWechatSaleView? = null) :
    DefaultLifecycleObserver, IWechatSaleMVPViewV2 {
    private var presenter: IWechatSalePresenterV2? = null

    /**
     * This is set in onStart and never cleared, and isActive depends on it.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    override fun onDestroy(owner: LifecycleOwner) {
        presenter?.onDetach()
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        lifecycleOwner = owner
        presenter = WechatSalePresenterV2(DataApiFactory.getInstance().getOtherjApi())
        presenter?.onAttach(this)
        YLog.info(this, "keepon  WechatSalePageTypeObserver ")
        // terminalPage is passed in two argument positions.
        presenter?.loadCrmSaleCode(ServiceFactory.getAccountService().getHqToken(), secondCategoryId, 4, terminalPage, 2, terminalType, terminalPage, 0)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun isActive(): Boolean {
        // Returns false before the first onStart, when no owner is recorded, and once the recorded
        // owner's lifecycle reaches DESTROYED.
        return lifecycleOwner != null && lifecycleOwner!!.lifecycle.currentState != Lifecycle.State.DESTROYED
    }

    /**
     * No loading state is shown; these methods only satisfy IWechatSaleMVPViewV2.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showLoadingView() {
    }

    override fun hideLoadingView() {
    }

    /**
     * With no callback, the failure is only logged.
     */
    override fun onGetWechatSaleFailed(isEntrance: Boolean, throwable: Throwable?) {
        YLog.info(this, "keepon  onGetWechatSaleFailed ")
        callback?.onGetWechatSaleFailed(isEntrance, throwable)
    }

    override fun onGetWechatSaleSuccess(isEntrance: Boolean, wechatSaleBean: ISaleBean?) {
        YLog.info(this, "keepon  onGetWechatSaleSuccess ")
        // A null bean is passed on unchanged.
        callback?.onGetWechatSaleSuccess(isEntrance, wechatSaleBean)
    }
}
