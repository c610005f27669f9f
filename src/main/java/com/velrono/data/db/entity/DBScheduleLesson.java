/*
 * Holds one schedule lesson as Gson reads it from JSON. It carries ids for the schedule, stage
 * group, stage, category and lesson, material and video URLs in three qualities, live room and
 * channel data, download bookkeeping and homework progress. A lesson can hold a nested
 * playbackVideoList of further DBScheduleLesson entries. Most members are plain accessors; the
 * ones with logic are getDeadline, getLocalLiveRemindKey, hasDoHomework, isHasHomework and the two
 * setStudyProgress overloads. Fields outside the large constructor keep their default values until
 * a setter or Gson fills them.
 */
package com.velrono.data.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表课程信息
 */
public class DBScheduleLesson {
    /**
     * Gson uses this no-argument constructor when it is present, so field initializers such as
     * downloadState = -1 also apply to parsed objects.
     */
    public DBScheduleLesson() {
    }

    private int categoryId;
    private String categoryName;
    private long childChannelId;
    /**
     * Boxed so that a missing deadline can be null; getDeadline turns that null into 0.
     */
    private Long deadline;
    private long downloadId;
    private String downloadPath;
    // lesson 下载状态
    private int downloadState = -1;
    private String downloadUrl;
    private int duration;
    private long endTime;
    private int freeStudyFlag;
    private int goodsId;
    /**
     * Gson reads and writes this field under the JSON key highUrl, not hdUrl. mdUrl and sdUrl
     * likewise use middleUrl and lowUrl.
     */
    @SerializedName("highUrl")
    private String hdUrl;
    private int homeworkProgress;
    private int hqLessonId;
    private int hqProductId;
    private boolean hasHomeworkRecord;
    /**
     * Boxed and may be null, unlike the other numeric ids, which default to 0.
     */
    private Long id;
    private int lessonId;
    // lesson 下的问答作业记录信息
    private int lessonWorkId;
    // lesson 下的问答作业状态
    private int lessonWorkStatus;
    private String materialFormat;
    private long materialId;
    private String materialName;
    private long materialSize;
    private String materialUrl;
    @SerializedName("middleUrl")
    private String mdUrl;
    private String name;
    private int parentHqLessonId;
    private int parentLessonId;
    /**
     * Holds nested lessons of the same type. It is not a constructor parameter, so it stays null
     * unless a setter or Gson fills it.
     */
    private List<DBScheduleLesson> playbackVideoList;
    // 题目 id 列表
    @SerializedName(value = "questions", alternate = {"questionIds"})
    private ArrayList<Long> questionIds;
    private int relationId;
    private String relationType;
    private int roomId;
    private String roomName;
    private int scheduleId;
    private String scheduleName;
    @SerializedName("lowUrl")
    private String sdUrl;
    private int sortNum;
    private int stageGroupId;
    private String stageGroupName;
    private int stageId;
    private String stageName;
    private long startTime;
    private int studyProgress;
    private int teacherId;
    private String teacherInfo;
    private int thirdLessonId;
    private long topChannelId;
    private long unlockTime;
    private boolean updateLesson;
    private int useType;
    private long userId;
    private long videoSize;

