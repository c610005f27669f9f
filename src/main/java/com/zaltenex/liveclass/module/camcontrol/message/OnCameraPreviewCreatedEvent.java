/*
 * Bus event whose only state is a VideoPreview, read through getPreview.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.duowan.mobile.mediaproxy.VideoPreview;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 摄像头预览创建事件
 */
public class OnCameraPreviewCreatedEvent extends BaseEvent {
    private VideoPreview preview;

    public VideoPreview getPreview() {
        return preview;
    }
}
