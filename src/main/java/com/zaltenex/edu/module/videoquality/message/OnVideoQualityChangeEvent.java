/*
 * Bus event built on BaseEvent that reports a video quality change as a level and a state; both
 * are set once by the constructor and not reassigned here, and getLevel hands back the level.
 */
package com.zaltenex.edu.module.videoquality.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.component.videoquality.model.QualityState;

public class OnVideoQualityChangeEvent extends BaseEvent {
    private QualityLevel level;
    private QualityState state;

    public OnVideoQualityChangeEvent(QualityLevel level, QualityState state) {
        this.level = level;
        this.state = state;
    }

    /**
     * 获取视频画质档位
     * @return
     */
    public QualityLevel getLevel() {
        return level;
    }
}
