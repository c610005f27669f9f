/*
 * Lets the user type the SMS code sent to a phone number and logs them in with it. onCreate reads
 * the number from the launch intent and builds one user API shared by two presenters.
 * GetVerifyCodePresenter resends the code when the retry button is clicked.
 * VerifyCodeInputPresenter logs in once the code field reports a complete entry. One 60-second
 * CountDownTimer drives the retry label, and the contract callbacks below show toasts, toggle the
 * retry button and pass a successful login to handleResult.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.VerificationAction;
import com.lorlanex.android.account.ui.widget.VerificationCodeEditText;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import java.util.Set;

public class VerifyCodeInputActivity extends BaseLoginActivity implements VerifyCodeInputContract.View {

    /**
     * Launches this screen with the phone number stored under EXTRA_PHONE_NUMBER; both the resend
     * and the login calls use that number.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, VerifyCodeInputActivity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phone);
        context.startActivity(intent);
    }

    private static final String EXTRA_PHONE_NUMBER = "extra_phone_number";
    private String phoneNumber;
    private VerifyCodeInputPresenter verifyCodePresenter;
    private GetVerifyCodePresenter getVerifyCodePresenter;
    private VerificationCodeEditText codeInputView;
    private Button retryButton;
    /**
     * Created and first started in onCreate, restarted by onGetVerifyCodeSuccess and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public boolean isActive() {
        // The presenters check this before each callback, so a screen that is finishing gets no
        // dialog, toast or result calls.
        return !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_verify_code_input);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView verifyCodeCurrentPhoneNum = (TextView) findViewById(R.id.verify_code_desc_second_view);

        codeInputView = (VerificationCodeEditText) findViewById(R.id.verify_code_input_layout);
        // This is null if the intent carries no such extra, and the value is passed as-is to both
        // presenters.
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        /** 填充电话号码描述的数字 */
        verifyCodeCurrentPhoneNum.setText("验证码已发送至："+phoneNumber);
        /** 重新发送验证码 */
        retryButton = (Button) findViewById(R.id.retry_phone_code_view);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until onGetVerifyCodeFailure re-enables it or the
                // countdown reaches onFinish, so another request can't be sent while one is
                // pending.
                retryButton.setEnabled(false);
                getVerifyCodePresenter.getVerifyCode(phoneNumber, 0L, "login");
                BaseStat.trackWithProperty(v.getContext(), "getSMSCode", "serviceType", "短信登陆");
            }
        });

        // Both presenters share this one API instance, and both use this activity as their view.
        IUserApi userApi = new UserApiImpl();
        getVerifyCodePresenter = new GetVerifyCodePresenter(userApi, this);
        verifyCodePresenter = new VerifyCodeInputPresenter(userApi, this);

        // The 60001 ms total and 1000 ms step give about one tick per second. onTick divides the
        // remaining milliseconds by 1000 with integer division, so 59400 ms left shows as 59.
        countDownTimer = new CountDownTimer(60 * 1000 + 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                retryButton.setText(getString(com.lorlanex.android.account.R.string.get_verity_code_again, (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Re-enables resend and restores the plain label once the countdown ends.
                retryButton.setEnabled(true);
                retryButton.setText(getString(com.lorlanex.android.account.R.string.get_verify_code));
            }
        }.start();

        codeInputView.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence code) {
                // The intent ids are joined with commas in the set's iteration order, so a set of
                // "a" and "b" gives "a,b". A null or empty set leaves an empty string, which is
                // still passed to login.
                Set<String> ids = ServiceFactory.getAppService().getIntentIds(VerifyCodeInputActivity.this);
                String intentIds = "";
                if (ids != null && ids.size() > 0) {
                    intentIds = TextUtils.join(",", ids);
                }
                verifyCodePresenter.login(phoneNumber, code.toString(), intentIds);
                BaseStat.track(VerifyCodeInputActivity.this, "clickSMSLoginButton");
            }

            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }
        });

        //弹出键盘
        codeInputView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This runs 200 ms later on the UI thread rather than inside onCreate, then makes
                // the field focusable, focuses it and asks the input method to show the keyboard
                // for it.
                codeInputView.setFocusable(true);
                codeInputView.setFocusableInTouchMode(true);
                codeInputView.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(codeInputView, 0);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching retryButton after the screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(UserResponseRes userResponseRes) {
        // The login result goes unchanged to the inherited handleResult.
        handleResult(userResponseRes);
    }

    @Override
    public void onLoginFailure(Throwable throwable) {
        Log.e("VerifyCodeInputActivity", "onAutoLoginFailure: ", throwable);
        // Every login error, whatever its type, shows the same generic message, and the cause goes
        // only to the log.
        ToastUtil.showToastResId(this, com.lorlanex.android.account.R.string.account_login_unknown_exception);
    }

    @Override
    public void setPresenter(GetVerifyCodeContract.Presenter presenter) {

    }

    @Override
    public void onGetVerifyCodeFailure(Throwable throwable) {
        retryButton.setEnabled(true);
        YLog.error("VerifyCodeInputActivity", "onGetVerifyCodeFailure: ",throwable);
        // An HqException message is shown to the user as-is; any other failure gets the generic
        // failure string.
        if (throwable instanceof HqException) {
            ToastUtil.showToast(this, throwable.getMessage());
        } else {
            ToastUtil.showToastResId(this, R.string.message_get_verify_failure);
        }
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        // Restarts the countdown from its full duration, so each successful resend begins a fresh
        // wait before the button comes back.
        countDownTimer.start();
        ToastUtil.showToastResId(this, R.string.message_get_verify_success);
    }

    @Override
    public void onShowProgressDialog() {
        // The login presenter calls this method and onDismissProgressDialog around its request.
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void onDismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }
}
