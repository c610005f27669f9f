/*
 * Carries one user's study report for a product and category. It holds counts of finished and
 * total files, homework, papers, tasks and videos, counts of knowledge points by mastery state,
 * study lengths for the last week, the last month and overall, and daily study-length series for
 * the week and month charts. Every member is a plain field with a getter and setter, so each value
 * is exactly what was set; ints default to 0, and strings and lists to null. Because the class is
 * Serializable, it can be serialized whole only if the list instances it holds are serializable
 * too; CSProStudyLengthBean itself is.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.List;

public class CSProStudyReportBean implements Serializable {



    /**
     * Each finish count pairs with the total count of the same kind below, for example
     * finishVideoCount with totalVideoCount. A progress ratio needs that total to be non-zero, and
     * nothing here keeps a finish count at or below its total.
     */
    private int finishFileCount;
    private int finishHomeworkCount;
    private int finishPaperCount;
    private int finishTaskCount;
    private int finishVideoCount;

    /**
     * The not-mastered, improving and mastered counts are stored separately as set.
     * totalKnowledgeCount is held on its own and is not summed from them.
     */
    private int notMasteredKnowledgeCount;
    private int totalFileCount;
    private int totalHomeworkCount;

    /**
     * 课程的知识点
     */
    private int totalKnowledgeCount;
    private int totalPaperCount;
    private int totalTaskCount;
    private int totalVideoCount;

    /**
     * 最近一个月的学习时长
     */
    private String monthTotalStudyLength;

    /**
     * 最近一周的学习时长
     */
    private String weekTotalStudyLength;
    /**
     * Identifiers of the user, product, goods and category this report belongs to. They are only
     * stored; no method here uses them.
     */
    private long uid;
    private long productId;
    private long goodsId;
    private long category;




    /**
     * Display strings for the report header; any of them is null if it was never set.
     */
    private String userName;
    private String avatar;
    private String categoryName;
    private String secondCategoryName;


    /**
     * Daily points for the charts. Each element formats its own axis and marker labels through
     * CSProStudyLengthBean, and its showDayOfWeek flag decides whether a weekday is added.
     */
    private List<CSProStudyLengthBean> weekStudyLengthList;
    private List<CSProStudyLengthBean> monthStudyLengthList;

    private int improvingKnowledgeCount; //正在掌握的知识点
    private int masteryKnowledgeCount; //已掌握的知识点
    /**
     * All study lengths are kept as strings, so any arithmetic or comparison needs the caller to
     * parse them first.
     */
    private String totalStudyLength; //总共学习时长


    public String getAvatar() {
        return avatar;
    }

    public long getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getFinishFileCount() {
        return finishFileCount;
    }

    public int getFinishHomeworkCount() {
        return finishHomeworkCount;
    }

    public int getFinishPaperCount() {
        return finishPaperCount;
    }

    public int getFinishTaskCount() {
        return finishTaskCount;
    }

    public int getFinishVideoCount() {
        return finishVideoCount;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public int getImprovingKnowledgeCount() {
        return improvingKnowledgeCount;
    }

    public int getMasteryKnowledgeCount() {
        return masteryKnowledgeCount;
    }

    /**
     * The accessor names drop the word Total: getMonthStudyLength and setMonthStudyLength reach
     * the monthTotalStudyLength field. Code that maps by field name and code that maps by property
     * name therefore see different names.
     */
    public String getMonthStudyLength() {
        return monthTotalStudyLength;
    }

    public List<CSProStudyLengthBean> getMonthStudyLengthList() {
        return monthStudyLengthList;
    }

    public int getNotMasteredKnowledgeCount() {
        return notMasteredKnowledgeCount;
    }

    public long getProductId() {
        return productId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public int getTotalFileCount() {
        return totalFileCount;
    }

    public int getTotalHomeworkCount() {
        return totalHomeworkCount;
    }

    public int getTotalKnowledgeCount() {
        return totalKnowledgeCount;
    }

    public int getTotalPaperCount() {
        return totalPaperCount;
    }

    public String getTotalStudyLength() {
        return totalStudyLength;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public int getTotalVideoCount() {
        return totalVideoCount;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The week accessors have the same naming split: this getter and its setter reach
     * weekTotalStudyLength.
     */
    public String getWeekStudyLength() {
        return weekTotalStudyLength;
    }

    public List<CSProStudyLengthBean> getWeekStudyLengthList() {
        return weekStudyLengthList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setFinishFileCount(int finishFileCount) {
        this.finishFileCount = finishFileCount;
    }

    public void setFinishHomeworkCount(int finishHomeworkCount) {
        this.finishHomeworkCount = finishHomeworkCount;
    }

    public void setFinishPaperCount(int finishPaperCount) {
        this.finishPaperCount = finishPaperCount;
    }

    public void setFinishTaskCount(int finishTaskCount) {
        this.finishTaskCount = finishTaskCount;
    }

    public void setFinishVideoCount(int finishVideoCount) {
        this.finishVideoCount = finishVideoCount;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setImprovingKnowledgeCount(int improvingKnowledgeCount) {
        this.improvingKnowledgeCount = improvingKnowledgeCount;
    }

    public void setMasteryKnowledgeCount(int masteryKnowledgeCount) {
        this.masteryKnowledgeCount = masteryKnowledgeCount;
    }

    public void setMonthStudyLength(String monthTotalStudyLength) {
        this.monthTotalStudyLength = monthTotalStudyLength;
    }

    public void setMonthStudyLengthList(List<CSProStudyLengthBean> monthStudyLengthList) {
        this.monthStudyLengthList = monthStudyLengthList;
    }

    public void setNotMasteredKnowledgeCount(int notMasteredKnowledgeCount) {
        this.notMasteredKnowledgeCount = notMasteredKnowledgeCount;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setTotalFileCount(int totalFileCount) {
        this.totalFileCount = totalFileCount;
    }

    public void setTotalHomeworkCount(int totalHomeworkCount) {
        this.totalHomeworkCount = totalHomeworkCount;
    }

    public void setTotalKnowledgeCount(int totalKnowledgeCount) {
        this.totalKnowledgeCount = totalKnowledgeCount;
    }

    public void setTotalPaperCount(int totalPaperCount) {
        this.totalPaperCount = totalPaperCount;
    }

    public void setTotalStudyLength(String totalStudyLength) {
        this.totalStudyLength = totalStudyLength;
    }

    public void setTotalTaskCount(int totalTaskCount) {
        this.totalTaskCount = totalTaskCount;
    }

    public void setTotalVideoCount(int totalVideoCount) {
        this.totalVideoCount = totalVideoCount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeekStudyLength(String weekTotalStudyLength) {
        this.weekTotalStudyLength = weekTotalStudyLength;
    }

    public void setWeekStudyLengthList(List<CSProStudyLengthBean> weekStudyLengthList) {
        this.weekStudyLengthList = weekStudyLengthList;
    }
}
