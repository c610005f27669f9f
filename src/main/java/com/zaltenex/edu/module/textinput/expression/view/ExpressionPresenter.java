/*
 * Keeps the last known screen orientation and pushes it to whichever view is attached. The value
 * comes from orientation-change events on the event bus, or from the saved orientation setting
 * when the first attach happens before any event. After detachView, events still update the stored
 * value but reach no view.
 */
package com.zaltenex.edu.module.textinput.expression.view;

import com.zaltenex.edu.OrientationSetting;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class ExpressionPresenter extends EventPresenter implements ExpressionContract.Presenter {

    private ExpressionContract.View view;
    private ScreenOrientation orientation;

    @Override
    public void detachView() {
        view = null;
    }

    public void onEventMainThread(OnScreenOrientationChangedEvent event) {
        orientation = event.getScreenOrientation();
        if (null != view) {
            view.setScreenOrientation(orientation);
        }
    }

    @Override
    public void attachView(ExpressionContract.View view) {
        this.view = view;

        // The saved setting is read only when no event has arrived yet, so a value from an event
        // wins across later re-attaches.
        if (orientation == null) {
            orientation = OrientationSetting.getOrientation(App.getContext());
        }
        view.setScreenOrientation(orientation);
    }
}
