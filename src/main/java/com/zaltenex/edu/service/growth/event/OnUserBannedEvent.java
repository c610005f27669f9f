/*
 * Tells subscribers the user's new ban state: true when banned, false when the ban ends.
 */
package com.zaltenex.edu.service.growth.event;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * The user was banned from the class, or the ban was lifted.
 */
public class OnUserBannedEvent extends BaseEvent {
    public final boolean banned;

    public OnUserBannedEvent(boolean banned) {
        this.banned = banned;
    }
}
