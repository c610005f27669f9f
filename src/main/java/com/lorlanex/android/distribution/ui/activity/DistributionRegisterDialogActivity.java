/*
 * Sends the user's registration through a presenter, which answers with showSaleCode on success or
 * onError on failure. The register button does nothing until the agreement checkbox is ticked. The
 * registered flag is set only in showSaleCode, and onDestroy reads it to decide whether the
 * distribution service is stopped. Success therefore sets the flag before any finish is requested.
 * When a sale code comes back, the activity hides its own layout and stays alive until the sale
 * dialog is dismissed, which finishes it.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.databinding.DistributionActivityRegisterDialogBinding;
import com.lorlanex.android.distribution.stat.DistributionStat;
import com.lorlanex.android.distribution.ui.presenter.DistributionRegisterContract;
import com.lorlanex.android.distribution.ui.presenter.DistributionRegisterPresenterImpl;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.distribution.IDistributionService;

import de.greenrobot.event.EventBus;

/**
 * The ambassador sign-up dialog: the user agrees to the protocol and registers. A success is
 * posted as ON_REGISTER_AMBASSADOR_SUCCESS and handed to the distribution service's listeners; a
 * dialog closed without registering tells them it failed. Started from the profit center, the
 * event says so and no sale code is fetched; from elsewhere the adviser's sale code is shown.
 */
public class DistributionRegisterDialogActivity extends BaseActivity implements DistributionRegisterContract.IMvpView {

    /**
     * Key for the boolean extra: start writes it, and onCreate reads it with false as the default
     * when it is absent.
     */
    private static final String EXTRA_FROM_PROFIT_CENTER = "extra_from_profit_center";

    private DistributionActivityRegisterDialogBinding binding;
    private DistributionRegisterPresenterImpl<DistributionRegisterContract.IMvpView> presenter;
    /**
     * Read once from the intent and used both in presenter.register and in the success event, so
     * the request and the event report the same origin.
     */
    private boolean fromProfitCenter;
    /**
     * Stays false until showSaleCode runs, so onDestroy can tell a dialog closed without
     * registering from a successful one.
     */
    private boolean registered;

    public static void start(Context context, boolean fromProfitCenter) {
        Intent intent = new Intent(context, DistributionRegisterDialogActivity.class);
        intent.putExtra(EXTRA_FROM_PROFIT_CENTER, fromProfitCenter);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DistributionActivityRegisterDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fromProfitCenter = getIntent().getBooleanExtra(EXTRA_FROM_PROFIT_CENTER, false);
        presenter = new DistributionRegisterPresenterImpl<>(DistributionApiProvider.getApi());
        // Attached before the click listeners are set, so a register tap always finds the
        // presenter bound to this view.
        presenter.onAttach(this);

        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the agreement unticked, a toast explains it and no request is sent.
                if (!binding.checkBox.isChecked()) {
                    ToastUtil.showToast(v.getContext(), "请先阅读并同意推广大使协议");
                    return;
                }
                // The answer comes back through showSaleCode or onError.
                presenter.register(fromProfitCenter);
            }
        });
    }

    @Override
    public void showSaleCode(CrmSaleCodeBean saleCode) {
        // Set first, so every later finish, including the one from the sale dialog's dismissal,
        // leads to an onDestroy that leaves the service running.
        registered = true;
        DistributionStat.trackPromoterApplySuccess(this, "分销注册弹窗", null, null, null, null);
        LogicMessage message = LogicMessage.obtain(LogicType.ON_REGISTER_AMBASSADOR_SUCCESS);
        message.putParam("from_profit_center", fromProfitCenter);
        EventBus.getDefault().post(message);
        // The factory may return null; then the start is skipped and the event above is the only
        // notice of success.
        IDistributionService service = ServiceFactory.getDistributionService();
        if (service != null) {
            service.start();
        }
        // A null code has nothing to show, so a toast and finish end the flow here.
        if (saleCode == null) {
            ToastUtil.showToast(this, "注册成功");
            finish();
            return;
        }
        // Set before getJsonString, so the dialog receives these values inside the JSON.
        saleCode.setFromPage(ISaleBean.FROM_DISTRIBUTION);
        saleCode.setTerminalPage("-1");
        Dialog dialog = ServiceFactory.getWechatSaleService().createSaleDialog(this, saleCode.getJsonString(), null, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        // The register layout is hidden behind the sale dialog, but the activity stays alive until
        // that dialog is dismissed.
        binding.getRoot().setVisibility(View.GONE);
        dialog.show();
    }

    @Override
    public void onError(Throwable t) {
        // Uses the throwable's own message when it has one, otherwise a generic failure text. The
        // dialog stays open so the user can try again.
        ToastUtil.showToast(this, t.getMessage() != null ? t.getMessage() : "注册失败,请稍后重试");
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        // isFinishing is false when the activity is destroyed only to be recreated, such as on
        // rotation. So the service is stopped only when the user really leaves without
        // registering.
        if (!registered && isFinishing()) {
            IDistributionService service = ServiceFactory.getDistributionService();
            if (service != null) {
                service.stop();
            }
        }
        super.onDestroy();
    }
}
