/*
 * Runs four near-identical server requests for the month payment flow and relays each result to
 * the view. Each method sends the fixed values "zfb", "WapApp" and "hq" with the goods ids, shows
 * loading on subscribe, and hides it on completion or error. A non-null response is passed to the
 * view as its data payload. A null response and any error both go to the matching no-argument
 * error callback. Every subscription is added to the presenter's composite subscription, and the
 * view is called only while isActive() is true.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.order.HBMiniProAuthorResultRes;
import com.velrono.data.server.order.HBMiniProSignRes;
import com.velrono.data.server.order.HBMonthPayPermissionRes;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MonthPayPresenter extends BaseMvpPresenter<MonthPayContract.MonthPayMvpView> implements MonthPayContract.Presenter<MonthPayContract.MonthPayMvpView> {
    // 获取可以可以使用的进入花呗小程序
    @Override
    public void getMonthPayCanUse(String token, long userId, Integer[] goodsId, double originalPrice, int count) {
        // The request runs on a new thread via Schedulers.newThread; the later
        // subscribeOn(mainThread) only moves doOnSubscribe, so showLoading reaches the view on the
        // main thread. This is the one call here that sends the caller's token, together with
        // price and count.
        Subscription subscription = DataApiFactory.getInstance().getOtherjApi()
                .getHBMonthPayPermission(token, "zfb", "WapApp", "hq",
                        goodsId, originalPrice, count)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Loading is shown only when isActive() is true; hideLoading in
                        // onCompleted and onError uses the same guard.
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HBMonthPayPermissionRes>() {

                    @Override
                    public void onNext(HBMonthPayPermissionRes res) {
                        if (isActive()) {
                            // Only a null response counts as a failure: a non-null response whose
                            // data is null still goes to the success callback.
                            if (res != null) {
                                getMvpView().onGetMonthPayUseResult(res.getData());
                            } else {
                                getMvpView().onGetMonthPayUseResultError();
                            }
                        }
                    }

                    // onCompleted follows onNext, so loading is hidden after the result callback;
                    // on error, hideLoading runs before the error callback instead.
                    @Override
                    public void onCompleted() {
                        if (isActive()) {
                            getMvpView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged before the isActive() check, so the error is recorded even when
                        // the view is not active.
                        YLog.error(this, e);
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onGetMonthPayUseResultError();
                        }
                    }
                });
        getCompositeSubscription().add(subscription);
    }

    // 授权花呗小程序
    @Override
    public void authorizeAliPay(final String token, Integer[] goodsIds, String callbackUrl) {
        // Sends the token from the account service together with callbackUrl and the goods ids.
        Subscription subscription = DataApiFactory.getInstance().getOtherjApi()
                .payAuthor(ServiceFactory.getAccountService().getHqToken(), "zfb", "WapApp", "hq",
                        goodsIds, callbackUrl)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HBMiniProAuthorResultRes>() {

                    @Override
                    public void onNext(HBMiniProAuthorResultRes res) {
                        if (isActive()) {
                            // Same rule as above: a null response calls onAuthorizeAliPayError,
                            // while a response with null data calls onAuthorizeAliPayResult.
                            if (res != null) {
                                getMvpView().onAuthorizeAliPayResult(res.getData());
                            } else {
                                getMvpView().onAuthorizeAliPayError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isActive()) {
                            getMvpView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onAuthorizeAliPayError();
                        }
                    }
                });
        getCompositeSubscription().add(subscription);
    }

    // 获取用户签名
    @Override
    public void getMonthPaySing(String token, long userId, Integer[] goodsId) {
        // Uses the same fixed channel values and account service token as the other calls, but
        // sends no price, count or callback URL.
        Subscription subscription = DataApiFactory.getInstance().getOtherjApi()
                .getAuthorSign(ServiceFactory.getAccountService().getHqToken(), "zfb", "WapApp", "hq",
                        goodsId)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HBMiniProSignRes>() {

                    @Override
                    public void onNext(HBMiniProSignRes res) {
                        if (isActive()) {
                            // A null response is routed to onGetMonthSignError and never reaches
                            // onGetMonthSign.
                            if (res != null) {
                                getMvpView().onGetMonthSign(res.getData());
                            } else {
                                getMvpView().onGetMonthSignError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isActive()) {
                            getMvpView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onGetMonthSignError();
                        }
                    }
                });
        getCompositeSubscription().add(subscription);
    }

    // 获取用户是否授权花呗小程序
    @Override
    public void getMonthPayAuthorizationResult(String token, long userId, Integer[] goodsId) {
        // Returns the same response type as the authorize call, but the result goes to its own
        // pair of view callbacks, so the view can tell a status query from an authorization.
        Subscription subscription = DataApiFactory.getInstance().getOtherjApi()
                .hasPayAuthor(ServiceFactory.getAccountService().getHqToken(), "zfb", "WapApp", "hq",
                        goodsId)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isActive()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HBMiniProAuthorResultRes>() {

                    @Override
                    public void onNext(HBMiniProAuthorResultRes res) {
                        if (isActive()) {
                            if (res != null) {
                                getMvpView().onGetMonthPayAuthorizationResult(res.getData());
                            } else {
                                getMvpView().onGetMonthPayAuthorizationResultError();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isActive()) {
                            getMvpView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        // As in the other methods, hideLoading runs before the error callback so
                        // the indicator is cleared first.
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onGetMonthPayAuthorizationResultError();
                        }
                    }
                });
        // Held in the presenter's composite subscription like the other three requests.
        getCompositeSubscription().add(subscription);
    }
}
