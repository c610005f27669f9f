/*
 * Tracks whether the local camera may be opened and whether it is open, combining the class state
 * inherited from ClassStateComponent with a camera permission flag set from
 * OnClassPermissionChangedEvent. A change to either input runs updateCameraState, which derives
 * canOpenCamera and then cameraState, and posts EventBus events only for values that actually
 * changed. Open and close requests arrive as direct calls or main-thread events and are refused
 * when they would change nothing. Changing the camera type while the camera is open switches local
 * audio through the media service.
 */
package com.zaltenex.edu.component.camera;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.DevSettingInfo;
import com.zaltenex.edu.app.camera.message.OnCameraPreviewCreateEvent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.edu.component.camera.message.OnClassPermissionChangedEvent;
import com.zaltenex.liveclass.component.camera.model.CameraState;
import com.zaltenex.liveclass.component.camera.model.CameraType;
import com.zaltenex.edu.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.module.camcontrol.message.ChangeCameraTypeEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraPermissionChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.OnCameraStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SetCameraOpenEvent;
import com.zaltenex.liveclass.module.camcontrol.message.SwitchCameraEvent;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

public class CameraComponent extends ClassStateComponent {
  private SuiteService suiteService;
  private MediaService mediaService;

  /**
   * permitted is the raw permission; canOpenCamera is that permission further gated by the class
   * being On.
   */
  private boolean permitted = false;
  private boolean canOpenCamera = false;
  /**
   * Starts as None; updateCameraState and the open and close methods only ever assign Disable,
   * Close or Open.
   */
  private CameraState cameraState = CameraState.None;
  private CameraType cameraType = CameraType.Front;

  /**
   * The on/off value is also mirrored into the DevSettingInfo singleton so the light and that
   * setting stay in step.
   */
  private void setCameraLight(boolean on) {
    // 13 is the camera light id
    suiteService.addTlight(13, on);
    DevSettingInfo.getInstance().setCameraOn(on);
  }

  private void updateCameraState() {
    // Update CanOpenCamera
    boolean beforeCanOpenCamera = canOpenCamera;
    // Example: class On with permitted true gives true; any other class state forces false
    // whatever the permission is.
    if (getState() != ClassState.On) {
      canOpenCamera = false;
    } else {
      canOpenCamera = permitted;
    }
    if (beforeCanOpenCamera != canOpenCamera) {
      CLog.info("LC:CameraComponent", "updateCanOpenCamera " + canOpenCamera);
      EventBus.getDefault().post(new OnCameraPermissionChangedEvent(canOpenCamera));
    }

    // Update Camera State
    CameraState beforeCameraState = cameraState;
    if (canOpenCamera) {
      // isCameraOpen still reads the old cameraState here, so an Open camera stays Open, while
      // Disable or None becomes Close.
      if (isCameraOpen()) {
        cameraState = CameraState.Open;
      } else {
        cameraState = CameraState.Close;
      }
    } else {
      // Losing the right while open first asks the preview to close, then forces Disable directly
      // instead of going through closeCamera.
      if (isCameraOpen()) {
        EventBus.getDefault().post(new OnCameraPreviewCreateEvent(false));
      }
      cameraState = CameraState.Disable;

      // Set camera light off on camera disable.
      setCameraLight(false);
    }
    // Comparing with the saved value keeps listeners from seeing repeats, so Disable followed by
    // Disable posts nothing.
    if (beforeCameraState != cameraState) {
      EventBus.getDefault().post(new OnCameraStateChangedEvent(cameraState));
    }
  }

  @Override
  protected void onStateChanged(ClassState state) {
    updateCameraState();
  }

  @Override
  protected void initServices() {
    // The base class runs first; suiteService and mediaService must be set here before any light
    // or audio call.
    super.initServices();

    suiteService = (SuiteService) getService(ServiceType.Suite);
    mediaService = (MediaService) getService(ServiceType.Media);
  }

  @Override
  protected void release() {
    super.release();
  }

  @Override
  public ComponentType getType() {
    return ComponentType.Camera;
  }

  /**
   * 是否有摄像头权限
   */
  public boolean isCanOpenCamera() {
    return canOpenCamera;
  }

