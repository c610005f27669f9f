package com.zaltenex.newclass.coupon.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

public class ExchangeCouponCodeContract {
    public interface IExchangeCouponCodeMvpView extends MvpView {
        void showExchangeSuccess();

        void showExchangeError(String errorMsg);
    }

    public interface IExchangeCouponCodePresenter<V extends MvpView>
            extends MvpPresenter<V> {
        void exchangeCouponCode(String couponCode);
    }
}
