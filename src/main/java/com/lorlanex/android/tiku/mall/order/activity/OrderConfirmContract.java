/*
 * Declares the view callbacks that OrderConfirmPresenter drives: one success method and one error
 * method for each request (cart, price, order, coupons, address), plus showing and hiding
 * progress. The Presenter interface has no methods, so callers use the concrete presenter class.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.cart.entity.CartGroupInfo;
import com.velrono.data.server.cart.entity.CartGroupPrice;
import com.velrono.data.server.cart.reponse.AvailableCouponListRes;
import com.velrono.data.server.cart.reponse.CreateOrderRes;
import com.lorlanex.android.platform.base.BaseView;

public interface OrderConfirmContract {

    /**
     * isActive and setPresenter come from BaseView; the presenter checks isActive before calling
     * anything declared here.
     */
    interface View extends BaseView<Presenter> {

        void showCartInfo(CartGroupInfo cartGroupInfo);
        void showCartError(Throwable throwable);

        void showTotalPrice(CartGroupPrice cartGroupPrice);
        void showPriceError(Throwable throwable);

        void onOrderCreated(CreateOrderRes.CreateOrderDataBean orderBean);
        void showCreateOrderError(Throwable throwable);

        void showCoupons(AvailableCouponListRes.AvailableCouponListData couponData);
        void showCouponError(Throwable throwable);

        void showAddress(UserAddressDetailBean addressBean);
        void showAddressError(Throwable throwable);

        void showProgress();
        void hideProgress();

    }

    interface Presenter {

    }
}
