/*
 * Lets a user set a new password for a phone number, in two steps. The first button asks for a
 * verification code through GetVerifyCodePresenter, which reports back through the
 * GetVerifyCodeContract.View methods below. The finish button runs two requests in a chain.
 * isMobileEngaged looks up the phone, and the uid from its answer, with the typed code and new
 * password, goes to resetPassword. A progress dialog stays up from the start of that chain until
 * its single result or error reaches the main thread.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.databinding.AccountActivityResetPasswordBinding;
import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Forgotten password: a code sent to the phone, then the new password.
 */
public class ResetPasswordActivity extends BaseActivity implements GetVerifyCodeContract.View {
    private AccountActivityResetPasswordBinding binding;
    private GetVerifyCodePresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AccountActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter gets this activity as its view, so its callbacks land in
        // onGetVerifyCodeSuccess/Failure and its dialog calls in
        // onShowProgressDialog/onDismissProgressDialog.
        presenter = new GetVerifyCodePresenter(AccountRepoFactory.getInstance().getUserApi(), this);
        binding.titleView.setText(R.string.account_forget_password);
        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.getVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = binding.phoneEditText.getText().toString().trim();
                // An empty phone after trimming stops here with a toast, and no request is made.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastResId(v.getContext(), R.string.account_phone_empty);
                    return;
                }
                // Sends the trimmed phone with the fixed arguments 0L and "resetpwd".
                presenter.getVerifyCode(phone, 0L, "resetpwd");
            }
        });
        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone and code are trimmed, but the password is passed as typed, so any leading
                // or trailing spaces count as part of it.
                resetPassword(binding.phoneEditText.getText().toString().trim(),
                        binding.verifyCodeEditText.getText().toString().trim(),
                        binding.passwordEditText.getText().toString());
            }
        });
    }

    private void resetPassword(String phone, final String code, final String password) {
        // An empty code or password stops with a notice before the dialog opens. The phone is not
        // checked here and goes straight to isMobileEngaged.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            ToastUtil.showToastResId(this, R.string.new_reset_pass_notice);
            return;
        }
        // Opened before the chain starts. Both onNext and onError close it, and the chain ends in
        // exactly one of them.
        ProgressDialogUtil.getOrCreateDialog(this);
        final IUserApi userApi = AccountRepoFactory.getInstance().getUserApi();
        // The reset names the account by its uid, which the phone's check answers with.
        userApi.isMobileEngaged(phone)
                .flatMap(new Func1<UserResponseRes, Observable<UserResponseRes>>() {
                    @Override
                    public Observable<UserResponseRes> call(UserResponseRes user) {
                        // With no data there is no uid to reset, so the lookup's own response goes
                        // on unchanged to onNext, which shows its message if it is not successful.
                        return user.data == null ? Observable.just(user)
                                : userApi.resetPassword(user.data.uid, code, password);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either request ends here with the same generic error toast.
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showToastResId(ResetPasswordActivity.this, R.string.reset_password_result_error);
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        ProgressDialogUtil.dismissProgressDialog();
                        // Only a successful reset closes the screen; otherwise the server's
                        // message is shown and the user can try again.
                        if (res.isSuccessful()) {
                            ToastUtil.showToastResId(ResetPasswordActivity.this, R.string.reset_password_success);
                            finish();
                        } else {
                            ToastUtil.showToast(ResetPasswordActivity.this, res.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        ToastUtil.showToastResId(this, R.string.message_get_verify_success);
    }

    @Override
    public void onGetVerifyCodeFailure(Throwable throwable) {
        ToastUtil.showToastResId(this, R.string.message_get_verify_failure);
    }

    @Override
    public void onShowProgressDialog() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void onDismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * Ignored: the presenter is created in onCreate and kept in the field.
     */
    @Override
    public void setPresenter(GetVerifyCodeContract.Presenter presenter) {
    }

    @Override
    public boolean isActive() {
        // The view counts as active until the activity starts finishing.
        return !isFinishing();
    }
}
