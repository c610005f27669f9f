/*
 * Lets the user enter a phone number and SMS code for one of two paths. By default the code binds
 * that phone to the signed-in account. When the screen is opened from login, the code logs the
 * user in and the WeChat identity carried in the intent is then attached. The jumpType and
 * bind-bean extras read in onCreate choose the path in onClick, and each request goes through
 * BindPhoneNumPresenter, which calls back the success and failure methods here. The code button
 * needs an 11-character phone, is disabled while a request or the 60-second countdown runs, and is
 * reset on failure or when the countdown ends.
 */
package com.lorlanex.android.account.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdLoginBindBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.sylera.user.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.account.IAccountService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BindPhoneNumActivity extends BaseLoginActivity implements View.OnClickListener, BindPhoneNumContract.View {

    //从登录页面跳转只需要进行登录，其他情况需要进行绑定
    public static final int JUMP_FROM_LOGIN = 1;

    private EditText etPhone;
    private EditText etVerifyCode;
    private TextView tvGetVerifyCode;
    private Button btnFinish;

    private BindPhoneNumPresenter presenter;
    /**
     * Uses 60001 ms rather than 60000 so the first tick still divides to 60 seconds after a little
     * time has elapsed, e.g. 60001/1000 = 60; onFinish re-enables the button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60001, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVerifyCode.setText(getString(R.string.get_verity_code_again, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetVerifyButton();
        }
    };

    //请求验证码
    private void requestVerifyCode(String mobile) {
        presenter.getVerifyCode(mobile, 0, "bindphone");
    }

    /**
     * Enabled only when the trimmed phone is exactly 11 characters and the trimmed code exactly 6;
     * a 10-digit phone or a 5-digit code leaves it disabled.
     */
    private void updateFinishButton() {
        String phone = etPhone.getText().toString().trim();
        String code = etVerifyCode.getText().toString().trim();
        if (phone.length() == 11 && code.length() == 6) {
            btnFinish.setEnabled(true);
        } else {
            btnFinish.setEnabled(false);
        }
    }

    //重置验证码按钮
    private void resetVerifyButton() {
        tvGetVerifyCode.setEnabled(true);
        tvGetVerifyCode.setText(R.string.get_verify_code);
    }

    @Override
    public boolean isActive() {
        // Becomes false once the activity is finishing, so presenter callbacks stop touching this
        // screen.
        return !isFinishing();
    }

    /**
     * Left empty because the presenter is kept in the field assigned in onCreate, so the call made
     * by the presenter constructor changes nothing.
     */
    @Override
    public void setPresenter(GetVerifyCodeContract.Presenter presenter) {

    }

    @Override
    public void onBindPhoneFailure(Throwable e) {
        Log.e("BindPhoneNumActivity", "onBindPhoneFailure: ", e);
        if (e instanceof HqException) {
            // Server code 206 also opens password login; the server message is shown in either
            // case.
            if (((HqException) e).getCode() == 206) {
                PasswordLoginActivity.start(this);
            }
            ToastUtil.showToast(this, e.getMessage());
        } else {
            ToastUtil.showToastResId(this, R.string.message_bind_phone_failure);
        }
    }

    @Override
    public void onBindPhoneSuccess(UserResponseRes response) {
        BaseStat.track(this, "My_Login_Related_MobilePhone_Success");
        //更新本地缓存
        User user = UserStore.getInstance().getUser();
        user.setMobileVerified(true);
        user.setMob(etPhone.getText().toString());
        UserStore.getInstance().saveUser(this, user);
        //发送广播
        EventBus.getDefault().post(AppMessage.create("account_bind_phone_success", null));
        // RESULT_OK reaches the caller of launchForBind through its request code.
        setResult(RESULT_OK);
        finish();
        ToastUtil.showToastResId(this, R.string.message_bind_phone_success);
    }

    @Override
    public void onBindThirdUserFailure(Throwable e) {
        Log.e("BindPhoneNumActivity", "onBindThirdUserFailure: ", e);
        if (e instanceof HqException) {
            ToastUtil.showToast(getApplicationContext(), e.getMessage());
        } else {
            ToastUtil.showToast(getApplicationContext(), "绑定失败！");
        }
    }

    @Override
    public void onBindThirdUserSuccess(ThirdUserResponse response) {
        // loginResponse is set only in onLoginSuccess, just before bindThirdUser, so the login
        // result is handed on only after the WeChat binding succeeds.
        if (loginResponse != null) {
            handleResult(loginResponse);
        }
        ToastUtil.showToast(getApplicationContext(), "绑定成功！");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_verify_code) {
            //请求验证码
            requestVerifyCode(etPhone.getText().toString().trim());
            // Disabled right after the request; success starts the countdown and failure resets
            // the button.
            tvGetVerifyCode.setEnabled(false);
        } else if (id == R.id.btn_finish) {
            String phone = etPhone.getText().toString().trim();
            String code = etVerifyCode.getText().toString().trim();
            // jumpType comes from the intent; launch() sends none, so it defaults to 0 and the
            // binding path runs.
            if (jumpType == JUMP_FROM_LOGIN) {
                doLogin(phone, code);
            } else {
                bindPhone2(phone, code);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_bind_phone_num);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //不是登录页面跳转而来，需要告知上一个页面自己的处理结果
                if (jumpType != JUMP_FROM_LOGIN) {
                    // RESULT_OK is returned even when skipping, so the caller cannot tell a skip
                    // from a bind by result code.
                    setResult(RESULT_OK);
                    BaseStat.track(BindPhoneNumActivity.this, "My_Login_Related_MobilePhone_Ignore");
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_get_verify_code);
        // Starts disabled until the phone watcher sees 11 characters.
        tvGetVerifyCode.setEnabled(false);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateFinishButton();
                // Checks the raw length, without the trim that updateFinishButton applies.
                if (etPhone.getText().toString().length() == 11) {
                    tvGetVerifyCode.setEnabled(true);
                } else {
                    tvGetVerifyCode.setEnabled(false);
                }
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateFinishButton();
            }
        });
        tvGetVerifyCode.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        BaseStat.track(this, "My_Login_Related_MobilePhone");
        jumpType = getIntent().getIntExtra("extra_jump_type", 0);
        // Null unless the screen was launched through launchForBind with a bean; onLoginSuccess
        // then falls back to handleResult.
        thirdBindBean = (ThirdLoginBindBean) getIntent().getSerializableExtra("extra_jump_third_bind_bean");
        // Created last; its constructor calls setPresenter, which is empty here.
        presenter = new BindPhoneNumPresenter(new UserApiImpl(), this);
    }

    @Override
    public void onDismissProgressDialog() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public void onGetVerifyCodeFailure(Throwable e) {
        YLog.error(this, e.toString());
        if (e instanceof HqException) {
            ToastUtil.showToast(this, e.getMessage());
        } else {
            ToastUtil.showToastResId(this, R.string.message_get_verify_failure);
        }
        // The timer is assigned at construction, so this always cancels any countdown and
        // re-enables the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetVerifyButton();
        }
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        //发送验证码成功
        ToastUtil.showToastResId(this, R.string.message_get_verify_success);
        // The countdown starts only once the server confirms the code was sent.
        countDownTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back tracks the skip and finishes without setting a result, unlike the
        // on-screen back button in bind mode; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseStat.track(this, "My_Login_Related_MobilePhone_Ignore");
            finish();
        }
        return false;
    }

    /**
     * Holds the successful login while the WeChat binding request runs.
     */
    private UserResponseRes loginResponse;
    private ThirdLoginBindBean thirdBindBean;
    /**
     * JUMP_FROM_LOGIN selects login; any other value selects binding.
     */
    private int jumpType;

    @Override
    public void onLoginFailure(Throwable e) {
        Log.e("BindPhoneNumActivity", "onAutoLoginFailure: ", e);
        ToastUtil.showToast(getApplicationContext(), "绑定失败，请重新尝试！");
    }

    @Override
    public void onLoginSuccess(UserResponseRes response) {
        // Any other case, including a successful login without a bind bean, goes to handleResult
        // and shows the retry toast.
        if (response.isSuccessful() && thirdBindBean != null) {
            loginResponse = response;
            IAppService appService = ServiceFactory.getAppService();
            List<ThirdOpenIdBean> thirdOpenIdBeans = new ArrayList<>();
            // Two identities are sent: source 8 under the name wechat with the union id, and
            // source 9 under this app's WeChat app id with the open id.
            ThirdOpenIdBean wechat = new ThirdOpenIdBean();
            wechat.source = 8;
            wechat.srvName = "wechat";
            wechat.openId = thirdBindBean.unionId;
            ThirdOpenIdBean wechatApp = new ThirdOpenIdBean();
            wechatApp.source = 9;
            wechatApp.srvName = appService.getWeChatAppId(this);
            wechatApp.openId = thirdBindBean.openId;
            thirdOpenIdBeans.add(wechat);
            thirdOpenIdBeans.add(wechatApp);
            ThirdAddInfoBean thirdAddInfoBean = new ThirdAddInfoBean();
            thirdAddInfoBean.nickName = thirdBindBean.weChatName;
            thirdAddInfoBean.avatarUrl = thirdBindBean.weChatAvatarUrl;
            // Uses the token and uid from the fresh login response, not the stored account that
            // bindPhone2 uses.
            presenter.bindThirdUser(loginResponse.data.token, loginResponse.data.uid, thirdOpenIdBeans, thirdAddInfoBean, ServiceFactory.getAppService().getIntentIdString(getApplicationContext()));
        } else {
            handleResult(response);
            ToastUtil.showToast(getApplicationContext(), "绑定失败，请重新尝试！");
        }
    }

    @Override
    public void onShowProgressDialog() {
        // Paired with onDismissProgressDialog, which the presenter calls before each result
        // callback.
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BindPhoneNumActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binding path: sends the code together with the uid and token of the currently stored
     * account.
     */
    private void bindPhone2(String mobile, String verify) {
        IAccountService accountService = ServiceFactory.getAccountService();
        String token = accountService.getHqToken();
        long uid = accountService.getUid();
        presenter.bindPhone(uid, mobile, verify, token);
    }

    //执行登录操作
    private void doLogin(String mobile, String verify) {
        // Intent ids are joined with commas in the set's iteration order, e.g. a set of a and b
        // gives a,b; a null or empty set leaves the string empty.
        Set<String> intentIds = ServiceFactory.getAppService().getIntentIds(this);
        String intentIdStr = "";
        if (intentIds != null && intentIds.size() > 0) {
            intentIdStr = TextUtils.join(",", intentIds);
        }
        presenter.login(mobile, verify, intentIdStr, true);
    }

    /**
     * The result comes back to the calling activity's onActivityResult under requestCode.
     */
    public static void launchForBind(Activity activity, int jumpType, ThirdLoginBindBean bindBean, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneNumActivity.class);
        intent.putExtra("extra_jump_type", jumpType);
        intent.putExtra("extra_jump_third_bind_bean", bindBean);
        activity.startActivityForResult(intent, requestCode);
    }
}
