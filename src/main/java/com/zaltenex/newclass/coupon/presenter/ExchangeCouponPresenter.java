/*
 * Redeems a coupon code for the signed-in account and turns the server's answer into success or
 * failure calls on the MVP view. The request uses the account service's token as read when
 * exchangeCoupon is called. It runs on an io thread and reports back on the main thread. Its
 * subscription is added to the base presenter's composite subscription.
 */
package com.zaltenex.newclass.coupon.presenter;

import com.velrono.data.DataApiFactory;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ExchangeCouponPresenter extends BaseMvpPresenter<ExchangeCouponCodeContract.IExchangeCouponCodeMvpView> implements ExchangeCouponCodeContract.IExchangeCouponCodePresenter<ExchangeCouponCodeContract.IExchangeCouponCodeMvpView> {
    @Override
    public void exchangeCoupon(String couponCode) {
        getCompositeSubscription().add(DataApiFactory.getInstance().getOtherjApi().exchangeCouponByCode(
                ServiceFactory.getAccountService().getHqToken(), couponCode
        ).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Because of the subscribeOn(mainThread) below, this runs on the UI thread
                        // before the io request starts.
                        getMvpView().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error shows a fixed retry message, separate from
                        // the two messages onNext picks for answers the server did send.
                        getMvpView().hideLoading();
                        getMvpView().onExchangeCouponFailed("兑换码错误，请重试");
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        // Status code 40045 gets its own message, and every other unsuccessful
                        // status falls through to the generic one. The loading indicator is hidden
                        // afterwards by onCompleted.
                        if (res.isSuccessful()) {
                            getMvpView().onExchangeCouponSuccess();
                        } else if (res.mStatus.code == 40045) {
                            getMvpView().onExchangeCouponFailed("该兑换码已兑换");
                        } else {
                            getMvpView().onExchangeCouponFailed("兑换码错误");
                        }
                    }
                }));
    }
}
