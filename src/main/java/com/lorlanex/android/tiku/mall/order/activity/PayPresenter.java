/*
 * Fetches order details and a payment URL from the cart API on an IO thread and hands the results
 * to the PayContract.View on the main thread. Each request shows progress when subscribed and
 * hides it on success or failure. An unsuccessful server response is turned into an Exception
 * carrying the server message, so the View reports it the same way as a request error. Every
 * callback first checks view.isActive(), so a finished view is not touched.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import com.velrono.data.server.cart.ICartApi;
import com.velrono.data.server.cart.reponse.OrderInfoRes;
import com.velrono.data.server.cart.reponse.PayUrlRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PayPresenter implements PayContract.Presenter {
    private final ICartApi cartApi;

    private final PayContract.View view;

    public PayPresenter(ICartApi cartApi, PayContract.View view) {
        this.cartApi = cartApi;
        this.view = view;
        // Registers itself with the view; PayActivity ignores this and keeps the instance it
        // created.
        this.view.setPresenter(this);
    }

    public void loadOrderInfo(String token, String orderCode) {
        // The later subscribeOn(mainThread) makes doOnSubscribe run on the main thread so
        // showProgress can touch views, while the earlier subscribeOn(io) still moves the network
        // call to an IO thread.
        cartApi.getOrderInfo(token, orderCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the dialog and passes the error to
                        // showOrderError.
                        if (view.isActive()) {
                            view.hideProgress();
                            view.showOrderError(e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives Object, so this cast assumes getOrderInfo
                        // emits OrderInfoRes.
                        handleOrderInfo((OrderInfoRes) o);
                    }

                    public void handleOrderInfo(OrderInfoRes orderInfoRes) {
                        if (view.isActive()) {
                            view.hideProgress();
                            if (orderInfoRes.isSuccessful()) {
                                view.showOrderInfo(orderInfoRes.data);
                            } else if (orderInfoRes.mStatus.code == 10003) {
                                view.navigateToEnrollSuccess();
                            } else {
                                // The server message is wrapped so the View handles it like a
                                // request error.
                                Throwable t = new Exception(orderInfoRes.mStatus.msg);
                                view.showOrderError(t);
                            }
                        }
                    }
                });
    }

    public void loadPayUrl(String token, long orderId, String payType, String paySource) {
        // Same threading and progress handling as loadOrderInfo; a successful result goes to the
        // view's handlePayUrl.
        cartApi.getPayUrl(token, orderId, payType, paySource)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showProgress();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.showPayUrlError(e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Like the order-info subscriber, this cast assumes getPayUrl emits
                        // PayUrlRes.
                        handlePayUrl((PayUrlRes) o);
                    }

                    public void handlePayUrl(PayUrlRes payUrlRes) {
                        if (view.isActive()) {
                            view.hideProgress();
                            if (payUrlRes.isSuccessful()) {
                                view.handlePayUrl(payUrlRes.data);
                            } else {
                                // The server message is wrapped so showPayUrlError treats it like
                                // a request error.
                                Throwable t = new Exception(payUrlRes.mStatus.msg);
                                view.showPayUrlError(t);
                            }
                        }
                    }
                });
    }
}
