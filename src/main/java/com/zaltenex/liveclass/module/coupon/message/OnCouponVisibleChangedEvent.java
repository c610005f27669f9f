/*
 * An event carrying one boolean for coupon visibility, fixed at construction and read back through
 * getVisible.
 */
package com.zaltenex.liveclass.module.coupon.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnCouponVisibleChangedEvent extends BaseEvent {
    boolean visible;

    public OnCouponVisibleChangedEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
