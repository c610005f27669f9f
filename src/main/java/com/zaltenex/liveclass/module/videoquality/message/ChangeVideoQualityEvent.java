/*
 * Event extending BaseEvent that holds one QualityLevel. The level is set once in the constructor
 * and read back through getLevel.
 */
package com.zaltenex.liveclass.module.videoquality.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;

/**
 * Info：通知切换音视频画质
 */

public class ChangeVideoQualityEvent extends BaseEvent {

    private QualityLevel level;

    public ChangeVideoQualityEvent(QualityLevel level) {
        this.level = level;
    }

    public QualityLevel getLevel() {
        return level;
    }
}
