/*
 * Gson-mapped weekly study summary: media and question daily maxima, their day index and exceed
 * ratio, a day count, and the ids. Every getter returns 0 in place of a missing field, so readers
 * never unbox null.
 */
package com.velrono.data.server.study.response;

import com.google.gson.annotations.SerializedName;

public class SCNewReportWeekRes {
    @SerializedName("category")
    private Integer category;
    @SerializedName("goodsId")
    private Integer goodsId;
    @SerializedName("mediaMaxLearnDayIndex")
    private Integer mediaMaxLearnDayIndex;
    @SerializedName("mediaMaxLearnDayLength")
    private Integer mediaMaxLearnDayLength;
    @SerializedName("mediaMaxLearnExceedRatio")
    private Integer mediaMaxLearnExceedRatio;
    @SerializedName("questionMaxLearnDayIndex")
    private Integer questionMaxLearnDayIndex;
    @SerializedName("questionMaxLearnDayLength")
    private Integer questionMaxLearnDayLength;
    @SerializedName("questionMaxLearnExceedRatio")
    private Integer questionMaxLearnExceedRatio;
    @SerializedName("uid")
    private Long uid;
    @SerializedName("weekLengthDayCount")
    private Integer weekLengthDayCount;

    /**
     * Like every getter here, this one substitutes 0 when the JSON omitted the key or sent null.
     */
    public Integer getCategory() {
        return category == null ? 0 : category;
    }

    public Integer getGoodsId() {
        return goodsId == null ? 0 : goodsId;
    }

    public Integer getMediaMaxLearnDayIndex() {
        return mediaMaxLearnDayIndex == null ? 0 : mediaMaxLearnDayIndex;
    }

    public Integer getMediaMaxLearnDayLength() {
        return mediaMaxLearnDayLength == null ? 0 : mediaMaxLearnDayLength;
    }

    public Integer getMediaMaxLearnExceedRatio() {
        return mediaMaxLearnExceedRatio == null ? 0 : mediaMaxLearnExceedRatio;
    }

    public Integer getQuestionMaxLearnDayIndex() {
        return questionMaxLearnDayIndex == null ? 0 : questionMaxLearnDayIndex;
    }

    public Integer getQuestionMaxLearnDayLength() {
        return questionMaxLearnDayLength == null ? 0 : questionMaxLearnDayLength;
    }

    public Integer getQuestionMaxLearnExceedRatio() {
        return questionMaxLearnExceedRatio == null ? 0 : questionMaxLearnExceedRatio;
    }

    public Long getUid() {
        // The int literal 0 is widened to long and boxed, so a null uid yields 0L; uid is unboxed
        // only when it is non-null.
        return uid == null ? 0 : uid;
    }

    public Integer getWeekLengthDayCount() {
        return weekLengthDayCount == null ? 0 : weekLengthDayCount;
    }

    /**
     * Setters store null as given; the getters still report such fields as 0.
     */
    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public void setMediaMaxLearnDayIndex(Integer mediaMaxLearnDayIndex) {
        this.mediaMaxLearnDayIndex = mediaMaxLearnDayIndex;
    }

    public void setMediaMaxLearnDayLength(Integer mediaMaxLearnDayLength) {
        this.mediaMaxLearnDayLength = mediaMaxLearnDayLength;
    }

    public void setMediaMaxLearnExceedRatio(Integer mediaMaxLearnExceedRatio) {
        this.mediaMaxLearnExceedRatio = mediaMaxLearnExceedRatio;
    }

    public void setQuestionMaxLearnDayIndex(Integer questionMaxLearnDayIndex) {
        this.questionMaxLearnDayIndex = questionMaxLearnDayIndex;
    }

    public void setQuestionMaxLearnDayLength(Integer questionMaxLearnDayLength) {
        this.questionMaxLearnDayLength = questionMaxLearnDayLength;
    }

    public void setQuestionMaxLearnExceedRatio(Integer questionMaxLearnExceedRatio) {
        this.questionMaxLearnExceedRatio = questionMaxLearnExceedRatio;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setWeekLengthDayCount(Integer weekLengthDayCount) {
        this.weekLengthDayCount = weekLengthDayCount;
    }
}
