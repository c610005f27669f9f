/*
 * Decides whether the local user may publish camera video and drives the media SDK's live video to
 * match. Class state changes (through onStateChanged) and permission events both feed
 * updateCameraState. That method combines them into cameraAllowed and moves cameraState to Close
 * or Disable, stopping video when access is lost. Bus events subscribed in onAttached open, close,
 * toggle or change the camera. startCamera and stopCamera call the media object from the YY
 * service. Permission and camera state changes are posted on RxBus only when the value actually
 * changes.
 */
package com.zaltenex.liveclass.component.camera;

import android.Manifest;
import android.content.Context;

import com.duowan.mobile.Constant;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.app.camera.message.OnPlatformStudentChangedEvent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.camera.message.OnClassPermissionChangedEvent;
import com.zaltenex.liveclass.component.camera.model.CameraState;
import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.liveclass.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ChangeCameraTypeEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPermissionChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SwitchCameraEvent;
import com.zaltenex.liveclass.service.lorlator.YYService;
import com.bratevik.outlet.IMediaVideo;
import com.bratevik.outlet.IProtoMgr;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 摄像头管理组件管理权限状态和本地视频推送
 */
public class CameraComponent extends ClassStateComponent {
    /**
     * Used only for the camera runtime-permission check that startCamera writes to the log.
     */
    private Context context;

    /**
     * 屏幕方向
     */
    private ScreenOrientation orientation = ScreenOrientation.Portrait;

    /**
     * 用户是否有权限打开摄像头
     */
    private boolean classPermission = false;

    /**
     * 是不是各种状态都允许打开摄像头
     */
    private boolean cameraAllowed = false;

    /**
     * 当前摄像头状态，Open、Close、Disable、None
     */
    private CameraState cameraState = CameraState.None;

    /**
     * 当前摄像头类型，前置后置
     */
    private CameraType cameraType = CameraType.Front;

    public CameraComponent(Context context) {
        this.context = context;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Camera;
    }

