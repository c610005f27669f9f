/*
 * Describes one entry in a review list: the object and resource it points to, study progress
 * counters, an optional list of question ids, an optional live-session record and a plan detail
 * id. Two pairs of booleans have near-identical names but separate storage, and each of the four
 * has its own getter and setter, so the value a caller reads depends on which accessor name it
 * uses. A nested static class holds a second, wider live-record shape whose times are strings.
 */
package com.velrono.data.server.cspro.entity;

import java.util.List;

public class CSProReviewListItemBean {

    /**
     * Kept as a raw int code; nothing here maps it to named cases.
     */
    private int objType;
    private String objName;

    private int objId;
    private int resourceId;
    private String resourceKey;
    private int resourceType;
    /**
     * length and size are ints, so values above Integer.MAX_VALUE cannot be stored in them.
     */
    private int length;
    /**
     * Stored as a long, as are pathId and userAnswerId, while objId, resourceId and goodsId are
     * ints; values beyond int range fit only in the long fields.
     */
    private long lastStudyTime;
    private long pathId;
    private int stage;
    private int goodsId;
    private int productId;
    private int videoStudyRate;
    /**
     * An int rather than a boolean, so any number can be stored; no mapping to true or false is
     * made here.
     */
    private int isComplete;
    private int chapterId;
    private int studyMethod;
    private int size;
    /**
     * Boxed Long ids; the list stays null when it is never set, so callers must check before
     * iterating.
     */
    private List<Long> questionList;
    private int sort;
    /**
     * Held as a ready-made string; nothing here parses or formats it.
     */
    private String masteryRateStr;

    /**
     * Pairs with joinToday below: the two fields are stored independently, and setting one leaves
     * the other unchanged.
     */
    private boolean isJoinToday;// 是否今天刚加入
    /**
     * Likewise independent of revise; setIsRevise writes only this field and setRevise writes only
     * the other.
     */
    private boolean isRevise;
    private boolean joinToday;
    private boolean revise;

    private long userAnswerId;
    private String pakurl; // 资料点 zip 地址

    /**
     * Typed as the top-level CSProResourceLiveInfo, not the nested ResourceLiveBean, and null when
     * no live record was set.
     */
    private CSProResourceLiveInfo resourceLive;

    private int planDetailId;


