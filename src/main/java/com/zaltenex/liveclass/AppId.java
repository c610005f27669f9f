/*
 * Plain int constants; getSubscribeList is the only behaviour. App ids run from 0 to 8 and channel
 * ids start at 101, so the two ranges never overlap.
 */
package com.zaltenex.liveclass;

/**
 * Ids of the class's apps (what the main display shows) and of the service channels the class
 * talks on. Each id is distinct; NONE means no app.
 */
public class AppId {
    public static final int NONE = 0;
    public static final int WHITEBOARD = 1;
    public static final int DESK_SHARE = 2;
    public static final int CAMERA = 3;
    public static final int WEB_SHARE = 4;
    public static final int COURSEWARE = 5;
    public static final int TEACHER = 6;

    public static final int SUITE = 101;
    public static final int GROWTH_MAIN = 102;
    public static final int GROWTH_EXTRA = 103;
    public static final int VIDEO_LIVE = 104;
    public static final int MEDIA_APP_ID = 105;

    /** The service channels whose data the class takes in once it has joined the channel. */
    // The names the edu class reads these ids under; DEFAULT is its "no app" main display and
    // TEACHER_SECONDARY the teacher's second camera.
    public static final int None = NONE;
    public static final int Whiteboard = WHITEBOARD;
    public static final int DESKTOP = DESK_SHARE;
    /**
     * DEFAULT and TEACHER_SECONDARY take 7 and 8, just after TEACHER, which keeps every id
     * distinct.
     */
    public static final int DEFAULT = 7;
    public static final int TEACHER_SECONDARY = 8;

    /**
     * Returns a new array on each call, so a caller may change it freely. It lists WHITEBOARD
     * together with the three service channels.
     */
    public static int[] getSubscribeList() {
        return new int[]{SUITE, GROWTH_MAIN, GROWTH_EXTRA, WHITEBOARD};
    }
}
