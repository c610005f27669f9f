/*
 * Declares the contract between the pay page and its presenter. View lists the callbacks a
 * presenter drives for order info, the pay URL, errors, progress and the jump to the success
 * screen. Presenter declares no methods, so the activity calls the concrete PayPresenter directly.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import com.velrono.data.server.cart.entity.OrderInfo;
import com.velrono.data.server.cart.reponse.PayUrlRes;
import com.lorlanex.android.platform.base.BaseView;

public interface PayContract {
    interface Presenter {
    }

    interface View extends BaseView<Presenter> {

        /**
         * 展示订单基本信息
         */
        void showOrderInfo(OrderInfo orderInfo);

        /**
         * 处理支付方式url
         */
        void handlePayUrl(PayUrlRes.PayUrlBean data);

        /**
         * 获取订单基本信息失败
         */
        void showOrderError(Throwable throwable);

        /**
         *  获取支付url失败
         */
        void showPayUrlError(Throwable throwable);

        /**
         * 跳转到支付成功页面
         */
        void navigateToEnrollSuccess();

        void showProgress();

        void hideProgress();
    }
}
