/*
 * Base class for the app's fragments that ties their lifecycle to shared services. It registers on
 * the default EventBus in onCreate and unregisters in onDestroy, builds a CompositeSubscription on
 * each attach and unsubscribes it on detach, and cancels HTTP calls tagged with the class's simple
 * name when destroyed. Loading is shown either by toggling a view id a subclass supplies or by a
 * child loading dialog keyed by class name. Theme-change messages call applyTheme when theming is
 * enabled for the activity, and lazyLoad runs onLazyLoad once per instance.
 */
package com.lorlanex.android.tiku.common.base;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment implements IEnvironment, IThemable {

    protected Bundle arguments;
    /**
     * Null until the first onAttach. A new instance replaces it on every attach because an
     * unsubscribed CompositeSubscription unsubscribes anything added to it later.
     */
    protected CompositeSubscription subscriptions;

    /**
     * Starts true for every new instance and is never set back to true, so onLazyLoad fires at
     * most once per fragment object.
     */
    private boolean firstRun = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // Registration needs the public onEventMainThread method below. The matching unregister is
        // in onDestroy, not onDetach.
        EventBus.getDefault().register(this);
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        subscriptions.unsubscribe();
    }

    /**
     * Tags the dialog with the class's simple name, so the child manager holds at most one dialog
     * per class and a repeat call returns the existing one. Returns null when detached, or when
     * the class has no accessible no-arg constructor.
     */
    public BaseDialogFragment showDialog(Class<? extends BaseDialogFragment> clazz) {
        if (getContext() == null) {
            return null;
        }
        BaseDialogFragment target = (BaseDialogFragment) getChildFragmentManager().findFragmentByTag(clazz.getSimpleName());
        if (target != null) {
            return target;
        }
        try {
            BaseDialogFragment instance = clazz.newInstance();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(instance, clazz.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
            // Runs the add now, so an immediate dismissDialog or tag lookup already finds the
            // dialog.
            getChildFragmentManager().executePendingTransactions();
            return instance;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void dismissDialog(Class<? extends BaseDialogFragment> clazz) {
        if (getContext() == null) {
            return;
        }
        BaseDialogFragment target = (BaseDialogFragment) getChildFragmentManager().findFragmentByTag(clazz.getSimpleName());
        if (target != null) {
            target.dismissAllowingStateLoss();
            // Removing it as well as dismissing it means the tag lookup no longer finds it, so the
            // next showDialog builds a fresh one.
            getChildFragmentManager().beginTransaction().remove(target).commitAllowingStateLoss();
        }
    }

    public void showLoading() {
        if (getView() == null) {
            return;
        }
        // A zero id means the subclass has no inline loading view, so the full-screen loading
        // dialog is used. hideLoading takes the same branch because both read getLoadingViewId.
        if (getLoadingViewId() != 0) {
            getView().findViewById(getLoadingViewId()).setVisibility(View.VISIBLE);
        } else {
            showDialog(BaseFullLoadingFragment.class);
        }
    }

    public void hideLoading() {
        if (getView() == null) {
            return;
        }
        if (getLoadingViewId() != 0) {
            getView().findViewById(getLoadingViewId()).setVisibility(View.GONE);
        } else {
            dismissDialog(BaseFullLoadingFragment.class);
        }
    }

    public void applyTheme() {
        // implemented by subclass
    }

    private void applyThemeIfEnabled(boolean force) {
        // Only the flag decides here; refreshTheme has already checked isThemeEnable.
        if (force)
            applyTheme();
    }

    /**
     * @param forceRefresh
     *            是否强制刷新主题
     */
    protected void refreshTheme(boolean forceRefresh) {
        if (isThemeEnable()) {
            applyThemeIfEnabled(forceRefresh);
        }
    }

    public int getLoadingViewId() {
        return 0;
    }

    public void lazyLoad() {
        if (firstRun) {
            onLazyLoad();
        }
        firstRun = false;
    }

    protected void onLazyLoad() {
    }

    @Override
    public String getEnvironmentTag() {
        return getClass().getSimpleName();
    }

    public static String makeFragmentTag(int viewId, long id) {
        // Builds the tag FragmentPagerAdapter gives its pages. For example, viewId 7 and id 2 give
        // "android:switcher:7:2".
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 是否支持换肤
     */
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnabledFor(this.getActivity());
    }

    public void onEventMainThread(ThemeMessage message) {
        // Any other message type is ignored. A theme change always forces the refresh, so
        // applyTheme runs whenever theming is enabled.
        if (message.type == ThemeMessage.Type.CHANGETHEME) {
            refreshTheme(true);
        }
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String fragmentTag = this.getEnvironmentTag();
        // Calls on the shared client are cancelled by this tag, the simple class name, so two live
        // fragments of the same class share one tag.
        HttpUtils.cancelCalls(HttpUtils.getClient(), fragmentTag);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of these overrides calls super first and then passes the same event to the analytics
     * fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
