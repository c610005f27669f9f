/*
 * Lifecycle observer that, each time its owner starts, creates a new WechatSalePresenterV2,
 * attaches the supplied view and requests sale data for the category, goods ids and order using
 * the account token. On destroy it detaches the presenter and unregisters itself, so it does
 * nothing unless it has been added to an owner's lifecycle. The other lifecycle callbacks only
 * call through to the defaults.
 */
package com.lorlanex.android.wechatsale.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velrono.data.DataApiFactory
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.wechatsale.presenter.IWechatSaleMVPViewV2
import com.lorlanex.android.wechatsale.presenter.IWechatSalePresenterV2
import com.lorlanex.android.wechatsale.presenter.WechatSalePresenterV2

class CourseScheduleWechatSaleObserver(
    val secondCategoryId: Int,
    val goodsIds: String,
    val orderId: Long,
    val view: IWechatSaleMVPViewV2
) :
    DefaultLifecycleObserver {

    private var presenter: IWechatSalePresenterV2? = null

    override fun onDestroy(owner: LifecycleOwner) {
        // The ?. handles a destroy that arrives before any start.
        presenter?.onDetach()
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        presenter = WechatSalePresenterV2(DataApiFactory.getInstance().getOtherjApi())
        presenter?.onAttach(view)
        presenter?.loadSaleBean(ServiceFactory.getAccountService().getHqToken(), secondCategoryId, 1, goodsIds, 1, 1, "9", orderId)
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
}