    @Override
    protected void onAttached() {
        // Each subscription below ends when the observable from observeEvents() emits, and its
        // handler runs on the Android main thread.
        super.onAttached();

        RxBus.getDefault().toObservable(OnScreenOrientationChangedEvent.class)
                .takeUntil(observeEvents())
                .
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnScreenOrientationChangedEvent>() {
                    @Override
                    public void call(OnScreenOrientationChangedEvent onScreenOrientationChangedEvent) {
                        handleScreenOrientationChanged(onScreenOrientationChangedEvent);
                    }

                    public void handleScreenOrientationChanged(OnScreenOrientationChangedEvent event) {
                        orientation = event.getScreenOrientation();
                        // The capture size is chosen only when video is prepared, so an open
                        // camera is restarted with the new orientation. Notify is off, so
                        // listeners never see a Close/Open pair for this restart.
                        if (isCameraOpen()) {
                            stopCamera(false);
                            startCamera(false);
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnPlatformStudentChangedEvent.class)
                .takeUntil(observeEvents())
                .
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnPlatformStudentChangedEvent>() {
                    @Override
                    public void call(OnPlatformStudentChangedEvent event) {
                        handleStudentChanged(event);
                    }

                    public void handleStudentChanged(OnPlatformStudentChangedEvent event) {
                        // 处理上麦和下麦事件
                        List<Integer> ids = event.getStudentIds();
                        // Only the first id is compared with the user's uid. A null or empty list,
                        // or a different first id, revokes class permission; a match leaves it
                        // unchanged. E.g. ids [42, 7] with uid 7 revokes it.
                        boolean isCurrent = ids != null && ids.size() > 0 && ids.get(0) == getMyUid();
                        if (!isCurrent) {
                            setClassPermission(false);
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnClassPermissionChangedEvent.class)
                .takeUntil(observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnClassPermissionChangedEvent>() {
                    @Override
                    public void call(OnClassPermissionChangedEvent onClassPermissionChangedEvent) {
                        handleClassPermissionChanged(onClassPermissionChangedEvent);
                    }

                    public void handleClassPermissionChanged(OnClassPermissionChangedEvent event) {
                        Map<Integer, Boolean> permissions = event.getPermissions();
                        // 5 为摄像头权限
                        if (permissions.containsKey(5)) {
                            Boolean value = permissions.get(5);
                            setClassPermission(value);
                        }
                    }
                });

        RxBus.getDefault().toObservable(SetCameraOpenEvent.class)
                .takeUntil(observeEvents())
                .
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetCameraOpenEvent>() {
                    @Override
                    public void call(SetCameraOpenEvent event) {
                        handleSetCameraOpen(event);
                    }

                    public void handleSetCameraOpen(SetCameraOpenEvent event) {
                        if (event.isOpen()) {
                            openCamera();
                        } else {
                            closeCamera();
                        }
                    }
                });

        RxBus.getDefault().toObservable(SwitchCameraEvent.class)
                .takeUntil(observeEvents())
                .
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SwitchCameraEvent>() {
                    @Override
                    public void call(SwitchCameraEvent event) {
                        handleSwitchCamera(event);
                    }

                    public void handleSwitchCamera(SwitchCameraEvent event) {
                        // The event's contents are not read; it only flips the camera between open
                        // and closed.
                        toggleCamera();
                    }
                });

        RxBus.getDefault().toObservable(ChangeCameraTypeEvent.class)
                .takeUntil(observeEvents())
                .
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChangeCameraTypeEvent>() {
                    @Override
                    public void call(ChangeCameraTypeEvent event) {
                        handleChangeCameraType(event);
                    }

                    public void handleChangeCameraType(ChangeCameraTypeEvent event) {
                        // setCameraType switches the live camera only if video is already open.
                        setCameraType(event.getCameraType());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStateChanged(ClassState state) {
        // Any class state change re-runs the access check. E.g. leaving On forces cameraAllowed to
        // false and stops an open camera.
        updateCameraState();
    }

    public boolean isCanOpenCamera() {
        return cameraAllowed;
    }

    public boolean isCameraOpen() {
        return cameraState == CameraState.Open;
    }

    public boolean toggleCamera() {
        if (isCameraOpen()) {
            closeCamera();
        } else {
            openCamera();
        }
        // Returns true in both branches, whatever openCamera or closeCamera reported.
        return true;
    }

    public boolean openCamera() {
        // The public open path always posts the new state to listeners.
        return startCamera(true);
    }

    public boolean startCamera(boolean noti) {
        // An already open camera returns false with no SDK calls, so repeated opens do nothing.
        if (isCameraOpen()) {
            return false;
        }
        // The runtime camera permission is only written to the log; its result does not change the
        // steps below.
        CLog.info("LC:CameraComponent", "check app camera permission: " + PermissionUtils.hasPermission(context, Manifest.permission.CAMERA));
        IMediaVideo iMediaVideo = ((YYService) getService(ServiceType.YY)).getMedia();
        // Portrait passes 640 then 480 as the first two arguments, and landscape swaps them. The
        // remaining values and the rotation constant are the same in both cases, and the facing
        // comes from cameraType.
        if (orientation == ScreenOrientation.Portrait) {
            iMediaVideo.videoLivePrepareCustom(640, 480, 15, 800, 0, cameraType.toSdkCameraType(), Constant.RotationAngle.ROTATION_0);
        } else {
            iMediaVideo.videoLivePrepareCustom(480, 640, 15, 800, 0, cameraType.toSdkCameraType(), Constant.RotationAngle.ROTATION_0);
        }
        iMediaVideo.videoLiveStart(AppId.VIDEO_LIVE);
        // The state becomes Open only after the start call. The state event is posted only when
        // noti is true; the orientation restart passes false.
        cameraState = CameraState.Open;
        if (noti) {
            RxBus.getDefault().post(new OnCameraStateChangedEvent(cameraState));
        }
        return true;
    }

    public boolean closeCamera() {
        return stopCamera(true);
    }

    private boolean stopCamera(boolean noti) {
        // Mirror of startCamera: a camera that is not open returns false with no SDK calls.
        if (!isCameraOpen()) {
            return false;
        }
        IMediaVideo iMediaVideo = ((YYService) getService(ServiceType.YY)).getMedia();
        // Stops the live stream for the app's video id and then closes video. updateCameraState
        // uses the same pair when access is lost.
        iMediaVideo.videoLiveStop(AppId.VIDEO_LIVE);
        iMediaVideo.videoLiveClose();
        // Sets Close, not Disable; only updateCameraState assigns Disable.
        cameraState = CameraState.Close;

        if (noti) {
            RxBus.getDefault().post(new OnCameraStateChangedEvent(cameraState));
        }
        return true;
    }

    /**
     * 设置是否有摄像头权限
     */
    private void setClassPermission(boolean classPermission) {
        // Only a real change re-runs updateCameraState, so repeated identical permission events
        // post nothing.
        if (this.classPermission != classPermission) {
            this.classPermission = classPermission;
            updateCameraState();
        }
    }

    /**
     * 检查是否可以使用摄像头并加以处理
     */
    private void updateCameraState() {
        // Worked example: class On, classPermission true and state None give cameraAllowed true
        // and state Close, so both a permission event and a state event are posted. If permission
        // then drops while the camera is open, video is stopped, the state becomes Disable and
        // both events are posted again.
        boolean oldCanOpenCamera = cameraAllowed;
        if (getState() != ClassState.On) { //课程未开始
            cameraAllowed = false;
        } else { // 课程已经开始了
            cameraAllowed = classPermission;
        }
        if (oldCanOpenCamera != cameraAllowed) {
            CLog.info("LC:CameraComponent", "updateCanOpenCamera " +
                    cameraAllowed);
            RxBus.getDefault()
                    .post(new OnCameraPermissionChangedEvent(cameraAllowed));
        }
        CameraState tempOldState = cameraState;
        // When allowed, an open camera stays Open and any other state (None, Close, Disable)
        // becomes Close. The camera is never opened here.
        if (cameraAllowed) {
            if (isCameraOpen()) {
                cameraState = CameraState.Open;
            } else {
                cameraState = CameraState.Close;
            }
        } else {
            // Losing access stops an open stream before marking Disable; a camera that was not
            // open simply becomes Disable.
            if (isCameraOpen()) {
                IMediaVideo iMediaVideo = IProtoMgr.instance().getMedia();
                iMediaVideo.videoLiveStop(AppId.VIDEO_LIVE);
                iMediaVideo.videoLiveClose();
            }
            cameraState = CameraState.Disable;
        }
        // Posted only when the state differs from the value at entry.
        if (tempOldState != cameraState) {
            RxBus.getDefault()
                    .post(new OnCameraStateChangedEvent(cameraState));
        }
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType type) {
        // The same type is ignored. A new type is stored even while the camera is closed, so the
        // next startCamera uses it. An open camera is switched live using the ordinal of its SDK
        // facing constant.
        if (cameraType != type) {
            cameraType = type;
            if (isCameraOpen()) {
                IProtoMgr.instance().getMedia().switchCamera(cameraType.toSdkCameraType().ordinal());
            }
        }
    }
}
