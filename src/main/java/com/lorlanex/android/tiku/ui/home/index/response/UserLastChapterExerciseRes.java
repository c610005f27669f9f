/*
 * Holds the chapter record's figures in one data bean. The bean mixes totals for the whole
 * category, today's figures and the last practised chapter's figures. Its tikuLastChapterExercise
 * field nests a second bean from another package that has the same simple names.
 * HomeChapterRecordModel keeps this inner bean as its data.
 */
package com.lorlanex.android.tiku.ui.home.index.response;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * Server response of the home index's chapter record: the user's chapter exercise figures of the
 * category (all, today's and the last practised chapter's) and the last chapter exercise itself.
 */
public class UserLastChapterExerciseRes extends BaseRes {

    /**
     * Null when the response carries no data object or setData was never called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A field that is never set reads as 0 if it is a number, or null for the title and the nested
     * bean, so a zero figure and an absent one look the same.
     */
    public static class DataBean {

        /**
         * Done and total question counts for the category; doneRate is stored beside them as its
         * own double, not computed here from these two.
         */
        private int userDoneQuestionTotal;
        private int questionTotal;
        /** Percent of the category's questions done. */
        private double doneRate;
        /**
         * Today's figures; todayRightRate is a whole int, unlike the double doneRate.
         */
        private int todayDoneQuestionTotal;
        private int todayMinuteTime;
        private int todayRightRate;
        /**
         * A long, unlike the other int figures, so chapter ids beyond the int range keep their
         * value.
         */
        private long lastPracticeChapterId;
        private String lastPracticeTitle;
        /**
         * The last chapter's own figures, kept apart from the category-wide totals above.
         */
        private int lastPracticeRightRate;
        private int lastPracticeDoneTotal;
        private int lastPracticeQuestionTotal;
        private int lastPracticeUseMinuteTime;
        /** Where the last chapter exercise stopped: its book, box, chapter, section and knowledge. */
        private com.lorlanex.android.tiku.ui.home.response.UserLastChapterExerciseRes.DataBean tikuLastChapterExercise;

        public int getUserDoneQuestionTotal() {
            return userDoneQuestionTotal;
        }

        public void setUserDoneQuestionTotal(int userDoneQuestionTotal) {
            this.userDoneQuestionTotal = userDoneQuestionTotal;
        }

        public int getQuestionTotal() {
            return questionTotal;
        }

        public void setQuestionTotal(int questionTotal) {
            this.questionTotal = questionTotal;
        }

        public double getDoneRate() {
            return doneRate;
        }

        public void setDoneRate(double doneRate) {
            this.doneRate = doneRate;
        }

        public int getTodayDoneQuestionTotal() {
            return todayDoneQuestionTotal;
        }

        public void setTodayDoneQuestionTotal(int todayDoneQuestionTotal) {
            this.todayDoneQuestionTotal = todayDoneQuestionTotal;
        }

        public int getTodayMinuteTime() {
            return todayMinuteTime;
        }

        public void setTodayMinuteTime(int todayMinuteTime) {
            this.todayMinuteTime = todayMinuteTime;
        }

        public int getTodayRightRate() {
            return todayRightRate;
        }

        public void setTodayRightRate(int todayRightRate) {
            this.todayRightRate = todayRightRate;
        }

        public long getLastPracticeChapterId() {
            return lastPracticeChapterId;
        }

        public void setLastPracticeChapterId(long lastPracticeChapterId) {
            this.lastPracticeChapterId = lastPracticeChapterId;
        }

        public String getLastPracticeTitle() {
            return lastPracticeTitle;
        }

        public void setLastPracticeTitle(String lastPracticeTitle) {
            this.lastPracticeTitle = lastPracticeTitle;
        }

        public int getLastPracticeRightRate() {
            return lastPracticeRightRate;
        }

        public void setLastPracticeRightRate(int lastPracticeRightRate) {
            this.lastPracticeRightRate = lastPracticeRightRate;
        }

        public int getLastPracticeDoneTotal() {
            return lastPracticeDoneTotal;
        }

        public void setLastPracticeDoneTotal(int lastPracticeDoneTotal) {
            this.lastPracticeDoneTotal = lastPracticeDoneTotal;
        }

        public int getLastPracticeQuestionTotal() {
            return lastPracticeQuestionTotal;
        }

        public void setLastPracticeQuestionTotal(int lastPracticeQuestionTotal) {
            this.lastPracticeQuestionTotal = lastPracticeQuestionTotal;
        }

        public int getLastPracticeUseMinuteTime() {
            return lastPracticeUseMinuteTime;
        }

        public void setLastPracticeUseMinuteTime(int lastPracticeUseMinuteTime) {
            this.lastPracticeUseMinuteTime = lastPracticeUseMinuteTime;
        }

        /**
         * Written with the fully qualified name because the enclosing class has the same simple
         * name, UserLastChapterExerciseRes; the plain name would resolve to this class and its own
         * DataBean.
         */
        public com.lorlanex.android.tiku.ui.home.response.UserLastChapterExerciseRes.DataBean getTikuLastChapterExercise() {
            return tikuLastChapterExercise;
        }

        public void setTikuLastChapterExercise(
                com.lorlanex.android.tiku.ui.home.response.UserLastChapterExerciseRes.DataBean tikuLastChapterExercise) {
            this.tikuLastChapterExercise = tikuLastChapterExercise;
        }
    }
}
