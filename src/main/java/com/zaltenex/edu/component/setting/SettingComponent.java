/*
 * Holds the danmaku on/off setting, which starts as on. A ChangeDanmakuEnableEvent from the bus,
 * received only between onInit and onUninit, sets it through setDanmakuEnabled.
 */
package com.zaltenex.edu.component.setting;

import android.content.Context;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.danmaku.message.ChangeDanmakuEnableEvent;
import com.zaltenex.liveclass.module.danmaku.message.OnDanmakuEnableChangedEvent;

import de.greenrobot.event.EventBus;

public class SettingComponent extends BaseComponent {
    private boolean danmakuEnabled = true;

    public SettingComponent(Context context) {
        context.getApplicationContext();
    }

    public void setDanmakuEnabled(boolean enabled) {
        // Posts OnDanmakuEnableChangedEvent only on a real change, so setting true while already
        // true sends nothing.
        if (this.danmakuEnabled != enabled) {
            this.danmakuEnabled = enabled;
            EventBus.getDefault().post(new OnDanmakuEnableChangedEvent(enabled));
        }
    }

    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUninit() {
        EventBus.getDefault().unregister(this);
    }

    public boolean isDanmakuEnabled() {
        return danmakuEnabled;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Setting;
    }

    public void onEventMainThread(ChangeDanmakuEnableEvent event) {
        setDanmakuEnabled(event.getEnabled());
    }
}
