/*
 * Sends the payment requests for an order screen and routes each result to callbacks on the view.
 * The requests create the order, get a pay URL, gather the pay options and check the pay result.
 * Each request runs as an RxJava chain: the network call runs on an io thread, showLoading runs on
 * the main thread at subscribe time, and results are observed on the main thread. Every callback
 * checks view.isActive() before touching the view. An active view gets hideLoading followed by
 * exactly one success or failure callback. Apart from the four injected collaborators, the
 * presenter keeps no state between calls.
 */
package com.zaltenex.newclass.pay.presenter;

import android.text.TextUtils;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.order.HBFQSingleStageMoneyDescRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.order.PayDiscountActivityRes;
import com.velrono.data.server.order.PayMethodListRes;
import com.velrono.data.server.response.CheckPayRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PayUrlRes;
import com.zaltenex.newclass.pay.PayConfig;
import com.zaltenex.newclass.pay.model.PayModel;
import com.lorlanex.android.platform.exception.HqException;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class PayPresenter implements PayContract.Presenter {
    public final static String weixinPayType = "Weixin";
    public final static String studyCardPayType = "Studycard";
    /**
     * The six blank-note constants are only compared against receiverId in createPayUrl. The first
     * three decide whether receiverId is forwarded, and the last three decide the numeric flag
     * sent next to it.
     */
    public final static String blankNoteOne = "";
    public final static String blankNoteTwo = "";
    public final static String blankNoteThree = "";
    public final static String blankNoteFour = "";
    public final static String blankNoteFive = "";
    public final static String blankNoteSix = "";

    /**
     * serverApi serves order info and pay URLs, retrofitKjApi serves Huabei installment data and
     * the pay method list, and otherApi serves the JD IOU, the discount activity and the pay
     * check.
     */
    private final IServerApi serverApi;
    private final IRetrofitKjApi retrofitKjApi;
    private final PayContract.View view;
    private final IOtherjApi otherApi;

    public PayPresenter(IServerApi serverApi,
                        PayContract.View view,
                        IRetrofitKjApi retrofitKjApi,
                        IOtherjApi otherApi) {
        this.serverApi = serverApi;
        this.retrofitKjApi = retrofitKjApi;
        this.view = view;
        this.otherApi = otherApi;
        // Runs last, so every field is assigned before the view can call back into this presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void createOrderInfo(String courseCode, String courseName) {
        // The order of the two subscribeOn calls matters. The later mainThread one makes the
        // doOnSubscribe action (showLoading) run on the UI thread, and the earlier io one still
        // moves the request itself off it. Swapping them would call showLoading on an io thread.
        serverApi.getOrderInfo(courseCode, courseName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) view.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderInfoRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the view is no longer active, the error is dropped and no callback is
                        // made.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onGetOrderInfoFailure(e);
                        }
                    }

                    @Override
                    public void onNext(OrderInfoRes orderInfoRes) {
                        if (view.isActive()) {
                            view.hideLoading();
                            // There are three outcomes: a successful response delivers its data, a
                            // response marked as already paid goes to onOrderAlreadyPaid, and
                            // anything else becomes a failure whose message is the server status
                            // text.
                            if (orderInfoRes.isSuccessful()) {
                                view.onGetOrderInfoSuccess(orderInfoRes.data);
                            } else if (orderInfoRes.isPaySuccessful()) {
                                // 订单已经支付
                                view.onOrderAlreadyPaid();
                            } else {
                                view.onGetOrderInfoFailure(new Exception(orderInfoRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    @Override
    public void createPayUrl(String payType, long orderNo,
                             String receiverId, double money,
                             String orderName, String orderNote, int paySource,
                             String teacherId) {
        // If receiverId equals any of blankNoteOne to Three, an empty string is sent in its place;
        // otherwise it is sent unchanged. The next argument is 1 when receiverId equals any of
        // blankNoteFour to Six, and 0 otherwise.
        serverApi.getPayUrl(
                payType, orderNo,
                !TextUtils.equals(blankNoteOne, receiverId)
                        && !TextUtils.equals(blankNoteTwo, receiverId)
                        && !TextUtils.equals(blankNoteThree, receiverId)
                        ? receiverId : "",
                !TextUtils.equals(blankNoteFour, receiverId)
                        && !TextUtils.equals(blankNoteFive, receiverId)
                        && !TextUtils.equals(blankNoteSix, receiverId)
                        ? 0 : 1,
                money, orderName, orderNote,
                paySource, teacherId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayUrlRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onGetPayUrlFailure(e);
                        }
                    }

                    @Override
                    public void onNext(PayUrlRes payUrlRes) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (payUrlRes.isSuccessful()) {
                                // The view receives the receiverId the caller passed in, not the
                                // value that may have been blanked for the server.
                                view.onGetPayUrlSuccess(receiverId, payUrlRes.data);
                            } else {
                                view.onGetPayUrlFailure(new Exception(payUrlRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    @Override
    public void loadPayOptions(String couponCode, double money, int couponId, String courseCode) {
        // Order in this list is significant. The zip combiner reads positions 0 to 3 by index, so
        // these four sources must stay first and in this order, and the optional sources go after
        // them.
        List<Observable<?>> arrays = new ArrayList<>();
        // Get order paying with 花呗分期 options
        Observable<HBFQMoneyDescRes> observableHbfq = retrofitKjApi.getHbfqMoneyDesc(couponCode, money, "", "3, 6, 12")
                .onErrorResumeNext(throwable -> Observable.just(new HBFQMoneyDescRes()))
                .subscribeOn(Schedulers.io());
        arrays.add(observableHbfq);
        // Get jd payment
        Observable<JdIOURes> jdPay = otherApi.getJdIou(courseCode, money)
                .onErrorResumeNext(throwable -> Observable.just(new JdIOURes()))
                .subscribeOn(Schedulers.io());
        arrays.add(jdPay);
        // Get pay discount activity
        Observable<PayDiscountActivityRes> payActivity = otherApi.getPayDiscountActivity(courseCode, 2, money, null)
                .onErrorResumeNext(throwable -> Observable.just(new PayDiscountActivityRes()))
                .subscribeOn(Schedulers.io());
        arrays.add(payActivity);
        // Get pay method list
        Observable<PayMethodListRes> payMethodList = retrofitKjApi.getPayMethodList(couponCode)
                .onErrorResumeNext(throwable -> Observable.just(new PayMethodListRes()))
                .subscribeOn(Schedulers.io());
        arrays.add(payMethodList);
        // Optional sources are added only when their config switch is on, so the list holds 4, 5
        // or 6 sources.
        if (PayConfig.getConfig().isHbMonthEnabled()) {
            // Get 花呗月月付 info
            Observable<HBFQSingleStageMoneyDescRes> payHBMonth = retrofitKjApi.getHbfqSingleStageMoneyDesc(couponCode, money, "month", 10)
                    .map(hbFqSingleStageMoneyDescRes -> {
                        hbFqSingleStageMoneyDescRes.setPayType("month");
                        return hbFqSingleStageMoneyDescRes;
                    })
                    .onErrorResumeNext(throwable -> {
                        HBFQSingleStageMoneyDescRes hbFqSingleStageMoneyDescRes = new HBFQSingleStageMoneyDescRes();
                        hbFqSingleStageMoneyDescRes.setPayType("month");
                        return Observable.just(hbFqSingleStageMoneyDescRes);
                    })
                    .subscribeOn(Schedulers.io());
            arrays.add(payHBMonth);
        }
        if (PayConfig.getConfig().isHbXxEnabled()) {
            // Get 花呗先享 info
            Observable<HBFQSingleStageMoneyDescRes> payHBXX = retrofitKjApi.getHbfqSingleStageMoneyDesc(couponCode, money, "huabeixianxiang", 10)
                    .map(hbFqSingleStageMoneyDescRes -> {
                        hbFqSingleStageMoneyDescRes.setPayType("huabeixianxiang");
                        return hbFqSingleStageMoneyDescRes;
                    })
                    .onErrorResumeNext(throwable -> {
                        HBFQSingleStageMoneyDescRes hbFqSingleStageMoneyDescRes = new HBFQSingleStageMoneyDescRes();
                        hbFqSingleStageMoneyDescRes.setPayType("huabeixianxiang");
                        return Observable.just(hbFqSingleStageMoneyDescRes);
                    })
                    .subscribeOn(Schedulers.io());
            arrays.add(payHBXX);
        }
        // zip emits once every source in the list has produced an item, and it passes the items to
        // the combiner in list order.
        Observable.zip(arrays, new FuncN<PayModel>() {
            @Override
            public PayModel call(Object... objTarray) {
                PayModel model = new PayModel();
                // Example: with only the 花呗先享 switch on, the array has 5 items and index 4 holds
                // the huabeixianxiang-tagged response. With both switches on, index 4 is month and
                // index 5 is huabeixianxiang. Matching on the tag instead of the index handles
                // both cases.
                for (int i = 0; i < objTarray.length; i++) {
                    if (i == 0) {
                        model.setHbfqMoneyDescRes((HBFQMoneyDescRes) objTarray[i]);
                    } else if (i == 1) {
                        model.setJdIouRes((JdIOURes) objTarray[i]);
                    } else if (i == 2) {
                        model.setPayDiscountActivity(((PayDiscountActivityRes) objTarray[i]).getData());
                    } else if (i == 3) {
                        model.setPayMethodList(((PayMethodListRes) objTarray[i]).getData());
                    } else if (objTarray[i] instanceof HBFQSingleStageMoneyDescRes) {
                        HBFQSingleStageMoneyDescRes hbFqSingleStageMoneyDescRes = (HBFQSingleStageMoneyDescRes) objTarray[i];
                        if (hbFqSingleStageMoneyDescRes.getPayType().equals("month")) {
                            model.setHbMonthRes(hbFqSingleStageMoneyDescRes);
                        } else if (hbFqSingleStageMoneyDescRes.getPayType().equals("huabeixianxiang")) {
                            model.setHbXxRes(hbFqSingleStageMoneyDescRes);
                        }
                    }
                }
                return model;
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (view.isActive()) view.showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayModel>() {
                    @Override
                    public void onNext(PayModel payModel) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onGetPayOptionsSuccess(payModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            // Errors from individual sources are already turned into empty
                            // responses, so this branch sees only errors that escape those
                            // fallbacks, such as one thrown inside the combiner.
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 查询支付结果，处理订单数据
     */
    @Override
    public void queryPayResult(boolean isActivePay, String orderNo, String groupNo, String orderName, String payType, long originOrderNo) {
        // isActivePay is not sent to the server. It is only passed back to every failure callback
        // so the view can tell which kind of query failed.
        otherApi.checkPay(orderNo, groupNo, orderName, payType, originOrderNo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckPayRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            //查询支付结果失败
                            view.onQueryPayResultFailure(isActivePay, e);
                        }
                    }

                    @Override
                    public void onNext(final CheckPayRes checkPayRes) {
                        YLog.info("", "queryPayResultAndProcessOrder result : " + checkPayRes.toString());
                        if (view.isActive()) {
                            view.hideLoading();
                            // A null response, an unsuccessful status or missing data all count as
                            // a failed query. The exception carries the response's toString, or a
                            // fixed text when the response is null.
                            if (checkPayRes == null || !checkPayRes.isSuccessful() || checkPayRes.getData() == null) {
                                //查询支付结果失败
                                view.onQueryPayResultFailure(isActivePay,
                                        new HqException(checkPayRes != null ? checkPayRes.toString() : "get data failed")
                                );
                            } else {
                                // The order of checks matters: a successful check wins first, then
                                // state 0 and state 100 each get their own fixed message, and any
                                // other state reports the data's toString.
                                if (checkPayRes.getData().checkPaySuccess()) {
                                    view.onQueryPayResultSuccess(checkPayRes.getData());
                                } else if (checkPayRes.getData().getState() == 0) {
                                    view.onQueryPayResultFailure(isActivePay, new HqException("订单还没支付哦~"));
                                } else if (checkPayRes.getData().getState() == 100) {
                                    view.onQueryPayResultFailure(isActivePay, new HqException(""));
                                } else {
                                    view.onQueryPayResultFailure(isActivePay, new HqException(checkPayRes.getData().toString()));
                                }
                            }
                        }
                    }
                });
    }
}
