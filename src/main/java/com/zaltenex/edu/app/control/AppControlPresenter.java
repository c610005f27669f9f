/*
 * Presenter for the control app that connects its view to the shared AppControl and the default
 * EventBus. When the view requests full screen, it updates AppControl and broadcasts an
 * OnAppViewFullChangeEvent. It caches the latest orientation from bus events. It relays
 * full-screen changes from other app types to the view, but only in portrait.
 */
package com.zaltenex.edu.app.control;

import com.zaltenex.edu.app.AppControl;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.control.message.OnAppViewFullChangeEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

import de.greenrobot.event.EventBus;

/**
 * 自定义 App 的逻辑接口层
 */
public class AppControlPresenter extends EventPresenter implements AppControlContract.Presenter {
    private AppControlContract.View view;
    private AppControl appControl;
    /**
     * Stays null until the first OnScreenOrientationChangedEvent arrives, so full-change events
     * are ignored until then.
     */
    ScreenOrientation screenOrientation;

    public AppControlPresenter(AppControl appControl) {
        this.appControl = appControl;
    }

    @Override
    public void detachView() {
        try {
            view = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by View
     */
    @Override
    public void setFullScreen(boolean value) {
        // Requests made before attachView, or after detachView, are dropped without touching
        // AppControl.
        if (view != null) {
            appControl.setFull(value);
            // The posted flag is read back from appControl.isFull() rather than taken from value.
            EventBus.getDefault().post(new OnAppViewFullChangeEvent(view.getAppType(), AppSlot.Control, appControl.isFull()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void onEventMainThread(OnScreenOrientationChangedEvent event) {
        screenOrientation = event.getScreenOrientation();
    }

    @Override
    public void attachView(AppControlContract.View view) {
        this.view = view;
    }

    public void onEventMainThread(OnAppViewFullChangeEvent event) {
        // check event valid, if view is prepared
        AppControlContract.View checkView = view;
        // Events that arrive while no view is attached are dropped.
        if (checkView == null) {
            return;
        }

        // only react to other apps while in portrait
        if (event.appType != AppType.Control && screenOrientation == ScreenOrientation.Portrait) {
            // Events whose type is Control are skipped, so this presenter's own posts are skipped
            // when its view reports Control.
            if (event.full) {
                checkView.onFullOn();
            } else {
                checkView.onFullOff();
            }
        }
    }
}
