/*
 * Checks the number and the agreement checkbox, then asks GetVerifyCodePresenter for a code with
 * the purpose "login". The presenter reports back through the View methods below, showing and
 * hiding the shared progress dialog around the request. The phone field links the click to the
 * success callback, which hands that same number to VerifyCodeInputActivity.
 */
package com.lorlanex.android.account.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.databinding.AccountActivityPhoneLoginBinding;
import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

/**
 * SMS login, first step: the phone number. Once the server has sent the code, the code screen
 * takes over and signs the user in; this screen closes when it sees the login done.
 */
public class PhoneLoginActivity extends BaseLoginActivity implements GetVerifyCodeContract.View {
    private AccountActivityPhoneLoginBinding binding;
    private GetVerifyCodePresenter presenter;
    /**
     * Set on each click before the request goes out, so onGetVerifyCodeSuccess opens the code
     * screen with the number that was actually sent.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AccountActivityPhoneLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new GetVerifyCodePresenter(AccountRepoFactory.getInstance().getUserApi(), this);
        binding.oneDescView.setText(R.string.account_phone_login_title);
        binding.secondDescView.setText(R.string.account_phone_login_desc);
        binding.protocolTipsView.setText(R.string.account_login_protocol_message);
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.passwordLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordLoginActivity.start(v.getContext());
            }
        });
        binding.getVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a number typed with spaces around it is sent without them, and one
                // made of spaces only counts as empty.
                phone = binding.phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastResId(v.getContext(), R.string.account_phone_empty);
                    return;
                }
                // The code is requested only once the agreement box is ticked; otherwise the toast
                // repeats the agreement text.
                if (!binding.checkBox.isChecked()) {
                    ToastUtil.showToastResId(v.getContext(), R.string.account_login_protocol_message);
                    return;
                }
                presenter.getVerifyCode(phone, 0L, "login");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back here after the code screen has signed the user in closes this screen too; if
        // no login happened, it stays open.
        if (ServiceFactory.getAccountService().isLogin()) {
            finish();
        }
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        ToastUtil.showToastResId(this, R.string.message_get_verify_success);
        VerifyCodeInputActivity.start(this, phone);
    }

    @Override
    public void onGetVerifyCodeFailure(Throwable throwable) {
        // HqException messages are shown as they are; any other throwable gets the generic failure
        // text.
        if (throwable instanceof HqException) {
            ToastUtil.showToast(this, throwable.getMessage());
        } else {
            ToastUtil.showToastResId(this, R.string.message_get_verify_failure);
        }
    }

    @Override
    public void onShowProgressDialog() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void onDismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public void setPresenter(GetVerifyCodeContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        // False from the moment the activity starts finishing.
        return !isFinishing();
    }
}
