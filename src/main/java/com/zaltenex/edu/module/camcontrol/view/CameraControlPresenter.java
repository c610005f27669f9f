/*
 * Keeps the camera-open confirmation in step with camera permission: an
 * OnCameraPermissionChangedEvent makes the attached view show the prompt when permitted and hide
 * it otherwise, and nothing happens while no view is attached.
 */
package com.zaltenex.edu.module.camcontrol.view;

import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPermissionChangedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class CameraControlPresenter extends EventPresenter implements CameraControlContract.Presenter {
    /**
     * Null between detachView and the next attachView.
     */
    private CameraControlContract.View view;

    @Override
    public void attachView(CameraControlContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void onEventMainThread(OnCameraPermissionChangedEvent event) {
        if (this.view != null) {
            if (event.isPermitted()) {
                this.view.showConfirmOpenCamera();
            } else {
                this.view.hideConfirmOpenCamera();
            }
        }
    }
}
