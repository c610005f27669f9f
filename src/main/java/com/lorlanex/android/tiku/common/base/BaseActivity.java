/*
 * Base activity for the app's screens, which holds per-instance resources from onCreate to
 * onDestroy. These are a subscription group, the kick-out broadcast receiver, and HTTP calls
 * tagged with a per-launch environment tag. Pause state is tracked so that a theme change
 * requested in the background is applied on the next resume. Each resume also reports to two
 * analytics SDKs and, 100 ms later, rebuilds the live-command helpers that later handle an
 * activity result. The class also gives a loading view or dialog, the older dialog-fragment
 * helpers, and the kick-out dialog that logs the user out.
 */
package com.lorlanex.android.tiku.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.ui.widget.MsgInfoDialogWrapper;
import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.BaseThemeConfig;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LiveCommandDisasterHelper;
import com.lorlanex.android.tiku.utils.LiveCommandShareHelper;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.workers.CheckKickoffWorker;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

import rx.subscriptions.CompositeSubscription;

/**
 * 基础Activity
 *  1. 控制网络请求生命周期
 *  2. 日志控制信息
 */
public abstract class BaseActivity extends com.lorlanex.android.platform.BaseActivity implements IEnvironment, IThemable, ISimpleLoading, ScreenAutoTracker {
    /**
     * Created in onCreate and unsubscribed in onDestroy; it is also handed to the share helper, so
     * that helper's work ends with the activity.
     */
    protected CompositeSubscription subscriptions;
    /** The screen's loading, empty and error view, when its layout has one. */
    protected LoadingDataStatusView loadingStatusView;
    /**
     * Set when a theme change comes in while the activity is paused, and used up on the next
     * onResume.
     */
    private boolean themeApplyPending = false;

