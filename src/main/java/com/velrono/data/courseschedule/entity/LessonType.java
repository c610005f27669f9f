/*
 * String constants for the relationType values a lesson carries; ScheduleLesson compares its
 * relationType against five of them to classify itself.
 */
package com.velrono.data.courseschedule.entity;

public class LessonType {
    /**
     * 音频
     */
    public final static String VOICE = "voice_lesson";
    /**
     * 直播课
     */
    public final static String LIVE = "live_lesson";
    /**
     * 录播课
     */
    public final static String VIDEO_WARE = "video_ware";
    /**
     * 直播回放
     */
    public final static String LIVE_PLAYBACK = "live_playback";
    /**
     * 试卷
     */
    public final static String PAPER = "test_paper";

    /**
     * 资料类型
     */
    public final static String MATERIAL = "material_base";
}
