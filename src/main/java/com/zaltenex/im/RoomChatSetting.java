/*
 * Holds the room's chat rules as plain fields with getters and setters. Nothing here checks the
 * fields or ties them together, so a fresh instance reads as all chat allowed, with every number
 * zero until the setters run.
 */
package com.zaltenex.im;

/**
 * The room's chat rules as the teacher last set them.
 */
public class RoomChatSetting {
    /**
     * The room-wide switch is separate from personalChatDisabled below, and both can be true at
     * once.
     */
    private boolean roomChatDisabled;
    private boolean personalChatDisabled;
    /**
     * The three longs are kept exactly as given, with no unit conversion and no range check.
     */
    private long personalMuteTime;
    private long intervalSeconds;
    private long maxLength;

    public boolean isRoomChatDisabled() {
        return roomChatDisabled;
    }

    public void setRoomChatDisabled(boolean roomChatDisabled) {
        this.roomChatDisabled = roomChatDisabled;
    }

    public boolean isPersonalChatDisabled() {
        return personalChatDisabled;
    }

    public void setPersonalChatDisabled(boolean personalChatDisabled) {
        this.personalChatDisabled = personalChatDisabled;
    }

    public long getPersonalMuteTime() {
        return personalMuteTime;
    }

    public void setPersonalMuteTime(long personalMuteTime) {
        this.personalMuteTime = personalMuteTime;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }
}
