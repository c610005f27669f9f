/*
 * Start passes the old card number and the request id. onCreate shows the old number read-only and
 * keeps the id. The submit button sends the new number, the account token and that id through the
 * presenter. The presenter answers with showUpdateResult or onError, and only the first posts the
 * event and closes the dialog.
 */
package com.lorlanex.android.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.distribution.api.DistributionApiProvider;
import com.lorlanex.android.distribution.data.bean.DistributionRealApplyBean;
import com.lorlanex.android.distribution.databinding.DistributionActivityChangeBankcardNumberDialogBinding;
import com.lorlanex.android.distribution.ui.presenter.DistributionUpdateBankCardContract;
import com.lorlanex.android.distribution.ui.presenter.DistributionUpdateBankCardPresenterImpl;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

import de.greenrobot.event.EventBus;

/**
 * A withdrawal that failed on its bank card: the dialog shows the card it went to and takes a new
 * one for that request. A change that the server takes is posted as ON_UPDATE_BANK_CARD, so the
 * withdrawal records reload.
 */
public class DistributionUpdateBankCardIdDialogActivity extends BaseActivity implements DistributionUpdateBankCardContract.IMvpView {

    /**
     * Keys shared by start and onCreate for the two string extras.
     */
    private static final String EXTRA_CARD_ID = "extra_card_id";
    private static final String EXTRA_REQUEST_ID = "extra_request_id";

    private DistributionActivityChangeBankcardNumberDialogBinding binding;
    private DistributionUpdateBankCardPresenterImpl<DistributionUpdateBankCardContract.IMvpView> presenter;
    /**
     * Read once in onCreate and sent unchanged with every submit; it is null if the extra was
     * absent.
     */
    private String requestId;

    public static void start(Context context, String cardId, String requestId) {
        Intent intent = new Intent(context, DistributionUpdateBankCardIdDialogActivity.class);
        intent.putExtra(EXTRA_CARD_ID, cardId);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DistributionActivityChangeBankcardNumberDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        requestId = getIntent().getStringExtra(EXTRA_REQUEST_ID);
        binding.errorBankcardNumberEditText.setText(getIntent().getStringExtra(EXTRA_CARD_ID));
        // Disabled so the old number is shown but cannot be edited; only bankCardNumberEditText
        // feeds the request.
        binding.errorBankcardNumberEditText.setEnabled(false);
        presenter = new DistributionUpdateBankCardPresenterImpl<>(DistributionApiProvider.getApi());
        presenter.onAttach(this);

        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed, so a number typed in groups such as "1234 5678" is sent as
                // "12345678". A field holding only spaces becomes empty and is rejected below.
                String cardId = binding.bankCardNumberEditText.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(cardId)) {
                    ToastUtil.showToast(v.getContext(), "请输入新的银行卡号");
                    return;
                }
                // The token is read at click time, so a submit uses the account's token as it is
                // then, not as it was when the dialog opened.
                presenter.updateCommissionApplyCardId(ServiceFactory.getAccountService().getHqToken(), cardId, requestId);
            }
        });
    }

    @Override
    public void showUpdateResult(DistributionRealApplyBean bean) {
        // Posted before finish, so listeners still get the reload signal while this activity goes
        // away.
        EventBus.getDefault().post(LogicMessage.obtain(LogicType.ON_UPDATE_BANK_CARD));
        ToastUtil.showToast(this, "银行卡已更换");
        finish();
    }

    @Override
    public void onError(Throwable t) {
        // A null throwable or a throwable with no message both fall back to the generic text. The
        // dialog stays open for another try.
        ToastUtil.showToast(this, t != null && t.getMessage() != null ? t.getMessage() : "更换失败,请稍后重试");
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
