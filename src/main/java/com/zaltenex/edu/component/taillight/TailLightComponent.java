/*
 * Reports microphone and camera permission states and the whiteboard edit privilege to the suite
 * service through addTlight. onInit fetches the suite and whiteboard services and registers a
 * listener on each; onUninit removes both. The permission reports follow a successful suite login,
 * and the whiteboard value follows whiteboard login and privilege changes.
 */
package com.zaltenex.edu.component.taillight;

import android.Manifest;
import android.content.Context;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

public class TailLightComponent extends BaseComponent {

    private Context context;

    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    public TailLightComponent(Context context) {
        this.context = context;
    }

    @Override
    protected void onUninit() {
        // Assumes onInit ran, since both services and listeners are only set there.
        suiteService.removeListener(suiteListener);
        suiteListener = null;

        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.TailLight;
    }

    @Override
    protected void onInit() {
        suiteService = (SuiteService) getService(ServiceType.Suite);
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onLoginResp(boolean success, int micId, String errReason) {
                // Permissions are checked once, at successful login, so grants or revocations made
                // later are not reported by this listener.
                if (success) {
                    // tail light 10: microphone permission, 6: camera permission
                    boolean canSetRemind = PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO);
                    suiteService.addTlight(10, canSetRemind);

                    canSetRemind = PermissionUtils.hasPermission(context, Manifest.permission.CAMERA);
                    suiteService.addTlight(6, canSetRemind);
                }
            }
        };
        suiteService.addListener(suiteListener);

        whiteboardService = (WhiteboardService) getService(ServiceType.Whiteboard);
        whiteboardListener = new WhiteboardListenerImpl() {
            // tail light 7: whiteboard edit permission
            @Override
            public void onLoginSuccess(String userId) {
                // On whiteboard login edit rights are reported as off until a privilege change
                // arrives.
                suiteService.addTlight(7, false);
            }

            @Override
            public void onWhiteboardEnableEditDidChange(int userId, int privilege) {
                // Any positive privilege counts as enabled; 0 or a negative value reports false.
                suiteService.addTlight(7, privilege > 0);
            }
        };
        whiteboardService.addListener(whiteboardListener);
    }
}
