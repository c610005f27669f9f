/*
 * Drives a phone-number screen that works in two modes, chosen by an intent extra. In bind mode
 * (action type 2) it checks the number, sends an SMS code and binds the phone to the stored user.
 * In any other mode it logs in by SMS code. Button clicks validate the input and call
 * PhoneVerifyActivityPresenter, which runs the request and calls back into the PhoneVerifyView
 * methods here on the main thread. A successful SMS login that came with WeChat data is held in
 * pendingLoginResult while a third-party bind runs, and is finished after that bind succeeds or
 * fails. A 60-second timer keeps the code button disabled between sends.
 */
package com.lorlanex.android.tiku.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.ui.MyEditText;
import com.lorlanex.android.tiku.common.ui.TitleBar;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdLoginBindBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PhoneVerifyActivity extends BaseLoginActivity
        implements View.OnClickListener, SSOContract.PhoneVerifyView {

    static final String INTENT_ACTION = "extra_action_type";//区分绑定操作和登录操作, 其中绑定手机会设置右上角按钮，登录手机不会有
    static final String INTENT_THIRD_JUMP_BIND_BEAN = "extra_jump_third_bind_bean";//第三方登录页跳转过来的用户信息

    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_authcode)
    MyEditText etAuthcode;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Started only after a code is sent; its onFinish is what re-enables the get-code button.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created in onCreate and used for every request; setPresenter ignores the presenter handed to
     * it, so this field is the only reference used.
     */
    private PhoneVerifyActivityPresenter presenter;

    /**
     * 登录结果先缓存起来，当绑定结束后再处理
     */
    private UserResponseRes pendingLoginResult;

    /**
     * The value 2 selects bind mode and is also the default when the extra is missing; any other
     * value selects SMS login.
     */
    private int actionType;

    /**
     * Uid from the SMS login result, kept so onThirdBindSuccess can store the union id under that
     * user.
     */
    private int userId;

    //第三方登录传来的信息
    private ThirdLoginBindBean thirdBindBean;

    /**
     * Launches the screen for a result, so the caller gets it back under requestCode; the bean may
     * be null when there is no third-party data to bind.
     */
    public static void start(Activity activity, int actionType, ThirdLoginBindBean bean, int requestCode) {
        Intent intent = new Intent(activity, PhoneVerifyActivity.class);
        intent.putExtra(INTENT_ACTION, actionType);
        intent.putExtra(INTENT_THIRD_JUMP_BIND_BEAN, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify_phone);
        ButterKnife.bind(this);
        // Starts disabled because both fields are empty; the two text watchers below enable it
        // only while both fields are non-empty.
        btnVerify.setEnabled(false);

        actionType = getIntent().getIntExtra(INTENT_ACTION, 2);
        thirdBindBean = (ThirdLoginBindBean) getIntent().getSerializableExtra(INTENT_THIRD_JUMP_BIND_BEAN);

        // Only bind mode wires the title bar's right button, which leaves without binding through
        // initPush.
        if (actionType == 2) {
            mTitleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick(View v, TitleBar titleBar) {
                    initPush();
                }
            });
        } else {
            mTitleBar.setRightVisibility(View.INVISIBLE);
        }

        // 60 000 ms in total with a tick every 1 000 ms, so the button counts down from about 60s.
        countDownTimer = new TimeCount(60 * 1000, 1000);
        btnVerify.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);

        presenter = new PhoneVerifyActivityPresenter(UserDataApiFactory.getInstance().getUserApi(), this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the other field's current length, so clearing either field disables the
                // button again.
                btnVerify.setEnabled(s.length() > 0 && etAuthcode.length() > 0);
            }
        });
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnVerify.setEnabled(s.length() > 0 && etPhone.length() > 0);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_code) {
            // The number is trimmed before the format check, and only a valid number reaches the
            // send path; in bind mode that path still asks the server about the number first.
            if (isValidPhone(etPhone.getText().toString().trim())) {
                checkPhoneAndSendCode();
            } else {
                ToastUtils.showShort(getApplicationContext(), R.string.phone_required);
            }
        } else if (id == R.id.btn_verify) {
            submitVerification();
        } else if (id == R.id.tv_arrow_title) {
            ActUtils.toLoginAct(this, true);
        }
        // Reports the click to the analytics helper after whichever branch ran, including for
        // unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Goes to the home screen when a course is already stored, otherwise to course management, so
     * skipping the bind and finishing it land in the same place.
     */
    private void initPush() {
        String selectedCourse = EduPrefStore.getInstance().getSelectedCourse(this);
        if (!TextUtils.isEmpty(selectedCourse)) {
            ActUtils.startHomeAct(this, true);
        } else {
            ActUtils.toCourseMangerAct(this, true, true, true);
        }
    }

    private void submitVerification() {
        // Clears any full-screen loading fragment before validating, so it cannot sit over the
        // toasts or the progress dialog.
        removeFragment(BaseFullLoadingFragment.class);
        // check
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtils.showShort(getApplicationContext(), R.string.phone_required);
            return;
        }
        if (TextUtils.isEmpty(etAuthcode.getText())) {
            ToastUtils.showShort(getApplicationContext(), R.string.sms_code_required);
            return;
        }

        String mobile = etPhone.getText().toString().trim();
        String code = etAuthcode.getText().toString().trim();

        // Bind mode ties the phone to the saved user id and passport; other modes log in with the
        // phone, the code and the channel id.
        if (actionType == 2) {
            presenter.bindPhone(UserHelper.getUserId(this), mobile, code, UserHelper.getUserPassport(this));
        } else {
            presenter.smsLogin(mobile, code, ChannelUtils.getChid(this));
        }
    }

    private void sendSmsCode(String mobile) {
        BaseStat.trackWithProperty(getApplicationContext(), "getSMSCode", "serviceType", "短信登录");
        // Both modes request the code with the same service type; the answer arrives in
        // onSmsCodeSent or onRequestError.
        presenter.requestSmsCode(mobile, "bindphone");
    }

    private void checkPhoneAndSendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", etPhone.getText().toString().trim());
        final String phone = etPhone.getText().toString().trim();
        if (2 == actionType) { // 绑定时先校验手机号，再发送验证码
            // The lookup is added to compositeSubscription. A success response leads to
            // sendSmsCode, a failed one shows the server message as "message( code )", and a null
            // response does nothing. A request error shows a fixed failure toast.
            compositeSubscription.add(UserDataApiFactory.getInstance().getUserApi().getUserByToken(phone)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoading();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserResponseRes>() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            YLog.d(this, e.getMessage());
                            ToastUtils.showShort(getApplicationContext(), "手机校验失败");
                        }

                        @Override
                        public void onNext(UserResponseRes response) {
                            handleCheckResponse(response);
                        }
                        public void handleCheckResponse(UserResponseRes response) {
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    sendSmsCode(phone);
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), response.rMsg + "( " + response.rCode + " )");
                                }
                            }
                        }
                    }));
        } else {
            sendSmsCode(phone);
        }
    }

    private boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1: "13800138000" matches, while the 10-digit
        // "1380013800" or "23800138000" fails.
        Pattern pattern = Pattern.compile("^1[0-9]{1}[0-9]{1}[0-9]{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Left empty because the presenter used is the field set in onCreate; the base presenter
     * constructor calls this during its own construction.
     */
    @Override
    public void setPresenter(SSOContract.Presenter presenter) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In bind mode the login screen is opened after the normal back handling.
        if (actionType == 2) {
            ActUtils.toLoginAct(this, true);
        }
    }

    @Override
    public void onSmsCodeSent(UserResponseRes res) {
        // Disabled until TimeCount.onFinish, so a new code cannot be requested during the
        // countdown.
        btnGetCode.setEnabled(false);
        // start the timer
        countDownTimer.start();
        // Clears any old code and moves the focus, so the user types the new code.
        etAuthcode.setText(null);
        etAuthcode.requestFocus();
        ToastUtils.showLong(this, R.string.sms_code_send);
    }


    @Override
    public void onRequestError(Throwable throwable) {
        YLog.d(this, throwable.getMessage());
        // SSOException carries the server message from an unsuccessful response; any other error,
        // such as a failed request, shows a generic failure string.
        if (throwable instanceof SSOException) {
            ToastUtils.showShort(getApplicationContext(), throwable.getMessage());
        } else {
            ToastUtils.showShort(getApplicationContext(), R.string.get_sms_code_failure);
        }
    }

    @Override
    public void onPhoneBindError(Throwable e) {
        YLog.d(this, e.getMessage());
        if (e instanceof SSOException) {
            ToastUtils.showMessage(this, e.getMessage());
        } else {
            ToastUtils.showMessage(this, "绑定失败");
        }
    }

    @Override
    public void onPhoneBindSuccess(UserResponseRes res) {
        ToastUtils.showShort(this, "绑定成功");
        User user = UserHelper.getUser(this);
        // Marks the locally stored user as mobile-verified and saves it before moving on, so later
        // reads of the saved user see the bind.
        user.IsMobileVerified = true;
        UserHelper.saveUser(this, user);
        initPush();
    }

    @Override
    public void onLoginError(Throwable throwable) {
        YLog.e(this, "onSmsLoginFailure: ", throwable);
        if (throwable instanceof SSOException) {
            ToastUtils.showShort(this, throwable.getMessage());
        } else {
            ToastUtils.showShort(this, R.string.msg_login_failure);
        }
    }

    /**
     * A successful login with no third-party data is finished here at once; otherwise it is cached
     * and finished only after a third-party bind succeeds or fails.
     */
    @Override
    public void onSmsLoginSuccess(UserResponseRes result) {
        // Unsuccessful results also arrive here, because the base presenter forwards every login
        // response; they are passed to handleUserResponse.
        if (result.isSuccessful()) {
            // Cached before the bind starts, because onThirdBindSuccess and onThirdBindError
            // finish the login from this field.
            pendingLoginResult = result;
            //验证码登录成功后，如果有第三方登录的信息要走绑定
            if (thirdBindBean != null) {
                // Two entries are sent: the union id under source 8 with service name "wechat",
                // and the open id under source 9 with the app id from the manifest.
                List<ThirdOpenIdBean> list = new ArrayList<ThirdOpenIdBean>();
                ThirdOpenIdBean unionIdBean = new ThirdOpenIdBean();
                unionIdBean.source = 8;
                unionIdBean.srvName = "wechat";
                unionIdBean.openId = thirdBindBean.unionId;
                ThirdOpenIdBean openIdBean = new ThirdOpenIdBean();
                openIdBean.source = 9;
                openIdBean.srvName = Manifest.getWxAppId(this);
                openIdBean.openId = thirdBindBean.openId;
                list.add(unionIdBean);
                list.add(openIdBean);

                ThirdAddInfoBean infoBean = new ThirdAddInfoBean();
                infoBean.nickName = thirdBindBean.weChatName;
                infoBean.avatarUrl = thirdBindBean.weChatAvatarUrl;
                // The bind request uses the new login's token and uid rather than any previously
                // saved user.
                userId = result.data.uid;
                presenter.bindThirdUser(result.data.token, result.data.uid, list, infoBean);
            } else {
                handleLoginSuccess(result);
            }
            return;
        } else
            handleUserResponse(result);
    }

    @Override
    public void onThirdBindSuccess(ThirdUserResponse response) {
        // thirdBindBean is non-null here, since the bind is only started when it is set.
        EduPrefStore.getInstance().saveUnionId(this, userId, thirdBindBean.unionId);
        ToastUtils.showMessage(getApplicationContext(), "绑定成功");
        handleLoginSuccess(pendingLoginResult);
    }

    @Override
    public void onThirdBindError(Throwable e) {
        YLog.e(this, "onBindThirdUserFailure: ", e);
        if (e instanceof SSOException) {
            ToastUtils.showMessage(this, e.getMessage());
        }
        // The login is still completed after a failed bind; only SSOException messages are shown,
        // and other errors are just logged.
        handleLoginSuccess(pendingLoginResult);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("获取验证码");
            btnGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42 500 ms left shows "42s".
            btnGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void showProgress() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void hideProgress() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // Presenters check this before touching the view, so responses that arrive after finish()
        // are dropped.
        return !isFinishing();
    }
}