    /**
     * True between onPause and the next onResume, and used to decide whether a theme is applied
     * now or deferred.
     */
    private boolean paused = false;
    /**
     * Taken when the instance is built, so two launches of the same screen get different
     * environment tags.
     */
    private final long launchTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
        YLog.info("BaseActivity", "onCreate: " + getClass().getCanonicalName());
        IntentFilter filter = new IntentFilter();
        filter.addAction("zaltenex.intent.action_KICK_OUT");
        // The receiver is a field initializer and so already exists here, unless a subclass
        // replaced it with null; onDestroy makes the same check before unregistering.
        if (kickOutReceiver != null) {
            // From O onward, the overload that takes flags is used to register the receiver as not
            // exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(kickOutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(kickOutReceiver, filter);
            }
        }

        // The two layout flags let the content draw under the status bar, which is then made
        // transparent; this happens only for subclasses that enable it.
        if (isTransparentStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置 状态栏 透明背景
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // paused is cleared first, so a theme change arriving from here on is applied at once,
        // while a deferred one is applied now.
        applyPendingTheme();
        MobclickAgent.onResume(this);
        HiidoUtil.onResume(this);
        // Posted on the content view, so it runs about 100 ms after each resume and builds a new
        // share helper every time.
        getContentView().postDelayed(this::initLiveCommandHelpers, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        MobclickAgent.onPause(this);
        HiidoUtil.onPause(this);
    }

    protected boolean isTransparentStatusBarEnabled() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(this, "onDestroy getEnvironmentTag=" + getEnvironmentTag());
        // Cancels only this instance's requests, because the tag includes the launch time; this
        // happens before super.onDestroy.
        HttpUtils.cancelCalls(HttpUtils.getClient(), getEnvironmentTag());
        super.onDestroy();
        subscriptions.unsubscribe();
        if(kickOutReceiver != null) {
            // Pairs with the registration in onCreate; both check for null in the same way.
            unregisterReceiver(kickOutReceiver);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the memory level to Glide so that it can release image caches as well.
        Glide.get(getApplicationContext()).trimMemory(level);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * The full-page loading state of a screen whose layout has a status view (set into
     * loadingStatusView); other screens show the loading dialog.
     */
    public void showLoadingView() {
        if (loadingStatusView != null) {
            loadingStatusView.showLoading();
        } else {
            showLoading();
        }
    }

    /**
     * Hides the status view with GONE, or otherwise the loading that showLoading put up.
     */
    public void hideLoadingView() {
        if (loadingStatusView != null) {
            loadingStatusView.setVisibility(View.GONE);
        } else {
            hideLoading();
        }
    }

    /**
     * Whether the screen takes the base's title bar; the screens here lay out their own, and the
     * older ones that name this say so with false.
     */
    protected boolean shouldShowTitleBar() {
        return false;
    }

    /**
     * Takes down the loading that the older screens name by its fragment class
     * (BaseFullLoadingFragment): here that loading is the one showLoading shows.
     */
    public void removeFragment(Class<?> fragmentClass) {
        hideLoading();
    }

    /**
     * Keeps only a weak reference, so pending messages do not leak the activity; a message that
     * arrives after collection is ignored.
     */
    public static class UIHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;
        public UIHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity mActivity = activityRef.get();
            if (mActivity != null) {
                mActivity.handleUiMessage(mActivity, msg);
            }
        }
    }

    protected void handleUiMessage(Activity activity, Message msg) {
    }

    @Override
    public boolean isThemeEnable() {
        return !BaseThemeConfig.getInstance().isThemeDisabled(this);
    }

    @Override
    public void applyTheme() {
    }

    /**
     * Nothing happens when theming is disabled; while paused, only the pending flag is set, and
     * applyPendingTheme later applies the theme with set false; otherwise it is applied at once.
     */
    protected void applyThemeOrDefer(boolean set) {
        if (!isThemeEnable()) {
            return;
        }
        if (isPaused()) {
            themeApplyPending = true;
        } else {
            applyThemeToWindow(set);
        }
    }

    /**
     * applyTheme always runs; when set is false, ThemeUtils also walks the whole decor view.
     */
    public void applyThemeToWindow(boolean set) {
        applyTheme();
        if (!set) {
            ThemeUtils.applyThemeToView(this, getWindow().getDecorView());
        }
    }

    private void applyPendingTheme() {
        // The flag is cleared after applying, so each deferred change is applied once, on the
        // first resume.
        if (themeApplyPending) {
            applyThemeToWindow(false);
            themeApplyPending = false;
        }
    }

    @Deprecated
    public void dismissDialogFragment(Class<? extends BaseDialogFragment> dialogFragmentClass) {
        // Uses the class's simple name as its tag, the same tag showDialogFragment adds it with;
        // if there is no such fragment, nothing happens.
        BaseDialogFragment baseDialogFragment = (BaseDialogFragment) getSupportFragmentManager().findFragmentByTag(dialogFragmentClass.getSimpleName());
        if (baseDialogFragment != null) {
            baseDialogFragment.dismissAllowingStateLoss();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(baseDialogFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Deprecated
    public BaseDialogFragment showDialogFragment(Class<? extends BaseDialogFragment> dialogFragmentClass) {
        BaseDialogFragment baseDialogFragment = (BaseDialogFragment) getSupportFragmentManager().findFragmentByTag(dialogFragmentClass.getSimpleName());
        if (baseDialogFragment != null) {
            return baseDialogFragment;
        }
        try {
            // Needs an accessible no-argument constructor; if reflection fails, the stack trace is
            // printed and null is returned.
            baseDialogFragment = dialogFragmentClass.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(baseDialogFragment, dialogFragmentClass.getSimpleName());
            ft.commitAllowingStateLoss();
            // Running the pending transactions makes the fragment added by the time it is
            // returned, despite the commit being asynchronous.
            getSupportFragmentManager().executePendingTransactions();
            return baseDialogFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public String getEnvironmentTag() {
        // For example, a class named QuizActivity launched at 1234 ms gives "QuizActivity:1234",
        // which is the tag used when cancelling calls in onDestroy.
        return this.getClass().getSimpleName() + getLaunchTag();
    }

    @Override
    public String getScreenUrl() {
        return this.getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // Unlike the fragment version, this sends no $title, only the stored second category id.
        properties.put("examinationID", EduPrefStore.getInstance().getSecondCategoryId(this));
        return properties;
    }

    /**
     * Every live BaseActivity registers this receiver, but only those whose class matches the
     * app's top activity act on the broadcast. For them, CheckKickoffWorker is cancelled even when
     * the message extra is empty and no dialog is shown.
     */
    protected BroadcastReceiver kickOutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String className = null;
            if (TikuApp.getInstance().getTopActivity() != null) {
                className = TikuApp.getInstance().getTopActivity().getComponentName().getClassName();
            }

            if ("zaltenex.intent.action_KICK_OUT".equals(action) && !TextUtils.isEmpty(className) && className.equals(BaseActivity.this.getClass().getName())) {
                String kickOutMsg = intent.getStringExtra("kick_out_msg");
                if (!android.text.TextUtils.isEmpty(kickOutMsg)) {
                    showKickOutDialog(kickOutMsg);
                }
                CheckKickoffWorker.cancel(context);
            }
        }
    };

    private void logoutUser() {
        // The user is logged out through UserHelper first, and then the app is told through
        // onLogout.
        UserHelper.logout(BaseActivity.this);
        TikuApp.getInstance().onLogout();
    }

    /**
     * 踢出当前用户
     *
     * @param msg 提示信息
     */
    protected void showKickOutDialog(String msg) {
        MsgInfo msgInfo;
        try {
            msgInfo = new Gson().fromJson(msg, MsgInfo.class);
        } catch (com.google.gson.JsonSyntaxException e) {
            // A page name, as the category tab screens pass as they open, is no kick-out message.
            return;
        }
        MsgInfoDialogWrapper dw = new MsgInfoDialogWrapper(this);
        dw.showMsgInfoDialog(msgInfo);
        // Both paths log out before navigating: the default one goes home, and the URL one opens
        // the web view with the URL under "url", or goes home when the URL is empty.
        dw.setClickListener(new MsgInfoDialogWrapper.DialogWrapperClickListener() {
            @Override
            public void onDefaultDialogHandler() {
                logoutUser();
                HomeActivity.start(getApplicationContext());
            }

            @Override
            public void onDialogClickWithUrl(String url) {
                logoutUser();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(BaseActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    HomeActivity.start(getApplicationContext());
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events whose action code is 16 or 32 are consumed here and never reach the views; all
        // others take the normal dispatch.
        switch (ev.getAction()) {
            case 16:
            case 32:
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void setTransparentStatusBar(boolean lightText) {
        // The layout flags and transparent colour are set only from Lollipop, but the light-mode
        // call below runs on any version when lightText is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上修改状态栏
            View decorView = getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (lightText) {
            StatusBarUtils.setLightMode(this, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 with RESULT_OK is passed to the share helper, but only after the delayed
        // initLiveCommandHelpers has created it.
        if ((requestCode == 9)
                && (resultCode == RESULT_OK) && (shareHelper != null)) {
            shareHelper.checkAuthority();
        }
    }

    protected View getContentView() {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public String getLaunchTag() {
        return ":" + launchTime;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Null until initLiveCommandHelpers first runs after a resume.
     */
    private LiveCommandShareHelper shareHelper;

    protected boolean initLiveCommandHelpers() {
        shareHelper = new LiveCommandShareHelper(this, subscriptions, ApiFactory.getInstance().getServerApi());
        // The share info is requested only when the disaster helper's getLiveInfo returns false;
        // the result is true if either one returned true.
        boolean shared = new LiveCommandDisasterHelper(this).getLiveInfo() ||
                shareHelper.getShareInfo();
        return shared;
    }

}
