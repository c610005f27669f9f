/*
 * Pairs the personal page view with its presenter. The presenter loads coupons and orders, and the
 * view gets the coupon list, an order count, or a failure for each request.
 */
package com.lorlanex.android.tiku.ui.personal;

import com.velrono.data.server.cart.reponse.TypeUserCouponBeanList;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

public interface PersonFragmentContract {

    interface View extends MvpView {
        void onLoadCouponsFailed(Throwable throwable);

        void showCoupons(TypeUserCouponBeanList data);

        void showOrderCount(int count);

        void onLoadOrdersFailed(Throwable throwable);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadCoupons();

        void loadOrders();

    }

}
