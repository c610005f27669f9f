/*
 * Reports status values ("tail lights") to the suite service by calling addTlight with a numeric
 * id and the string "true" or "false". When the suite reaches stage 0, it reports whether the
 * microphone and camera permissions are granted. Whiteboard load and error callbacks set id 7.
 * onAttached looks up both services and registers listeners. onDestroy removes them through the
 * same fields, so it depends on onAttached having run first.
 */
package com.zaltenex.liveclass.component.taillight;

import android.Manifest;
import android.content.Context;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

public class TailLightComponent extends BaseComponent {

  /**
   * Used only by the stage listener to check the permissions at the time the stage changes.
   */
  private Context context;

  public TailLightComponent(Context context) {
    this.context = context;
  }

  @Override
  public ComponentType getType() {
    return ComponentType.TailLight;
  }

  @Override
  protected void onAttached() {
    suiteService = (SuiteService) getService(ServiceType.Suite);
    suiteListener = new SuiteListenerImpl() {
      @Override
      public void onStageChanged(int stage) {
        // Permissions are read only when stage 0 arrives, and every other stage is ignored, so a
        // permission granted later is not reported by this listener.
        if (stage == 0) {
          // tail light 10: microphone permission, 6: camera permission
          boolean hasAudioPermission = PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO);
          suiteService.addTlight(10, hasAudioPermission ? "true" : "false");

          boolean hasCameraPermission = PermissionUtils.hasPermission(context, Manifest.permission.CAMERA);
          suiteService.addTlight(6, hasCameraPermission ? "true" : "false");
        }
      }
    };
    suiteService.addListener(suiteListener);

    whiteboardService = (WhiteboardService) getService(ServiceType.Whiteboard);
    whiteboardListener = new WhiteboardListenerImpl() {
      @Override
      public void onError(String message) {
        suiteService.addTlight(7, "false");
      }

      @Override
      public void onLoaded(long boardHandle) {
        // Only a positive handle counts as loaded; for example, a handle of 0 reports "false" just
        // as onError does.
        suiteService.addTlight(7, boardHandle > 0 ? "true" : "false");
      }
    };
    whiteboardService.addListener(whiteboardListener);
  }

  @Override
  protected void onDestroy() {
    // The listeners are nulled after removal, so the component no longer holds the anonymous
    // instances that capture the context and the service.
    suiteService.removeListener(suiteListener);
    suiteListener = null;

    whiteboardService.removeListener(whiteboardListener);
    whiteboardListener = null;
  }

  private SuiteService suiteService;
  private SuiteListener suiteListener;

  private WhiteboardService whiteboardService;
  private WhiteboardListener whiteboardListener;

}
