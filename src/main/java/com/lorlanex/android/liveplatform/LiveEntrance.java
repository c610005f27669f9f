/*
 * Both entry points wrap their arguments into LiveParams and start LiveActivityProxy, which writes
 * courseId and courseName when it opens a room.
 */
package com.lorlanex.android.liveplatform;

import android.app.Activity;

/**
 * Where the live cards and subscriptions enter a live room: through {@link LiveActivityProxy}.
 * Holds the course of the room last entered, which the room's share reports name.
 */
public class LiveEntrance {

    /**
     * Plain statics, written on the main thread by LiveActivityProxy.onCreate and kept until the
     * next room is entered.
     */
    public static long courseId;
    public static String courseName;

    public static void enterChannel(Activity activity, long topId, long sid, long lessonId,
                                    String cname, long roomId, long liveLessonId) {
        // The live product and the goods go in as 0.
        LiveActivityProxy.startLiveActivity(activity,
                new LiveParams(topId, sid, lessonId, cname, roomId, liveLessonId, 0, 0));
    }

    public static void enterLiveRoom(Activity activity, long topId, long sid, long lessonId,
                                     String cname, long roomId, long liveLessonId,
                                     int secondCategoryId, String secondCategoryName,
                                     String liveLessonName, int goodsId, int liveProductId) {
        // LiveParams takes the live product before the goods, the reverse of this method's order.
        LiveActivityProxy.startLiveActivity(activity,
                new LiveParams(topId, sid, lessonId, cname, roomId, liveLessonId, liveProductId, goodsId));
    }
}
