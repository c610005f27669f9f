/*
 * Drives phone login by SMS code and a WeChat sign-in path from one screen. onViewClick checks the
 * input and hands SMS requests to SmsLoginActivityPresenter, which answers through the
 * SSOContract.SmsLoginView callbacks implemented here. WeChat sign-in sends an auth request to the
 * WeChat app, and the result code comes back later as an in-app broadcast. requestWechatLogin
 * trades that code for tokens and profile data, keeps the identity in fields, then asks the
 * presenter for a third-party login. The receiver and the countdown timer start with the activity
 * and are released in onDestroy.
 */
package com.lorlanex.android.tiku.sso;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlanex.android.platform.base.Manifest;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.entity.ThirdLoginBindBean;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SmsLoginActivity extends BaseLoginActivity implements SSOContract.SmsLoginView {

    @BindView(R.id.btn_get_code)
    Button mGetCodeBtn;
    @BindView(R.id.btn_login_register)
    Button mLoginRegisterBtn;
    @BindView(R.id.et_phone)
    EditText mPhoneEt;
    @BindView(R.id.et_authcode)
    EditText mSmsCodeEt;

    /**
     * Created in onCreate with the user API and this view; every SMS and third-party login request
     * goes through it.
     */
    private SmsLoginActivityPresenter presenter;

    /**
     * Runs the resend cooldown in one-second ticks. Integer division keeps the label in whole
     * seconds, so a start of 60001 ms shows 60s first (60001 / 1000 = 60). onFinish re-enables the
     * button that onSmsCodeSent disabled.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60001, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeBtn.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mGetCodeBtn.setText("获取验证码");
            mGetCodeBtn.setEnabled(true);
        }
    };


    /**
     * WeChat identity filled in during requestWechatLogin; doThirdLogin and the phone-binding bean
     * read these fields. They stay null until a WeChat flow has run.
     */
    private String openId;
    private String unionId;
    private String weChatName;
    private String weChatAvatarUrl;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SmsLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        ButterKnife.bind(this);
        // Starts disabled. The two watchers below enable it only while both the phone field and
        // the code field have text; for example, phone "138" with an empty code keeps it disabled.
        mLoginRegisterBtn.setEnabled(false);
        // The WeChat callback sends its result with this action. On API 33 and above the receiver
        // is not exported, so only this app's broadcasts reach it. The registration here must stay
        // paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter("action_wx_third_login");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxResultReceiver, filter);
        }
        presenter = new SmsLoginActivityPresenter(UserDataApiFactory.getInstance().getUserApi(), this);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                mLoginRegisterBtn.setEnabled(len > 0 && mSmsCodeEt.length() > 0);
            }
        });
        mSmsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mLoginRegisterBtn.setEnabled(s.length() > 0 && mPhoneEt.length() > 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise write to the button after the screen is
        // gone.
        countDownTimer.cancel();
        unregisterReceiver(wxResultReceiver);
    }

    @OnClick({R.id.tv_pwd_login, R.id.iv_wechat_login, R.id.btn_login_register, R.id.btn_get_code})
    void onViewClick(View v) {
        // One handler for the four clickable views wired by the binding class; the view id picks
        // the action.
        switch (v.getId()) {
            case R.id.btn_get_code: {
                String phone = mPhoneEt.getText().toString();
                // Only the length is checked: any text of exactly 11 characters passes, and a
                // 10-character number is rejected.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    mPhoneEt.requestFocus();
                    ToastUtils.showShort(SmsLoginActivity.this, R.string.phone_required);
                    return;
                }
                StatAgent.onEventWithProperty(getApplicationContext(), "getSMSCode", "serviceType", "短信登录");
                // The button is disabled and the timer started only later, in onSmsCodeSent, so a
                // failed request leaves the button clickable.
                presenter.requestSmsCode(phone, "login");
                break;
            }
            case R.id.btn_login_register: {
                String phone = mPhoneEt.getText().toString();
                // The button is enabled only while both fields have text, but the phone length and
                // the code are checked again here.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    mPhoneEt.requestFocus();
                    ToastUtils.showShort(SmsLoginActivity.this, R.string.phone_required);
                    return;
                }

                String authCode = mSmsCodeEt.getText().toString();
                if (TextUtils.isEmpty(authCode)) {
                    mSmsCodeEt.requestFocus();
                    ToastUtils.showShort(SmsLoginActivity.this, R.string.sms_code_required);
                    return;
                }

                BaseStat.track(v.getContext(), "clickSMSLoginButton");
                presenter.smsLogin(phone, authCode, ChannelUtils.getChid(this));
                break;
            }
            case R.id.tv_pwd_login: {
                LoginActivity.start(SmsLoginActivity.this);
                break;
            }
            case R.id.iv_wechat_login: {
                // The auth request goes out only when the WeChat app is installed. Its answer does
                // not return here; it arrives as the action_wx_third_login broadcast handled by
                // wxResultReceiver.
                IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID, false);
                if (api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_fth";
                    api.sendReq(req);
                } else {
                    ToastUtils.showMessage(getApplicationContext(), "您尚未安装微信");
                }
                break;
            }
        }
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void onSmsCodeSent(UserResponseRes response) {
        // Disabling here and re-enabling in the timer's onFinish blocks a second request for about
        // 60 seconds. The code field is cleared so an old code is not submitted.
        mGetCodeBtn.setEnabled(false);
        countDownTimer.start();
        mSmsCodeEt.setText(null);
        mSmsCodeEt.requestFocus();
        ToastUtils.showLong(this, R.string.sms_code_send);
    }

    @Override
    public void onRequestError(Throwable e) {
        YLog.error(this, "onGetSmsCodeFailure: ", e);
        if (e instanceof SSOException) {
            ToastUtils.showShort(this, e.getMessage());
        } else {
            ToastUtils.showShort(this, R.string.get_sms_code_failure);
        }
    }

    @Override
    public void onSmsLoginSuccess(UserResponseRes response) {
        // The request itself went through, but the response carries its own status. Unsuccessful
        // ones go to the base class handler.
        if (response.isSuccessful()) {
            handleLoginSuccess(response);
        } else {
            handleUserResponse(response);
        }
    }

    @Override
    public void onLoginError(Throwable e) {
        YLog.error(this, "onSmsLoginFailure: ", e);
        if (e instanceof SSOException) {
            ToastUtils.showShort(this, e.getMessage());
        } else {
            ToastUtils.showShort(this, R.string.msg_login_failure);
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



    private BroadcastReceiver wxResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("extra_wx_code_result");
            requestWechatLogin(code);
        }
    };

    /**
     * Makes two WeChat web API calls in sequence on the io scheduler. The first trades the code
     * for access_token, openid and unionid, and the second uses the token and openid to fetch the
     * profile. The profile JSON is then handled on the main thread.
     */
    private void requestWechatLogin(final String code) {
        final String appId = Manifest.getWxAppId(this);
        final String appSecret = Manifest.getWxAppSecret(this);
        final OkHttpClient client = HttpUtils.getOkHttpClient();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> sub) {
                Request request = new Request.Builder().get()
                        .url("https://api.weixin.qq.com/sns/oauth2/access_token?" +
                                "appid="+appId+"" +
                                "&secret="+appSecret+"" +
                                "&code="+Uri.encode(code)+"" +
                                "&grant_type=authorization_code")
                        .build();
                try {
                    // A network exception here reaches onError below, which dismisses the dialog
                    // and shows the failure toast. A reply with an error body is not an exception
                    // here; its body goes on to flatMap.
                    Response response = client.newCall(request).execute();
                    String responseUrl = response.body().string();
                    sub.onNext(responseUrl);
                    sub.onCompleted();
                } catch (Exception e) {
                    YLog.d(this, "get oauth2 error "+e);
                    sub.onError(e);
                }
            }

        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String responseUrl) {
                // getString throws when a key is missing, for example a reply without "unionid".
                // That exception, and any failure of the profile call, becomes a null item rather
                // than an error. onNext then gets null, and the dialog is dismissed with no toast.
                try {
                    if (!TextUtils.isEmpty(responseUrl)) {
                        JSONObject jsonObject = new JSONObject(responseUrl);
                        final String access_token = jsonObject.getString("access_token");
                        final String openId = jsonObject.getString("openid");
                        final String unionId = jsonObject.getString("unionid");
                        // Stored as soon as the token reply is parsed, before the profile call
                        // runs.
                        SmsLoginActivity.this.openId = openId;
                        SmsLoginActivity.this.unionId = unionId;
                        Request request = new Request.Builder().get()
                                .url("https://api.weixin.qq.com/sns/userinfo?" +
                                        "access_token="+access_token+"" +
                                        "&openid="+openId+"")
                                .build();
                        Response response = client.newCall(request).execute();
                        return Observable.just(response.body().string());
                    }
                } catch (Exception e) {
                    YLog.d(this, "get userinfo error "+e);
                    return Observable.just(null);
                }
                return Observable.just(null);
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // do this in main thread, cause of dialog
                        ProgressDialogUtil.getOrCreateDialog(SmsLoginActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        YLog.d(this, "get token error "+e);
                        ToastUtils.showMessage(getApplicationContext(), "微信授权失败");
                    }

                    @Override
                    public void onNext(String response) {
                        handleUserInfo(response);
                    }

                    // Dismisses the dialog first in every case. A null or empty body ends the flow
                    // here. If reading nickname or headimgurl fails, the error is only logged and
                    // doThirdLogin still runs with those fields as they were.
                    public void handleUserInfo(String response) {
                        ProgressDialogUtil.dismissProgressDialog();
                        if (!TextUtils.isEmpty(response)) {
                            ToastUtils.showMessage(getApplicationContext(), "微信授权成功");
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                SmsLoginActivity.this.weChatName = jsonObject.getString("nickname");
                                SmsLoginActivity.this.weChatAvatarUrl = jsonObject.getString("headimgurl");
                            } catch (Exception e) {
                                YLog.d(this, "get user info empty"+e);
                            }
                            doThirdLogin(true);
                        }
                    }
                });
    }


    /**
     * With isWechat true it sends type 8, source "wechat" and the unionId as the id. Otherwise it
     * sends type 9, the WeChat app id as source, and the openId field. The local openId hides the
     * field of the same name.
     */
    private void doThirdLogin(boolean isWechat) {
        int type;
        String accountSource;
        String openId;
        if (isWechat) {
            type = 8;
            accountSource = "wechat";
            openId = unionId;
        } else {
            type = 9;
            accountSource = Manifest.getWxAppId(this);
            openId = this.openId;
        }
        presenter.thirdPartyLogin(type, accountSource, openId);
    }

    /**
     * Called by the presenter on the main thread. On success the unionId is saved against the
     * returned uid before handleLoginSuccess. rCode 217 opens PhoneVerifyActivity with a
     * ThirdLoginBindBean holding the collected WeChat identity and profile. Any other status goes
     * to handleUserResponse.
     */
    @Override
    public void onSmsLoginResult(UserResponseRes response) {
        if(response.isSuccessful()) {
            ToastUtils.showMessage(getApplicationContext(), "登录成功");
            EduPrefStore.getInstance().saveUnionId(this, response.data.uid, this.unionId);
            handleLoginSuccess(response);
        } else if(response.rCode == 217) {
            ToastUtils.showMessage(getApplicationContext(), "尚未绑定手机号，跳转至绑定手机页面");
            ThirdLoginBindBean loginBindBean = new ThirdLoginBindBean();
            loginBindBean.openId = openId;
            loginBindBean.unionId = unionId;
            loginBindBean.weChatName = weChatName;
            loginBindBean.weChatAvatarUrl = weChatAvatarUrl;
            PhoneVerifyActivity.start(this, 1, loginBindBean, 5);
        } else {
            handleUserResponse(response);
        }
    }

    /**
     * Every failure of the third-party request ends with the same fixed toast; unlike onLoginError
     * it does not single out SSOException.
     */
    @Override
    public void onSmsLoginError(Throwable e) {
        YLog.error(this, "onThirdLoginFailure: ", e);
        ToastUtils.showMessage(getApplicationContext(), "微信登陆失败,请使用其他登录方式");
    }

    @Override
    public void setPresenter(SSOContract.Presenter presenter) {

    }
}
