/*
 * BaseEvent carrying class permissions as a map of integer keys to granted flags. The map
 * reference is stored as given, and CameraComponent reacts only when its camera key is present.
 */
package com.zaltenex.liveclass.component.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.Map;

/**
 * 课堂权限变化事件
 */
public class OnClassPermissionChangedEvent extends BaseEvent {
    private Map<Integer, Boolean> permissions;

    public OnClassPermissionChangedEvent(Map<Integer, Boolean> permissions) {
        this.permissions = permissions;
    }

    public Map<Integer, Boolean> getPermissions() {
        return permissions;
    }
}
