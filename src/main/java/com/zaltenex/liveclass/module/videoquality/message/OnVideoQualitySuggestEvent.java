/*
 * Event extending BaseEvent that wraps one QualitySuggest given to the constructor; the presenters
 * in this package react only to its type.
 */
package com.zaltenex.liveclass.module.videoquality.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.videoquality.model.QualitySuggest;

/**
 * Info：音视频画质切换建议响应
 */

public class OnVideoQualitySuggestEvent extends BaseEvent {

    private QualitySuggest suggest;

    public OnVideoQualitySuggestEvent(QualitySuggest suggest) {
        this.suggest = suggest;
    }
}
