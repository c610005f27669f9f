/*
 * Bus event carrying the CameraType to switch to. The field is package-private, so classes in this
 * package can also read it directly.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.camera.model.CameraType;

public class ChangeCameraTypeEvent extends BaseEvent {
    CameraType cameraType;

    public ChangeCameraTypeEvent(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public CameraType getCameraType() {
        return cameraType;
    }
}
