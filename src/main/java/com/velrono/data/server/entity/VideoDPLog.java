/*
 * Play or download log entry for a lesson video. It has constants for the log type, play
 * completion and video source, and maps JSON names for the snake_case fields.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.base.BaseEntity;

public class VideoDPLog extends BaseEntity {

    public static final int TYPE_PLAY = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_PLAY_DOWNLOAD = 3; //类型为边下载边播放的

    public static final int VIDEO_PLAY_UNFINISHED = 0;
    public static final int VIDEO_PLAY_FINISHED = 1;

    public static final int VIDEO_SRC_NORMAL = 0;//普通视频
    public static final int VIDEO_SRC_WEIKE = 1;//微课视频
    public static final int VIDEO_SRC_QUE_ANS = 2;//错题视频
    public static final int VIDEO_SRC_WEIKE_KNOWLEDGE = 3;// 微课知识点

    public int goods_id;
    public String classes;

    public int status;
    @SerializedName(value = "lesson_id")
    public int lessonId; // 课次id
    public int type; // 1:播放 2:下载 3:播放并下载

    public long position;
    public int length;

    /**
     * Takes the VIDEO_SRC_* constants, including VIDEO_SRC_WEIKE_KNOWLEDGE for 3.
     */
    public int video_src;//0,普通视频；1，微课视频；2，错题精讲视频
    @SerializedName(value = "tutor_type")
    public int tutorType; // 教师身份 1-主讲老师，2-辅导老师，3-学管老师

    /**
     * startTime and startPosition are separate values: the first is a time and the second is a
     * playback offset in milliseconds.
     */
    @SerializedName(value = "start_time")
    public long startTime; //开始时间
    @SerializedName(value = "start_position")
    public long startPosition; //开始播放的位置 单位（毫秒）
}
