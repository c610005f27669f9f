/*
 * Wraps a single clickable view that, when tapped, hides itself and asks for the side panel to
 * slide in by posting a SetSlideVisibilityEvent on the default EventBus. The presenter drives its
 * visibility through showView and hideView, which switch between VISIBLE and GONE.
 */
package com.zaltenex.edu.module.slide.view;

import android.view.View;

import com.zaltenex.liveclass.module.slide.message.SetSlideVisibilityEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class SlideControlView implements SlideControlContract.View  {

    private View view;
    private SlideControlContract.Presenter presenter;


    public SlideControlView(View view) {
        this.view = view;
        this.view.setClickable(true);
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideView();
                // Both flags are true; SlidePresenter reads them as visible and animated and shows
                // the panel, but only in landscape.
                EventBus.getDefault().post(new SetSlideVisibilityEvent(true, true));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setPresenter(SlideControlContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();
    }

    @Override
    public void hideView() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void showView() {
        view.setVisibility(View.VISIBLE);
    }

}
