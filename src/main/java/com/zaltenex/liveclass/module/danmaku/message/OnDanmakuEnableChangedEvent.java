/*
 * An event carrying a single enabled flag, fixed in the constructor and read back through
 * getEnabled.
 */
package com.zaltenex.liveclass.module.danmaku.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 弹幕开启状态改变通知
 */
public class OnDanmakuEnableChangedEvent extends BaseEvent {
    boolean enabled;

    public OnDanmakuEnableChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
