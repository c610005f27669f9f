/*
 * Bus event that carries one goods visibility flag, read through isVisible.
 */
package com.zaltenex.liveclass.module.goods.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnGoodsVisibleChangedEvent extends BaseEvent {
    boolean visible;

    public OnGoodsVisibleChangedEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
