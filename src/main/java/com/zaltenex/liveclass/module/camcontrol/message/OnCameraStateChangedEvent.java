/*
 * Bus event carrying a CameraState, set once in the constructor and afterwards only read through
 * getState.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.camera.model.CameraState;

/**
 * 摄像头状态变化事件
 */
public class OnCameraStateChangedEvent extends BaseEvent {
    private CameraState state;

    public OnCameraStateChangedEvent(CameraState state) {
        this.state = state;
    }

    public CameraState getState() {
        return state;
    }
}
