/*
 * Both values come from the constructor; the fields stay public and writable after that.
 */
package com.zaltenex.edu.component.camera.message;

/**
 * The teacher granted or took back one class permission (permissionType, as the signalling
 * numbers it: 6 is speaking).
 */
public class OnClassPermissionChangedEvent {
    public int permissionType;
    public boolean granted;

    public OnClassPermissionChangedEvent(int permissionType, boolean granted) {
        this.permissionType = permissionType;
        this.granted = granted;
    }
}
