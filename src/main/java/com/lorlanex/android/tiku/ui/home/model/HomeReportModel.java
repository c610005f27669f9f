/*
 * Plain holder for a practice report: counts of correct, done and total questions, a score and a
 * summary text.
 */
package com.lorlanex.android.tiku.ui.home.model;

public class HomeReportModel {

    private int correctCount;

    private int doneCount;

    private int totalCount;

    private String summary;

    /**
     * Stored as given; nothing in this class derives it from the counts, and every int field reads
     * 0 until it is set.
     */
    private int score;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getSummary() {
        return summary;
    }

    public int getScore() {
        return score;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
