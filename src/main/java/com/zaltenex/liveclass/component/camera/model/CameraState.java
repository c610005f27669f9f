package com.zaltenex.liveclass.component.camera.model;

/**
 * 摄像头状态
 */
public enum CameraState {
    None, // 无状态
    Open, // 已开启
    Close, // 已关闭
    /**
     * Disable is set whenever the class is not On or permission is missing, and it overrides Open.
     */
    Disable // 禁用(无权限)
}
