/*
 * Describes one video play or download event for logging. It records the kind of event, the
 * product, category and resource, where playback started and stopped, how long it ran, at what
 * speed, and whether it finished. The fields are public, and several carry @SerializedName, so
 * their JSON keys come from those annotations (start_position, isComplete). speed starts at 1.
 */
package com.velrono.data.server.cspro.entity;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.base.BaseEntity;

public class CSProVideoDPLog extends BaseEntity {

    /**
     * 视频类型： 1 播放，2 下载，3 播放和下载
     */
    public int type;

    public int videoLength;

    @SerializedName("categoryId")
    public int categoryId;

    /**
     * 开始播放的时间戳
     */
    @SerializedName("startTime")
    public long startTime;

    /**
     * 播放停止的位置
     */
    public long position;

    /**
     * 开始播放的位置
     */
    @SerializedName("start_position")
    public long startPosition;

    /**
     * 这次播放的时长
     */
    public long length;

    /**
     * 视频id
     */
    public long resourceId;

    /**
     * 产品id
     */
    public long productId;

    /**
     * 资源类型，1为视频，2为资料，3为作业
     */
    public int resourceType;

    /**
     * 标识视频是否播放完成，0:否 1:是
     */
    @SerializedName("isComplete")
    public int status;

    /**
     * 播放速度
     */
    public float speed = 1f;


    /* 播放视频 */
    public static final int TYPE_PLAY = 1;

    /* 下载视频 */
    public static final int TYPE_DOWNLOAD = 2;

    /* 播放视频和下载视频 */
    public static final int TYPE_PLAY_DOWNLOAD = 3;

    // 视频是否播放完成
    public static final int VIDEO_PLAY_FINISHED = 1;
    /**
     * The status field uses these two values and is serialized under the key isComplete.
     */
    public static final int VIDEO_PLAY_UNFINISHED = 0;
}
