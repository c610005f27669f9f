/*
 * Loads one order's details, cancels an order, and moves an order to another delivery address.
 * Each is a request that shows a progress dialog on the main thread, runs the call on the io
 * scheduler, and dismisses the dialog before it reports back. Results are dropped while
 * view.isActive() is false. A reply that reports failure becomes a plain Exception carrying the
 * server's status message.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cart.reponse.OrderDetailRes;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Holds only the injected server API and view; start and stop do nothing, so requests begin only
 * when the view calls them.
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private final IServerApi serverApi;
    private final OrderDetailContract.View view;

    public OrderDetailPresenter(IServerApi serverApi, OrderDetailContract.View view) {
        this.serverApi = serverApi;
        this.view = view;
        // Registers itself with the view so the view can issue requests right after construction.
        view.setPresenter(this);
    }

    @Override
    public void start() {}

    @Override
    public void stop() {}

    @Override
    public void getOrderDetail(String token, long orderId) {
        // doOnSubscribe takes the main-thread scheduler of the subscribeOn placed after it, so the
        // dialog appears on the UI thread while the call itself runs on io.
        serverApi.getOrderDetail(token, orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onGetOrderDetailFailure(e);
                        }
                    }

                    @Override
                    public void onNext(OrderDetailRes orderDetailRes) {
                        if (view.isActive()) {
                            // Dismissed before the branch so the dialog closes on both success and
                            // failure.
                            view.onDismissProgressDialog();
                            // A successful reply with null data is still treated as failure, so
                            // onGetOrderDetailSuccess never receives null.
                            if (orderDetailRes.isSuccessful() && orderDetailRes.data != null) {
                                view.onGetOrderDetailSuccess(orderDetailRes.data);
                            } else {
                                view.onGetOrderDetailFailure(new Exception(orderDetailRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Cancels the order with the same dialog handling; success carries no data to the view.
     */
    @Override
    public void cancelOrder(String token, long orderId) {
        serverApi.cancelOrder(token, orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onCancelOrderFailure(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            if (baseRes.isSuccessful()) {
                                view.onCancelOrderSuccess();
                            } else {
                                view.onCancelOrderFailure(new Exception(baseRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Moves the order to addressId; the view learns only success or the failure cause.
     */
    @Override
    public void changeDeliveryAddress(String token, long orderId, long addressId) {
        serverApi.changeDeliveryAddress(token, orderId, addressId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.onShowProgressDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            view.onChangeDeliveryAddressFailure(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            if (baseRes.isSuccessful()) {
                                view.onChangeDeliveryAddressSuccess();
                            } else {
                                view.onChangeDeliveryAddressFailure(new Exception(baseRes.mStatus.msg));
                            }
                        }
                    }
                });
    }
}
