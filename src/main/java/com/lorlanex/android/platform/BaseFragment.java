/*
 * Ties lifecycle and visibility changes to the analytics FragmentTrackHelper and records the
 * current page in Referrer on each resume. It owns a CompositeSubscription that lives from
 * onCreate to onDestroy. It implements MvpView with the shared progress dialog, and
 * showLoadingView and hideLoadingView use an inline status view instead when a subclass has set
 * one.
 */
package com.lorlanex.android.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.platform.stat.Referrer;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment implements MvpView {
    /**
     * Created in onCreate and unsubscribed in onDestroy, so subclasses add subscriptions only
     * between those two calls; once unsubscribed, a CompositeSubscription also unsubscribes
     * anything added later.
     */
    protected CompositeSubscription subscriptions;
    /**
     * Left null here; a subclass that assigns it moves the loading view methods from the dialog to
     * this view.
     */
    protected LoadingDataStatusView statusView;

    public BaseFragment() {
    }

    @Override
    public void onPause() {
        Log.i("BaseFragment", "onPause: " + this.getClass().getSimpleName());
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // getLogTag supplies the page name, so a subclass that overrides it changes what Referrer
        // records.
        Referrer.getInstance().setCurrentPage(this.getLogTag());
        Log.i("BaseFragment", "onResume: " + this.getClass().getSimpleName());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    protected String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns the application context while the fragment is attached, so anything that needs an
     * activity context must use getActivity. When detached it falls back to the fragment's own
     * context, which can be null.
     */
    @Override
    public Context getContext() {
        Activity activity = getActivity();
        if (null != activity) {
            return activity.getApplicationContext();
        } else {
            return super.getContext();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.getOrCreateDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    /**
     * The full-page loading state of a screen that has a status view (the page screens); other
     * screens show the loading dialog.
     */
    public void showLoadingView() {
        if (statusView != null) {
            statusView.showLoading();
        } else {
            showLoading();
        }
    }

    public void hideLoadingView() {
        if (statusView != null) {
            // Hiding sets the status view to GONE rather than calling a hide method on it.
            statusView.setVisibility(View.GONE);
        } else {
            hideLoading();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface FragmentBackListener {
        boolean onBackForward();
    }
}
