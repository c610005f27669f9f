/*
 * Wraps a plain Android View as the button that reopens the side panel. A click hides the button
 * at once and posts a SetSlideVisibilityEvent with both flags true, which SlidePresenter turns
 * into an animated show while in landscape. Afterwards the presenter drives the button through
 * show and hide, which switch between VISIBLE and GONE.
 */
package com.zaltenex.liveclass.module.slide.view;

import android.view.View;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.slide.message.SetSlideVisibilityEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SlideControlView implements SlideControlContract.View {

    private View view;

    private SlideControlContract.Presenter presenter;

    /**
     * @param view 点击后显示侧边栏的按钮
     */
    public SlideControlView(View view) {
        this.view = view;

        this.view.setClickable(true);
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hide();

                RxBus.getDefault().post(new SetSlideVisibilityEvent(true, true));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The field is set before attachView because the presenter calls hide() on this view
     * immediately.
     */
    public void attachPresenter(SlideControlContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        this.presenter.detachView();
    }

    @Override
    public void show() {
        view.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hide() {
        view.setVisibility(android.view.View.GONE);
    }

}
