/*
 * Carries one mock exam report as Gson maps it from JSON: score, ranking, accuracy and timing
 * values, category labels, question id lists and a tree of per question type results. Most fields
 * have an explicit @SerializedName, and Gson matches the rest by their own field names. Callers
 * read values through getters, and three of them derive a value: getCategoryAlias falls back to
 * the category name, while isAllData and isResit turn int flags into booleans. Setters store
 * whatever they are given, without checks.
 */
package com.lorlanex.android.tiku.data.mockexam.bean;

import android.text.TextUtils;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MockReportBean {
    @SerializedName("accuracy")
    private String accuracy;
    private ArrayList<Long> allQuestionIdList;
    @SerializedName("categoryAlias")
    private String categoryAlias;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("classId")
    private String classId = "3341";
    @SerializedName("dan")
    private String dan;
    @SerializedName("defeated")
    private String defeated;
    @SerializedName("duo")
    private String duo;
    /**
     * Package-private and unannotated, so code in this package can reach it directly and Gson
     * fills it from a goodsGroupListBean key.
     */
    GoodsGroupListBean goodsGroupListBean;
    @SerializedName("id")
    private long id;
    private int isAllData;
    private int isResit;
    @SerializedName("mockName")
    private String mockName;
    /**
     * The top level list of per type results, which Gson fills from a key named
     * myMockReportPaperDetailList; nested levels read myMockReportPaperDetailVOList instead.
     */
    private List<MockReportPaperDetail> myMockReportPaperDetailList;
    @SerializedName("paperId")
    private String paperId;
    @SerializedName("ranking")
    private String ranking;
    @SerializedName("rankingForScore")
    private String rankingForScore;
    @SerializedName("rankingForTime")
    private String rankingForTime;
    private String saying;
    @SerializedName("score")
    private String score;
    @SerializedName("secondCategory")
    private int secondCategory;
    @SerializedName("submitTime")
    private long submitTime;
    @SerializedName("suggest")
    private String suggest;
    @SerializedName("topScore")
    private String topScore;
    @SerializedName("paperScore")
    private String totalScore;
    @SerializedName("useTime")
    private long useTime;
    private long userAnswerId;
    private ArrayList<Long> wrongQuestionIdList;

    /**
     * One node of a results tree, holding a question type with its right and total counts and,
     * optionally, child nodes of the same class. The depth of the tree follows the JSON, and the
     * child list stays null when the JSON has no child key.
     */
    public static class MockReportPaperDetail {
        @SerializedName("myMockReportPaperDetailVOList")
        private List<MockReportPaperDetail> myMockReportPaperDetailList;
        /**
         * These fields are unannotated, so Gson looks for keys named qType, qTypeName, rightNum
         * and totalNum; the counts are plain longs, with no check that rightNum stays at or below
         * totalNum.
         */
        private long qType;
        private String qTypeName;
        private long rightNum;
        private long totalNum;

        /**
         * Returns the stored list itself, so any change the caller makes to it shows up in this
         * node.
         */
        public List<MockReportPaperDetail> getMyMockReportPaperDetailList() {
            return this.myMockReportPaperDetailList;
        }

        public long getQType() {
            return this.qType;
        }

        public String getQTypeName() {
            return this.qTypeName;
        }

        public long getRightNum() {
            return this.rightNum;
        }

        public long getTotalNum() {
            return this.totalNum;
        }

        public void setMyMockReportPaperDetailList(List<MockReportPaperDetail> myMockReportPaperDetailList) {
            this.myMockReportPaperDetailList = myMockReportPaperDetailList;
        }

        public void setQType(long qType) {
            this.qType = qType;
        }

        public void setQTypeName(String qTypeName) {
            this.qTypeName = qTypeName;
        }

        public void setRightNum(long rightNum) {
            this.rightNum = rightNum;
        }

        public void setTotalNum(long totalNum) {
            this.totalNum = totalNum;
        }
    }

    public String getAccuracy() {
        return this.accuracy;
    }

    public ArrayList<Long> getAllQuestionIdList() {
        return this.allQuestionIdList;
    }

    /**
     * Prefers the alias and uses categoryName only when the alias is null or empty. For example,
     * alias "" with name "Math" returns "Math", and if both are null the result is null.
     */
    public String getCategoryAlias() {
        if (!TextUtils.isEmpty(this.categoryAlias)) {
            return this.categoryAlias;
        }
        return this.categoryName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getClassId() {
        return this.classId;
    }

    public String getDan() {
        return this.dan;
    }

    public String getDefeated() {
        return this.defeated;
    }

    public String getDuo() {
        return this.duo;
    }

    public GoodsGroupListBean getGoodsGroupListBean() {
        return this.goodsGroupListBean;
    }

    public long getId() {
        return this.id;
    }

    public String getMockName() {
        return this.mockName;
    }

    public List<MockReportPaperDetail> getMyMockReportPaperDetailList() {
        return this.myMockReportPaperDetailList;
    }

    public String getPaperId() {
        return this.paperId;
    }

    public String getRanking() {
        return this.ranking;
    }

    public String getRankingForScore() {
        return this.rankingForScore;
    }

    public String getRankingForTime() {
        return this.rankingForTime;
    }

    public String getSaying() {
        return this.saying;
    }

    public String getScore() {
        return this.score;
    }

    public int getSecondCategory() {
        return this.secondCategory;
    }

    public long getSubmitTime() {
        return this.submitTime;
    }

    public String getSuggest() {
        return this.suggest;
    }

    public String getTopScore() {
        return this.topScore;
    }

    public String getTotalScore() {
        return this.totalScore;
    }

    public long getUseTime() {
        return this.useTime;
    }

    public long getUserAnswerId() {
        return this.userAnswerId;
    }

    /**
     * Returns the stored list, not a copy, and it stays null unless Gson or the setter has filled
     * it.
     */
    public ArrayList<Long> getWrongQuestionIdList() {
        return this.wrongQuestionIdList;
    }

    /**
     * Only the value 1 counts as true, so 0, 2 or -1 all give false. When the JSON has no key for
     * it, the int stays at 0 and the result is false.
     */
    public boolean isAllData() {
        return this.isAllData == 1;
    }

    /**
     * Follows the same rule as isAllData: true only when the stored flag is exactly 1.
     */
    public boolean isResit() {
        return this.isResit == 1;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAllQuestionIdList(ArrayList<Long> allQuestionIdList) {
        this.allQuestionIdList = allQuestionIdList;
    }

    /**
     * An empty string stored here still lets getCategoryAlias fall back to categoryName.
     */
    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }

    public void setDefeated(String defeated) {
        this.defeated = defeated;
    }

    public void setDuo(String duo) {
        this.duo = duo;
    }

    public void setGoodsGroupListBean(GoodsGroupListBean goodsGroupListBean) {
        this.goodsGroupListBean = goodsGroupListBean;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    public void setMyMockReportPaperDetailList(List<MockReportPaperDetail> myMockReportPaperDetailList) {
        this.myMockReportPaperDetailList = myMockReportPaperDetailList;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setRankingForScore(String rankingForScore) {
        this.rankingForScore = rankingForScore;
    }

    public void setRankingForTime(String rankingForTime) {
        this.rankingForTime = rankingForTime;
    }

    public void setSaying(String saying) {
        this.saying = saying;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setTopScore(String topScore) {
        this.topScore = topScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setUserAnswerId(long userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    public void setWrongQuestionIdList(ArrayList<Long> wrongQuestionIdList) {
        this.wrongQuestionIdList = wrongQuestionIdList;
    }
}
