/*
 * Describes one teacher study plan entry and answers questions about it: which plan kind its type
 * code means, whether it may be modified, whether the first step should be skipped, and which
 * not-modifiable message to show. The boolean helpers read only the raw fields, so the setters
 * must run before they are asked; nothing is cached. isShouldSkip builds on isSubggestType, and
 * getCannotModifyReason falls back to text the caller passes in.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class CSProTeacherPlanDetailBean implements Serializable {
    /**
     * These codes are mutable static ints, and isSubggestType and isWeekOrDayType compare against
     * the literals 1, 2 and 3 rather than these fields, so a value changed here does not change
     * those checks.
     */
    public static int TYPE_PEER_DAY = 1;
    public static int TYPE_PEER_WEEK = 2;
    public static int TYPE_PEER_SUGGEST = 3;

    private String name;
    private int type;// 规划计划类型
    private String categoryAlias;
    private String noOpenMsg;
    private String detail;// 规划详情
    private String originalDetail;
    private int dayNumPerWeek;
    private String cannotModifyReason;
    /**
     * Kept as an int; only the value 1 means modifiable, as isCanModify shows.
     */
    private int canModify;
    private String categoryName;
    private long categoryId;
    /**
     * Only 1 counts in isShouldSkip; any other value, including the default 0, keeps the step.
     */
    private int skipStepOne;
    private long startTime;
    private String startTimeStr;
    private boolean planCompleted;
    private long productId;
    /**
     * The numeric reason code is set independently of reasonSting; no method here ties the two
     * together.
     */
    private int reason;
    private String reasonSting;//原因描述
    private int studyOpen;
    private int count;
    /**
     * Held by reference and null until setDailyStudySettingV3Bean is called.
     */
    private DailyStudySettingV3Bean mDailyStudySettingV3Bean;

    /**
     * Returns the stored reason when it is neither null nor empty, otherwise the argument: with
     * the field null or "" and the argument "closed", the result is "closed". A null argument is
     * passed back as null.
     */
    public String getCannotModifyReason(String reason) {
        if (!TextUtils.isEmpty(cannotModifyReason))
            return cannotModifyReason;
        else
            return reason;
    }

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCount() {
        return count;
    }

    public DailyStudySettingV3Bean getDailyStudySettingV3Bean() {
        return mDailyStudySettingV3Bean;
    }

    public int getDayNumPerWeek() {
        return dayNumPerWeek;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getNoOpenMsg() {
        return noOpenMsg;
    }

    public long getProductId() {
        return productId;
    }

    public int getReason() {
        return reason;
    }

    public String getReasonSting() {
        return reasonSting;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public int getStudyOpen() {
        return studyOpen;
    }

    public int getType() {
        return type;
    }

    /**
     * True only for canModify == 1; 0, 2 or -1 all give false.
     */
    public boolean isCanModify() {
        return canModify == 1;
    }

    public boolean isPlanCompleted() {
        return planCompleted;
    }

    /**
     * Example: type 3, detail null and skipStepOne 1 give true; the same values with detail "x" or
     * skipStepOne 0 give false.
     */
    public boolean isShouldSkip() {
        return isSubggestType() && TextUtils.isEmpty(detail) && skipStepOne == 1;//规划推荐类型，且规划详情为空，且跳过第一步
    }

    /**
     * Tests the same code as TYPE_PEER_SUGGEST, written as a literal.
     */
    public boolean isSubggestType() {
        return type == 3;
    }

    /**
     * True for the codes held by TYPE_PEER_DAY and TYPE_PEER_WEEK; 0, 3 or any other value gives
     * false, so this method and isSubggestType never both return true.
     */
    public boolean isWeekOrDayType() {
        return type == 2 || type == 1;
    }

    public void setCanModify(int canModify) {
        this.canModify = canModify;
    }

    public void setCannotModifyReason(String cannotModifyReason) {
        this.cannotModifyReason = cannotModifyReason;
    }

    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDailyStudySettingV3Bean(DailyStudySettingV3Bean dailyStudySettingV3Bean) {
        mDailyStudySettingV3Bean = dailyStudySettingV3Bean;
    }

    public void setDayNumPerWeek(int dayNumPerWeek) {
        this.dayNumPerWeek = dayNumPerWeek;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoOpenMsg(String noOpenMsg) {
        this.noOpenMsg = noOpenMsg;
    }

    public void setPlanCompleted(boolean planCompleted) {
        this.planCompleted = planCompleted;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReasonSting(String reasonSting) {
        this.reasonSting = reasonSting;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStudyOpen(int studyOpen) {
        this.studyOpen = studyOpen;
    }

    public void setType(int type) {
        this.type = type;
    }
}
