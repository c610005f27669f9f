/*
 * Base fragment that ties its lifetime to a subscription group, EventBus, and cancellation of
 * in-flight HTTP calls. The subscription group lives from attach to detach, EventBus registration
 * lasts from view creation to view destruction, and HTTP calls carrying the environment tag are
 * cancelled on destroy. Loading either toggles a subclass view named by getLoadViewId or falls
 * back to the platform base. It also runs a one-time lazy load, applies theme changes that arrive
 * as ThemeMessage events, and gives the page name and exam id to Sensors Data tracking.
 */
package com.lorlanex.android.tiku.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorlanex.android.platform.BaseFragment;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public abstract class AppBaseFragment extends BaseFragment implements ISimpleLoading, IThemable, IEnvironment, ScreenAutoTracker {
    /**
     * Created in onAttach and unsubscribed in onDetach, so it is null before the fragment is first
     * attached.
     */
    protected CompositeSubscription subscriptions;
    /** The page's loading, empty and error view, where its layout has one. */
    protected LoadingDataStatusView loadingView;
    /**
     * Found only when getLoadViewId is positive; it stays null when that id is not in the inflated
     * view.
     */
    private View loadView;
    /**
     * Starts true and is cleared by the first performLazyLoad, so onLazyLoad runs at most once for
     * each instance.
     */
    private boolean needLazyLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration pairs with the unregister in onDestroyView, so theme events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        if (getLoadViewId() > 0)
            loadView = view.findViewById(getLoadViewId());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls are matched by getEnvironmentTag, which is the simple class name here, so requests
        // from any fragment of the same class carry the same tag.
        HttpUtils.cancelCalls(HttpUtils.getClient(), getEnvironmentTag());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        subscriptions.unsubscribe();
    }

    /**
     * With a positive load view id, only that view is toggled, and nothing happens if the view was
     * not found; with id 0, the platform loading is used.
     */
    @Override
    public void showLoading() {
        if (getLoadViewId() > 0) {
            if (loadView != null) {
                loadView.setVisibility(View.VISIBLE);
            }
        }else {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getLoadViewId() > 0) {
            if (loadView != null) {
                loadView.setVisibility(View.GONE);
            }
        } else {
            super.hideLoading();
        }
    }

    @Override
    public int getLoadViewId() {
        return 0;
    }

    /**
     * Platform BaseDialogFragment对应method分发
     */
    public void hideLoadingForDialog(Class<? extends BaseDialogFragment> dialogFragmentClass) {
        hideLoading();
    }

    protected void onLazyLoad() {
    }

    /**
     * The flag is cleared whether or not onLazyLoad ran, so a second call does nothing, even when
     * the page is selected again.
     */
    public void performLazyLoad() {
        if (needLazyLoad) {
            onLazyLoad();
        }
        needLazyLoad = false;
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Builds the tag that FragmentPagerAdapter gives the fragments it adds; for example, pager id
     * 100 and item id 42 give "android:switcher:100:42".
     */
    public static String getSwitcherFragmentTag(int viewId, long pos) {
        return "android:switcher:" + viewId + ":" + pos;
    }

    protected void handleUiMessage(AppBaseFragment fragment, Message msg) {
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep it alive; messages that
     * arrive after the fragment is collected are dropped.
     */
    public static class UIHandler extends Handler {
        private WeakReference<AppBaseFragment> fragmentRef;

        public UIHandler(AppBaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AppBaseFragment mFragment = fragmentRef.get();
            if (mFragment != null) {
                mFragment.handleUiMessage(mFragment, msg);
            }
        }
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnabledFor(getActivity());
    }

    @Override
    public void applyTheme() {
    }

    /**
     * EventBus delivers this on the main thread because of the method name; only CHANGETHEME is
     * acted on, and only when theming is enabled for the host activity.
     */
    public void onEventMainThread(ThemeMessage msg) {
        if (msg.type == ThemeMessage.Type.CHANGETHEME) {
            applyThemeIfEnabled(true);
        }
    }

    /**
     * applyTheme runs only when set is true.
     */
    private void applyThemeIfNeeded(boolean set) {
        if (set) {
            applyTheme();
        }
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    protected void applyThemeIfEnabled(boolean set) {
        if (isThemeEnable()) {
            applyThemeIfNeeded(set);
        }
    }

    @Override
    public String getEnvironmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public String getScreenUrl() {
        return this.getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$title", getTrackTitle());
        properties.put("examinationID", EduPrefStore.getInstance().getSecondCategoryId(getContext()));
        return properties;
    }

    protected String getTrackTitle() {
        return this.getClass().getSimpleName();
    }
}
