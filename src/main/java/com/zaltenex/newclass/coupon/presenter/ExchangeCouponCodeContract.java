/*
 * Declares the coupon-code exchange contract: a presenter takes a code string, and the view hears
 * back with success or a failure message.
 */
package com.zaltenex.newclass.coupon.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

public class ExchangeCouponCodeContract {
    public interface IExchangeCouponCodeMvpView extends MvpView {
        void onExchangeCouponSuccess();

        void onExchangeCouponFailed(String errorMsg);
    }

    public interface IExchangeCouponCodePresenter<V extends MvpView>
            extends MvpPresenter<V> {
        void exchangeCoupon(String couponCode);
    }
}
