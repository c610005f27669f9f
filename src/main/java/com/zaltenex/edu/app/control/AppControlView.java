/*
 * View for the control app that toggles between two icons and asks the presenter to switch full
 * screen. Each click flips the expanded flag, swaps the visible icon, and forwards the new state.
 * When the presenter reports full-off, the view marks itself shown and collapses if it is still
 * expanded.
 */
package com.zaltenex.edu.app.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义 App 的 View 层
 */
public class AppControlView extends AppView implements AppControlContract.View, View.OnClickListener {

    private AppControlContract.Presenter presenter;

    private View showView;
    private View hideView;
    /**
     * Starts false; only onClick flips it, and only while a presenter is set.
     */
    private boolean expanded = false;

    public AppControlView(Context context) {
        super(context);

        setAppType(AppType.Control);

        setupAppView();
        // Begins in the full-on state with the inherited shown flag false.
        onFullOn();
    }

    @Override
    public void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.lc_app_control, this, true);
        showView = root.findViewById(R.id.lc_app_show_view);
        hideView = root.findViewById(R.id.lc_app_hide_view);
        showView.setOnClickListener(this);
        hideView.setOnClickListener(this);
    }

    @Override
    public void destroy() {
        // Returns to the same state the constructor leaves it in.
        onFullOn();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (presenter != null) {
            // Without a presenter, neither the flag nor the icons change.
            expanded = !expanded;
            // update icon
            if (expanded) {
                showView.setVisibility(VISIBLE);
                hideView.setVisibility(GONE);
            } else {
                hideView.setVisibility(VISIBLE);
                showView.setVisibility(GONE);
            }
            // 设置全屏显示/隐藏
            presenter.setFullScreen(expanded);
        }
        // Click tracking runs even when no presenter is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFullOn() {
        super.onFullOn();
        shown = false;
    }

    @Override
    public void onFullOff() {
        super.onFullOff();
        shown = true;
        // collapse again if still expanded
        if (expanded) {
            // A synthetic click: with a presenter set, it flips expanded to false, shows hideView,
            // and calls setFullScreen(false).
            onClick(null);
        }
    }

    @Override
    public void setPresenter(AppControlContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }
}
