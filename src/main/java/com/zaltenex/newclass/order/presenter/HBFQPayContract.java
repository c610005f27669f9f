/*
 * Pairs a view that receives one combined PayModel or a failure with a presenter that takes a
 * price and goods ids and requests that combined result.
 */
package com.zaltenex.newclass.order.presenter;

import com.zaltenex.newclass.order.model.PayModel;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/**
 * 花呗分期支付 mvp
 */

public interface HBFQPayContract {

    interface HBFQPayMvpView extends MvpView{
        void onGetHbfqInfoDescSuccess(PayModel payModel);
        void onGetHbfqInfoDescFailure(Throwable e);
    }

    interface Presenter<V extends MvpView> extends MvpPresenter<V>{
        void getHbfqMoneyDesc(double originalPirce, String goodids);
    }
}
