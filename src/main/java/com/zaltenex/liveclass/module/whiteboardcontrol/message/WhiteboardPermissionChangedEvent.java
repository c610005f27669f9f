/*
 * Bus message carrying a whiteboard permission as a long flag set; both control presenters
 * subscribe, one testing flag value 2, the other recomputing frame state.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Message: 白板权限发生变化
 *
 */

public class WhiteboardPermissionChangedEvent extends BaseEvent {
    private long permission;

    public WhiteboardPermissionChangedEvent(long permission) {
        this.permission = permission;
    }

    public long getPermission() {
        return permission;
    }
}
