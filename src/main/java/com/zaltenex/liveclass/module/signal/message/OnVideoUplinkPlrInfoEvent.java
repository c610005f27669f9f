/*
 * Wraps a MediaVideoMsg.VideoUplinkLossRateInfo message in a BaseEvent so it can be passed around
 * as an event; the constructor stores the reference and the getter returns that same reference.
 */
package com.zaltenex.liveclass.module.signal.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.norletix.video.MediaVideoMsg;

public class OnVideoUplinkPlrInfoEvent extends BaseEvent {
    MediaVideoMsg.VideoUplinkLossRateInfo uplinkLossRateInfo;

    public OnVideoUplinkPlrInfoEvent(MediaVideoMsg.VideoUplinkLossRateInfo uplinkLossRateInfo) {
        this.uplinkLossRateInfo = uplinkLossRateInfo;
    }

    public MediaVideoMsg.VideoUplinkLossRateInfo getUplinkLossRateInfo() {
        return uplinkLossRateInfo;
    }
}
