/*
 * Wraps a MediaVideoMsg.VideoPublisherStatInfo message in a BaseEvent so it can be passed around
 * as an event; the constructor stores the reference and the getter returns that same reference.
 */
package com.zaltenex.liveclass.module.signal.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.norletix.video.MediaVideoMsg;

public class OnVideoPublisherStatEvent extends BaseEvent{
    MediaVideoMsg.VideoPublisherStatInfo publisherStatInfo;
    public OnVideoPublisherStatEvent(MediaVideoMsg.VideoPublisherStatInfo publisherStatInfo){
        this.publisherStatInfo = publisherStatInfo;
    }

    public MediaVideoMsg.VideoPublisherStatInfo getPublisherStatInfo() {
        return publisherStatInfo;
    }
}