    /**
     * Argument order differs from field declaration order. downloadPath, downloadState,
     * hasHomeworkRecord, playbackVideoList, questionIds, unlockTime and updateLesson are not
     * parameters, so they keep their defaults: downloadState is -1 from its initializer, and the
     * others are null, 0 or false. deadline may be passed as null.
     */
    public DBScheduleLesson(Long id, long userId, int goodsId, int scheduleId, String scheduleName, int stageGroupId, String stageGroupName, int stageId, String stageName, int categoryId, String categoryName, int lessonId, int hqLessonId, int thirdLessonId, int hqProductId, int relationId, String relationType, int freeStudyFlag, String name, int studyProgress, int duration, long materialId, String materialName, long materialSize, String materialFormat, String materialUrl, int useType, int teacherId, String teacherInfo, int lessonWorkId, int lessonWorkStatus, int sortNum, long videoSize, String hdUrl, String mdUrl, String sdUrl, String downloadUrl, long downloadId, long startTime, long endTime, long topChannelId, long childChannelId, int roomId, String roomName, int homeworkProgress, int parentLessonId, int parentHqLessonId, Long deadline) {
        this.id = id;
        this.userId = userId;
        this.goodsId = goodsId;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        this.stageGroupId = stageGroupId;
        this.stageGroupName = stageGroupName;
        this.stageId = stageId;
        this.stageName = stageName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.lessonId = lessonId;
        this.hqLessonId = hqLessonId;
        this.thirdLessonId = thirdLessonId;
        this.hqProductId = hqProductId;
        this.relationId = relationId;
        this.relationType = relationType;
        this.freeStudyFlag = freeStudyFlag;
        this.name = name;
        this.studyProgress = studyProgress;
        this.duration = duration;
        this.materialId = materialId;
        this.materialName = materialName;
        this.materialSize = materialSize;
        this.materialFormat = materialFormat;
        this.materialUrl = materialUrl;
        this.useType = useType;
        this.teacherId = teacherId;
        this.teacherInfo = teacherInfo;
        this.lessonWorkId = lessonWorkId;
        this.lessonWorkStatus = lessonWorkStatus;
        this.sortNum = sortNum;
        this.videoSize = videoSize;
        this.hdUrl = hdUrl;
        this.mdUrl = mdUrl;
        this.sdUrl = sdUrl;
        this.downloadUrl = downloadUrl;
        this.downloadId = downloadId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.topChannelId = topChannelId;
        this.childChannelId = childChannelId;
        this.roomId = roomId;
        this.roomName = roomName;
        this.homeworkProgress = homeworkProgress;
        this.parentLessonId = parentLessonId;
        this.parentHqLessonId = parentHqLessonId;
        this.deadline = deadline;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public long getChildChannelId() {
        return this.childChannelId;
    }

    /**
     * Unboxes deadline and maps null to 0, so callers always get a primitive. For example, after
     * setDeadline(null) this returns 0, and after setDeadline(1700L) it returns 1700.
     */
    public long getDeadline() {
        if (this.deadline == null) {
            return 0;
        }
        return this.deadline;
    }

    public long getDownloadId() {
        return this.downloadId;
    }

    /**
     * Null until setDownloadPath is called or Gson finds a downloadPath key; the full constructor
     * does not set it.
     */
    public String getDownloadPath() {
        return this.downloadPath;
    }

    /**
     * Returns -1 until setDownloadState is called, because the field initializer sets that value.
     */
    public int getDownloadState() {
        return this.downloadState;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getDuration() {
        return this.duration;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getFreeStudyFlag() {
        return this.freeStudyFlag;
    }

    public int getGoodsId() {
        return this.goodsId;
    }

    public String getHdUrl() {
        return this.hdUrl;
    }

    public int getHomeworkProgress() {
        return this.homeworkProgress;
    }

    public int getHqLessonId() {
        return this.hqLessonId;
    }

    public int getHqProductId() {
        return this.hqProductId;
    }

    public Long getId() {
        return this.id;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public int getLessonWorkId() {
        return this.lessonWorkId;
    }

    public int getLessonWorkStatus() {
        return this.lessonWorkStatus;
    }

    /**
     * Builds a string key from the goodsId argument (not the goodsId field), lessonId and name.
     * For example, goodsId 12, lessonId 34 and name Intro give live_key12_34_Intro. A null name
     * appends the text null.
     */
    public String getLocalLiveRemindKey(long goodsId) {
        return "live_key" + goodsId + "_" + lessonId + "_" + name;
    }

    public String getMaterialFormat() {
        return this.materialFormat;
    }

    public long getMaterialId() {
        return this.materialId;
    }

    public String getMaterialName() {
        return this.materialName;
    }

    public long getMaterialSize() {
        return this.materialSize;
    }

    public String getMaterialUrl() {
        return this.materialUrl;
    }

    public String getMdUrl() {
        return this.mdUrl;
    }

    public String getName() {
        return this.name;
    }

    public int getParentHqLessonId() {
        return this.parentHqLessonId;
    }

    public int getParentLessonId() {
        return this.parentLessonId;
    }

    /**
     * Returns the stored list itself, so changes made through it change this lesson.
     */
    public List<DBScheduleLesson> getPlaybackVideoList() {
        return this.playbackVideoList;
    }

    /**
     * Gson fills this list from the JSON key questions, or from the alternate key questionIds, and
     * writes it back under questions. It stays null when neither key is present.
     */
    public ArrayList<Long> getQuestionIds() {
        return this.questionIds;
    }

    public int getRelationId() {
        return this.relationId;
    }

    public String getRelationType() {
        return this.relationType;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getScheduleId() {
        return this.scheduleId;
    }

    public String getScheduleName() {
        return this.scheduleName;
    }

    public String getSdUrl() {
        return this.sdUrl;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public int getStageGroupId() {
        return this.stageGroupId;
    }

    public String getStageGroupName() {
        return this.stageGroupName;
    }

    public int getStageId() {
        return this.stageId;
    }

    public String getStageName() {
        return this.stageName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Boxes the int field, so the result is never null even though the return type is Integer.
     */
    public Integer getStudyProgress() {
        return this.studyProgress;
    }

    public int getTeacherId() {
        return this.teacherId;
    }

    public String getTeacherInfo() {
        return this.teacherInfo;
    }

    public int getThirdLessonId() {
        return this.thirdLessonId;
    }

    public long getTopChannelId() {
        return this.topChannelId;
    }

    /**
     * unlockTime is not a constructor parameter, so this is 0 until setUnlockTime or Gson sets it.
     */
    public long getUnlockTime() {
        return this.unlockTime;
    }

    public int getUseType() {
        return this.useType;
    }

    public long getUserId() {
        return this.userId;
    }

    public long getVideoSize() {
        return this.videoSize;
    }

    /**
     * Only lessonWorkStatus 1 counts as done; every other value, including the default 0, gives
     * false.
     */
    public boolean hasDoHomework() {
        return this.lessonWorkStatus == 1;
    }

    /**
     * True only when questionIds is non-null and holds at least one id. It does not look at
     * hasHomeworkRecord, lessonWorkId or lessonWorkStatus.
     */
    public boolean isHasHomework() {
        ArrayList<Long> questionIds = this.questionIds;
        return questionIds != null && questionIds.size() > 0;
    }

    /**
     * A plain flag with no link to questionIds. It is false until setHasHomeworkRecord is called,
     * since no constructor sets it.
     */
    public boolean isHasHomeworkRecord() {
        return this.hasHomeworkRecord;
    }

    /**
     * Defaults to false; only setUpdateLesson or Gson change it.
     */
    public boolean isUpdateLesson() {
        return this.updateLesson;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChildChannelId(long childChannelId) {
        this.childChannelId = childChannelId;
    }

    /**
     * Accepts null, which getDeadline later reports as 0.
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setHasHomeworkRecord(boolean hasHomeworkRecord) {
        this.hasHomeworkRecord = hasHomeworkRecord;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setHomeworkProgress(int homeworkProgress) {
        this.homeworkProgress = homeworkProgress;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonWorkId(int lessonWorkId) {
        this.lessonWorkId = lessonWorkId;
    }

    public void setLessonWorkStatus(int lessonWorkStatus) {
        this.lessonWorkStatus = lessonWorkStatus;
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

    public void setPlaybackVideoList(List<DBScheduleLesson> playbackVideoList) {
        this.playbackVideoList = playbackVideoList;
    }

    /**
     * Stores the given list reference, so isHasHomework reflects later additions to or removals
     * from that list.
     */
    public void setQuestionIds(ArrayList<Long> questionIds) {
        this.questionIds = questionIds;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }

    public void setStageGroupName(String stageGroupName) {
        this.stageGroupName = stageGroupName;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException. A call with a plain int
     * value picks the int overload at the end of the class instead.
     */
    public void setStudyProgress(Integer studyProgress) {
        this.studyProgress = studyProgress.intValue();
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

    public void setTopChannelId(long topChannelId) {
        this.topChannelId = topChannelId;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public void setUpdateLesson(boolean updateLesson) {
        this.updateLesson = updateLesson;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Overload for primitive values. Both overloads write the same int field, so getStudyProgress
     * returns the same value whichever one was used.
     */
    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }
}
