/*
 * Holds the study-plan detail reply: data is a list of detail entries, each a study item in a plan
 * with its ids, chapter, resource, progress and status fields. Gson reads each JSON key named in
 * @SerializedName into the field below it, and the key isJoinToday fills the boolean isAddToToDay.
 * studyMethod, stage, isPast and isFuture carry no annotation. The only derived values are the
 * completion flag and the chapter-summary-or-test check.
 */
package com.velrono.data.server.cspro.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class CSProStudyPlanDetailRes extends BaseRes {

   /**
    * Null until set or read, since the class gives it no initial list.
    */
   private List<StudyPlanDetail> data;

    public List<StudyPlanDetail> getData() {
        return this.data;
    }

    public void setData(List<StudyPlanDetail> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing reply object, for
     * example res.new StudyPlanDetail().
     */
    public class StudyPlanDetail {
        @SerializedName("pakurl")
        private String pakurl;

        @SerializedName("objId")
        private long objId;

        @SerializedName("objName")
        private String objName;

        @SerializedName("objType")
        private int objType;

        @SerializedName("chapterId")
        private long chapterId;

        @SerializedName("chapterName")
        private String chapterName;

        /**
         * This is a long, while StudyPathBean keeps resourceId as an int; copying this value there
         * needs a cast that keeps only the low 32 bits.
         */
        @SerializedName("resourceId")
        private long resourceId;

        @SerializedName("resourceType")
        private int resourceType;

        @SerializedName("size")
        private long size;

        @SerializedName("isComplete")
        private int isComplete;

        @SerializedName("homeworkStatus")
        private int homeworkStatus;

        //当前学习内容关联的学习计划详情ID
        @SerializedName("planDetailId")
        private long planDetailId;

        @SerializedName("userAnswerId")
        private long userAnswerId;

        @SerializedName("masteryRate")
        private int masteryRate;

        /**
         * Renaming this field does not change the JSON key, which stays isJoinToday; code reads
         * and writes it through isAddToToDay() and setIsAddToToDay.
         */
        @SerializedName("isJoinToday")
        private boolean isAddToToDay;

        //学习内容排序
        @SerializedName("sort")
        private int sort;

        @SerializedName("length")
        private long length;

        @SerializedName("videoStudyRate")
        private int videoStudyRate;

        //学习方式
        private int studyMethod;

        /**
         * stage has no annotation; it is set through setStage or by deserialization.
         */
        private int stage;

        @SerializedName("revise")
        private boolean revise;

        //当前时间之前的
        private boolean isPast;
        //将来的
        private boolean isFuture;

        /**
         * studyMethod has no annotation, getter or setter, so only deserialization can set it.
         * This is true when that value is 3 or 18 and false otherwise, including the default 0 of
         * an entry built in code.
         */
        public boolean isChapterSummaryOrTest() {
            return studyMethod == 3 ||
                   studyMethod == 18;
        }

        public long getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getHomeworkStatus() {
            return homeworkStatus;
        }

        public long getLength() {
            return length;
        }

        public int getMasteryRate() {
            return masteryRate;
        }

        public long getObjId() {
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

        public long getPlanDetailId() {
            return planDetailId;
        }

        public long getResourceId() {
            return resourceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public long getSize() {
            return size;
        }

        public int getSort() {
            return sort;
        }

        public int getStage() {
            return stage;
        }

        public long getUserAnswerId() {
            return userAnswerId;
        }

        public int getVideoStudyRate() {
            return videoStudyRate;
        }

        public boolean isAddToToDay() {
            return isAddToToDay;
        }

        /**
         * Reads the int code: true only when isComplete is 1, so 0 and any other value mean not
         * complete.
         */
        public boolean isComplete() {
            return isComplete == 1;
        }

        /**
         * isPast and isFuture are independent unannotated flags set through setPast and setFuture;
         * nothing keeps both from being true or both false.
         */
        public boolean isFuture() {
            return isFuture;
        }

        public boolean isPast() {
            return isPast;
        }

        public boolean isRevise() {
            return revise;
        }

        public void setChapterId(long chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setFuture(boolean future) {
            isFuture = future;
        }

        public void setHomeworkStatus(int homeworkStatus) {
            this.homeworkStatus = homeworkStatus;
        }

        public void setIsAddToToDay(boolean addToToDay) {
            isAddToToDay = addToToDay;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public void setMasteryRate(int masteryRate) {
            this.masteryRate = masteryRate;
        }

        public void setObjId(long objId) {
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

        public void setPast(boolean past) {
            isPast = past;
        }

        public void setPlanDetailId(long planDetailId) {
            this.planDetailId = planDetailId;
        }

        public void setResourceId(long resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public void setRevise(boolean revise) {
            this.revise = revise;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public void setUserAnswerId(long userAnswerId) {
            this.userAnswerId = userAnswerId;
        }

        public void setVideoStudyRate(int videoStudyRate) {
            this.videoStudyRate = videoStudyRate;
        }
    }
}
