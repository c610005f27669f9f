/*
 * Chooses what the desk-share view shows from the suite's current app id and from whether the
 * teacher's video is active. Input comes from SuiteService listener callbacks and from EventBus
 * handlers run on the main thread. App id changes, whether from login or from OnAppUsingEvent, go
 * through applyAppId. Teacher video start and stop events set and clear videoActive. Class end
 * always ends the view when one is attached.
 */
package com.zaltenex.edu.app.deskshare;

import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.camera.message.ShowVideoEvent;
import com.zaltenex.edu.app.camera.message.StopVideoEvent;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.edu.app.common.message.OnAppUsingEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

public class DeskSharePresenter extends EventPresenter implements DeskShareContract.Presenter {
    private DeskShareContract.View view;

    private SuiteService suiteService;
    private SuiteListener listener;

    /**
     * Set by a teacher ShowVideoEvent and cleared by a teacher StopVideoEvent when a view is
     * attached; while it is true, applyAppId ends the view instead of beginning it.
     */
    private boolean videoActive = false;

    public DeskSharePresenter(SuiteService suiteService) {
        this.suiteService = suiteService;
        this.listener = new SuiteListenerImpl() {
            @Override
            public void onClassEnd(int leftTime) {
                //下课了
                if (view != null) {
                    view.endApp();
                }
            }

            @Override
            public void onLoginResp(boolean success, int errorCode, String errorMsg) {
                if (success) {
                    // After login the current app id is applied at once, so an attached view shows
                    // the matching placeholder straight away.
                    applyAppId(DeskSharePresenter.this.suiteService.getAppId());
                }
            }
        };
        this.suiteService.addListener(this.listener);
    }

    @Override
    public void destroy() {
        super.destroy();
        suiteService.removeListener(listener);
        listener = null;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(DeskShareContract.View view) {
        this.view = view;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ShowVideoEvent event) {
        // view may be detached when this event arrives, so it is null-checked here.
        if (event.isTeacher) {
            if (view != null) {
                view.endApp();
            }
            videoActive = true;
            // When desktop is the current app, a ChangeMainDisplayEvent for AppType.Teacher is
            // posted as well as ending the view.
            if (suiteService.getAppId() == AppId.DESKTOP) {
                EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(OnAppUsingEvent event) {
        applyAppId(event.getAppId());
    }

    /**
     * Maps an app id to the view. CAMERA begins it with true and DESKTOP with false, unless
     * videoActive is set, in which case either ends it. Any other id ends the view. With no view
     * attached nothing happens, and the id is not kept for later.
     */
    private void applyAppId(int appId) {
        if (view == null) {
            return;
        }
        switch (appId) {
            case AppId.CAMERA:
                if (videoActive) {
                    view.endApp();
                } else {
                    view.beginApp(true);
                }
                break;
            case AppId.DESKTOP:
                if (videoActive) {
                    view.endApp();
                } else {
                    view.beginApp(false);
                }
                break;
            default:
                view.endApp();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(StopVideoEvent event) {
        if (event.isTeacher) {
            if (view != null) {
                videoActive = false;
                // Only CAMERA and DESKTOP begin the view again here; for any other app id the view
                // stays ended.
                switch (suiteService.getAppId()) {
                    case AppId.CAMERA:
                        view.beginApp(true);
                        break;
                    case AppId.DESKTOP:
                        view.beginApp(false);
                        break;
                }
            }
        }
    }
}
