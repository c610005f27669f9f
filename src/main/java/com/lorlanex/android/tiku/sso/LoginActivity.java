/*
 * Runs the account login screen. The login button is enabled only while both the username and
 * password fields hold text, and the username field is prefilled from EduPrefStore. A click calls
 * the user API on an IO thread, shows a loading state, and handles the reply on the main thread.
 * On success the username and password are stored, a user tag read from a properties file is
 * registered with a one-year expiry, and BaseLoginActivity's success handler is called. Failures
 * show either the server's msginfo or a toast with the result message and code.
 */
package com.lorlanex.android.tiku.sso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.mobile.utils.YLog;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;
import com.lorlanex.android.tiku.common.ui.MyEditText;
import com.lorlanex.android.tiku.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ChannelHelper;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Adds no task flag, unlike the other starters, so the screen opens in the caller's task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this starter, and the two below, be called from a non-Activity
     * context such as an application context.
     */
    public static void startWithChannelParams(Context context, ChannelHelper.ChannelParams params, boolean showHome) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_channel_params", params);
        intent.putExtra("extra_show_home", showHome);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithRedirect(Context context, Intent redirectIntent) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_redirect_intent", redirectIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithRedirectAndHome(Context context, Intent redirectIntent, boolean showHome) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_redirect_intent", redirectIntent);
        intent.putExtra("extra_show_home", showHome);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.et_username)
    MyEditText etUsername;
    @BindView(R.id.et_password)
    MyEditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_skip)
    Button btnSkip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        btnLogin.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);

        // The button starts disabled because the watchers only react to later edits. The prefilled
        // username is set before the watchers are added, so it does not enable the button until a
        // password is typed.
        btnLogin.setEnabled(false);

        String userName = EduPrefStore.getInstance().getUserName(this);
        if (!TextUtils.isEmpty(userName)) {
            etUsername.setText(userName);
        }

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks its own new text against the other field's current text. For
                // example, username "a" with an empty password keeps the button disabled.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPassword.getText())) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the username watcher, so the order in which the fields are filled does
                // not matter.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etUsername.getText())) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected boolean isLoginRequired() {
        // Tells BaseLoginActivity that this screen is shown without a logged-in user.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Tracking happens before the request starts, so every click is counted whether or
                // not the login succeeds.
                BaseStat.track(v.getContext(), "clickLoginButton");
                login();
                break;
            case R.id.btn_skip:
                ActUtils.startHomeAct(this, true);
                break;
            case R.id.tv_register:
                ActUtils.toRegisterAct(this, false);
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("url", "https://www.edu-site.example/user_center/v2/html/getpwd.html");
                startActivity(intent);
                break;
        }
    }

    private void login() {
        // Trimming happens only here, while the watchers test the raw text. A password of "  "
        // enables the button but sends an empty string.
        String userName = etUsername.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        //请求登录
        UserDataApiFactory.getInstance().getUserApi()
                .login(userName, pwd )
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

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach only this callback, not onNext, so the loading state must
                        // be cleared here too.
                        hideLoading();
                        YLog.error(this, e);
                        ToastUtils.showShort(LoginActivity.this, "网络异常，请重新尝试！");
                    }

                    @Override
                    public void onNext(UserResponseRes userResponse) {
                        handleLoginResponse(userResponse);
                    }

                    // userName and pwd are the trimmed locals captured from login(), not the
                    // fields' current text.
                    public void handleLoginResponse(UserResponseRes userResponse) {
                        hideLoading();
                        // A null reply is treated as a generic failure and nothing is stored.
                        if (userResponse == null) {
                            ToastUtils.showShort(LoginActivity.this, R.string.msg_login_failure);
                            return;
                        }
                        //请求成功
                        if (userResponse.isSuccessful()) {
                            //存储用户名 userName（密码不留在本机），登录成功回调中将User信息保存
                            EduPrefStore.getInstance().saveUserName(LoginActivity.this, userName);
                            EduPrefStore.getInstance().savePassword(LoginActivity.this, pwd);
                            // Re-enables the button for the case where it was turned off while the
                            // request ran.
                            btnLogin.setEnabled(true);
                            // The tag is read from the key formed by PropertiesUtils' prefix plus
                            // "userTag". A missing key yields null, which is still passed on.
                            String userTag = PropertiesUtils.getInstance().getProperties(LoginActivity.this, Constants.PROPERTIES_FILE_NAME)
                                    .getProperty(PropertiesUtils.getInstance().getPrefix()
                                            + "userTag");
                            addUserTag(userTag);
                            // Runs after the user tag request is issued; that request reports back
                            // on its own through the handler in addUserTag.
                            handleLoginSuccess(userResponse);
                        } else {
                            // A structured msginfo takes priority; without one, the raw result
                            // message and code are shown as "msg ( code )".
                            if (userResponse.data != null && userResponse.data.msginfo != null) {
                                handleMsgInfo(userResponse.data.msginfo);
                            } else {
                                YLog.info(this, "login error: " + userResponse.rMsg + " ( " + userResponse.rCode + " )");
                                ToastUtils.showShort(LoginActivity.this, userResponse.rMsg + " ( " + userResponse.rCode + " )");
                            }
                        }
                    }
                });
    }

    /**
     * 为用户打标签
     */
    private void addUserTag(String tag) {
        // The handler only logs the outcome, so a failed tag request never reaches the user or
        // blocks login.
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                LogUtils.d(this, "addUserTag success, code=" + data);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                LogUtils.e(this,"addUserTag fail");
            }
        };
        long startTime = System.currentTimeMillis();
        // 364 * 24 * 60 * 60 = 31,449,600 fits in an int, and multiplying by 1000L turns the
        // product into a long of 31,449,600,000 ms, which avoids int overflow. The separate
        // currentTimeMillis call can differ from startTime by a few milliseconds.
        long expireTime = 364 * 24 * 60 * 60 * 1000L + System.currentTimeMillis();
        UserDataLoader.getInstance().addUserTag(this, null, handler, "1", tag, startTime, expireTime);
    }
}
