/*
 * Each getProxySignDetail call sends one request through the injected API on an IO thread and
 * delivers its single answer to the view on the main thread. Every call into the view first checks
 * isActive, so a view that has gone away receives nothing. The shared subscription set is what
 * lets stop cancel pending requests; start does nothing.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.order.ProxySignDetailRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Asks for the sign-up sheet of a goods of an order and hands its state to the view while the
 * view is active; a failed request or answer reaches the view as a failure.
 */
public class ProxySignPresenter implements ProxySignContract.Presenter {

    private final IOtherjApi otherjApi;
    private final ProxySignContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ProxySignPresenter(IOtherjApi otherjApi, ProxySignContract.View view) {
        this.otherjApi = otherjApi;
        this.view = view;
        // The presenter registers itself with the view when it is built, so the view can call back
        // without a separate setup step.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // clear unsubscribes pending requests but leaves the set usable, so getProxySignDetail
        // still works after stop.
        subscriptions.clear();
    }

    @Override
    public void getProxySignDetail(String token, long buyOrderId, long goodsId) {
        // The later subscribeOn(mainThread) decides where the doOnSubscribe step runs, so the
        // progress dialog opens on the main thread. The earlier subscribeOn(io) still keeps the
        // network call itself on an IO thread.
        subscriptions.add(otherjApi.getSheetDetail(token, buyOrderId, goodsId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) {
                        view.onShowProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProxySignDetailRes>() {
                    // Nothing happens here; the dialog is dismissed in onNext or onError instead.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // The dialog is dismissed before the failure is reported, both for a
                            // thrown error here and for an unsuccessful reply in onNext.
                            view.onDismissProgressDialog();
                            view.onGetProxySignFailed(e);
                        }
                    }

                    @Override
                    public void onNext(ProxySignDetailRes res) {
                        if (view.isActive()) {
                            view.onDismissProgressDialog();
                            // A reply that arrives but is not successful becomes a failure
                            // carrying the server's message, so the view handles both kinds of
                            // failure the same way.
                            if (res.isSuccessful()) {
                                view.onGetProxySignSuccess(res.data);
                            } else {
                                view.onGetProxySignFailed(new Exception(res.getMessage()));
                            }
                        }
                    }
                }));
    }
}
