/*
 * RxBus event carrying a user id, held in a package-private field set only by the constructor.
 */
package com.zaltenex.liveclass.component.myinfo.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnMyUidChangedEvent extends BaseEvent {
    long uid;

    public OnMyUidChangedEvent(long uid) {
        this.uid = uid;
    }
}
