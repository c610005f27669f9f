/*
 * Confirms an enrollment after payment, reading the amount, order id and order code from the
 * intent and then loading the order by its code. While the order is unpaid or the request fails,
 * the load is retried, and when the order is paid a consult teacher is looked up and attached to
 * it. The loaded order either opens a group buy page or is passed to showResult. showResult then
 * shows either a consult teacher panel or a message with learn and question bank buttons chosen by
 * product kind. On the non-teacher path it also reports the paid order and fetches a credit ratio
 * to award credit. Requests are kept in the shared compositeSubscription, and wechatSale links the
 * teacher panel to the add teacher tap.
 */
package com.zaltenex.newclass.order.paysuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.OrderInfo;
import com.velrono.data.server.integration.IntegrationApi;
import com.velrono.data.server.integration.response.CreditRatioRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.velrono.data.server.wechatsale.response.WechatSaleRes;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.UIUtil;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.ReceiveCreditToast;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.wechatsale.stat.WechatSaleStat;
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

/**
 *  支付成功页
 *
 */
public class EnrollSuccessActivity extends OrderBaseActivity implements View.OnClickListener {

    private TextView successMessageText;
    private Button startLearnButton;
    private Button downloadTikuButton;
    private ImageView backView;

    private double payMoney;
    private long orderId;
    private String orderCode;

    /**
     * Passes no extras, so orderCode is null and onCreate goes straight to showResult(null) with
     * amount and order id 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnrollSuccessActivity.class);
        context.startActivity(intent);
    }

    TextView introText;
    TextView subMessageText;
    TextView wechatNumberText;
    ImageView qrCodeView;
    WechatSaleBean wechatSale;
    TextView addTeacherText;
    ConstraintLayout teacherConsultLayout;
    ConstraintLayout enrollSuccessLayout;


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_teacher) {
            // wechatSale is only set by showConsultTeacher, so a tap before the teacher panel is
            // shown is tracked and ignored; the tracking call is repeated here because the return
            // skips the one at the end.
            if (wechatSale == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //加老师二维码点击事件
            WechatSaleStat.reportAddTeacher(this,
                    "报名成功页",
                    wechatSale.getName(),
                    wechatSale.getId(),
                    wechatSale.getQRCodeType(),
                    wechatSale.getAddTeacherPathString(),
                    wechatSale.getSecondCategoryName());
            //跳转小程序
            String originId = OrderConfig.getConfig().getWechatAppId();
            // Builds the mini program path from the teacher bean with index 0, the bean's official
            // account flag and the current account token.
            String pathAndQuery = wechatSale.getPllUpMiniPramaPath(0, wechatSale.isOfficiaAccount(), ServiceFactory.getAccountService().getHqToken());
            WxShareUtil.launchMiniProgram(this, originId, "YOUR_MINI_PROGRAM_ORIGINAL_ID", pathAndQuery);
        } else if (id == R.id.start_to_learn_view) {
            StatAgent.track(getApplicationContext(), "CourseDetail_clickBeginLearn");
            AppRouter.openHomeWithCourseTab(v.getContext(), true);
            // Finishing after routing keeps back navigation from returning to this page.
            finish();
        } else if (id == R.id.btn_download_tiku) {
            AppRouter.openTikuAppList(v.getContext());
            finish();
        } else if (id == R.id.iv_back) {
            finish();
        }
        // Every branch except the early return above reaches this single click tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_enroll_success);

        //下方展示C端咨询老师相关
        introText = findViewById(R.id.tv_intro);
        subMessageText = findViewById(R.id.tv_sub_message);
        wechatNumberText = findViewById(R.id.tv_wechat_number);
        qrCodeView = findViewById(R.id.iv_qr_code);
        addTeacherText = findViewById(R.id.tv_add_teacher);
        teacherConsultLayout = findViewById(R.id.constaint_layout_teacher_consult);
        TitleBar titleBar = findViewById(R.id.title_bar);

        enrollSuccessLayout = findViewById(R.id.constraint_layout_enroll_success);
        startLearnButton = findViewById(R.id.start_to_learn_view);//去学习
        downloadTikuButton = findViewById(R.id.btn_download_tiku);//去下载独立app
        successMessageText = findViewById(R.id.tv_success_message);
        backView = findViewById(R.id.iv_back);
        // Grows the back icon's touch area by 20 dp on each side without changing its drawn size.
        int touchExpandSize = DisplayUtils.dpToPixel(20);
        UIUtil.expandTouchArea(backView, touchExpandSize, touchExpandSize, touchExpandSize, touchExpandSize);
        // Both buttons and the info group start hidden so nothing shows before the order result;
        // showResult reveals the ones that apply.
        startLearnButton.setVisibility(View.GONE);
        downloadTikuButton.setVisibility(View.GONE);
        findViewById(R.id.g_pay_success_info).setVisibility(View.GONE);

        addTeacherText.setOnClickListener(this);
        startLearnButton.setOnClickListener(this);
        downloadTikuButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        // Keys must match those written by startWithPayInfo; missing extras give 0, 0 and null.
        payMoney = getIntent().getDoubleExtra("extra_pay_money", 0);
        orderId = getIntent().getLongExtra("extra_order_id", 0);
        orderCode = getIntent().getStringExtra("extra_order_code");

        loadOrderInfo();
    }

    public String getEnrollTips() {
        // Only the app whose package is com.zaltenex.newclass gets the add chat tip; every other
        // package gets the plain notice text.
        if ("com.zaltenex.newclass".equals(getPackageName())) {
            return getResources().getString(R.string.order_enroll_success_addchat_tips);
        } else {
            return getResources().getString(R.string.order_enroll_success_notice_string);
        }
    }

    /**
     * Use this launcher when the order code is known, since only a non-empty code triggers the
     * order lookup.
     */
    public static void startWithPayInfo(Context context, double payMoney, long orderId, String orderCode) {
        Intent intent = new Intent(context, EnrollSuccessActivity.class);
        intent.putExtra("extra_pay_money", payMoney);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_order_code", orderCode);
        context.startActivity(intent);
    }

