/*
 * Shared login base that turns a server login response into local state and the next screen.
 * parseIntent reads the channel, redirect and show-home extras at creation and on each new intent.
 * Subclasses then call handleLoginSuccess, which saves the token and user, broadcasts the login,
 * starts push and routes by those extras. Error responses go through handleUserResponse or
 * handleMsgInfo, which pass server message info to a DialogWrapper whose clicks open a URL in a
 * web view or show a failure toast.
 */
package com.lorlanex.android.tiku.sso;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.TikuLiveActivityProxy;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;
import com.lorlanex.android.tiku.model.User;
import com.lorlanex.android.tiku.push.HQPushClient;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ChannelHelper;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sylera.user.entity.DialogWrapper;
import com.sylera.user.entity.MsgInfo;
import com.sylera.user.response.UserResponseRes;

public class BaseLoginActivity extends BaseActivity {
    private Intent redirectIntent;
    private ChannelHelper.ChannelParams channelParams;
    private DialogWrapper dialogWrapper;
    private boolean showHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        dialogWrapper = new DialogWrapper(this);
        dialogWrapper.setDialogWrapperClickListener(new DialogWrapper.DialogWrapperClickListener() {
            @Override
            public void onDialogClickWithUrl(String s) {
                // An empty URL from the dialog opens nothing.
                if (!TextUtils.isEmpty(s)) {
                    Intent intent = new Intent(BaseLoginActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("url", s);
                    startActivity(intent);
                }
            }

            @Override
            public void onDefaultDialogHandler() {
                // The failure toast appears only if no user is logged in by the time the default
                // dialog action runs.
                if (!UserHelper.isLogined(BaseLoginActivity.this)) {
                    ToastUtils.showShort(getApplicationContext(), "登陆失败，请重新尝试");
                }
            }
        });
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reading replaces all three fields, so an extra missing from the new intent resets its
        // field to null or false rather than keeping the earlier value.
        parseIntent(intent);
    }


    private void parseIntent(Intent intent) {
        channelParams = intent.getParcelableExtra("extra_channel_params");
        redirectIntent = intent.getParcelableExtra("extra_redirect_intent");
        showHome = intent.getBooleanExtra("extra_show_home", false);
    }

    /**
     * Always returns true. The response message is toasted instead of a dialog when there is no
     * message info or the dialog wrapper is not yet created.
     */
    protected boolean handleUserResponse(UserResponseRes userResponse) {
        MsgInfo msginfo = userResponse.data.msginfo;
        if (msginfo == null || dialogWrapper == null) {
            ToastUtils.showShort(BaseLoginActivity.this, userResponse.getMessage());
            return true;
        }

        dialogWrapper.analyzeMsgInfo(msginfo);

        return true;
    }

    protected boolean handleMsgInfo(MsgInfo msgInfo) {
        if (msgInfo == null || dialogWrapper == null) {
            return true;
        }
        dialogWrapper.analyzeMsgInfo(msgInfo);
        return true;
    }


    protected boolean handleLoginSuccess(UserResponseRes userResponse) {
        // Returns false, with no user saved, when the response has no data or cannot be converted
        // to a User; the dev token is saved only when non-empty.
        if (userResponse.data == null)
            return false;
         // 存储devToken
        if(!TextUtils.isEmpty(userResponse.data.devToken))
            EduPrefStore.getInstance().saveDevToken(this, userResponse.data.devToken);

        User user = UserHelper.convertUserResponseToUser(userResponse.data);
        if (user != null) {
            user.lastLoginTime = System.currentTimeMillis();
            // 登录成功本地保存user
            UserHelper.saveUser(this, user);
            //广播登录成功
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.android.tiku.action.LOGIN_SUCCESS"));

            initPush();

            // Channel params take priority over a redirect intent. With neither, the destination
            // depends on phone verification and then on whether a course is selected.
            if (channelParams != null) {
                if (showHome) {
                    // With showHome, the home screen is started together with the live activity
                    // and this screen finishes. Otherwise the channel is joined directly and this
                    // activity is not finished here.
                    ActUtils.startHomeWithAnother(this, TikuLiveActivityProxy.createIntent(this, channelParams));
                    finish();
                } else {
                    new ChannelHelper(this, channelParams.mSid,
                            channelParams.mSsid, channelParams.mCourseName, channelParams.mLessonId).joinChannel(true);
                }
            } else if (redirectIntent != null) {
                if (showHome) {
                    // startActivities puts the last intent on top, so the redirect target shows
                    // first and going back leads to home.
                    Intent[] intents = new Intent[2];
                    intents[0] = ActUtils.buildHomeIntent(BaseLoginActivity.this, 0);
                    intents[1] = redirectIntent;
                    startActivities(intents);
                } else {
                    startActivity(redirectIntent);
                }
                finish();
            } else {
                if (user.IsMobileVerified) {
                    if (EduPrefStore.getInstance().isCourseSelected(this)) {
                        ActUtils.startHomeAct(this, true);
                    } else {
                        ActUtils.toCourseMangerAct(this, true, true, true);
                    }
                } else {
                    ActUtils.toPhoneVerifyAct(this, false);
                }
            }
            // RESULT_OK is set on every path where a User was converted, after navigation has been
            // started.
            setResult(RESULT_OK);
            //记录登录事件
            recordLoginEvent(user);

            ToastUtils.showShort(getApplicationContext(),"登录成功");
            return true;
        }
        return false;
    }

    private void recordLoginEvent(User user) {
        GlobalUtils.onEventProxy(getApplicationContext(), "User_Login");
    }

    private void initPush() {
        //初始化push
        HQPushClient.init(getApplicationContext(), UserHelper.getUserId(getApplicationContext()));
        //订阅examid
        String examId = EduPrefStore.getInstance().getExamId(getApplicationContext());
        // The push topic subscription is skipped when no exam id is stored, while push
        // initialisation with the user id above always runs.
        if (!TextUtils.isEmpty(examId)) {
            HQPushClient.subscribe(getApplicationContext(),
                    getString(R.string.push_subscribe_examid_string, examId));
        }
    }
}
