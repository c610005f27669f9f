/*
 * Defines the contract between an order detail screen and its presenter: the presenter fetches,
 * cancels or re-addresses one order by token and id, and the view gets a success or failure
 * callback for each, plus calls to show and dismiss a progress dialog.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.cart.entity.OrderDetail;
import com.lorlanex.android.platform.BasePresenter;
import com.lorlanex.android.platform.base.BaseView;

public interface OrderDetailContract {

    interface View extends BaseView<Presenter> {
        void onShowProgressDialog();

        void onDismissProgressDialog();

        void onGetOrderDetailSuccess(OrderDetail data);

        void onGetOrderDetailFailure(Throwable e);

        void onCancelOrderSuccess();

        void onCancelOrderFailure(Throwable e);

        void onChangeDeliveryAddressSuccess();

        void onChangeDeliveryAddressFailure(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void getOrderDetail(String token, long orderId);

        void cancelOrder(String token, long orderId);

        void changeDeliveryAddress(String token, long orderId, long addressId);
    }
}
