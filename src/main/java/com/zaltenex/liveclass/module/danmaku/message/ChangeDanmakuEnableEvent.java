/*
 * An event carrying a single enabled flag, fixed in the constructor and read back through
 * getEnabled.
 */
package com.zaltenex.liveclass.module.danmaku.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 改变弹幕开启状态事件消息
 */
public class ChangeDanmakuEnableEvent extends BaseEvent {
    boolean enabled;

    public ChangeDanmakuEnableEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
