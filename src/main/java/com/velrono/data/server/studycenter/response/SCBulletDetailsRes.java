/*
 * Holds one record whose fields map to JSON keys through Gson's @SerializedName, plus two boolean
 * flags, praiseStatus and selfBulletChat, that carry no annotation. Nearly every accessor passes
 * its field straight through, so an absent key shows up as null. The exceptions normalize on read:
 * getId and getContent turn null or empty text into "", while getPlayPoint, getPraiseNum, getType
 * and getUid turn null into 0. isLike and isOwn are aliases that read the two flags through
 * getPraiseStatus and isSelfBulletChat. No method depends on a call order.
 */
package com.velrono.data.server.studycenter.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SCBulletDetailsRes {

    /**
     * Kept as a String, while the other ids here such as lessonId and goodsId are Integer; getId
     * never hands back null for it.
     */
    @SerializedName("id")
    private String id;
    /**
     * The boxed Integer fields stay null when their JSON key is missing, and their getters return
     * that null. Unboxing such a result into an int throws NullPointerException unless the getter
     * substitutes 0, as getPlayPoint, getPraiseNum, getType and getUid do.
     */
    @SerializedName("createBy")
    private Integer createBy;
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("updateBy")
    private Integer updateBy;
    @SerializedName("updateDate")
    private String updateDate;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("delFlag")
    private String delFlag;
    @SerializedName("userName")
    private String userName;
    @SerializedName("topSchId")
    private Integer topSchId;
    @SerializedName("schId")
    private Integer schId;
    @SerializedName("uid")
    private Integer uid;
    @SerializedName("platform")
    private String platform;
    @SerializedName("sqlStr")
    private String sqlStr;
    @SerializedName("status")
    private Integer status;
    @SerializedName("praiseNum")
    private Integer praiseNum;
    @SerializedName("type")
    private Integer type;
    @SerializedName("lessonId")
    private Integer lessonId;
    @SerializedName("goodsId")
    private Integer goodsId;
    @SerializedName("firstCategory")
    private Integer firstCategory;
    @SerializedName("secondCategory")
    private Integer secondCategory;
    @SerializedName("pathId")
    private Integer pathId;
    @SerializedName("categoryId")
    private Integer categoryId;
    @SerializedName("resId")
    private Integer resId;
    @SerializedName("playPoint")
    private Integer playPoint;
    @SerializedName("content")
    private String content;
    @SerializedName("reportStatus")
    private Integer reportStatus;
    @SerializedName("teacherId")
    private Integer teacherId;
    @SerializedName("teacherName")
    private String teacherName;
    @SerializedName("productId")
    private Integer productId;
    @SerializedName("productName")
    private String productName;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("lessonName")
    private String lessonName;
    @SerializedName("stageId")
    private Integer stageId;
    @SerializedName("scheduleId")
    private Integer scheduleId;
    @SerializedName("pathName")
    private String pathName;
    @SerializedName("orderId")
    private Integer orderId;
    /**
     * Boxed, so it can be true, false or null, and getNewRecord returns it with no default. Gson
     * reads the key from the annotation on the field, not from the getNewRecord and setNewRecord
     * pair.
     */
    @SerializedName("isNewRecord")
    private Boolean isNewRecord;

    private boolean praiseStatus;   // 点赞过
    /**
     * Same binding rule as praiseStatus; false until assigned, and both isOwn and isSelfBulletChat
     * read it.
     */
    private boolean selfBulletChat;     //自己发布的


    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so a missing content key
     * and an empty one both come back as "" and callers can use the result without a null check.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public Integer getFirstCategory() {
        return firstCategory;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Same null-to-empty rule as getContent: an absent id yields "", so through this getter a
     * blank id and a missing one look the same.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return "";
        } else {
            return id;
        }
    }

    /**
     * Alias for getPraiseStatus; both read the praiseStatus field, so setPraiseStatus changes what
     * this returns.
     */
    public boolean isLike() {
        return getPraiseStatus();
    }

    /**
     * Alias for isSelfBulletChat over the same selfBulletChat field.
     */
    public boolean isOwn() {
        return isSelfBulletChat();
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public Boolean getNewRecord() {
        return isNewRecord;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getPathId() {
        return pathId;
    }

    public String getPathName() {
        return pathName;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Substitutes 0 for a missing value, so the boxed result is never null; an explicit 0 and an
     * absent key look the same.
     */
    public Integer getPlayPoint() {
        return playPoint == null ? 0 : playPoint;
    }

    /**
     * Never null: with no praiseNum stored this gives 0, and after setPraiseNum(5) it gives 5.
     */
    public Integer getPraiseNum() {
        return praiseNum == null ? 0 : praiseNum;
    }

    public boolean getPraiseStatus() {
        return praiseStatus;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemarks() {
        return remarks;
    }

    public Integer getReportStatus() {
        return reportStatus;
    }

    public Integer getResId() {
        return resId;
    }

    public Integer getSchId() {
        return schId;
    }

    public Integer getScheduleId() {
        return scheduleId;
    }

    public Integer getSecondCategory() {
        return secondCategory;
    }

    public boolean isSelfBulletChat() {
        return selfBulletChat;
    }

    public String getSqlStr() {
        return sqlStr;
    }

    public Integer getStageId() {
        return stageId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public Integer getTopSchId() {
        return topSchId;
    }

    /**
     * Falls back to 0 when type is null, so code switching on the result never meets a null.
     */
    public Integer getType() {
        return type == null ? 0 : type;
    }

    /**
     * Returns 0 when uid is null, so 0 stands both for a stored uid of 0 and for no uid at all.
     */
    public Integer getUid() {
        return uid == null ? 0 : uid;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Stores the value unchanged, null included; the empty-string fallback happens only on read in
     * getContent.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setFirstCategory(Integer firstCategory) {
        this.firstCategory = firstCategory;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Accepts null or empty text; getId turns either into "" when read.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setNewRecord(Boolean newRecord) {
        isNewRecord = newRecord;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setPathId(Integer pathId) {
        this.pathId = pathId;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlayPoint(Integer playPoint) {
        this.playPoint = playPoint;
    }

    /**
     * Passing null is allowed: getPraiseNum then reports 0.
     */
    public void setPraiseNum(Integer praiseNum) {
        this.praiseNum = praiseNum;
    }

    /**
     * Updates the flag read by both getPraiseStatus and isLike.
     */
    public void setPraiseStatus(boolean praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReportStatus(Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    public void setSchId(Integer schId) {
        this.schId = schId;
    }

    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSecondCategory(Integer secondCategory) {
        this.secondCategory = secondCategory;
    }

    /**
     * Updates the flag read by both isSelfBulletChat and isOwn.
     */
    public void setSelfBulletChat(boolean selfBulletChat) {
        this.selfBulletChat = selfBulletChat;
    }

    public void setSqlStr(String sqlStr) {
        this.sqlStr = sqlStr;
    }

    public void setStageId(Integer stageId) {
        this.stageId = stageId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTopSchId(Integer topSchId) {
        this.topSchId = topSchId;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
