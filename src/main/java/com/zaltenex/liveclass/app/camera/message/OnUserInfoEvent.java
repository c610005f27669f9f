/*
 * Carries a looked-up user; StudentCameraPresenter shows the nickname only when the uid equals its
 * current camera id.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.edusdk.User;
import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnUserInfoEvent extends BaseEvent {

    private User user;

    public OnUserInfoEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