    public int getChapterId() {
        return chapterId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public long getLastStudyTime() {
        return lastStudyTime;
    }

    public int getLength() {
        return length;
    }

    public String getMasteryRateStr() {
        return masteryRateStr;
    }

    public int getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public int getObjType() {
        return objType;
    }

    public String getPakurl() {
        return pakurl;
    }

    public long getPathId() {
        return pathId;
    }

    public int getPlanDetailId() {
        return planDetailId;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Hands back the stored list reference, not a copy; null when never set.
     */
    public List<Long> getQuestionList() {
        return questionList;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * Null when no live record was set, so callers must check it before reading the deadline or
     * the times.
     */
    public CSProResourceLiveInfo getResourceLive() {
        return resourceLive;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getSize() {
        return size;
    }

    public int getSort() {
        return sort;
    }

    public int getStage() {
        return stage;
    }

    public int getStudyMethod() {
        return studyMethod;
    }

    public long getUserAnswerId() {
        return userAnswerId;
    }

    public int getVideoStudyRate() {
        return videoStudyRate;
    }

    /**
     * Reads the isJoinToday field; isJoinToday() below reads joinToday instead, so the doubled Is
     * in the name decides which field is read.
     */
    public boolean isIsJoinToday() {
        return isJoinToday;
    }

    /**
     * Reads the isRevise field; isRevise() below returns revise instead, so check which one a
     * setter changed.
     */
    public boolean isIsRevise() {
        return isRevise;
    }

    /**
     * Despite its name this reads joinToday, not isJoinToday; the two can disagree.
     */
    public boolean isJoinToday() {
        return joinToday;
    }

    /**
     * Returns the revise field, which only setRevise changes.
     */
    public boolean isRevise() {
        return revise;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Takes any int; no range check is made.
     */
    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setIsJoinToday(boolean isJoinToday) {
        this.isJoinToday = isJoinToday;
    }

    public void setIsRevise(boolean isRevise) {
        this.isRevise = isRevise;
    }

    /**
     * Changes only joinToday; isIsJoinToday still reports the other field.
     */
    public void setJoinToday(boolean joinToday) {
        this.joinToday = joinToday;
    }

    public void setLastStudyTime(long lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMasteryRateStr(String masteryRateStr) {
        this.masteryRateStr = masteryRateStr;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setPakurl(String pakurl) {
        this.pakurl = pakurl;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setPlanDetailId(int planDetailId) {
        this.planDetailId = planDetailId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Stores the caller's list reference directly, without copying.
     */
    public void setQuestionList(List<Long> questionList) {
        this.questionList = questionList;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    /**
     * Accepts null, which clears the live record.
     */
    public void setResourceLive(CSProResourceLiveInfo resourceLive) {
        this.resourceLive = resourceLive;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setRevise(boolean revise) {
        this.revise = revise;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStudyMethod(int studyMethod) {
        this.studyMethod = studyMethod;
    }

    public void setUserAnswerId(long userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    public void setVideoStudyRate(int videoStudyRate) {
        this.videoStudyRate = videoStudyRate;
    }

    /**
     * A static nested class, so it can be built without an enclosing item; its start, end, create
     * and update times are strings, unlike the long times in CSProResourceLiveInfo.
     */
    public static class ResourceLiveBean {

        private int categoryId;
        private int createBy;
        private String createDate;
        /**
         * Kept as a string, so it holds whatever text is stored; nothing here checks its value.
         */
        private String delFlag;
        /**
         * A string, so an empty or malformed time is stored as it is, without error.
         */
        private String endTime;
        private int fileResourceId;
        private int firstCategory;
        private int id;
        private String ip;
        /**
         * Its getter is isIsNewRecord, following the same doubled-Is pattern as the outer class.
         */
        private boolean isNewRecord;
        private int liveClsId;
        private int liveLessonId;
        private String playbackResIds;
        private String remarks;
        private int schId;
        private int secondCategory;
        private String sqlStr;
        private String startTime;
        private int teacherId;
        private String teacherName;
        private String title;
        private int topSchId;
        private int updateBy;
        private String updateDate;

        public int getCategoryId() {
            return categoryId;
        }

        public int getCreateBy() {
            return createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFileResourceId() {
            return fileResourceId;
        }

        public int getFirstCategory() {
            return firstCategory;
        }

        public int getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public int getLiveClsId() {
            return liveClsId;
        }

        public int getLiveLessonId() {
            return liveLessonId;
        }

        public String getPlaybackResIds() {
            return playbackResIds;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getSchId() {
            return schId;
        }

        public int getSecondCategory() {
            return secondCategory;
        }

        public String getSqlStr() {
            return sqlStr;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTitle() {
            return title;
        }

        public int getTopSchId() {
            return topSchId;
        }

        public int getUpdateBy() {
            return updateBy;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFileResourceId(int fileResourceId) {
            this.fileResourceId = fileResourceId;
        }

        public void setFirstCategory(int firstCategory) {
            this.firstCategory = firstCategory;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
        }

        public void setLiveClsId(int liveClsId) {
            this.liveClsId = liveClsId;
        }

        public void setLiveLessonId(int liveLessonId) {
            this.liveLessonId = liveLessonId;
        }

        public void setPlaybackResIds(String playbackResIds) {
            this.playbackResIds = playbackResIds;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSchId(int schId) {
            this.schId = schId;
        }

        public void setSecondCategory(int secondCategory) {
            this.secondCategory = secondCategory;
        }

        public void setSqlStr(String sqlStr) {
            this.sqlStr = sqlStr;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopSchId(int topSchId) {
            this.topSchId = topSchId;
        }

        public void setUpdateBy(int updateBy) {
            this.updateBy = updateBy;
        }

        /**
         * Stores the update time as given; no date parsing happens in this class.
         */
        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
