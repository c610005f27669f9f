/*
 * Extends the simple topic with its description, category name, tag name, activity counts, follow
 * flag and status. The follow and status flags are ints read through boolean methods that compare
 * to 1, so only 1 counts as followed or effective.
 */
package com.velrono.data.server.discover.entity;

/**
 * @FileName: com.velrono.data.server.discover.entity.DiscoverTopic.java
 */
public class DiscoverTopic extends DiscoverSimpleTopic {
    private String instruction; // 话题介绍
    private String secondCategoryName; // 话题所属分类

    private String tagName; // 标签名
    /**
     * The counts are kept as strings exactly as set, not as numbers.
     */
    private String talkNum; // 对应话题动态数
    private String viewNum; // 对应话题动态被查看次数
    private int isAttention; // 是否关注该话题 1-关注 0-未关注
    private int status; // 话题状态 1-有效


    public String getInstruction() {
        return instruction;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public int getStatus() {
        return status;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTalkNum() {
        return talkNum;
    }

    public String getViewNum() {
        return viewNum;
    }

    public boolean isAttention() {
        return isAttention == 1;
    }

    public boolean isTopicEffective() {
        return status == 1;
    }

    /**
     * Writes 1 or 0; setIsAttention stores any int as given, and any value other than 1 then reads
     * as not followed.
     */
    public void setAttendTopic(boolean isAttendTopic) {
        if (isAttendTopic) {
            this.isAttention = 1;
        } else {
            this.isAttention = 0;
        }
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTalkNum(String talkNum) {
        this.talkNum = talkNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }
}
