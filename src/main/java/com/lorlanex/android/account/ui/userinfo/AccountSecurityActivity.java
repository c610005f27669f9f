/*
 * Shows the signed-in user's account security screen: phone number, the xuehao id and the WeChat
 * binding state, with taps routed to phone change, password change, account cancellation, copying
 * the id, or WeChat bind and unbind. On creation it registers a broadcast receiver and runs
 * loadUserInfo, which zips two server calls, caches what they return in AccountPrefUtils, and
 * falls back to loadCachedWeChatInfo on error. Binding starts in weChatImpl.login, the auth code
 * comes back through wxLoginReceiver, and onUserInfoReady hands the WeChat identity to
 * bindWeChatUser. The boundWeChat field is the shared binding state: onClick reads it to choose
 * between binding and unbinding, and the paths that change it then call refreshWeChatView.
 */
package com.lorlanex.android.account.ui.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.R;
import com.sylera.user.entity.ThirdAddInfoBean;
import com.sylera.user.entity.ThirdLoginBindBean;
import com.sylera.user.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.ThirdUserInfoArrayBean;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.ThirdUserInfoArrayRes;
import com.sylera.user.response.ThirdUserResponse;
import com.sylera.user.response.UserBaseRes;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.ui.activity.AccountCancellationActivity;
import com.lorlanex.android.account.ui.modifypassword.ModifyPasswordActivity;
import com.lorlanex.android.account.ui.verifyphone.VerifyOldPhoneNumActivity;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.RegisterResult;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.account.util.WeChatImpl;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    private TextView xuehaoView;
    private View xuehaoLayout;
    private TextView cancellationView;
    /**
     * Null means no WeChat binding is known; when set, its source, openId and srvName are the
     * exact values unbindWeChat sends to the server.
     */
    protected ThirdUserInfoArrayBean.ThirdUserInfoBean boundWeChat;
    protected TextView wechatView;
    /**
     * Callbacks of the WeChat login flow; onUserInfoReady turns the fetched WeChat identity into a
     * bind request, and the other three manage the progress dialog and errors.
     */
    private WeChatImpl weChatImpl = new WeChatImpl() {

        @Override
        public void onUserInfoReady(ThirdLoginBindBean weChatUserInfo) {
            // Both ids go to the server in one list; the unionId also becomes the openId of the
            // local record, so a later unbind sends the unionId with source 8, not the app openId.
            List<ThirdOpenIdBean> openIds = new ArrayList<>();
            // source 8: WeChat unionId, source 9: app-specific openId
            ThirdOpenIdBean weChatOpenId = new ThirdOpenIdBean();
            weChatOpenId.source = 8;
            weChatOpenId.srvName = "wechat";
            weChatOpenId.openId = weChatUserInfo.unionId;
            ThirdOpenIdBean accountOpenId = new ThirdOpenIdBean();
            accountOpenId.source = 9;
            accountOpenId.srvName = AccountConfig.getInstance().getSrvName();
            accountOpenId.openId = weChatUserInfo.openId;
            openIds.add(weChatOpenId);
            openIds.add(accountOpenId);
            ThirdAddInfoBean info = new ThirdAddInfoBean();
            info.nickName = weChatUserInfo.weChatName;
            info.avatarUrl = weChatUserInfo.weChatAvatarUrl;
            // This bean is not sent; it is the local record that becomes boundWeChat only after
            // the server accepts the bind.
            ThirdUserInfoArrayBean.ThirdUserInfoBean userInfoBean = new ThirdUserInfoArrayBean.ThirdUserInfoBean();
            // Assumes a signed-in user in UserStore; getUser() is dereferenced without a null
            // check here and throughout the class.
            userInfoBean.uid = UserStore.getInstance().getUser().getId();
            userInfoBean.openId = weChatUserInfo.unionId;
            userInfoBean.source = 8;
            userInfoBean.srvName = "wechat";
            bindWeChatUser(openIds, info, userInfoBean);
        }

        @Override
        public void showLoading() {
            // Paired with onLoginFinished and onLoginError, which both dismiss the same dialog.
            ProgressDialogUtil.getOrCreateDialog(AccountSecurityActivity.this);
        }

        @Override
        public void onLoginFinished() {
            ProgressDialogUtil.dismissProgressDialog();
        }

        @Override
        public void onLoginError(Throwable throwable) {
            ToastUtil.showToast(getApplicationContext(), "微信信息获取失败！");
            ProgressDialogUtil.dismissProgressDialog();
            // The dialog is dismissed before logging, so a failure never leaves it on screen.
            YLog.error(this, throwable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_account_security);
        View wechatLayout = findViewById(R.id.user_info_wechat_layout_view);
        wechatView = findViewById(R.id.user_info_wechat_view);
        View changePhoneNumLayoutView = findViewById(R.id.user_info_change_phone_num_layout_view);
        View changePasswordLayoutView = findViewById(R.id.user_info_change_pass_layout_view);
        TextView phoneNumView = findViewById(R.id.user_info_phone_num_view);
        xuehaoView = findViewById(R.id.tv_xuehao);
        xuehaoLayout = findViewById(R.id.ll_xuehao);
        cancellationView = findViewById(R.id.tv_cancellation);

        wechatLayout.setOnClickListener(this);
        changePhoneNumLayoutView.setOnClickListener(this);
        changePasswordLayoutView.setOnClickListener(this);
        xuehaoLayout.setOnClickListener(this);
        cancellationView.setOnClickListener(this);

        phoneNumView.setText(UserStore.getInstance().getUser().getMob());
        // The numeric id is shown as decimal text, and the ll_xuehao tap copies it back from this
        // view rather than from UserStore.
        xuehaoView.setText(String.valueOf(UserStore.getInstance().getUser().getId()));

        // Registered before any WeChat login can start, so the code broadcast sent back after
        // authorization has a listener.
        registerWxLoginReceiver();
        loadUserInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onCreate; the receiver field is initialised at
        // construction, so in practice it is non-null here.
        if (wxLoginReceiver != null) {
            unregisterReceiver(wxLoginReceiver);
        }
    }

    /**
     * Fetches the user's profile and third-party bindings in parallel, updates boundWeChat and the
     * cached prefs, then refreshes the WeChat label with the nickname from thirdAddInfo.
     */
    protected void loadUserInfo() {
        IUserApi api = AccountRepoFactory.getInstance().getUserApi();
        // A failure here is replaced by an empty response, so zip still emits; the combiner then
        // sees data == null and returns null, which refreshWeChatView shows as
        // bound-without-nickname or not bound.
        Observable<UserInfoBeanResponse> localUserInfo = api.getUserInfo(
                UserStore.getInstance().getUser().getPassport(),
                UserStore.getInstance().getUser().getId(), 8)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserInfoBeanResponse>>() {
                    @Override
                    public Observable<? extends UserInfoBeanResponse>
                    call(Throwable throwable) {
                        return Observable.just(new UserInfoBeanResponse());
                    }
                });
        Observable<ThirdUserInfoArrayRes> remoteUserInfo = api.getThirdUserInfo(
                UserStore.getInstance().getUser().getPassport(),
                UserStore.getInstance().getUser().getId(), 8)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ThirdUserInfoArrayRes>>() {
                    @Override
                    public Observable<? extends ThirdUserInfoArrayRes>
                    call(Throwable throwable) {
                        return null;
                    }
                });
        // zip waits for one item from each source; the combiner runs on the io thread chosen by
        // subscribeOn, so its pref writes happen off the main thread.
        Observable.zip(localUserInfo, remoteUserInfo, new Func2<UserInfoBeanResponse, ThirdUserInfoArrayRes, ThirdAddInfoBean>() {
            @Override
            public ThirdAddInfoBean call(UserInfoBeanResponse userInfoBeanResponse, ThirdUserInfoArrayRes arrayRes) {
                Gson gson = new Gson();
                if (arrayRes.isSuccessful() && arrayRes.data != null) {
                    if (arrayRes.data != null
                            && arrayRes.data.userInfoArr != null
                            && arrayRes.data.userInfoArr.size() > 0) {
                        List<ThirdUserInfoArrayBean.ThirdUserInfoBean> boundInfoList = arrayRes.data.userInfoArr;
                        // Only source 8 entries are kept; if several appear, each is saved under
                        // the user id and the last one wins as boundWeChat.
                        for (ThirdUserInfoArrayBean.ThirdUserInfoBean infoBean : boundInfoList) {
                            if (infoBean.source == 8) {
                                boundWeChat = infoBean;
                                AccountPrefUtils.saveThirdUserInfo(getApplicationContext(),
                                        gson.toJson(boundWeChat),
                                        UserStore.getInstance().getUser().getId());
                            }
                        }
                    }
                }
                // The returned thirdAddInfo only supplies the nickname; whether the label says
                // bound is decided by boundWeChat set above.
                if (userInfoBeanResponse.data != null) {
                    ThirdAddInfoBean addInfoBean = userInfoBeanResponse.data.thirdAddInfo;
                    if (addInfoBean != null)
                        AccountPrefUtils.saveThirdAddInfo(getApplicationContext(),
                                gson.toJson(addInfoBean),
                                UserStore.getInstance().getUser().getId());
                    return addInfoBean;
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(AccountSecurityActivity.this);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdAddInfoBean>() {

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        YLog.error(this, e);
                        // On any failure the label is rebuilt from what earlier successful loads
                        // cached in prefs.
                        loadCachedWeChatInfo();
                    }

                    @Override
                    public void onNext(ThirdAddInfoBean thirdAddInfoBean) {
                        refreshWeChatView(thirdAddInfoBean);
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch matches one clickable view registered in onCreate; the final tracking call
        // runs for every click.
        int id = v.getId();
        if (id == R.id.user_info_change_phone_num_layout_view) {
            BaseStat.track(getApplicationContext(), "My_UserInfo_clickCellphoneNumber");
            // Changing the phone first needs a verified mobile; otherwise the user is sent to bind
            // a phone instead.
            if (UserStore.getInstance().getUser().isMobileVerified()) {
                BaseStat.track(getApplicationContext(), "My_clickUserInfo");
                VerifyOldPhoneNumActivity.start(this);
            } else {
                ToastUtil.showToast(getApplicationContext(), "手机尚未绑定，请先绑定手机");
                AppRouter.openBindPhone(this);
            }
        } else if (id == R.id.user_info_change_pass_layout_view) {
            // Same mobile gate as the phone branch, since the password change flow is reached only
            // with a verified phone.
            if (UserStore.getInstance().getUser().isMobileVerified()) {
                BaseStat.track(getApplicationContext(), "My_UserInfo_clickPassword");
                ModifyPasswordActivity.start(this);
            } else {
                ToastUtil.showToast(getApplicationContext(), "手机尚未绑定，请先绑定手机，再进行密码修改");
                AppRouter.openBindPhone(this);
            }
        } else if (id == R.id.user_info_wechat_layout_view) {
            // A known binding offers an unbind confirmation; no binding starts WeChat login, whose
            // result arrives later through wxLoginReceiver.
            if (boundWeChat != null) {
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage(R.string.unbind_wechat_msg_notice);
                builder.setLeftButton("取消", null);
                builder.setRightButton("解除绑定", new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, int which) {
                        unbindWeChat();
                    }
                });
                builder.show();
            } else {
                if (weChatImpl != null) {
                    weChatImpl.login(AccountSecurityActivity.this);
                }
            }
        } else if (id == R.id.ll_xuehao) {
            CharSequence s = xuehaoView.getText();

            // The checks accept only text that is non-empty after trimming, so a blank id is never
            // copied.
            boolean isValidText = s != null;
            isValidText &= !TextUtils.isEmpty(s.toString());
            isValidText &= !TextUtils.isEmpty(s.toString().trim());
            if (isValidText) {
                ClipboardUtils.copyToClipboard(this, s.toString().trim());
                Toast.makeText(this, "学号已复制", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_cancellation) {
            AccountCancellationActivity.launch(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the boundWeChat fields to the unbind API; on a successful response it clears
     * boundWeChat and the cached add info, then shows the not-bound label.
     */
    private void unbindWeChat() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showToast(getApplicationContext(), "当前网络不可用");
        }
        if (boundWeChat != null) {
            AccountRepoFactory.getInstance().getUserApi()
                    .unbindThirdUserInfo(boundWeChat.source,
                            boundWeChat.openId,
                            boundWeChat.srvName,
                            UserStore.getInstance().getUser().getPassport(),
                            UserStore.getInstance().getUser().getId())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtil.getOrCreateDialog(AccountSecurityActivity.this);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserBaseRes>() {
                        @Override
                        public void onNext(UserBaseRes userBaseRes) {
                            // A response that is not successful changes nothing; only the dialog
                            // is dismissed in onCompleted.
                            if (userBaseRes.isSuccessful()) {
                                ToastUtil.showToast(getApplicationContext(), "解绑成功！");
                                boundWeChat = null;
                                AccountPrefUtils.saveThirdAddInfo(getApplicationContext(),
                                        null, UserStore.getInstance().getUser().getId());
                                refreshWeChatView(null);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            ProgressDialogUtil.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProgressDialogUtil.dismissProgressDialog();
                            YLog.error(this, e);
                        }
                    });

        }
    }

    // Restores the binding state from the locally cached preferences
    private void loadCachedWeChatInfo() {
        // Reads the cached binding on the io thread, then the cached add info only if a binding
        // exists. For example, with no saved binding the json is null, Gson returns null,
        // boundWeChat becomes null, and onNext(null) shows the not-bound label.
        Observable
                .create(new Observable.OnSubscribe<ThirdAddInfoBean>() {
                    @Override
                    public void call(Subscriber<? super ThirdAddInfoBean> subscriber) {
                        Gson gson = new Gson();
                        String json = AccountPrefUtils.getThirdUserInfo(getApplicationContext(),
                                UserStore.getInstance().getUser().getId());
                        boundWeChat = gson.fromJson(json, ThirdUserInfoArrayBean.ThirdUserInfoBean.class);
                        if (boundWeChat != null) {
                            json = AccountPrefUtils.getThirdAddInfo(getApplicationContext(),
                                    UserStore.getInstance().getUser().getId());
                            subscriber.onNext(gson.fromJson(json, ThirdAddInfoBean.class));
                        } else {
                            subscriber.onNext(null);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdAddInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        YLog.error(this, throwable);
                    }

                    @Override
                    public void onNext(ThirdAddInfoBean addInfoBean) {
                        refreshWeChatView(addInfoBean);
                    }
                });
    }

    /**
     * Receives the WeChat authorization code and passes it to weChatImpl.requestAuthToken; the
     * binding continues from there in the weChatImpl callbacks.
     */
    protected BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String code = intent.getStringExtra("extra_wx_code_result");
            if (weChatImpl != null) {
                weChatImpl.requestAuthToken(code, getApplicationContext(), false);
            }
        }
    };

    protected void registerWxLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wx_third_login");
        // RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering to this
        // receiver; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, intentFilter);
        }
    }

    /**
     * Posts both openIds and the nickname and avatar to the bind API; on success it adopts
     * userInfoBean as boundWeChat and shows the nickname from info.
     */
    private void bindWeChatUser(final List<ThirdOpenIdBean> openIds, final ThirdAddInfoBean info,
                                final ThirdUserInfoArrayBean.ThirdUserInfoBean userInfoBean) {
        IUserApi api = AccountRepoFactory.getInstance().getUserApi();
        api.bindThirdUser(
                UserStore.getInstance().getUser().getPassport(),
                UserStore.getInstance().getUser().getId(),
                openIds, info,
                ServiceFactory.getAppService().getIntentIdString(getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.getOrCreateDialog(AccountSecurityActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdUserResponse>() {
                    @Override
                    public void onNext(ThirdUserResponse response) {
                        if (response.isSuccessful()) {
                            boundWeChat = userInfoBean;
                            ToastUtil.showToast(getApplicationContext(), "微信账号绑定成功！");
                            refreshWeChatView(info);
                        } else {
                            // With an empty rMsg the text comes from RegisterResult for rCode;
                            // otherwise it is rMsg followed by a colon and the code, such as
                            // "msg:5" for rCode 5.
                            ToastUtil.showToast(getApplicationContext(),
                                    TextUtils.isEmpty(response.rMsg) ?
                                            RegisterResult.getMessage(response.rCode) :
                                            response.rMsg + ":" + response.rCode);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        YLog.error(this, e);
                    }
                });
    }

    /**
     * boundWeChat alone decides bound or not bound; addInfoBean only supplies the nickname, so a
     * binding without add info shows empty text in the bound colour.
     */
    private void refreshWeChatView(ThirdAddInfoBean addInfoBean) {
        // Guards calls that arrive before the view is looked up in onCreate.
        if (wechatView == null) {
            return;
        }
        if (boundWeChat != null) {

            if (addInfoBean != null) {
                wechatView.setText(addInfoBean.nickName);
            } else {
                wechatView.setText("");
            }
            wechatView.setTextColor(Color.parseColor("#171920"));
        } else {
            wechatView.setText("尚未绑定");
            wechatView.setTextColor(Color.parseColor("#9f9f9f"));
        }
    }
}
