/*
 * Shows the two given views only while the screen is portrait and hides both otherwise, driven by
 * orientation callbacks from the presenter that setPresenter attaches this view to.
 */
package com.zaltenex.liveclass.module.portraitlayout.view;

import android.view.View;

import com.zaltenex.ghost.model.ScreenOrientation;

public class PortraitLayoutView implements PortraitLayoutContract.View {
    protected PortraitLayoutContract.Presenter presenter;
    private View topView;
    private View bottomView;

    public PortraitLayoutView(View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }

    /**
     * Must run before detachView, which calls through the presenter field.
     */
    public void setPresenter(PortraitLayoutContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        this.presenter.detachView();
    }

    @Override
    public void onOrientationChanged(ScreenOrientation screenOrientation) {
        if (screenOrientation == ScreenOrientation.Portrait) {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so both views also give up their layout space outside
            // portrait.
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }
    }
}
