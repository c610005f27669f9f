/*
 * Gson-mapped lesson entry of a course schedule. It holds ids, teacher, type, per-quality video
 * URLs, audio and material data, homework state, question ids and a nested live playback detail,
 * plus download-manager fields filled in locally. The type checks compare relationType with
 * LessonType constants, and the two playback checks look into liveDetail's video list only for
 * live lessons. Gson builds it through the implicit no-argument constructor, so studyProgress
 * stays -2 and downloadState stays -1 when the JSON omits them. questionIds is read from the key
 * questions or from its alternate, questionIds.
 */
package com.velrono.data.courseschedule.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScheduleLesson {
    private int id;
    private String name;
    private int teacherId; // 老师id
    /**
     * The JSON key teacherName is stored here, while the accessors keep the field's name:
     * getTeacherInfo and setTeacherInfo.
     */
    @SerializedName("teacherName")
    private String teacherInfo; // 课节对象的老师信息

    // 用于课节和子课节关联
    private int parentLessonId; // 父课节id
    private int parentHqLessonId;
    private int thirdLessonId; // 第三方课id
    /**
     * Each is...Type method calls equals on the constant, so a null relationType makes them return
     * false instead of throwing.
     */
    private String relationType; // 课节类型，见LessonType
    private int relationId;
    private int hqLessonId;
    private int sortNum;
    private int stageId;

    //用于时间标签类型
    private Long deadline;
    private int duration;
    /**
     * These annotations repeat the field names, so the JSON keys for the three URLs are hdUrl,
     * mdUrl and sdUrl, exactly as they would be without the annotations.
     */
    @SerializedName("hdUrl")
    private String hdUrl;
    @SerializedName("mdUrl")
    private String mdUrl;
    @SerializedName("sdUrl")
    private String sdUrl;
    /**
     * The JSON key is size, not videoSize.
     */
    @SerializedName(value = "size")
    private long videoSize; // 视频大小

    private String downloadUrl;  //vod下载地址
    private String audioUrl;  //音频地址

    /**
     * isSupportPreListen is true only for 1; any other value gives false, including 0, which Gson
     * leaves when the key is absent.
     */
    private int freeStudyFlag; //是否支持早鸟特权 1:支持
    private int hqProductId;
    private int lessonWorkId;
    private int lessonWorkStatus;  //作业完成情况
    /**
     * Starts at -2, and Gson keeps that value when the JSON has no studyProgress, so an absent
     * value differs from a reported 0.
     */
    private int studyProgress = -2; // 课节的观看状态
    // 题目id列表
    @SerializedName(alternate = "questionIds", value = "questions")
    private ArrayList<Long> questionIds;

    // 点播上读的名称
    private String materialName;
    // 点播上读的URL
    private String materialUrl;
    // 点播上读的文件大小
    private long materialSize;
    // 点播上读的实际文件名称
    private String materialFileName;
    // 点播上读的格式
    private String materialFormat;
    // 点播上读的下载地址
    private String materialDownloadUrl;
    // 点播上读的id
    private long materialId;

    private int useType;
    private String lessonWorkSrcType;

    /**
     * Consulted by the playback checks only when relationType is live_lesson; for other lessons, a
     * non-null detail is ignored there.
     */
    private LiveDetailInfo liveDetail; //直播回放信息

    // 下面几个字段是下载管理使用的
    private int downloadState = -1;
    /**
     * downloadId and downloadPath have no initializer, so they read as 0 and null until the
     * download manager sets them.
     */
    private long downloadId;
    private String downloadPath;

    /**
     * Each condition guards the next call, so a null liveDetail or a null list yields false
     * without a NullPointerException; an empty list also yields false.
     */
    public boolean hasVideoPlaybackVideo() {
        return isLiveLesson() && getLiveDetail() != null && getLiveDetail().getVideoInfoList() != null
                && getLiveDetail().getVideoInfoList().size() > 0;
    }

    /**
     * Scans the videos in order and stops at the first match. With hqLessonIds 11 and 12, passing
     * 12 returns true on the second item, and passing 13 returns false after checking both.
     */
    public boolean isVideoPlaybackVideoContainsLessonId(int hqLessonId) {
        if (isLiveLesson() && getLiveDetail() != null && getLiveDetail().getVideoInfoList() != null
                && getLiveDetail().getVideoInfoList().size() > 0) {
            for (int i = 0; i < getLiveDetail().getVideoInfoList().size(); i++) {
                if (getLiveDetail().getVideoInfoList().get(i).getHqLessonId() == hqLessonId) {
                    return true;
                }
            }
        }

        return false;
    }

    // 是否是点播上的视频
    public boolean isRecordLesson() {
        // True only for relationType video_ware; a live lesson with playback is not counted as a
        // record lesson here.
        return LessonType.VIDEO_WARE.equals(getRelationType());
    }

    // 是否是直播课
    public boolean isLiveLesson() {
        return LessonType.LIVE.equals(getRelationType());
    }

    // 是否是音频课
    public boolean isVoiceType() {
        return LessonType.VOICE.equals(getRelationType());
    }

    // 是否是资料
    public boolean isMaterialType() {
        return LessonType.MATERIAL.equals(getRelationType());
    }

    // 习题练习
    public boolean isPaper() {
        return LessonType.PAPER.equals(getRelationType());
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * The boxed field is checked for null before unboxing, so an absent deadline reads as 0
     * instead of throwing a NullPointerException.
     */
    public long getDeadline() {
        return deadline == null ? 0 : deadline;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * This is -1 until something calls setDownloadState, since the field starts there.
     */
    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public int getHqLessonId() {
        return hqLessonId;
    }

    public int getHqProductId() {
        return hqProductId;
    }

    public int getId() {
        return id;
    }

    public int getLessonWorkId() {
        return lessonWorkId;
    }

    public String getLessonWorkSrcType() {
        return lessonWorkSrcType;
    }

    public int getLessonWorkStatus() {
        return lessonWorkStatus;
    }

    public LiveDetailInfo getLiveDetail() {
        return liveDetail;
    }

    public String getMaterialDownloadUrl() {
        return materialDownloadUrl;
    }

    public String getMaterialFileName() {
        return materialFileName;
    }

    public String getMaterialFormat() {
        return materialFormat;
    }

    public long getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public long getMaterialSize() {
        return materialSize;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getMdUrl() {
        return mdUrl;
    }

    public String getName() {
        return name;
    }

    public int getParentHqLessonId() {
        return parentHqLessonId;
    }

    public int getParentLessonId() {
        return parentLessonId;
    }

    /**
     * Returns the stored list itself, so changes to it change this lesson; it is null when neither
     * JSON key was present.
     */
    public ArrayList<Long> getQuestionIds() {
        return questionIds;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getStageId() {
        return stageId;
    }

    public int getStudyProgress() {
        return studyProgress;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public int getThirdLessonId() {
        return thirdLessonId;
    }

    public int getUseType() {
        return useType;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public boolean isSupportPreListen() {
        //为1时支持早鸟特权
        return freeStudyFlag == 1;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Accepts null, which getDeadline then reports as 0.
     */
    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLessonWorkId(int lessonWorkId) {
        this.lessonWorkId = lessonWorkId;
    }

    public void setLessonWorkSrcType(String lessonWorkSrcType) {
        this.lessonWorkSrcType = lessonWorkSrcType;
    }

    public void setLessonWorkStatus(int lessonWorkStatus) {
        this.lessonWorkStatus = lessonWorkStatus;
    }

    public void setLiveDetail(LiveDetailInfo liveDetail) {
        this.liveDetail = liveDetail;
    }

    public void setMaterialDownloadUrl(String materialDownloadUrl) {
        this.materialDownloadUrl = materialDownloadUrl;
    }

    public void setMaterialFileName(String materialFileName) {
        this.materialFileName = materialFileName;
    }

    public void setMaterialFormat(String materialFormat) {
        this.materialFormat = materialFormat;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setMdUrl(String mdUrl) {
        this.mdUrl = mdUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentHqLessonId(int parentHqLessonId) {
        this.parentHqLessonId = parentHqLessonId;
    }

    public void setParentLessonId(int parentLessonId) {
        this.parentLessonId = parentLessonId;
    }

    public void setQuestionIds(ArrayList<Long> questionIds) {
        this.questionIds = questionIds;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    /**
     * Changing the type reclassifies the lesson for every is...Type check and for both playback
     * checks.
     */
    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setThirdLessonId(int thirdLessonId) {
        this.thirdLessonId = thirdLessonId;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
