/*
 * A plain serializable holder for one weekly study report: eleven private fields, each read and
 * written only through its own getter and setter, with no checks or derived values, so whatever a
 * caller or deserializer stores comes back unchanged.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;

/**
 * 报告统计数据结构
 */
public class CSProStudyReportWeekBean implements Serializable {

    /**
     * Int and long fields start at 0 and String fields at null until set, so a report whose source
     * left a count out cannot be told apart from one that sent zero.
     */
    private int studyDayNum;
    private int flag;
    /**
     * Both rank fields and every date field are kept as strings, so any ordering or date
     * arithmetic must parse them first.
     */
    private String studyLengthRank;
    private String maxquestionNumDateStr;
    private String questionNumRank;
    /**
     * studyLength is the only long field; the question count and the day count are int.
     */
    private long studyLength;
    private String maxStudyLengthDateStr;
    private String createTime;
    private String goodsName;
    private int state;
    private int questionNum;

    public String getCreateTime() {
        return createTime;
    }

    public int getFlag() {
        return flag;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getMaxStudyLengthDateStr() {
        return maxStudyLengthDateStr;
    }

    /**
     * The getter and setter follow the field's lower-case "q", so renaming one side alone breaks
     * the pairing.
     */
    public String getMaxquestionNumDateStr() {
        return maxquestionNumDateStr;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public String getQuestionNumRank() {
        return questionNumRank;
    }

    public int getState() {
        return state;
    }

    public int getStudyDayNum() {
        return studyDayNum;
    }

    public long getStudyLength() {
        return studyLength;
    }

    public String getStudyLengthRank() {
        return studyLengthRank;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMaxStudyLengthDateStr(String maxStudyLengthDateStr) {
        this.maxStudyLengthDateStr = maxStudyLengthDateStr;
    }

    public void setMaxquestionNumDateStr(String maxquestionNumDateStr) {
        this.maxquestionNumDateStr = maxquestionNumDateStr;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public void setQuestionNumRank(String questionNumRank) {
        this.questionNumRank = questionNumRank;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudyDayNum(int studyDayNum) {
        this.studyDayNum = studyDayNum;
    }

    public void setStudyLength(long studyLength) {
        this.studyLength = studyLength;
    }

    public void setStudyLengthRank(String studyLengthRank) {
        this.studyLengthRank = studyLengthRank;
    }
}
