/*
 * Shows the progress of a proxy sign-up for one order. It uses one of two displays, chosen by the
 * sheet_type extra: a three-step form (submit, audit, complete) or HTML notice content in a
 * WebView. onCreate reads the goods id, buy-order id and type from the launching Intent, then
 * creates a ProxySignPresenter and requests the detail. The result comes back through
 * onGetProxySignSuccess or onGetProxySignFailed. Of the three containers, showFormLayout,
 * showWebViewContainer and showLoadingState each make one visible and hide the other two, and
 * tapping the status view repeats the same request.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.presenter.ProxySignContract;
import com.zaltenex.newclass.order.presenter.ProxySignPresenter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.List;

/**
 * 代报名 报名进度页
 */

public class ProxySignProgressActivity extends OrderBaseActivity implements ProxySignContract.View {
    /**
     * goodsId and buyOrderId default to 0 when the Intent lacks them, and are sent unchanged with
     * every detail request, retries included.
     */
    private int goodsId;
    private long buyOrderId;
    /**
     * Read once in onCreate and true when the extra is absent; it decides which branch
     * onGetProxySignSuccess takes.
     */
    private boolean sheetType;  //true 表格填写类型， false html 类型

    /**
     * Views for step one (submission). The groups below hold step two (audit) and step three
     * (completion), each with a time label, a title, a tips text and an icon.
     */
    TextView time1Text;
    TextView submitText;
    TextView submitTipsText;

    TextView time2Text;
    ImageView auditIcon;
    TextView auditText;
    TextView auditTipsText;

    TextView time3Text;
    ImageView completeIcon;
    TextView completeText;
    TextView completeTipsText;

    ConstraintLayout formTypeLayout;

    WebView webView;

    RelativeLayout webViewContainer;

    LoadingDataStatusView statusView;

    /**
     * Created in onCreate and used again by the retry listener; setPresenter ignores its argument,
     * so this field is the presenter the activity calls.
     */
    ProxySignPresenter presenter;

    @Override
    public void setPresenter(ProxySignContract.Presenter presenter) {
    }

