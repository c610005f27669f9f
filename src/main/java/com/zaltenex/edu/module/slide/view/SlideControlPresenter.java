/*
 * Decides whether the control that reopens the side panel is visible: only in landscape, only
 * while the side panel reports itself hidden, and only when appControl.isSecondShown() is true. It
 * tracks orientation from events and starts the control hidden on attach.
 */
package com.zaltenex.edu.module.slide.view;

import com.zaltenex.edu.app.AppControl;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.module.slide.message.OnSlideVisibilityChangedEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class SlideControlPresenter extends EventPresenter implements SlideControlContract.Presenter {

    private SlideControlContract.View view;
    private AppControl appControl;
    private ScreenOrientation orientation;

    public SlideControlPresenter(AppControl appControl) {
        this.appControl = appControl;
    }

    @Override
    public void attachView(SlideControlContract.View view) {
        this.view = view;
        view.hideView();
    }

    @Override
    public void destroy() {
        super.destroy();
        this.appControl = null;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void onEventMainThread(OnScreenOrientationChangedEvent event) {
        orientation = event.getScreenOrientation();
        // Leaving landscape always hides the control; entering landscape waits for the next
        // visibility event.
        if (view != null && orientation != ScreenOrientation.Landscape) {
            view.hideView();
        }
    }

    public void onEventMainThread(OnSlideVisibilityChangedEvent event) {
        if (view != null) {
            // Before any orientation event orientation is null, which fails the landscape check
            // and keeps the control hidden.
            boolean visible = !event.isVisible() && orientation == ScreenOrientation.Landscape && appControl.isSecondShown();
            if (visible) {
                view.showView();
            } else {
                view.hideView();
            }
        }
    }

}
