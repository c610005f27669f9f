/*
 * Event extending BaseEvent that pairs a QualityLevel with a QualityState, both set once in the
 * constructor. Only the level is exposed, through getLevel, and neither value is checked for null.
 */
package com.zaltenex.liveclass.module.videoquality.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.component.videoquality.model.QualityState;

/**
 * Info：切换音视频画质的回应
 */

public class OnVideoQualityChangeEvent extends BaseEvent {
    private QualityLevel level;
    private QualityState state;

    public OnVideoQualityChangeEvent(QualityLevel level, QualityState state) {
        this.level = level;
        this.state = state;
    }

    public QualityLevel getLevel() {
        return level;
    }
}
