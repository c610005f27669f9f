/*
 * The constructor sets only created; switchingPlatform starts false, and the poster sets it on the
 * instance.
 */
package com.zaltenex.edu.app.camera.message;

/**
 * The local camera preview was created (created) or torn down; switchingPlatform marks the
 * teardown of a media platform switch.
 */
public class OnCameraPreviewCreateEvent {
    public boolean created = false;
    public boolean switchingPlatform = false;

    public OnCameraPreviewCreateEvent(boolean created) {
        this.created = created;
    }
}