    @Override
    public void onGetProxySignSuccess(ProxySignDetailRes.ProxySignDetailBean data) {
        // A null bean is handled like a failure: both content containers are hidden and the error
        // view is shown.
        if (data == null) {
            showLoadingState();
            return;
        }

        if (sheetType) {
            showFormLayout();
            String tipMsg = data.getSignStateTips();
            List<String> list = data.getStateMapList();
            // Entries 0 to 2 fill the three time labels in order, and further entries are ignored.
            // An empty entry leaves that label unchanged; for example, a two-item list sets
            // time1Text and time2Text only.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        String content = list.get(i);
                        if (!TextUtils.isEmpty(content)) {
                            time1Text.setText(content);
                        }
                    } else if (i == 1) {
                        String content = list.get(i);
                        if (!TextUtils.isEmpty(content)) {
                            time2Text.setText(content);
                        }
                    } else if (i == 2) {
                        String content = list.get(i);
                        if (!TextUtils.isEmpty(content)) {
                            time3Text.setText(content);
                        }
                    }
                }
            }

            // Each state updates only the step views it names, and a state not listed leaves the
            // step texts, colors and icons as they are, though the time labels above are still
            // filled. State 40 and state 30 both mark submission and audit as passed; 40 paints
            // the completion step with the failed color and icon, while 30 uses the common button
            // color and the success icon.
            switch (data.getSignState()) {
                case 0:
                case 20:
                    submitTipsText.setText(tipMsg);
                    break;
                case 25:
                case 60:
                    submitText.setText("资料提交成功");
                    auditTipsText.setText(tipMsg);
                    auditText.setTextColor(getResources().getColor(R.color.common_btn_color));
                    auditIcon.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    break;
                case 40:
                    submitText.setText("资料提交成功");
                    auditText.setText("资料审核通过");
                    completeTipsText.setText(tipMsg);

                    auditIcon.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    auditText.setTextColor(getResources().getColor(R.color.common_btn_color));

                    completeText.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_failed_color));
                    completeIcon.setImageResource(R.mipmap.order_ic_proxy_sign_complete_failed);
                    break;
                case 70:
                    submitText.setText("资料提交成功");
                    auditTipsText.setText(tipMsg);
                    auditText.setText("资料审核失败");
                    auditText.setTextColor(getResources().getColor(R.color.order_proxy_sign_progress_failed_color));
                    auditIcon.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_failed);
                    break;
                case 30:
                    submitText.setText("资料提交成功");
                    auditText.setText("资料审核通过");
                    completeTipsText.setText(tipMsg);

                    auditIcon.setImageResource(R.mipmap.order_ic_proxy_sign_material_audit_ing);
                    auditText.setTextColor(getResources().getColor(R.color.common_btn_color));

                    completeText.setTextColor(getResources().getColor(R.color.common_btn_color));
                    completeIcon.setImageResource(R.mipmap.order_ic_proxy_sign_complete_success);
                    break;
            }
        } else {
            // onDestroy sets webView to null, so a result that arrives after destruction stops
            // here.
            if (webView == null) {
                return;
            }
            showWebViewContainer();
            // These settings are applied again on every successful result, before content is
            // loaded.
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setLoadsImagesAutomatically(true);
            //设置编码
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setSupportZoom(false);
            //设置是否显示web缩放工具栏
            webSettings.setBuiltInZoomControls(false);
            //开启js
            webSettings.setJavaScriptEnabled(true);
            try {
                String content = data.getNoticeContent();
                // Html.fromHtml parses the notice markup and toString keeps only its characters,
                // so the WebView is given the notice's text. Any exception from reading or loading
                // it is only logged, and the container stays visible.
                CharSequence charSequence = Html.fromHtml(content);
                // Loaded with a null base URL and a null history URL, as text/html in utf-8.
                SensorsDataAutoTrackHelper.loadDataWithBaseURL(webView, null,
                        charSequence.toString(), "text/html", "utf-8", null);
            } catch (Exception e) {
                YLog.error(this, "onGetProxySignSuccess: ", e);
            }
        }
    }

    @Override
    public void onGetProxySignFailed(Throwable th) {
        // Every failure ends on the error view, which the user can tap to retry.
        showLoadingState();
    }

    @Override
    public void onShowProgressDialog() {

    }

    @Override
    public void onDismissProgressDialog() {

    }

    @Override
    public boolean isActive() {
        // The view counts as active until finish() has been called on this activity.
        return !isFinishing();
    }

    private void bindStatusViewRetry() {
        // The whole status view is the retry target. It switches to loading and re-requests with
        // the same ids and a token read at tap time.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusView.showLoading();
                presenter.getProxySignDetail(ServiceFactory.getAccountService().getHqToken(),
                        buyOrderId, goodsId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the load-error state rather than a spinner and hides both content containers, which
     * leaves the tappable retry view on screen.
     */
    private void showLoadingState() {
        statusView.setVisibility(View.VISIBLE);
        statusView.showLoadError();
        formTypeLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.GONE);
    }

    private void showFormLayout() {
        formTypeLayout.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    private void showWebViewContainer() {
        formTypeLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up before the presenter is created and asked for data, so result
        // callbacks find these fields set.
        setContentView(R.layout.order_activity_proxy_sign);

        TitleBar titleBar = findViewById(R.id.title_bar);
        time1Text = findViewById(R.id.tv_time1);
        ImageView submitImg = findViewById(R.id.iv_submit);
        submitText = findViewById(R.id.tv_submit);
        submitTipsText = findViewById(R.id.tv_submit_tips);

        time2Text = findViewById(R.id.tv_time2);
        auditIcon = findViewById(R.id.iv_audit);
        auditText = findViewById(R.id.tv_audit);
        auditTipsText = findViewById(R.id.tv_audit_tips);

        time3Text = findViewById(R.id.tv_time3);
        completeIcon = findViewById(R.id.iv_complete);
        completeText = findViewById(R.id.tv_complete);
        completeTipsText = findViewById(R.id.tv_complete_tips);

        formTypeLayout = findViewById(R.id.form_type_layout);
        webView = findViewById(R.id.web_view);
        webViewContainer = findViewById(R.id.rl_webview_container);
        statusView = findViewById(R.id.status_view);

        Intent intent = getIntent();
        this.goodsId = intent.getIntExtra("intent_goods_id", 0);
        this.buyOrderId = intent.getLongExtra("intent_buy_order_id", 0);
        this.sheetType = intent.getBooleanExtra("sheet_type", true);

        // The request is sent at once with the current account token; results come back through
        // this activity's ProxySignContract.View methods.
        presenter = new ProxySignPresenter(DataApiFactory.getInstance().getOtherjApi(), this);
        presenter.getProxySignDetail(ServiceFactory.getAccountService().getHqToken(),
                buyOrderId, goodsId);
        bindStatusViewRetry();

        // Which layout is shown is decided here and again on each successful result; a failed or
        // empty result later replaces it with the error view.
        if (sheetType) {//sheet类型
            showFormLayout();
        } else {
            showWebViewContainer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView and setting the field to null makes later web-branch results
        // return early.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
