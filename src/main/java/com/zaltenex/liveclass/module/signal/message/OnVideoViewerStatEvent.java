/*
 * Wraps a MediaVideoMsg.VideoViewerStatInfo message in a BaseEvent so it can be passed around as
 * an event; the constructor stores the reference and the getter returns that same reference.
 */
package com.zaltenex.liveclass.module.signal.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.norletix.video.MediaVideoMsg;

public class OnVideoViewerStatEvent extends BaseEvent{
    MediaVideoMsg.VideoViewerStatInfo viewerStatInfo;
    public OnVideoViewerStatEvent(MediaVideoMsg.VideoViewerStatInfo viewerStatInfo){
        this.viewerStatInfo = viewerStatInfo;
    }

    public MediaVideoMsg.VideoViewerStatInfo getViewerStatInfo() {
        return viewerStatInfo;
    }
}
