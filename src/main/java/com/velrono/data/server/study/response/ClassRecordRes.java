/*
 * Models one class record: a studyDate and studySource, a goodsIsEffect flag, a position in a
 * study path through AlStudyPathInfoVODTO, and a study result through UserStudyResultDTO. Every
 * field is a wrapper type or an object except the boolean, so unset values stay null. Some getters
 * turn null into 0 so callers can unbox without a check, while the others hand back whatever is
 * stored, null included.
 */
package com.velrono.data.server.study.response;

import java.util.List;

/**
 * 上课记录
 */
public class ClassRecordRes {

    private AlStudyPathInfoVODTO alStudyPathInfoVO;
    /**
     * Boxed so the field itself can be null, though getStudyDate hides that by reporting 0.
     */
    private Long studyDate;
    private Integer studySource;
    /**
     * Primitive, so it is false whenever no value has been set.
     */
    private boolean goodsIsEffect;
    private UserStudyResultDTO userStudyResult;

    public AlStudyPathInfoVODTO getAlStudyPathInfoVO() {
        return alStudyPathInfoVO;
    }

    /**
     * With a Long operand and the int literal 0 the conditional is typed long: null yields 0L, any
     * other value is unboxed and boxed again, so this getter never returns null.
     */
    public Long getStudyDate() {
        return studyDate == null ? 0 : studyDate;
    }

    /**
     * Same null-to-0 rule for the Integer field; a stored null and a stored 0 both read back as 0
     * and cannot be told apart.
     */
    public Integer getStudySource() {
        return studySource == null ? 0 : studySource;
    }

    public UserStudyResultDTO getUserStudyResult() {
        return userStudyResult;
    }

    public boolean isGoodsIsEffect() {
        return goodsIsEffect;
    }

    /**
     * Setters store their argument as is, null included; only the two defaulting getters above
     * mask a null.
     */
    public void setAlStudyPathInfoVO(AlStudyPathInfoVODTO alStudyPathInfoVO) {
        this.alStudyPathInfoVO = alStudyPathInfoVO;
    }

    public void setGoodsIsEffect(boolean goodsIsEffect) {
        this.goodsIsEffect = goodsIsEffect;
    }

    public void setStudyDate(Long studyDate) {
        this.studyDate = studyDate;
    }

    public void setStudySource(Integer studySource) {
        this.studySource = studySource;
    }

    public void setUserStudyResult(UserStudyResultDTO userStudyResult) {
        this.userStudyResult = userStudyResult;
    }

    /**
     * Position within a study path: category, knowledge, path and resource ids with their names,
     * plus productId and resourceType. Every getter returns the field unchanged, so any Integer
     * may be null and needs a check before unboxing to int.
     */
    public static class AlStudyPathInfoVODTO {

        private Integer categoryId;
        private String categoryName;
        private Integer knowledgeId;
        private String knowledgeName;
        private Integer pathId;
        private String pathName;
        private Integer productId;
        private Integer resourceId;
        private Integer resourceType;

        public Integer getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public Integer getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public Integer getPathId() {
            return pathId;
        }

        public String getPathName() {
            return pathName;
        }

