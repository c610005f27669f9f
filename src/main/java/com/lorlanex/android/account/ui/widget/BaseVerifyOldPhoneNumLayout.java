/*
 * Reusable view holding the old-number label, the SMS code field and a get-code button with a
 * 60-second countdown. The host must supply the operation string and a CompositeSubscription, and
 * may supply a context, before the button is used; taps with no subscription set do nothing. A tap
 * disables the button, starts the countdown and asks the server to send a code for the current
 * user. A failure reply or an error shows a toast and cancels the countdown so the button can be
 * used again at once. Every text change in the code field is reported to the listener as empty or
 * non-empty.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.util.RegisterResult;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.utils.Preconditions;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseVerifyOldPhoneNumLayout extends LinearLayout {

    /**
     * Optional context used for toasts; when it is null, getApplicationContext falls back to the
     * view's own context.
     */
    private Context context;
    public OnOldPhoneNumChangeListener listener;

    private TextView phoneNumView;
    private EditText codeEditText;
    private TextView getCodeBtnView;
    /**
     * Owned by the host, which unsubscribes it; its presence also gates the get-code button.
     */
    private CompositeSubscription subscription;

    /**
     * Sent as the third argument of smsVerify; the host sets it, for example to "bindphone".
     */
    public String smsCodeOpt;

    public interface OnOldPhoneNumChangeListener {
        void onEditTextHaveCode(boolean hasCode);
    }

    public BaseVerifyOldPhoneNumLayout(Context context) {
        this(context, null);
    }

    public BaseVerifyOldPhoneNumLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVerifyOldPhoneNumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setSmsCodeOpt(String smsCodeOpt) {
        this.smsCodeOpt = smsCodeOpt;
    }

    public EditText getPhoneCodeEditTextView() {
        return codeEditText;
    }

    public TextView getPhoneGetCodeBtnView() {
        return getCodeBtnView;
    }

    public TextView getPhoneNumView() {
        return phoneNumView;
    }

    /**
     * If the host passed its application context, that context is returned; if nothing was set,
     * the context the view was inflated with is returned.
     */
    public Context getApplicationContext() {
        return context == null ? getContext() : context;
    }

    public void setApplicationContext(Context context) {
        this.context = context;
    }

    public void setCompositeSubscription(CompositeSubscription subscription) {
        this.subscription = subscription;
    }

    public void setOnOldPhoneNumChangeListener(OnOldPhoneNumChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the constructor; countDownTimer is already assigned at this point, because field
     * initializers run right after the super constructor and before initView.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.account_base_verify_old_phone_num_layout, this, true);

        phoneNumView = (TextView) findViewById(R.id.base_verify_old_phone_num_view);
        codeEditText = (EditText) findViewById(R.id.base_verify_old_phone_num_verify_code_view);
        getCodeBtnView = (TextView) findViewById(R.id.base_verify_old_phone_num_get_code_btn_view);

        getCodeBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (subscription != null) {
                    // The button is disabled and the timer started before the request is sent, so
                    // repeated taps cannot fire a second request while the first is pending.
                    getCodeBtnView.setEnabled(false);
                    countDownTimer.start();
                    requestSmsCode();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the raw, untrimmed text, so a single space counts as having a code.
                String code = codeEditText.getText().toString();
                if (listener != null) {
                    if (!TextUtils.isEmpty(code)) {
                        listener.onEditTextHaveCode(true);
                    } else {
                        listener.onEditTextHaveCode(false);
                    }
                }
            }
        });
    }

    private void requestSmsCode() {
        // Checks that the host has set the operation string before any network call is made.
        Preconditions.checkNotNull(smsCodeOpt, "短信验证码 optStr 不能为空");
        // Sends an empty first argument, the current user's id and the operation; the result
        // arrives on the main thread for toasts and button updates.
        Subscription subscribe = AccountRepoFactory.getInstance().getUserApi()
                .smsVerify("", UserStore.getInstance().getUser().getId(), smsCodeOpt)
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
                        // A null reply changes nothing, so the countdown simply runs out.
                        if (userResponseRes != null) {
                            // On success the countdown keeps running, so the button stays disabled
                            // until the 60 seconds pass.
                            if (userResponseRes.isSuccessful()) {
                                ToastUtil.showToastResId(getApplicationContext(), R.string.send_verify_code_success_notice);
                            } else {
                                String registerResultDesc;
                                // Uses the same message rule as the host screen: RegisterResult
                                // text when rMsg is empty, otherwise "rMsg:rCode".
                                registerResultDesc = TextUtils.isEmpty(userResponseRes.rMsg) ? RegisterResult.getMessage(userResponseRes.rCode)
                                        : userResponseRes.rMsg + ":" + userResponseRes.rCode;
                                ToastUtil.showToast(getApplicationContext(), registerResultDesc);
                                cancelCountDown();
                            }
                        }
                    }
                });
        // Adds the request to the host's set so the host can cancel it when the screen is
        // destroyed.
        subscription.add(subscribe);
    }

    /**
     * Runs for 60,000 ms and ticks every 1,000 ms; integer division shows whole seconds left, e.g.
     * 45,800 ms remaining shows "45s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeBtnView.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }
    };

    /**
     * Shared by the natural end of the countdown and by early cancellation, so both leave the
     * button enabled with the re-get label.
     */
    private void resetGetCodeButton() {
        getCodeBtnView.setEnabled(true);
        getCodeBtnView.setText(getResources().getString(R.string.re_get_verify_code_btn_text));
    }


    /**
     * Cancelling alone would leave the button disabled with a stale "Ns" label, so the reset
     * follows straight after.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetGetCodeButton();
        }
    }
}
