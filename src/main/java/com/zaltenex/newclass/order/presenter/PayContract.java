/*
 * Declares the contract for paying an order: the presenter fetches the order's info, the pay model
 * for an amount, and a payment URL, and the view receives matching success or failure callbacks, a
 * general error callback, and a signal when the order needs no payment.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.model.PayModel;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.base.BaseView;

public interface PayContract {

    interface View extends BaseView<Presenter> {

        void onOrderNoNeedPay();

        void onShowProgressDialog();

        void onDismissProgressDialog();

        void onError(Throwable e);

        void onGetPayUrlSuccess(PayUrlRes.PayUrlBean payUrl);

        void onGetOrderInfoSuccess(OrderInfo orderInfo);

        void onGetOrderInfoFailure(Throwable e);

        void onGetPayMethodDetailInfo(PayModel info);

        void onGetPayUrlFailure(Throwable e);
    }

    interface Presenter extends BasePresenter {

        void getPayUrl(String token,
                       long orderId, String orderNo,
                       double amount, String goodsIds, String paymentMode, int version, String payClient);

        /**
         * orderId is a String here, while getPayUrl takes it as a long.
         */
        void getOrderInfo(String orderId, String token);

        void getPayModel(String token, double amount, int version, String payClient);
    }
}
