/*
 * Wraps a MediaVideoMsg.VideoDownlinkPlrInfo message in a BaseEvent so it can be passed around as
 * an event; the constructor stores the reference and the getter returns that same reference.
 */
package com.zaltenex.liveclass.module.signal.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.norletix.video.MediaVideoMsg;

public class OnVideoDownlinkPlrInfoEvent extends BaseEvent {
    MediaVideoMsg.VideoDownlinkPlrInfo downlinkPlrInfo;
    public OnVideoDownlinkPlrInfoEvent(MediaVideoMsg.VideoDownlinkPlrInfo downlinkPlrInfo){
        this.downlinkPlrInfo = downlinkPlrInfo;
    }

    public MediaVideoMsg.VideoDownlinkPlrInfo getDownlinkPlrInfo() {
        return downlinkPlrInfo;
    }
}
