/*
 * Carries a user id and a volume, both fixed at construction. getUid and getUserId return the same
 * field.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The audio volume of a user.
 */
public class OnUserAudioVolumeEvent extends BaseEvent {
    private final long uid;
    private final int volume;

    public OnUserAudioVolumeEvent(long uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    public long getUid() {
        return uid;
    }

    public int getVolume() {
        return volume;
    }

    public long getUserId() {
        return uid;
    }
}
