/*
 * Keeps the setting view in step with camera, mic and video-quality state. A ShowSettingEvent
 * opens the view and pushes every state, while the camera, mic and quality events refresh only
 * their own part. Camera and mic state is picked in a fixed order: component permission first,
 * then the Android runtime permission, then open or closed. Only the open and closed outcomes also
 * write the state through suiteService.addTlight and DevSettingInfo. Every update is skipped while
 * no view is attached.
 */
package com.zaltenex.edu.module.setting.view;

import android.content.Context;

import com.zaltenex.edu.DevSettingInfo;
import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.edu.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.zaltenex.edu.module.videoquality.message.OnVideoQualityChangeEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.liveclass.SuiteService;

public class SettingPresenter extends EventPresenter implements SettingContract.Presenter {
    private Context context;
    private CameraComponent cameraComponent;
    private MicComponent micComponent;
    private QualityComponent qualityComponent;
    protected SettingContract.View view;
    private SuiteService suiteService;

    public SettingPresenter(Context context, CameraComponent cameraComponent, MicComponent micComponent, QualityComponent qualityComponent, SuiteService suiteService) {
        this.context = context;
        this.cameraComponent = cameraComponent;
        this.micComponent = micComponent;
        this.qualityComponent = qualityComponent;
        this.suiteService = suiteService;
    }

    public void attachView(SettingContract.View view) {
        this.view = view;
    }

    public void destroy() {
        super.destroy();
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * The level comes from the event itself, while the camera and mic handlers ignore their events
     * and reread state from the components.
     */
    public void onEventMainThread(OnVideoQualityChangeEvent onVideoQualityChangeEvent) {
        if (this.view != null) {
            this.view.setVideoQuality(onVideoQualityChangeEvent.getLevel());
        }
    }

    public void onEventMainThread(OnCameraStateChangedEvent onCameraStateChangedEvent) {
        refreshCameraState();
    }

    public void onEventMainThread(OnMicStateChangedEvent onMicStateChangedEvent) {
        refreshMicState();
    }

    public void onEventMainThread(ShowSettingEvent showSettingEvent) {
        refreshAll();
    }

    private void refreshAll() {
        if (this.view != null) {
            // showView runs first because the view applies the setters below only once its popup
            // exists, and showView is what creates it.
            this.view.showView();
            this.view.setVideoQuality(this.qualityComponent.getQualityLevel());
            refreshCameraState();
            refreshMicState();
            refreshCameraType();
        }
    }

    private void refreshCameraState() {
        if (this.view != null) {
            // Checks run from outer to inner. For example, if the camera is allowed, CAMERA is
            // granted and the camera is closed, this calls setCamClose and applyCameraOpen(false).
            // If the CAMERA permission is missing, it only calls setCamNoAppPermission and writes
            // nothing.
            if (this.cameraComponent.isCanOpenCamera()) {
                if (PermissionUtils.hasPermission(this.context, "android.permission.CAMERA")) {
                    if (this.cameraComponent.isCameraOpen()) {
                        this.view.setCamOpen();
                        applyCameraOpen(true);
                        return;
                    }
                    this.view.setCamClose();
                    applyCameraOpen(false);
                    return;
                }
                this.view.setCamNoAppPermission();
                return;
            }
            this.view.setCamNoTeacherPermission();
        }
    }

    private void applyCameraOpen(boolean open) {
        // The first argument is 13 here and 11 in applyMicOpen, and the boolean carries the open
        // state; the DevSettingInfo singleton stores the same flag.
        this.suiteService.addTlight(13, open);
        DevSettingInfo.getInstance().setCameraOn(open);
    }

    private void applyMicOpen(boolean open) {
        this.suiteService.addTlight(11, open);
        DevSettingInfo.getInstance().setMicrophoneOn(open);
    }

    private void refreshMicState() {
        if (this.view != null) {
            // Follows the same order as refreshCameraState, with isSpeakable and RECORD_AUDIO in
            // place of the camera checks.
            if (this.micComponent.isSpeakable()) {
                if (PermissionUtils.hasPermission(this.context, "android.permission.RECORD_AUDIO")) {
                    if (this.micComponent.isMicOpen()) {
                        this.view.setMicOpen();
                        applyMicOpen(true);
                        return;
                    }
                    this.view.setMicClose();
                    applyMicOpen(false);
                    return;
                }
                this.view.setMicNoAppPermission();
                return;
            }
            this.view.setMicNoTeacherPermission();
        }
    }

    private void refreshCameraType() {
        if (this.view != null) {
            // Whatever getCameraType returns is passed on, and the view checks the front or back
            // radio to match.
            this.view.setCameraType(this.cameraComponent.getCameraType());
        }
    }
}
