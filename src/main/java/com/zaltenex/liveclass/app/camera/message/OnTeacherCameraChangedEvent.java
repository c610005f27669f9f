/*
 * Carries a teacher uid and a camera on/off flag; TeacherCameraPresenter shows that uid's stream
 * when the flag is on and clears the camera when it is off.
 */
package com.zaltenex.liveclass.app.camera.message;

public class OnTeacherCameraChangedEvent {

    private long uid;
    private boolean enabled;

    public OnTeacherCameraChangedEvent(long uid, boolean enabled) {
        this.uid = uid;
        this.enabled = enabled;
    }

    public long getUid() {
        return uid;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
