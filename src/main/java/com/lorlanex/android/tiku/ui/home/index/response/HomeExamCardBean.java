/*
 * Carries one exam card for the home page: identifiers, title, image list, exam window times, a
 * nested mock subject and several integer status codes. It also has three checks that read the
 * fields directly, two of which compare the device clock with those times. The time fields are
 * compared with System.currentTimeMillis(), so they are read as epoch milliseconds.
 */
package com.lorlanex.android.tiku.ui.home.index.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页考试卡片
 *
 */
public class HomeExamCardBean {

    /**
     * 答题卡ID
     */
    private String answerId;

    private int applyStatus;

    /**
     * 结束时间
     */
    private long endTime;

    private int examStatus;

    private long id;

    private boolean isHasRecordLocal;

    /**
     * 图片列表
     */
    private List<String> imgList = new ArrayList<>();

    private MockSubjectBean mockSubject;

    /**
     * 标题
     */
    private String name;

    private int num;

    private int paperType;

    /**
     * 开始时间
     */
    private long startTime;

    private int type;

    public String getAnswerId() {
        return answerId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }


    public long getEndTime() {
        return endTime;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public long getId() {
        return id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public MockSubjectBean getMockSubject() {
        return mockSubject;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getPaperType() {
        return paperType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public boolean isHasRecordLocal() {
        return isHasRecordLocal;
    }

    /**
     * Returns true while the card's own window is still open, meaning now is at or before endTime.
     * Once endTime has passed, it returns true only if a mock subject exists and now is at or
     * before its mock end time. Example: with endTime 1000 and mock end 2000, now 1500 gives true
     * and now 2500 gives false; with no mock subject, now 1500 gives false.
     */
    public boolean isNeedRefreshTime() {
        boolean isNeedRefresh = false;
        //当前模考是否继续
        if (mockSubject != null) {
            if (System.currentTimeMillis() <= mockSubject.getMockEndTime()) {
                isNeedRefresh = true;
            }
        }
        if (System.currentTimeMillis() > endTime) {
            return isNeedRefresh;
        }
        return true;
    }

    public boolean isNotStart() {
        // True only strictly before startTime, so at exactly startTime the exam already counts as
        // started.
        return System.currentTimeMillis() < startTime;
    }

    public boolean isWeeklyTestType() {
        // A type value of 2 marks the weekly test, and every other value returns false.
        return (type == 2);
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public void setHasRecordLocal(boolean hasRecordLocal) {
        isHasRecordLocal = hasRecordLocal;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Replaces the list reference, so a null passed here also replaces the empty list the field
     * starts with.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setMockSubject(MockSubjectBean mockSubject) {
        this.mockSubject = mockSubject;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

}
