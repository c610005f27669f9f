package com.velrono.data.server.cspro.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class CSProDownloadVideoRes extends BaseRes {

    private List<Details> data;

    /**
     * Returns the stored list itself, not a copy; check for null before iterating.
     */
    public List<Details> getData() {
        return data;
    }

    public void setData(List<Details> data) {
        this.data = data;
    }

    /**
     * Static nested so Gson can create it without an outer response object.
     */
    public static class Details {

        /**
         * Integer rather than int: a missing or null key gives null, and unboxing that into an int
         * throws NullPointerException.
         */
        @SerializedName("productId")
        private Integer productId;
        @SerializedName("stageName")
        private String stageName;
        @SerializedName("stage")
        private Integer stage;
        /**
         * The entries of this stage, in the order the payload gave; null when absent, and nothing
         * here sorts them by their sort field.
         */
        @SerializedName("studyPathList")
        private List<StudyPathListDTO> studyPathList;

        /**
         * Compare with equals rather than ==, since == on Integer compares references and fails
         * for most values outside -128 to 127.
         */
        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public Integer getStage() {
            return stage;
        }

        public void setStage(Integer stage) {
            this.stage = stage;
        }

        public List<StudyPathListDTO> getStudyPathList() {
            return studyPathList;
        }

        public void setStudyPathList(List<StudyPathListDTO> studyPathList) {
            this.studyPathList = studyPathList;
        }

        /**
         * One step of a study path; its productId and stage repeat keys of the enclosing Details
         * but are read separately, so nothing keeps them equal.
         */
        public static class StudyPathListDTO {

            @SerializedName("productId")
            private Integer productId;
            @SerializedName("pathId")
            private Integer pathId;
            /**
             * Object fields such as this one get whatever JSON arrives: Gson gives a Double for a
             * number, a String for text, a Boolean, a List for an array, a map for an object, or
             * null, so check the type before casting.
             */
            @SerializedName("revise")
            private Object revise;
            @SerializedName("stage")
            private Integer stage;
            @SerializedName("size")
            private Integer size;
            /**
             * Three states: true, false, or null when missing; auto-unboxing it in an if test
             * throws on null.
             */
            @SerializedName("summaryOrTest")
            private Boolean summaryOrTest;
            /**
             * A plain Integer position; no method in this class orders entries by it, so any
             * sorting is left to callers.
             */
            @SerializedName("sort")
            private Integer sort;
            @SerializedName("resourceId")
            private Integer resourceId;
            @SerializedName("resourceName")
            private String resourceName;
            /**
             * The code is stored as given; no constants in this class interpret it.
             */
            @SerializedName("resourceType")
            private Integer resourceType;
            /**
             * live is a Boolean while resourceLive is Object, so the two keys may arrive in
             * different shapes and are never reconciled here.
             */
            @SerializedName("live")
            private Boolean live;
            @SerializedName("resourceLive")
            private Object resourceLive;
            @SerializedName("objId")
            private Integer objId;
            @SerializedName("objType")
            private Object objType;
            /**
             * length and size are Integers with no unit fixed by this class; both are null when
             * absent.
             */
            @SerializedName("length")
            private Integer length;
            @SerializedName("objName")
            private String objName;
            @SerializedName("hasHomeWork")
            private Boolean hasHomeWork;
            /**
             * lastStudyTime is raw while lastStudyTimeStr is text; they come from separate keys
             * and nothing ensures they describe the same moment.
             */
            @SerializedName("lastStudyTime")
            private Object lastStudyTime;
            @SerializedName("lastStudyTimeStr")
            private String lastStudyTimeStr;
            /**
             * A String, while userAnswerId below is Object; the two are filled from different keys
             * and never compared.
             */
            @SerializedName("userAnswerIdStr")
            private String userAnswerIdStr;
            @SerializedName("planDetailId")
            private Object planDetailId;
            @SerializedName("studyMethod")
            private Integer studyMethod;
            @SerializedName("chapterId")
            private Object chapterId;
            @SerializedName("chapterName")
            private Object chapterName;
            @SerializedName("isComplete")
            private Object isComplete;
            @SerializedName("estimateTime")
            private Object estimateTime;
            /**
             * Holds the address exactly as received; getPakurl rewrites it only on read.
             */
            @SerializedName("pakurl")
            private String pakurl;
            @SerializedName("videoStudyRate")
            private Object videoStudyRate;
            @SerializedName("isJoinToday")
            private Object isJoinToday;
            @SerializedName("comments")
            private Object comments;
            @SerializedName("fileResourceName")
            private Object fileResourceName;
            @SerializedName("fileResourceUrl")
            private Object fileResourceUrl;
            @SerializedName("fileResourceId")
            private Object fileResourceId;
            @SerializedName("fileResourceSize")
            private Object fileResourceSize;
            @SerializedName("homeworkStatus")
            private Object homeworkStatus;
            @SerializedName("paperQuestionNum")
            private Object paperQuestionNum;
            @SerializedName("userAnswerId")
            private Object userAnswerId;
            /**
             * When this key carries a JSON array, Gson builds a List of maps, not typed question
             * objects.
             */
            @SerializedName("questionList")
            private Object questionList;
            @SerializedName("masteryRate")
            private Object masteryRate;
            @SerializedName("masteryRateStr")
            private Object masteryRateStr;

            public Integer getProductId() {
                return productId;
            }

            public void setProductId(Integer productId) {
                this.productId = productId;
            }

            /**
             * Same equals-not-== rule as getProductId above.
             */
            public Integer getPathId() {
                return pathId;
            }

            public void setPathId(Integer pathId) {
                this.pathId = pathId;
            }

            public Object getRevise() {
                return revise;
            }

            public void setRevise(Object revise) {
                this.revise = revise;
            }

            public Integer getStage() {
                return stage;
            }

            public void setStage(Integer stage) {
                this.stage = stage;
            }

            public Integer getSize() {
                return size;
            }

            public void setSize(Integer size) {
                this.size = size;
            }

            /**
             * Returns the boxed value; Boolean.TRUE.equals(value) treats null as false without
             * throwing.
             */
            public Boolean getSummaryOrTest() {
                return summaryOrTest;
            }

            public void setSummaryOrTest(Boolean summaryOrTest) {
                this.summaryOrTest = summaryOrTest;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Integer getResourceId() {
                return resourceId;
            }

            public void setResourceId(Integer resourceId) {
                this.resourceId = resourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public Integer getResourceType() {
                return resourceType;
            }

            public void setResourceType(Integer resourceType) {
                this.resourceType = resourceType;
            }

            /**
             * Can return null, as getSummaryOrTest can.
             */
            public Boolean getLive() {
                return live;
            }

            public void setLive(Boolean live) {
                this.live = live;
            }

            public Object getResourceLive() {
                return resourceLive;
            }

            public void setResourceLive(Object resourceLive) {
                this.resourceLive = resourceLive;
            }

            public Integer getObjId() {
                return objId;
            }

            public void setObjId(Integer objId) {
                this.objId = objId;
            }

            public Object getObjType() {
                return objType;
            }

            public void setObjType(Object objType) {
                this.objType = objType;
            }

            public Integer getLength() {
                return length;
            }

            public void setLength(Integer length) {
                this.length = length;
            }

            public String getObjName() {
                return objName;
            }

            public void setObjName(String objName) {
                this.objName = objName;
            }

            /**
             * Can return null; unbox only after a null check.
             */
            public Boolean getHasHomeWork() {
                return hasHomeWork;
            }

            public void setHasHomeWork(Boolean hasHomeWork) {
                this.hasHomeWork = hasHomeWork;
            }

            public Object getLastStudyTime() {
                return lastStudyTime;
            }

            public void setLastStudyTime(Object lastStudyTime) {
                this.lastStudyTime = lastStudyTime;
            }

            public String getLastStudyTimeStr() {
                return lastStudyTimeStr;
            }

            public void setLastStudyTimeStr(String lastStudyTimeStr) {
                this.lastStudyTimeStr = lastStudyTimeStr;
            }

            public String getUserAnswerIdStr() {
                return userAnswerIdStr;
            }

            public void setUserAnswerIdStr(String userAnswerIdStr) {
                this.userAnswerIdStr = userAnswerIdStr;
            }

            public Object getPlanDetailId() {
                return planDetailId;
            }

            public void setPlanDetailId(Object planDetailId) {
                this.planDetailId = planDetailId;
            }

            public Integer getStudyMethod() {
                return studyMethod;
            }

            public void setStudyMethod(Integer studyMethod) {
                this.studyMethod = studyMethod;
            }

            public Object getChapterId() {
                return chapterId;
            }

            public void setChapterId(Object chapterId) {
                this.chapterId = chapterId;
            }

            public Object getChapterName() {
                return chapterName;
            }

            public void setChapterName(Object chapterName) {
                this.chapterName = chapterName;
            }

            public Object getIsComplete() {
                return isComplete;
            }

            public void setIsComplete(Object isComplete) {
                this.isComplete = isComplete;
            }

            public Object getEstimateTime() {
                return estimateTime;
            }

            public void setEstimateTime(Object estimateTime) {
                this.estimateTime = estimateTime;
            }

            public String getPakurl() {
                if (!TextUtils.isEmpty(pakurl)) {
                    return pakurl.replace("http://", "https://");
                }
                return pakurl;
            }

            /**
             * Stores the raw value; getPakurl still returns the https form, while anything reading
             * the field directly, such as Gson serialization, sees this raw value.
             */
            public void setPakurl(String pakurl) {
                this.pakurl = pakurl;
            }

            public Object getVideoStudyRate() {
                return videoStudyRate;
            }

            public void setVideoStudyRate(Object videoStudyRate) {
                this.videoStudyRate = videoStudyRate;
            }

            public Object getIsJoinToday() {
                return isJoinToday;
            }

            public void setIsJoinToday(Object isJoinToday) {
                this.isJoinToday = isJoinToday;
            }

            public Object getComments() {
                return comments;
            }

            public void setComments(Object comments) {
                this.comments = comments;
            }

            public Object getFileResourceName() {
                return fileResourceName;
            }

            public void setFileResourceName(Object fileResourceName) {
                this.fileResourceName = fileResourceName;
            }

            public Object getFileResourceUrl() {
                return fileResourceUrl;
            }

            public void setFileResourceUrl(Object fileResourceUrl) {
                this.fileResourceUrl = fileResourceUrl;
            }

            public Object getFileResourceId() {
                return fileResourceId;
            }

            public void setFileResourceId(Object fileResourceId) {
                this.fileResourceId = fileResourceId;
            }

            public Object getFileResourceSize() {
                return fileResourceSize;
            }

            public void setFileResourceSize(Object fileResourceSize) {
                this.fileResourceSize = fileResourceSize;
            }

            public Object getHomeworkStatus() {
                return homeworkStatus;
            }

            public void setHomeworkStatus(Object homeworkStatus) {
                this.homeworkStatus = homeworkStatus;
            }

            public Object getPaperQuestionNum() {
                return paperQuestionNum;
            }

            public void setPaperQuestionNum(Object paperQuestionNum) {
                this.paperQuestionNum = paperQuestionNum;
            }

            public Object getUserAnswerId() {
                return userAnswerId;
            }

            public void setUserAnswerId(Object userAnswerId) {
                this.userAnswerId = userAnswerId;
            }

            public Object getQuestionList() {
                return questionList;
            }

            public void setQuestionList(Object questionList) {
                this.questionList = questionList;
            }

            public Object getMasteryRate() {
                return masteryRate;
            }

            public void setMasteryRate(Object masteryRate) {
                this.masteryRate = masteryRate;
            }

            public Object getMasteryRateStr() {
                return masteryRateStr;
            }

            public void setMasteryRateStr(Object masteryRateStr) {
                this.masteryRateStr = masteryRateStr;
            }
        }

        /**
         * Carries the same productId, stage and stageName keys as Details, without a path list.
         */
        public static class StageDTO {

            @SerializedName("productId")
            private Integer productId;
            @SerializedName("stage")
            private Integer stage;
            @SerializedName("stageName")
            private String stageName;

            public Integer getProductId() {
                return productId;
            }

            public void setProductId(Integer productId) {
                this.productId = productId;
            }

            public Integer getStage() {
                return stage;
            }

            public void setStage(Integer stage) {
                this.stage = stage;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }
        }
    }
}
