/*
 * Fetches two payment-related responses in parallel and merges them into one PayModel for the
 * view. One request sends the account service token, the price, the fixed channel "zfb" and the
 * period list "3, 6, 12". The other asks for an activity list for the same price and goods ids.
 * Each request is swapped for an empty response object on error, so a failure of either request
 * alone never reaches onError. The merged result is delivered on the Android main thread, and the
 * subscription is added to the presenter's composite subscription.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.PayDiscountActivityRes;
import com.zaltenex.newclass.order.model.PayModel;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.service.ServiceFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 花呗分期支付 mvp
 */

public class HBFQPresenter extends BaseMvpPresenter<HBFQPayContract.HBFQPayMvpView> implements HBFQPayContract.Presenter<HBFQPayContract.HBFQPayMvpView> {

    @Override
    public void getHbfqMoneyDesc(double originalPirce, String goodids) {
        Observable<HBFQMoneyDescRes> hbfqMoneyDescRes = DataApiFactory.getInstance().getRetrofitKjApi().getHbfqMoneyDesc(ServiceFactory.getAccountService().getHqToken(), originalPirce, "zfb", "3, 6, 12")
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HBFQMoneyDescRes>>() {
                    @Override
                    public Observable<? extends HBFQMoneyDescRes> call(Throwable throwable) {
                        // Substitutes a freshly built response so the zip below still emits, and
                        // the view then gets whatever defaults that object holds instead of a
                        // failure.
                        return Observable.just(new HBFQMoneyDescRes());
                    }
                });

        Observable<PayDiscountActivityRes> activityListRes =
                DataApiFactory.getInstance().getOtherjApi().getFQActivityList(null, 2, originalPirce, goodids)
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends PayDiscountActivityRes>>() {
                            @Override
                            public Observable<? extends PayDiscountActivityRes> call(Throwable throwable) {
                                return Observable.just(new PayDiscountActivityRes());
                            }
                        });

        // zip pairs the first item from each source, and each source falls back to a single item
        // on error, so one PayModel is normally built per call; a source that completes without
        // emitting would produce none.
        Observable<PayModel> payModelObservable = Observable.zip(hbfqMoneyDescRes, activityListRes, new Func2<HBFQMoneyDescRes, PayDiscountActivityRes, PayModel>() {
            @Override
            public PayModel call(HBFQMoneyDescRes hbfqMoneyDescRes, PayDiscountActivityRes payDiscountActivityRes) {
                PayModel payModel = new PayModel();
                payModel.setHBFQMoneyDescRes(hbfqMoneyDescRes);
                // Only the data payload of the activity response is kept, while the other response
                // is stored whole.
                payModel.setDiscountActivityData(payDiscountActivityRes.getData());
                return payModel;
            }
        });

        // The inner subscribeOn(io) decides where the network calls run; the outer
        // subscribeOn(mainThread) only moves the doOnSubscribe action, and observeOn brings
        // results back to the main thread for the view.
        Subscription feedServerSub = payModelObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Reached only by errors the fallbacks above do not absorb, such as one thrown
                    // while building the PayModel.
                    @Override
                    public void onError(Throwable e) {
                        // 获取分期付配置信息失败
                        if (isActive()) {
                            getMvpView().onGetHbfqInfoDescFailure(e);
                        }
                    }

                    @Override
                    public void onNext(PayModel payModel) {
                        // The view is touched only while isActive() is true, and the same guard
                        // applies in onError.
                        if (isActive()){
                            getMvpView().onGetHbfqInfoDescSuccess(payModel);
                        }
                    }
                });
        getCompositeSubscription().add(feedServerSub);
    }
}
