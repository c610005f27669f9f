/*
 * Runs carrier one-key login. startOneKeyLogin checks that the device supports it, configures the
 * authorization page, and, once a token arrives, sends it with mobileLogin to get the user. The
 * reply goes to a LoginResultHandleDelegate that onCreate creates, so onCreate must run before any
 * token arrives. An unsupported device, a token or page failure, an SDK error, a network error, or
 * a tap on the switch-account text all close the page and open phone login, unless AccountConfig
 * disables phone login. The progress dialog shown before the page launches is dismissed when the
 * page appears, fails, is cancelled, or hits an SDK error.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.OneKeyLogin;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OneKeyLoginActivity extends BaseLoginActivity {
    private LoginResultHandleDelegate oneKeyLoginDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false means a successful login does not close this activity.
        oneKeyLoginDelegate = LoginResultHandleDelegate.create(this, false);
        oneKeyLoginDelegate.initDialog();
    }


    public void startOneKeyLogin() {

        // Each call builds a new OneKeyLogin. The listeners below capture this instance, so they
        // always close the page they belong to.
        OneKeyLogin oneKeyLogin = new OneKeyLogin();
        oneKeyLogin.init(getApplicationContext());

        // Leaves before any progress dialog is shown, so nothing here needs dismissing.
        if (!oneKeyLogin.isEnvAvailable()) {
            YLog.info(this, "oneKeyLogin no Support:");
            if (!AccountConfig.getInstance().isPhoneLoginDisabled()) {
                AppRouter.openPhoneLogin(getApplicationContext());
            }
            return;
        }
        ProgressDialogUtil.getOrCreateDialog(this);
        //页面方向设置：竖屏 portrait， 横屏 landscape ， 重力自动感应 sensor
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // 8.0 上跟随前一个页面的方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation =  ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // The agreement links use the same AccountConfig URLs as the protocol text on the password
        // login screen, so both screens point to the same documents.
        oneKeyLogin.setAuthUiConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户服务协议》", AccountConfig.getInstance().getUserAgreementUrl())
                .setAppPrivacyTwo("《隐私政策》", AccountConfig.getInstance().getPrivacyPolicyUrl())
                .setAppPrivacyColor(Color.parseColor("#FF000022"), getResources().getColor(R.color.primary_blue))
                .setPrivacyEnd("并使用本机号码登录")
                .setPrivacyBefore("登录代表您同意")
                .setPrivacyState(true)
                .setCheckboxHidden(false)
                .setSwitchAccTextColor(getResources().getColor(R.color.primary_blue))
                .setLogBtnText("本机号码一键登录")
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(1)
                .setNavColor(Color.WHITE)
                .setNavReturnImgPath("h5_close_icon")
                .setNavText(null)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setWebNavColor(Color.WHITE)
                .setLightColor(true)
                .setAuthPageActIn("push_up_in", "push_down_out")
                .setAuthPageActOut("push_up_in", "push_down_out")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setSwitchAccText("其他登录方式")
                .setLogoHeight(116)
                .setLogoWidth(239)
                .setSloganHidden(true)
                .setLogoImgPath("account_logo_one_key_login")
                .setLogBtnBackgroundPath("account_btn_bg_one_key_login")
                .setScreenOrientation(screenOrientation)
                .create());

        oneKeyLogin.setListener(new OneKeyLogin.OneKeyLoginListener() {
            @Override
            public void onCancel() {
                // 取消拉起一键登录校验页面
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onShowAuthPageSuccess() {
                // 拉起一键登录校验页面成功
                ProgressDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onGetTokenSuccess(String token) {
                // The carrier token is exchanged for a user on the io scheduler, together with the
                // app's intent id string. The reply is delivered on the main thread because the
                // delegate shows dialogs and toasts.
                AccountRepoFactory.getInstance().getUserApi()
                        .mobileLogin(token, ServiceFactory.getAppService().getIntentIdString(OneKeyLoginActivity.this.getApplicationContext()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserResponseRes>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A request error is treated like a token failure: it hides the
                                // loading, closes the page and falls back to phone login.
                                YLog.error(this, "onError: ", e);
                                oneKeyLogin.hideLoading();
                                oneKeyLogin.dismissLoginPage();

                              if (!AccountConfig.getInstance().isPhoneLoginDisabled()) {
                                  AppRouter.openPhoneLogin(getApplicationContext());
                              }

                            }

                            @Override
                            public void onNext(UserResponseRes userResponseRes) {
                                // Any reply, whether success or failure, goes to the delegate
                                // before the page is closed. No phone-login fallback runs here,
                                // since the delegate handles failures with its own dialog or
                                // toast.
                                oneKeyLoginDelegate.handleResponse(userResponseRes);
                                oneKeyLogin.hideLoading();
                                oneKeyLogin.dismissLoginPage();
                            }
                        });

            }

            @Override
            public void onGetTokenFailure() {
                // The token could not be obtained, so the page closes and phone login opens.
                oneKeyLogin.dismissLoginPage();
                if (!AccountConfig.getInstance().isPhoneLoginDisabled()) {
                    AppRouter.openPhoneLogin(getApplicationContext());
                }
            }

            @Override
            public void onShowAuthPageFailure() {
                // 拉起一键登录校验页面失败
                ProgressDialogUtil.dismissProgressDialog();

                oneKeyLogin.dismissLoginPage();
                if (!AccountConfig.getInstance().isPhoneLoginDisabled()) {
                    AppRouter.openPhoneLogin(getApplicationContext());
                }
            }

            @Override
            public void onFailure() {
                // 执行一键登录过程中发生错误
                ProgressDialogUtil.dismissProgressDialog();

                oneKeyLogin.dismissLoginPage();
                if (!AccountConfig.getInstance().isPhoneLoginDisabled()) {
                    AppRouter.openPhoneLogin(getApplicationContext());
                }
            }
        });

        oneKeyLogin.setViewClickListener(new OneKeyLogin.OneKeyLoginViewClickListener() {
            @Override
            public void onLoginClicked(String token) {
            }

            @Override
            public void onSwitchLoginClicked(){
                // The switch-account text uses the same fallback as the failures: it closes the
                // page and opens phone login.
                oneKeyLogin.dismissLoginPage();
                if (!AccountConfig.getInstance().isPhoneLoginDisabled()) {
                    AppRouter.openPhoneLogin(getApplicationContext());
                }
            }
        });
        // Starts last, after the UI config and both listeners are set, so every callback has a
        // handler.
        oneKeyLogin.startLogin(this);
    }
}