    private void reportPaySuccess(long orderId) {
        // Non-positive ids, such as the 0 default, send no report.
        if (orderId > 0) {
            final IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
            // The response is only logged, so a failed report never changes what the page shows.
            compositeSubscription.add(serverApi.reportPaySuccess(ServiceFactory.getAccountService().getHqToken(), orderId,
                    "terminal_app_android")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            YLog.error(this,"reportPaySuccess: ",e);
                        }

                        @Override
                        public void onNext(BaseRes res) {
                            YLog.info(this,"reportPaySuccess: " + res.isSuccessful());
                        }
                    }));
        }
    }

    /**
     * Awards credit for the payment using a server ratio: credit is ratio times amount, truncated
     * to an int.
     */
    private void fetchCreditRatio(final double payMoney) {
        IntegrationApi integrationApi = DataApiFactory.getInstance().getIntegrationApi();
        compositeSubscription.add(integrationApi.getCreditRatio()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(EnrollSuccessActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreditRatioRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissed on both error and success, otherwise the dialog opened on
                        // subscribe would stay up.
                        ProgressDialogUtil.dismissProgressDialog();
                        YLog.error(this, "get credit radio error!", e);
                    }

                    @Override
                    public void onNext(CreditRatioRes creditRatioRes) {
                        ProgressDialogUtil.dismissProgressDialog();
                        if (creditRatioRes.isSuccessful()) {
                            double ratio = creditRatioRes.data.getRatio();
                            if (ratio > 0) {
                                // The cast truncates: ratio 0.1 and amount 99.9 give 9.99, so 9
                                // credit; ratio 0.005 and amount 100 give 0.5, so 0 and no toast.
                                int credit = (int) (ratio * payMoney);
                                if (credit >= 1) {
                                    new ReceiveCreditToast(EnrollSuccessActivity.this,
                                            "报名成功", credit).show();
                                    // Tells other listeners that the user's credit changed so they
                                    // can reload it.
                                    EventBus.getDefault().post(new LogicMessage(LogicType.ON_REFRESH_USER_CREDIT));
                                }

                                // 保留积分兑换比例
                                ServiceFactory.getPrefService().savePref(getApplicationContext(), "key_credit_ratio", ratio);
                            }
                        }
                    }
                }));
    }

    private void showResult(OrderInfo orderInfo) {
        // A null order, which comes when no order code was passed or a paid order came without
        // data, shows the generic tips with only the learn button and skips reporting and credit.
        if (orderInfo == null) {
            findViewById(R.id.g_pay_success_info).setVisibility(View.VISIBLE);
            successMessageText.setText(getEnrollTips());
            startLearnButton.setVisibility(View.VISIBLE);
            return;
        }

        // When a teacher is attached, only the teacher panel is shown, and the pay report and
        // credit award below are not run.
        if (orderInfo.getConsultTeacher() != null) {
            showConsultTeacher(orderInfo.getConsultTeacher());
        } else {
            //初始化页面
            findViewById(R.id.g_pay_success_info).setVisibility(View.VISIBLE);
            boolean hasTiKu = false;
            boolean hasStudy = false;

            if (orderInfo != null) {
                hasTiKu = orderInfo.containsTikuProduct();
                hasStudy = orderInfo.containsStudyProduct();
            }

            // Both kinds show both buttons; question bank only shows the download button; study
            // only or neither falls back to the generic tips with the learn button.
            if (hasStudy && hasTiKu) {
                successMessageText.setText(R.string.order_enroll_success_study_tiku);
                downloadTikuButton.setVisibility(View.VISIBLE);
                startLearnButton.setVisibility(View.VISIBLE);
            } else if (hasTiKu) {
                successMessageText.setText(R.string.order_enroll_success_tiku);
                downloadTikuButton.setVisibility(View.VISIBLE);
            } else {
                successMessageText.setText(getEnrollTips());
                startLearnButton.setVisibility(View.VISIBLE);
            }

            // 主动上报订单ID
            if (orderId > 0) {
                reportPaySuccess(orderId);
            }

            // 获取积分兑换比例信息
            if (payMoney > 0) {
                fetchCreditRatio(payMoney);
            }
        }
    }

    private void showConsultTeacher(WechatSaleBean wechatSale) {
        // Group and non-group entries differ only in the button label; title and description are
        // filled the same way.
        if (wechatSale.isWechatGroup()){
            introText.setText(wechatSale.getTitle());
            subMessageText.setText(wechatSale.getDescription());
            addTeacherText.setText("立即加入");
        }else {
            introText.setText(wechatSale.getTitle());
            subMessageText.setText(wechatSale.getDescription());
            addTeacherText.setText("立即添加");
        }
        StatusBarUtils.setStatusBarColor(this, 0);
        StatusBarUtils.setLightStatusBar(this, false);
        // Storing the bean here is what lets onClick act on the add teacher tap.
        this.wechatSale = wechatSale;
        // 显示咨询老师内容
        teacherConsultLayout.setVisibility(View.VISIBLE);
        enrollSuccessLayout.setVisibility(View.GONE);
        // With no QR url no image request is made, and the view keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(wechatSale.getQrCodeUrl())) {
            //这里需要注意，当页面finish后，异步请求还没返回就会造成空指针
            Glide.with(this)
                    .load(wechatSale.getQrCodeUrl())
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (qrCodeView!=null){
                                qrCodeView.setImageDrawable(resource);
                            }
                        }
                    });
        }
        // The number line shows only for a personal account with a non-empty number, and is hidden
        // otherwise.
        if (!TextUtils.isEmpty(wechatSale.getWebchatNo()) && wechatSale.isWechatPerson()) {
            wechatNumberText.setVisibility(View.VISIBLE);
            wechatNumberText.setText("微信号:"+wechatSale.getWebchatNo());
        } else {
            wechatNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * 拉取订单状态，未支付重试5次
     */
    private void loadOrderInfo() {
        // A null or empty code skips the lookup and shows the generic result.
        if (!TextUtils.isEmpty(orderCode)) {
            IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
            compositeSubscription.add(
                    serverApi.getOrderInfo(ServiceFactory.getAccountService().getHqToken(), orderCode)
                            .flatMap((Func1<OrderInfoRes, Observable<OrderInfo>>) orderInfoRes -> {
                                if (orderInfoRes.isPaySuccessful()) {
                                    if (orderInfoRes.data != null) {
                                        try {
                                            WechatSaleRes res = (WechatSaleRes) DataApiFactory.getInstance().
                                                    getOtherjApi().
                                                    getTeacherAndBind(ServiceFactory.getAccountService().
                                                            getHqToken(), orderId).execute().body();
                                            if (res != null && res.isSuccessful() && res.getData() != null) {
                                                orderInfoRes.data.setConsultTeacher(res.getData());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Data may be null even when the order is paid; onNext then
                                    // shows the generic result.
                                    return Observable.just(orderInfoRes.data);
                                } else {
                                    // Turning unpaid into an error lets retry below resubscribe
                                    // and request the order again.
                                    return Observable.error(new Exception("order nopayed"));
                                }
                            })
                            .retry(5)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(() -> ProgressDialogUtil.showCancelableProgressDialog(EnrollSuccessActivity.this, false))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<OrderInfo>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ProgressDialogUtil.dismissProgressDialog();
                                    // Runs only after every retry has failed; the dialog's retry
                                    // button starts a new load with a fresh retry budget.
                                    showSyncErrorDialog();
                                }

                                @Override
                                public void onNext(OrderInfo orderInfo) {
                                    ProgressDialogUtil.dismissProgressDialog();
                                    // A positive group buy id opens a url built from a string
                                    // resource and that id, then closes this page without showing
                                    // the result.
                                    if (orderInfo != null && orderInfo.getPintuanId() > 0) {
                                        // 拼团
                                        String pintuanId = getString(R.string.order_pintuan_url, orderInfo.getPintuanId());
                                        AppRouter.openBrowse(getApplicationContext(), pintuanId);
                                        finish();
                                    } else {
                                        showResult(orderInfo);
                                    }
                                    // Posted for both the group buy and the normal path, including
                                    // when the order data is null.
                                    EventBus.getDefault().post(new LogicMessage(LogicType.ON_BUY_GOODS));
                                }
                            })
            );
        } else {
            showResult(null);
        }
    }

    private void showSyncErrorDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("订单状态同步失败（若多次重试无效，请联系客服）");
        builder.setRightButton("重试", new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick(CommonDialog dialog, int which) {
                // Reruns the whole load, progress dialog included.
                loadOrderInfo();
            }
        });
        builder.setLeftButton("关闭", new CommonDialog.OnButtonClickListener() {
            @Override
            public void onClick(CommonDialog dialog, int which) {
                // Closing goes to the home course tab rather than just dismissing, so the user
                // leaves this page with the order unconfirmed.
                AppRouter.openHomeWithCourseTab(dialog.getContext(), true);
                EnrollSuccessActivity.this.finish();
            }
        });
        builder.show();
    }
}
