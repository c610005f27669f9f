package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 摄像头预览停止事件
 */
public class OnCameraPreviewStoppedEvent extends BaseEvent {
}
