/*
 * Models one self-study task in a study plan as a mutable bean: the studied object and its
 * resource, progress and mastery figures, time windows, an attached file, and live-lesson fields.
 * The static factory fills a new instance from a review-list item, and geStudyPlanDetail turns an
 * instance into a study-plan detail with a live-info block, so task data can move between the
 * review list and the plan detail model. Kind checks read the objType and resourceType codes. Two
 * getters fall back from the resource fields to the object fields when the resource value is
 * missing.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CSProSelfTskItemBean {

    /**
     * Copies the review item's identity, question list, path, last study time, mastery text and
     * revise flag into a fresh bean. Every other field keeps its default, so status, masteryRate,
     * begin and end times and the file data are 0 or null afterward. A null argument throws
     * NullPointerException on the first getter call.
     */
    public static CSProSelfTskItemBean getCSProSelfTskItemBeanFromReviewListItemBean(CSProReviewListItemBean reviewListItemBean) {
        CSProSelfTskItemBean taskItemBean = new CSProSelfTskItemBean();
        taskItemBean.resourceId = reviewListItemBean.getResourceId();
        taskItemBean.resourceType = reviewListItemBean.getResourceType();
        taskItemBean.objId = reviewListItemBean.getObjId();
        taskItemBean.objType = reviewListItemBean.getObjType();
        taskItemBean.objName = reviewListItemBean.getObjName();
        // The list returned by getQuestionList is stored as it is, not copied into a new list.
        taskItemBean.quesitonIds = reviewListItemBean.getQuestionList();
        taskItemBean.pathId = reviewListItemBean.getPathId();
        taskItemBean.lastStudyTime = reviewListItemBean.getLastStudyTime();
        taskItemBean.masteryRateStr = reviewListItemBean.getMasteryRateStr();
        taskItemBean.setRevise(reviewListItemBean.isRevise());
        // The review item's length becomes estimateTime; no unit conversion happens here.
        taskItemBean.setEstimateTime(reviewListItemBean.getLength());

        // Live fields are filled only when the review item carries live info. Otherwise sid,
        // topid, liveLessonId and lastLessonId stay 0 and playbackResIds stays null.
        CSProResourceLiveInfo live = reviewListItemBean.getResourceLive();
        if (live != null) {
            taskItemBean.sid = live.getSid();
            taskItemBean.topid = live.getTopid();
            taskItemBean.playbackResIds = live.getPlaybackResIds();
            taskItemBean.liveLessonId = live.getLiveLessonId();
            // The cast narrows the source value to the int field, so only values within int range
            // come through unchanged.
            taskItemBean.lastLessonId = (int) live.getLastLessonId();
        }

        return taskItemBean;
    }

    private long objId;
    private String objName;
    private int resourceType;
    private int status;
    private String masteryRateStr;
    /**
     * Numeric mastery value kept apart from masteryRateStr; the factory sets only the string form,
     * so this stays 0 there.
     */
    private int masteryRate;
    /**
     * Binds the field to the JSON key videoStudyRate for Gson, so that key stays fixed even if the
     * field is renamed.
     */
    @SerializedName("videoStudyRate")
    private int videoStudyRate;
    private long beginTime;
    private long endTime;
    private long paperQuestionNum;
    /**
     * Question ids of the task, spelled as it stands; geStudyPlanDetail hands this list on as the
     * detail's question list.
     */
    private List<Long> quesitonIds;
    private boolean hasQuestions;

    private int fileResourceId;
    private long fileResourceSize;
    private String fileResourceName;
    private String fileResourceUrl;

    private long pathId;
    private long size;
    private int stage;
    /**
     * brotherIndex and brotherSize place the item among its siblings, and isInMiddle reads both.
     */
    private int brotherIndex;
    private int brotherSize;
    private long chapterId;
    private int goodsId;
    private String cname;
    private String time;
    private String title;
    /**
     * Boxed so that a missing deadline can stay null; getDeadline reports that case as 0.
     */
    private Long deadline;
    private boolean showTime;

    @SerializedName("lastStudyTime")
    private long lastStudyTime;
    /**
     * Gson reads and writes this field under the key lastStudyTimeStr, not under the field name.
     */
    @SerializedName("lastStudyTimeStr")
    private String lastStudyTimeString;
    private boolean isStudyLog;

    @SerializedName("estimateTime")
    private long estimateTime;
    private long studyLength = 0;
    private int objType;

    private String liveTime;

    private boolean canRevise;
    private boolean revise;
    //直播相关
    private int liveLessonId;

    private int liveClsId;

    private long sid;
    private long topid;

    private String playbackResIds;

    private String pakUrl;


    // 上次学到了哪一讲
    private int lastLessonId;

    protected int secondCategoryId;
    protected String secondCategoryName;
    private long orderId;
    private long userAnswerId;
    private String userAnswerIdStr;
    private String resourceName;
    private long resourceId;
    /**
     * Starts at -1 so an unset completion state differs from 0. Gson builds this class through its
     * no-arg constructor, so the -1 survives when the JSON omits the key.
     */
    private int isComplete = -1;
    private int selfTaskType;

    private long productId;

    // 材料类文件下载成功后存储的路径
    private String materialDownloadFilePath = null;

    /**
     * True only for an item strictly between the first and last of at least three siblings. With
     * brotherSize 4, indices 1 and 2 give true while 0 and 3 give false; with brotherSize 2 or
     * less no index qualifies.
     */
    public boolean isInMiddle() {
        if (brotherSize > 2 && brotherIndex > 0 && brotherIndex < brotherSize - 1) {
            return true;
        }
        return false;
    }

    /**
     * objType codes are 1 here and 2 for isPaperType, while resourceType codes are 1 for video and
     * 2 for material. The two groups read different fields, so one item can pass a check from each
     * group.
     */
    public boolean isKnowLedgeType() {
        return objType == 1;
    }

    public boolean isPaperType() {
        return objType == 2;
    }

    /**
     * Unlike the other checks, this one needs both codes: objType 3 together with resourceType 8.
     * Either code alone gives false.
     */
    public boolean isLiveType() {
        return objType == 3 && resourceType == 8;
    }

    public boolean isVideoType() {
        return resourceType == 1;
    }

    public boolean isMaterialType() {
        return resourceType == 2;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMasteryRateStr() {
        return masteryRateStr;
    }

    public void setMasteryRateStr(String masteryRateStr) {
        this.masteryRateStr = masteryRateStr;
    }

    public int getMasteryRate() {
        return masteryRate;
    }

    public void setMasteryRate(int masteryRate) {
        this.masteryRate = masteryRate;
    }

    public int getVideoStudyRate() {
        return videoStudyRate;
    }

    public void setVideoStudyRate(int videoStudyRate) {
        this.videoStudyRate = videoStudyRate;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getPaperQuestionNum() {
        return paperQuestionNum;
    }

    public void setPaperQuestionNum(long paperQuestionNum) {
        this.paperQuestionNum = paperQuestionNum;
    }

    public List<Long> getQuesitonIds() {
        return quesitonIds;
    }

    public void setQuesitonIds(List<Long> quesitonIds) {
        this.quesitonIds = quesitonIds;
    }

    public int getFileResourceId() {
        return fileResourceId;
    }

    public void setFileResourceId(int fileResourceId) {
        this.fileResourceId = fileResourceId;
    }

    public long getFileResourceSize() {
        return fileResourceSize;
    }

    public void setFileResourceSize(long fileResourceSize) {
        this.fileResourceSize = fileResourceSize;
    }

    public String getFileResourceName() {
        return fileResourceName;
    }

    public void setFileResourceName(String fileResourceName) {
        this.fileResourceName = fileResourceName;
    }

    public String getFileResourceUrl() {
        return fileResourceUrl;
    }

    public void setFileResourceUrl(String fileResourceUrl) {
        this.fileResourceUrl = fileResourceUrl;
    }

    public long getPathId() {
        return pathId;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getBrotherIndex() {
        return brotherIndex;
    }

    public void setBrotherIndex(int brotherIndex) {
        this.brotherIndex = brotherIndex;
    }

    public int getBrotherSize() {
        return brotherSize;
    }

    public void setBrotherSize(int brotherSize) {
        this.brotherSize = brotherSize;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unboxes the stored deadline and returns 0 when none has been set.
     */
    public long getDeadline() {
        return deadline == null ? 0 : deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public long getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(long lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public String getLastStudyTimeString() {
        return lastStudyTimeString;
    }

    public void setLastStudyTimeString(String lastStudyTimeString) {
        this.lastStudyTimeString = lastStudyTimeString;
    }

    public boolean isStudyLog() {
        return isStudyLog;
    }

    public void setStudyLog(boolean studyLog) {
        isStudyLog = studyLog;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public long getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(long studyLength) {
        this.studyLength = studyLength;
    }

    public boolean isHasQuestions() {
        return hasQuestions;
    }

    public void setHasQuestions(boolean hasQuestions) {
        this.hasQuestions = hasQuestions;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public boolean isRevise() {
        return revise;
    }

    public void setRevise(boolean revise) {
        this.revise = revise;
    }

    public int getLiveLessonId() {
        return liveLessonId;
    }

    public void setLiveLessonId(int liveLessonId) {
        this.liveLessonId = liveLessonId;
    }

    public int getLiveClsId() {
        return liveClsId;
    }

    public void setLiveClsId(int liveClsId) {
        this.liveClsId = liveClsId;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getTopid() {
        return topid;
    }

    public void setTopid(long topid) {
        this.topid = topid;
    }

    public String getPlaybackResIds() {
        return playbackResIds;
    }

    public void setPlaybackResIds(String playbackResIds) {
        this.playbackResIds = playbackResIds;
    }

    public String getPakUrl() {
        return pakUrl;
    }

    public void setPakUrl(String pakUrl) {
        this.pakUrl = pakUrl;
    }

    public int getLastLessonId() {
        return lastLessonId;
    }

    public void setLastLessonId(int lastLessonId) {
        this.lastLessonId = lastLessonId;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public boolean isCanRevise() {
        return canRevise;
    }

    /**
     * Takes a boxed Boolean and auto-unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setCanRevise(Boolean canRevise) {
        this.canRevise = canRevise;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getUserAnswerId() {
        return userAnswerId;
    }

    public void setUserAnswerId(long userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    public String getUserAnswerIdStr() {
        return userAnswerIdStr;
    }

    public void setUserAnswerIdStr(String userAnswerIdStr) {
        this.userAnswerIdStr = userAnswerIdStr;
    }

    public String getResourceName() {
        // Falls back to objName when resourceName is null or empty, since TextUtils.isEmpty treats
        // both alike. For example, resourceName "" with objName "Chapter 1" yields "Chapter 1".
        return !TextUtils.isEmpty(resourceName) ? resourceName : objName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public long getResourceId() {
        // Only a positive resourceId is used; 0 or a negative value falls back to objId, so
        // resourceId 0 with objId 57 returns 57. The factory copies resourceId straight from the
        // review item, so an item lacking one resolves to its objId here.
        return resourceId > 0 ? resourceId : objId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getSelfTaskType() {
        return selfTaskType;
    }

    public void setSelfTaskType(int selfTaskType) {
        this.selfTaskType = selfTaskType;
    }

    public String getMaterialDownloadFilePath() {
        return materialDownloadFilePath;
    }

    public void setMaterialDownloadFilePath(String materialDownloadFilePath) {
        this.materialDownloadFilePath = materialDownloadFilePath;
    }

    /**
     * 转换成学习计划详情对象
     */
    public CSProStudyPlanDetailRes.StudyPlanDetail geStudyPlanDetail() {
        // Each call builds a new detail that carries only objId, objName, resourceType, the
        // question list and a live-info block. Status, mastery, file fields, pathId and the
        // remaining fields are not transferred.
        CSProStudyPlanDetailRes.StudyPlanDetail studyPlanDetail = new CSProStudyPlanDetailRes.StudyPlanDetail();
        studyPlanDetail.setObjId(objId);
        studyPlanDetail.setObjName(objName);
        studyPlanDetail.setResourceType(resourceType);

        // A live-info object is attached on every call, even for items that are not live. It holds
        // the bean's begin and end times as start and end time, the file resource id and every
        // live id, which are 0 or null when never set.
        CSProResourceLiveInfo resourceLive = new CSProResourceLiveInfo();
        resourceLive.setStartTime(beginTime);
        resourceLive.setEndTime(endTime);
        resourceLive.setFileResourceId(fileResourceId);
        resourceLive.setLiveLessonId(liveLessonId);
        resourceLive.setLiveClsId(liveClsId);
        resourceLive.setSid(sid);
        resourceLive.setTopid(topid);
        resourceLive.setPlaybackResIds(playbackResIds);
        resourceLive.setLastLessonId(lastLessonId);
        studyPlanDetail.setResourceLive(resourceLive);

        // quesitonIds goes across as is and arrives under the name questionList.
        studyPlanDetail.setQuestionList(quesitonIds);

        return studyPlanDetail;
    }
}
