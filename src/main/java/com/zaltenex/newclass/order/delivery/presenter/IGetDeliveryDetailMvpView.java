/*
 * Declares the callbacks a view receives for a logistics detail request: the list of entries, an
 * empty result, or an error.
 */
package com.zaltenex.newclass.order.delivery.presenter;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

public interface IGetDeliveryDetailMvpView extends MvpView {

    void onGetListDataSuccess(List<BuyOrderDeliveryNo100> dataList);

    void onDataEmpty();

    void onError(Throwable e);
}