  /**
   * 是否本地摄像头开启
   */
  public boolean isCameraOpen() {
    return cameraState == CameraState.Open;
  }

  /**
   * 本地开启摄像头, true 为本地开启成功，需要实际渲染摄像头采集画面, false 为本地开启失败，不需要实际渲染摄像头采集画面
   */
  public boolean openCamera() {
    return openCamera(true);
  }

  /**
   * 本地关闭摄像头, true 为本地关闭成功，需要实际关闭摄像头采集显示, false 为本地关闭失败，不需要实际关闭摄像头采集显示
   */
  public boolean closeCamera() {
    return closeCamera(true);
  }

  /**
   * 切换摄像头采集状态, 变化后为true 为本地开启成功，需要实际渲染摄像头采集画面,
   * false 为本地开启失败，不需要实际渲染摄像头采集画面
   */
  public boolean toggleCamera() {
    if (isCameraOpen()) {
      closeCamera();
    } else {
      openCamera();
    }
    return true;
  }

  public CameraType getCameraType() {
    return cameraType;
  }

  public void onEventMainThread(ChangeCameraTypeEvent event) {
    setCameraType(event.getCameraType());
  }

  /**
   * Only a real change reruns updateCameraState, so repeated grants or revokes are ignored.
   */
  private void setPermitted(boolean permitted) {
    if (this.permitted != permitted) {
      this.permitted = permitted;
      updateCameraState();
    }
  }

  /**
   * 本地开启摄像头, true 为本地开启成功，需要实际渲染摄像头采集画面, false 为本地开启失败，不需要实际渲染摄像头采集画面
   *
   * @param isChangeCameraLight 是否改变摄像头灯
   */
  public boolean openCamera(boolean isChangeCameraLight) {
    // Refused when already open or not allowed; nothing is posted in that case.
    if (isCameraOpen() || !canOpenCamera) {
      return false;
    }
    EventBus.getDefault().post(new OnCameraPreviewCreateEvent(true));
    cameraState = CameraState.Open;
    // With the flag false the state becomes Open without the light change and without
    // OnCameraStateChangedEvent.
    if (isChangeCameraLight) {
      // 开启摄像头灯
      setCameraLight(true);
      EventBus.getDefault().post(new OnCameraStateChangedEvent(cameraState));
    }
    return true;
  }

  public void onEventMainThread(SwitchCameraEvent event) {
    toggleCamera();
  }

  public void onEventMainThread(SetCameraOpenEvent event) {
    if (event.isOpen()) {
      openCamera();
    } else {
      closeCamera();
    }
  }

  /**
   * 本地关闭摄像头, true 为本地关闭成功，需要实际关闭摄像头采集显示, false 为本地关闭失败，不需要实际关闭摄像头采集显示
   *
   * @param isChangeCameraLight 是否改变摄像头灯
   */
  private boolean closeCamera(boolean isChangeCameraLight) {
    // Refuses any state other than Open, including Disable and None.
    if (!isCameraOpen()) {
      return false;
    }
    EventBus.getDefault().post(new OnCameraPreviewCreateEvent(false));
    cameraState = CameraState.Close;
    if (isChangeCameraLight) {
      // 关闭摄像头灯
      setCameraLight(false);
      EventBus.getDefault().post(new OnCameraStateChangedEvent(cameraState));
    }

    return true;
  }

  public void onEventMainThread(OnClassPermissionChangedEvent event) {
    // 5 is the camera permission type
    if (event.permissionType == 5) {
      setPermitted(event.granted);
    }
  }

  public void setCameraType(CameraType cameraType) {
    if (this.cameraType == cameraType) {
      return;
    }
    this.cameraType = cameraType;

    // When the camera is not open only the stored type changes and local audio is left alone; Back
    // mutes the microphone, any other type unmutes it.
    if (isCameraOpen()) {
      // 开启辅助摄像头时，将本地麦克风关闭
      if (cameraType == CameraType.Back) {
        mediaService.setLocalAudioEnabled(false);
      } else {
        // 关闭辅助摄像头时，将本地麦克风打开
        mediaService.setLocalAudioEnabled(true);
      }
    }
  }
}
