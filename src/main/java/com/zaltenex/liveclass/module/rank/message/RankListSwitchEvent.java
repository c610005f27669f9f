/*
 * Bus message carrying the rank list's new visibility; RankComponent posts it only when the
 * visibility actually changes.
 */
package com.zaltenex.liveclass.module.rank.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class RankListSwitchEvent extends BaseEvent {
    private boolean visible;

    public RankListSwitchEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
