/*
 * Keeps the danmaku-enabled flag, starting true. Once attached, change requests from the shared
 * RxBus are moved to the main thread and applied through setDanmakuEnabled, which direct callers
 * can also use; a change event goes back onto the bus only when the stored value actually flips.
 */
package com.zaltenex.liveclass.component.setting;

import android.content.Context;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.danmaku.message.ChangeDanmakuEnableEvent;
import com.zaltenex.liveclass.module.danmaku.message.OnDanmakuEnableChangedEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingComponent extends BaseComponent {
    private Context context;
    private boolean danmakuEnabled = true;

    public SettingComponent(Context context) {
        // Keeping the application context stops this component from holding a shorter-lived caller
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Setting;
    }

    @Override
    protected void onAttached() {
        RxBus.getDefault()
                .toObservable(ChangeDanmakuEnableEvent.class)
                .takeUntil(observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChangeDanmakuEnableEvent>() {
                    @Override
                    public void call(ChangeDanmakuEnableEvent event) {
                        setDanmakuEnabled(event.getEnabled());
                    }
                });
    }

    @Override
    protected void onDestroy() {

    }

    public boolean isDanmakuEnabled() {
        return danmakuEnabled;
    }

    public void setDanmakuEnabled(boolean enabled) {
        // With the flag true, a request for true does nothing, while false sets it and posts
        // exactly one event.
        if (danmakuEnabled != enabled) {
            danmakuEnabled = enabled;
            // Notify
            RxBus.getDefault().post(new OnDanmakuEnableChangedEvent(enabled));
        }
    }
}