        public Integer getProductId() {
            return productId;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public Integer getResourceType() {
            return resourceType;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setKnowledgeId(Integer knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public void setPathId(Integer pathId) {
            this.pathId = pathId;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setResourceId(Integer resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceType(Integer resourceType) {
            this.resourceType = resourceType;
        }
    }

    /**
     * Study outcome record. Only getBuyOrderId, getComplete, getFinishProgress, getLessonId and
     * getProductId replace null with 0; every other getter returns the field unchanged, null
     * included.
     */
    public static class UserStudyResultDTO {

        private Long buyOrderId;
        private Integer complete;
        private Integer createBy;
        private String createDate;
        private Integer finishProgress;
        private Integer goodsId;
        private String goodsName;
        private Long id;
        private Integer isReplace;
        private String key;
        private Integer lessonId;
        /**
         * The list getters return the same reference held in the field, so changes a caller makes
         * to the list show up in this object, and an unset list stays null.
         */
        private List<Integer> lessonIdList;
        private String lessonName;
        private Integer liveCourseId;
        private Integer liveLessonId;
        private Integer productId;
        private List<Integer> productIdList;
        private String productName;
        private Integer questionCount;
        private String remarks;
        private Integer schId;
        private String sqlStr;
        private Integer topSchId;
        private Integer type;
        private List<Integer> typeList;
        private Integer uid;
        private Integer updateBy;
        private String updateDate;
        private Integer validLength;

        /**
         * Returns 0L for a null buyOrderId, so a record without one reads the same as one holding
         * 0.
         */
        public Long getBuyOrderId() {
            return buyOrderId == null ? 0 : buyOrderId;
        }

        public Integer getComplete() {
            return complete == null ? 0 : complete;
        }

        public Integer getCreateBy() {
            return createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        /**
         * Null reads as 0, so an unset finishProgress looks the same as a stored 0.
         */
        public Integer getFinishProgress() {
            return finishProgress == null ? 0 : finishProgress;
        }

        public Integer getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        /**
         * Unlike buyOrderId, id has no default: it can return null, and unboxing that to long
         * throws NullPointerException.
         */
        public Long getId() {
            return id;
        }

        public Integer getIsReplace() {
            return isReplace;
        }

        public String getKey() {
            return key;
        }

        /**
         * Defaults to 0 when null, while the related liveLessonId and lessonIdList getters return
         * null unchanged.
         */
        public Integer getLessonId() {
            return lessonId == null ? 0 : lessonId;
        }

        public List<Integer> getLessonIdList() {
            return lessonIdList;
        }

        public String getLessonName() {
            return lessonName;
        }

        public Integer getLiveCourseId() {
            return liveCourseId;
        }

        public Integer getLiveLessonId() {
            return liveLessonId;
        }

        /**
         * Defaults to 0 when null; productIdList is kept separately and nothing ties its contents
         * to this value.
         */
        public Integer getProductId() {
            return productId == null ? 0 : productId;
        }

        public List<Integer> getProductIdList() {
            return productIdList;
        }

        public String getProductName() {
            return productName;
        }

        /**
         * No default here: questionCount can come back null.
         */
        public Integer getQuestionCount() {
            return questionCount;
        }

        public String getRemarks() {
            return remarks;
        }

        public Integer getSchId() {
            return schId;
        }

        public String getSqlStr() {
            return sqlStr;
        }

        public Integer getTopSchId() {
            return topSchId;
        }

        public Integer getType() {
            return type;
        }

        public List<Integer> getTypeList() {
            return typeList;
        }

        public Integer getUid() {
            return uid;
        }

        public Integer getUpdateBy() {
            return updateBy;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        /**
         * Returned as stored, so validLength can be null and must be checked before unboxing.
         */
        public Integer getValidLength() {
            return validLength;
        }

        /**
         * Accepts null, which getBuyOrderId then reports as 0.
         */
        public void setBuyOrderId(Long buyOrderId) {
            this.buyOrderId = buyOrderId;
        }

        public void setComplete(Integer complete) {
            this.complete = complete;
        }

        public void setCreateBy(Integer createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setFinishProgress(Integer finishProgress) {
            this.finishProgress = finishProgress;
        }

        public void setGoodsId(Integer goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIsReplace(Integer isReplace) {
            this.isReplace = isReplace;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLessonId(Integer lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonIdList(List<Integer> lessonIdList) {
            this.lessonIdList = lessonIdList;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setLiveCourseId(Integer liveCourseId) {
            this.liveCourseId = liveCourseId;
        }

        public void setLiveLessonId(Integer liveLessonId) {
            this.liveLessonId = liveLessonId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setProductIdList(List<Integer> productIdList) {
            this.productIdList = productIdList;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setQuestionCount(Integer questionCount) {
            this.questionCount = questionCount;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSchId(Integer schId) {
            this.schId = schId;
        }

        public void setSqlStr(String sqlStr) {
            this.sqlStr = sqlStr;
        }

        public void setTopSchId(Integer topSchId) {
            this.topSchId = topSchId;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setTypeList(List<Integer> typeList) {
            this.typeList = typeList;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public void setUpdateBy(Integer updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setValidLength(Integer validLength) {
            this.validLength = validLength;
        }
    }
}
