/*
 * Binds a new phone number to the signed-in user in two steps. Typing a number that matches
 * phoneRegex enables the get-code button. Tapping it starts a 60-second countdown, disables the
 * button and requests an SMS code with purpose "bindphone". Entering any code enables the confirm
 * button, and bindNewPhone sends the user id, number, code and passport to the user API. A server
 * rejection in either request, or a failed code request, cancels the countdown and re-enables the
 * button; a successful bind shows a notice and closes the screen.
 */
package com.lorlanex.android.account.ui.changephone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.account.util.RegisterResult;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 更改手机号
 */
public class ChangeToNewPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private NewEditTextLayout editTextLayout;
    private EditText verifyCodeEdit;
    private TextView getCodeButton;
    private TextView sureButton;
    /**
     * String.matches needs the whole string to fit. The pattern allows an optional prefix of 0 or
     * + followed by two digits, then a 1, two digits and eight more digits. So "13812345678" and
     * "+8613812345678" match, but the ten-digit "1381234567" does not.
     */
    private final String phoneRegex = "([0+][0-9]{2})?(1[0-9][0-9])\\d{8}";

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_to_new_phone_num_get_code_btn_view) {
            // 启动定时器
            if (countDownTimer != null) {
                countDownTimer.start();
                getCodeButton.setEnabled(false);
            }
            requestVerifyCode();
        } else if (v.getId() == R.id.change_to_new_phone_num_sure_view) {
            bindNewPhone();
        }
    }


    private void bindNewPhone() {
        // Both values are sent exactly as typed. This method checks no format itself; it relies on
        // the confirm button being enabled only after a code is entered.
        String phoneNum = editTextLayout.getEditText().getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        BaseStat.track(getApplicationContext(), "My_UserInfo_CellphoneNumber_clickConfirmNew");
        // The first subscribeOn runs the request on io, and the later subscribeOn makes
        // doOnSubscribe show the dialog on the main thread. Callbacks run on the main thread.
        AccountRepoFactory.getInstance().getUserApi().bindPhone(UserStore.getInstance().getUser().getId(),
                phoneNum, verifyCode, UserStore.getInstance().getUser().getPassport())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(ChangeToNewPhoneNumActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed bind request only logs the error and dismisses the dialog. No
                        // message is shown and the countdown keeps running.
                        YLog.error(this, e);
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        if (userResponseRes != null) {
                            // On success the rebind notice is shown and the screen finishes
                            // without setting a result, matching launch's plain startActivity.
                            if (userResponseRes.isSuccessful()) {
                                ToastUtil.showToastResId(getApplicationContext(), R.string.rebind_phone_success_notice);
                                finish();
                            } else {
                                // The server's message is used when present, followed by its code:
                                // message "x" with code 5 shows "x:5". An empty message falls back
                                // to RegisterResult's text for the code. The countdown is then
                                // cancelled so a new code can be requested right away.
                                ToastUtil.showToast(getApplicationContext(), TextUtils.isEmpty(userResponseRes.rMsg) ? RegisterResult.getMessage(userResponseRes.rCode)
                                        : userResponseRes.rMsg + ":" + userResponseRes.rCode);
                                cancelCountDown();
                            }
                        }
                    }
                });
    }

    /**
     * 取消定时器工作
     */
    private void cancelCountDown() {
        // CountDownTimer.cancel does not call onFinish, so the button's text and enabled state are
        // restored here by hand.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetGetCodeButton();
        }
    }


    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        String phoneNum = editTextLayout.getEditText().getText().toString();
        // The code request shows no progress dialog. A network failure shows the generic error
        // string and cancels the countdown.
        AccountRepoFactory.getInstance().getUserApi().smsVerify(phoneNum, 0L,
                "bindphone")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToastResId(getApplicationContext(), R.string.register_get_verify_code_error);
                        YLog.error(this, e);
                        cancelCountDown();
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        if (userResponseRes != null) {

                            if (userResponseRes.isSuccessful()) {
                                ToastUtil.showToastResId(getApplicationContext(), R.string.send_verify_code_success_notice);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), TextUtils.isEmpty(userResponseRes.rMsg) ?
                                        RegisterResult.getMessage(userResponseRes.rCode) : userResponseRes.rMsg + ":" + userResponseRes.rCode);
                                cancelCountDown();
                            }
                        }
                    }
                });
    }

    /**
     * Counts down 60 seconds in one-second ticks. onTick shows the whole seconds left by integer
     * division, so 45300 ms shows "45s". Its callbacks only run after start() in onClick, by which
     * time onCreate has assigned getCodeButton.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }
    };


    /**
     * 重置验证码按钮
     */
    private void resetGetCodeButton() {
        getCodeButton.setEnabled(true);
        // After a countdown ends or is cancelled, the button shows the re-get text and can be
        // tapped again.
        getCodeButton.setText(getResources().getString(R.string.re_get_verify_code_btn_text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_change_to_new_phone_num);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);
        editTextLayout = findViewById(R.id.change_to_new_phone_edit_text_view);
        verifyCodeEdit = findViewById(R.id.change_to_new_phone_num_verify_code_view);
        getCodeButton = findViewById(R.id.change_to_new_phone_num_get_code_btn_view);
        sureButton = findViewById(R.id.change_to_new_phone_num_sure_view);
        editTextLayout.setIsShowVisible(false);
        editTextLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputPhone = editTextLayout.getEditText().getText().toString();
                // Checked again on every edit, so the get-code button is enabled only while the
                // whole field matches phoneRegex.
                if (!inputPhone.matches(phoneRegex)) {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setEnabled(false);
                } else {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setEnabled(true);
                }
            }
        });
        editTextLayout.getEditText().setHint(R.string.change_new_phone_edit_hint);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code enables confirm; the code's length and content are not
                // checked.
                if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                    sureButton.setEnabled(true);
                } else {
                    sureButton.setEnabled(false);
                }
            }
        });
        getCodeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

    }

    /**
     * Started with plain startActivity, so no result code comes back to the caller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeToNewPhoneNumActivity.class);
        context.startActivity(intent);
    }


}
