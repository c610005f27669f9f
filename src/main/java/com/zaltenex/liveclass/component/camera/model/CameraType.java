/*
 * Front or back camera choice used by CameraComponent, mapped to the media SDK's facing constants.
 * Any value other than Front maps to back.
 */
package com.zaltenex.liveclass.component.camera.model;

import com.duowan.mobile.Constant;

/**
 * 摄像头类型
 */
public enum CameraType {
    Front,
    Back;

    public Constant.CameraType toSdkCameraType() {
        if (this == Front) {
            return Constant.CameraType.FACING_FRONT;
        } else {
            return Constant.CameraType.FACING_BACK;
        }
    }
}
