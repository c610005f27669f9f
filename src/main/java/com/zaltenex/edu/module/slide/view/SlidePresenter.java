/*
 * Controls the landscape side panel in response to three events: explicit show or hide requests,
 * changes in how many app positions exist, and screen orientation changes. Requests other than the
 * orientation change are ignored unless a view is attached and the last known orientation is
 * landscape.
 */
package com.zaltenex.edu.module.slide.view;

import com.zaltenex.edu.app.AppControl;
import com.zaltenex.edu.app.common.message.OnAppPositionCountChangedEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.module.slide.message.SetSlideVisibilityEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class SlidePresenter extends EventPresenter implements SlideContract.Presenter {

    private SlideContract.View view;
    private AppControl appControl;
    private int positionCount;
    private ScreenOrientation orientation;

    public SlidePresenter(AppControl appControl) {
        this.appControl = appControl;
    }

    @Override
    public void attachView(SlideContract.View view) {
        this.view = view;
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

    public void onEventMainThread(SetSlideVisibilityEvent event) {
        if (view != null && orientation == ScreenOrientation.Landscape) {
            boolean animated = event.isAnimated();
            if (event.isVisible()) {
                view.showView(animated);
            } else {
                view.hideView(animated);
            }
        }
    }

    public void onEventMainThread(OnAppPositionCountChangedEvent event) {
        positionCount = event.getCount();
        if (view == null || orientation != ScreenOrientation.Landscape) {
            return;
        }
        // The panel should be open when more than one position exists and appControl reports
        // another app showing or the third shown; a count of 2 with isOtherShowing true opens it,
        // a count of 1 closes it.
        boolean visible = positionCount > 1 && (appControl.isOtherShowing() || appControl.isThirdShown());
        if (visible != view.isShowing()) {
            if (visible) {
                view.showView(true);
            } else {
                view.hideView(true);
            }
        } else {
            // When nothing changes, forceUpdate still re-hides an already hidden panel, which
            // makes the view post its hidden state again.
            if (event.forceUpdate && !visible) {
                view.hideView(true);
            }
        }
    }

    public void onEventMainThread(OnScreenOrientationChangedEvent event) {
        orientation = event.getScreenOrientation();
        if (view != null) {
            // Orientation changes apply without animation.
            boolean visible = orientation == ScreenOrientation.Landscape && appControl.isSecondShown();
            if (visible) {
                view.showView(false);
            } else {
                view.hideView(false);
            }
        }
    }

}
