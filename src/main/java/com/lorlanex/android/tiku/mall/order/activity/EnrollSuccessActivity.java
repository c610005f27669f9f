/*
 * Success screen shown after checkout. Launchers may pass the paid amount, order id and order code
 * as extras. onCreate hides the success views and reads the extras, then loadOrderInfo asks the
 * server by order code whether the order is paid, retrying on failure behind a progress dialog. A
 * paid order with a positive getPintuanId redirects to a web page and closes this screen;
 * otherwise the success views are shown and the payment is reported by order id. If every attempt
 * fails, a dialog offers to retry or to go home.
 */
package com.lorlanex.android.tiku.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrono.data.server.cart.ICartApi;
import com.velrono.data.server.cart.entity.OrderInfo;
import com.velrono.data.server.cart.reponse.OrderInfoRes;
import com.lorsato.common.widget.CommonDialog;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.HomeActivityV3;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.BrowseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.utils.URLUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EnrollSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button startLearnButton;
    private long orderId;
    private String orderCode;
    private double payMoney;
    private TextView successMessageView;

    /**
     * With no extras, orderCode is null, so loadOrderInfo skips the server and shows success
     * directly, with no report and no amount.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnrollSuccessActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra keys must match the ones read in onCreate.
     */
    public static void startWithPayInfo(Context context, double payFee, long orderId, String orderCode) {
        Intent intent = new Intent(context, EnrollSuccessActivity.class);
        intent.putExtra("extra_pay_money", payFee);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_success);
        startLearnButton = (Button) findViewById(R.id.start_to_learn_view);
        startLearnButton.setOnClickListener(this);
        // The button and info group stay hidden until the order is confirmed, so an unpaid order
        // never shows the success state.
        startLearnButton.setVisibility(View.GONE);
        findViewById(R.id.g_pay_success_info).setVisibility(View.GONE);
        successMessageView = (TextView) findViewById(R.id.tv_success_message);

        // Missing extras read as 0 or null; a zero id or amount makes showPaySuccess skip the
        // report and the amount display.
        payMoney = getIntent().getDoubleExtra("extra_pay_money", 0);
        orderId  = getIntent().getLongExtra("extra_order_id", 0);
        orderCode = getIntent().getStringExtra("extra_order_code");
        loadOrderInfo();

    }

    /**
     * 查询订单信息，未确认支付成功时重试
     */
    private void loadOrderInfo() {
        // A null or empty code skips the query and goes straight to the success view.
        if (!TextUtils.isEmpty(orderCode)) {

            ICartApi cartApi = DataApiFactory.getInstance().getCartApi();
            compositeSubscription.add(cartApi.getOrderInfo(UserHelper.getAuthorization(), orderCode)
                    // 检查订单是否支付成功
                    .flatMap(new Func1<OrderInfoRes, Observable<OrderInfo>>() {
                        @Override public Observable<OrderInfo> call(OrderInfoRes orderInfoRes) {
                            // An unpaid response is turned into an error so that retry below
                            // re-subscribes and queries the server again.
                            if (orderInfoRes.isPaySuccessful()) {
                                return Observable.just(orderInfoRes.data);
                            }

                            return Observable.error(new Exception("order nopayed"));
                        }
                    })
                    .retry(5)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override public void call() {
                            ProgressDialogUtil.showProgressDialog(EnrollSuccessActivity.this, false);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<OrderInfo>() {
                        @Override public void onCompleted() {
                        }

                        // Reached only after the retries are used up; the progress dialog is
                        // closed before the retry dialog opens.
                        @Override public void onError(Throwable e) {
                            ProgressDialogUtil.dismissProgressDialog();
                            showSyncFailedDialog();
                        }

                        @Override public void onNext(OrderInfo orderInfo) {
                            showOrderInfo(orderInfo);
                        }

                        private void showOrderInfo(OrderInfo orderInfo) {
                            ProgressDialogUtil.dismissProgressDialog();
                            // A null order or a group id of 0 or less falls through to the normal
                            // success view.
                            if (orderInfo != null && orderInfo.getPintuanId() > 0) {
                                String url = getString(R.string.pintuan_url, orderInfo.getPintuanId());
                                BrowseActivity.start(getApplicationContext(), URLUtils.addTokenVersionOSAppId(url));
                                finish();
                            } else {
                                showPaySuccess(orderInfo);
                            }
                            // Posted in both branches so that other screens learn a purchase
                            // happened.
                            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_BUY_GOODS));
                        }

                    }));
        } else {
            showPaySuccess(null);
        }
    }

    /**
     * Receives the confirmed order, or null when no order code was given.
     */
    private void showPaySuccess(OrderInfo orderInfo) {
        findViewById(R.id.g_pay_success_info).setVisibility(View.VISIBLE);

        if (orderInfo != null) {
            orderInfo.containsTikuProduct();
            orderInfo.containsStudyProduct();
        }

        startLearnButton.setVisibility(View.VISIBLE);

        // Nothing is reported without an order id, even when the order was confirmed by code.
        if (orderId > 0) {
            reportPaySuccess(orderId);
        }

        if (payMoney > 0) {
            showPayMoney(payMoney);
        }
    }

    private void showPayMoney(double payMoney) {
    }

    /**
     * Retry runs the whole check again, so up to 6 more requests; Close leaves for the home
     * screen.
     */
    private void showSyncFailedDialog() {
        new CommonDialog.Builder(this)
                .setMessage("订单状态同步失败（若多次重试无效，请联系客服）")
                .setPositiveButton("重试", new CommonDialog.OnButtonClickListener() {
                    @Override public void onClick(CommonDialog dialog, int which) {
                        loadOrderInfo();
                    }
                }).setNegativeButton("关闭", new CommonDialog.OnButtonClickListener() {
            @Override public void onClick(CommonDialog dialog, int which) {
                HomeActivityV3.start(dialog.getContext(), true);
                EnrollSuccessActivity.this.finish();
            }
        }).show();
    }

    /**
     * 支付成功，上传订单号到服务端
     */
    private void reportPaySuccess(long orderId) {
        // The result is only logged, and a failed report never changes what the user sees.
        if (orderId > 0) {
            ICartApi cartApi = DataApiFactory.getInstance().getCartApi();
            compositeSubscription.add(cartApi.reportPaySuccess(UserHelper.getAuthorization(), orderId, "terminal_app_android")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseRes>() {
                @Override public void onCompleted() {
                }

                @Override public void onError(Throwable e) {
                    YLog.error(this, "reportPaySuccess: ", e);
                }

                @Override public void onNext(BaseRes baseRes) {
                    logReportResult(baseRes);
                }

                private void logReportResult(BaseRes res) {
                    YLog.info(this, "reportPaySuccess: " + res.isSuccessful());
                }

            }));
        }
    }

    /**
     * Only the start button registers this listener; trackViewOnClick runs after the handling for
     * any clicked view.
     */
    @Override @SensorsDataInstrumented public void onClick(View view) {
        if (view.getId() == R.id.start_to_learn_view) {
            StatAgent.onEvent(getApplicationContext(), "CourseDetail_clickBeginLearn");
            HomeActivityV3.start(this, true);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
