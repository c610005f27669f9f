/*
 * Runs the pay screen's server requests with RxJava and reports each result through
 * PayContract.View callbacks. Every request goes through subscribe, which shows the progress
 * dialog when the request starts, runs it on the io scheduler, delivers on the main thread and
 * records it in one CompositeSubscription. Each callback dismisses the dialog and then reports
 * success or failure, but only while view.isActive(). stop() cancels everything still pending, so
 * the view calls it when it goes away.
 */
package com.zaltenex.newclass.order.presenter;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.order.PayDiscountActivityRes;
import com.velrono.data.server.order.PayMethodListRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.order.model.PayModel;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The pay screen's requests: the order to pay, the ways to pay its amount, and the pay URL of the
 * chosen way. Each runs on the io scheduler and answers the view on the main thread while it is
 * active.
 */
public class PayPresenter implements PayContract.Presenter {

    /**
     * Serves order info and pay URLs.
     */
    private final IServerApi orderApi;
    private final PayContract.View view;
    /**
     * Serves the pay method list and Huabei's instalment text.
     */
    private final IRetrofitKjApi payApi;
    /**
     * Serves the instalment activities and JD's IOU activity.
     */
    private final IOtherjApi activityApi;
    /**
     * Holds every request started here until stop() clears it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PayPresenter(IServerApi orderApi, PayContract.View view, IRetrofitKjApi payApi, IOtherjApi activityApi) {
        this.orderApi = orderApi;
        this.view = view;
        this.payApi = payApi;
        this.activityApi = activityApi;
        // The view receives its presenter before any request is made.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // clear() unsubscribes every pending request but leaves the container usable, so requests
        // started later still work.
        subscriptions.clear();
    }

    /**
     * @param stageCount the Huabei stage count, 0 for none; hbType is "month" for month pay
     */
    @Override
    public void getPayUrl(String token, long orderId, String payType, double amount, String appId,
                          String orderCode, int stageCount, String hbType) {
        // The fourth argument is 1 when stages are chosen and 0 otherwise: stageCount 6 sends 1
        // and 6, while stageCount 0 sends 0 and 0.
        subscribe(orderApi.getPayUrl(token, orderId, payType, stageCount > 0 ? 1 : 0, amount, appId,
                orderCode, stageCount, hbType), new Subscriber<PayUrlRes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    view.onDismissProgressDialog();
                    view.onGetPayUrlFailure(e);
                }
            }

            @Override
            public void onNext(PayUrlRes res) {
                if (view.isActive()) {
                    view.onDismissProgressDialog();
                    // A successful answer with no data still counts as a failure and carries the
                    // server's message.
                    if (res.isSuccessful() && res.data != null) {
                        view.onGetPayUrlSuccess(res.data);
                    } else {
                        view.onGetPayUrlFailure(new Exception(res.getMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void getOrderInfo(String token, String orderCode) {
        subscribe(orderApi.getOrderInfo(token, orderCode), new Subscriber<OrderInfoRes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    view.onDismissProgressDialog();
                    view.onGetOrderInfoFailure(e);
                }
            }

            @Override
            public void onNext(OrderInfoRes res) {
                if (view.isActive()) {
                    view.onDismissProgressDialog();
                    // There are three outcomes: data shows the order, an already paid order goes
                    // to onOrderNoNeedPay, and anything else is a failure carrying the server's
                    // message.
                    if (res.isSuccessful() && res.data != null) {
                        view.onGetOrderInfoSuccess(res.data);
                    } else if (res.isPaySuccessful()) {
                        view.onOrderNoNeedPay();
                    } else {
                        view.onGetOrderInfoFailure(new Exception(res.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Asks at once for the pay methods, Huabei's 3, 6 and 12 stages of the amount, the
     * interest-free activities and JD's IOU activity of the order; a request that fails gives an
     * empty part, so the others still reach the screen.
     */
    @Override
    public void getPayModel(String token, double amount, int version, String orderCode) {
        // Each request maps its own error to an empty response, so one failed request does not
        // make zip fail.
        Observable<PayMethodListRes> methods = payApi.getPayMethodList(token)
                .onErrorReturn(e -> new PayMethodListRes());
        // The stages are requested as the single text "3, 6, 12" for Alipay's Huabei.
        Observable<HBFQMoneyDescRes> hbfq = payApi.getHbfqMoneyDesc(token, amount, "zfb", "3, 6, 12")
                .onErrorReturn(e -> new HBFQMoneyDescRes());
        Observable<PayDiscountActivityRes> activities = activityApi.getFQActivityList(orderCode, 2, amount, null)
                .onErrorReturn(e -> new PayDiscountActivityRes());
        Observable<JdIOURes> jdIou = activityApi.getJdIouActivity(orderCode, amount)
                .onErrorReturn(e -> new JdIOURes());
        // zip emits one PayModel only after all four requests have answered, so the slowest one
        // sets the delay.
        Observable<PayModel> model = Observable.zip(methods, hbfq, activities, jdIou, (m, h, a, j) -> {
            PayModel payModel = new PayModel();
            // Only the data lists of the method and activity answers are kept; the Huabei and JD
            // answers are kept whole.
            payModel.setPayMethodInfoList(m.getData());
            payModel.setHBFQMoneyDescRes(h);
            payModel.setDiscountActivityData(a.getData());
            payModel.setJdIOURes(j);
            return payModel;
        });
        subscribe(model, new Subscriber<PayModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (view.isActive()) {
                    view.onDismissProgressDialog();
                    // Each source already absorbs its own errors, so this mainly catches failures
                    // while building the model.
                    view.onError(e);
                }
            }

            @Override
            public void onNext(PayModel payModel) {
                if (view.isActive()) {
                    view.onDismissProgressDialog();
                    view.onGetPayMethodDetailInfo(payModel);
                }
            }
        });
    }

    private <T> void subscribe(Observable<T> request, Subscriber<T> subscriber) {
        // The first subscribeOn, nearest the request, makes the request run on io. The later
        // subscribeOn(mainThread) moves only the subscribe step, so doOnSubscribe shows the dialog
        // on the main thread. observeOn then brings every callback back to the main thread.
        Subscription subscription = request.subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) {
                        view.onShowProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Recorded so that stop() can cancel it; a finished request stays in the set until it is
        // cleared.
        subscriptions.add(subscription);
    }
}
