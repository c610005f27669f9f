/*
 * Gson-mapped playback record of a live lesson. It holds room and channel ids, start, end and
 * server times, the ids of its playbacks, and a list of recorded videos. Each video has SD, MD and
 * HD URLs, a download URL, size, duration and viewing progress. The accessors only read and write
 * fields, with no checks or copies. ScheduleLesson reads getVideoInfoList to decide whether a live
 * lesson has playback and to look up a playback by its lesson id.
 */
package com.velrono.data.courseschedule.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播回放数据对象
 */
public class LiveDetailInfo {
    //视频信息
    @SerializedName(value = "videoInfos")
    private List<VideoInfo> videoInfoList;

    //房间ID
    private int roomId;
    //房间名字
    private String roomName;
    // 顶层频道ID
    private long topChannelId;
    //子频道ID
    private long childChannelId;
    //开始的时间
    private long startTime;
    //结束的时间
    private long endTime;
    //server的时间
    private long serverTime;
    //回放ID列表
    private List<Integer> videoPlaybackIds;

    public long getChildChannelId() {
        return childChannelId;
    }

    /**
     * The numeric fields have no initializers, so any time absent from the JSON reads as 0.
     */
    public long getEndTime() {
        return endTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTopChannelId() {
        return topChannelId;
    }

    /**
     * Returns the stored list itself, so changes to it change this object; it is null when the
     * JSON has no videoInfos.
     */
    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    /**
     * Returns the stored list itself; it is null when the JSON omits videoPlaybackIds.
     */
    public List<Integer> getVideoPlaybackIds() {
        return videoPlaybackIds;
    }

    public void setChildChannelId(long childChannelId) {
        this.childChannelId = childChannelId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTopChannelId(long topChannelId) {
        this.topChannelId = topChannelId;
    }

    public void setVideoInfoList(List<VideoInfo> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    public void setVideoPlaybackIds(List<Integer> videoPlaybackIds) {
        this.videoPlaybackIds = videoPlaybackIds;
    }

    /**
     * Not a static class, so code that builds one directly needs an enclosing instance, as in
     * detail.new VideoInfo().
     */
    public class VideoInfo {
        private int hqCourseId; // 课程ID
        /**
         * ScheduleLesson.isVideoPlaybackVideoContainsLessonId compares its argument with this
         * value for each video in the list.
         */
        private int hqLessonId; // 课节ID
        private String name; // 回放名称

        /**
         * The JSON key is size; Gson fills videoSize from it and ignores the field's own name.
         */
        @SerializedName(value = "size")
        private long videoSize; // 视频大小

        private float duration; // 时长
        private String sdUrl; // SD地址
        private String hdUrl; // HD地址
        private String mdUrl; // MD地址
        private String downloadUrl; // 下载地址
        private int resourceVideoId; // 回放id
        /**
         * This is 0 when the JSON omits it, since the field has no initializer; ScheduleLesson, by
         * contrast, starts its own studyProgress at -2.
         */
        private int studyProgress; // 回放观看记录
        /**
         * Null when the JSON has no homeworkQuestionIds; the getter hands back the stored list
         * itself.
         */
        private List<Long> homeworkQuestionIds; // 课后作业ids

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public float getDuration() {
            return duration;
        }

        public String getHdUrl() {
            return hdUrl;
        }

        public List<Long> getHomeworkQuestionIds() {
            return homeworkQuestionIds;
        }

        public int getHqCourseId() {
            return hqCourseId;
        }

        public int getHqLessonId() {
            return hqLessonId;
        }

        public String getMdUrl() {
            return mdUrl;
        }

        public String getName() {
            return name;
        }

        public int getResourceVideoId() {
            return resourceVideoId;
        }

        public String getSdUrl() {
            return sdUrl;
        }

        public int getStudyProgress() {
            return studyProgress;
        }

        public long getVideoSize() {
            return videoSize;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setHdUrl(String hdUrl) {
            this.hdUrl = hdUrl;
        }

        public void setHomeworkQuestionIds(List<Long> homeworkQuestionIds) {
            this.homeworkQuestionIds = homeworkQuestionIds;
        }

        public void setHqCourseId(int hqCourseId) {
            this.hqCourseId = hqCourseId;
        }

        public void setHqLessonId(int hqLessonId) {
            this.hqLessonId = hqLessonId;
        }

        public void setMdUrl(String mdUrl) {
            this.mdUrl = mdUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResourceVideoId(int resourceVideoId) {
            this.resourceVideoId = resourceVideoId;
        }

        public void setSdUrl(String sdUrl) {
            this.sdUrl = sdUrl;
        }

        public void setStudyProgress(int studyProgress) {
            this.studyProgress = studyProgress;
        }

        public void setVideoSize(long videoSize) {
            this.videoSize = videoSize;
        }
    }
}
