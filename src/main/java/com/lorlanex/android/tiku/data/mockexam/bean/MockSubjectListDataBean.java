/*
 * Models a list of mock exam subjects as parsed by Gson: an outer record with its own id, name and
 * second category wraps a list of subject entries. Each entry carries schedule times, status codes
 * and ids. toMockExam copies most of these into a TenThousandExamModel.MockExam and sets its resit
 * flag when the current clock is past the subject's end time. Getters and setters only move values
 * in and out, without checks.
 */
package com.lorlanex.android.tiku.data.mockexam.bean;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.tiku.model.TenThousandExamModel;

import java.util.List;

public class MockSubjectListDataBean {
    @SerializedName("id")
    private long id;
    @SerializedName("mockName")
    private String mockName;
    /**
     * Stays null when the JSON has no mockSubjectList key, so callers that iterate it need a null
     * check; the getter returns the list itself.
     */
    @SerializedName("mockSubjectList")
    private List<MockSubjectListBean> mockSubjectList;
    /**
     * The outer secondCategory is separate from each subject's own value, and toMockExam uses only
     * the subject's.
     */
    @SerializedName("secondCategory")
    private int secondCategory;

    /**
     * One subject entry; every field except isResitApply and mockApplyId has an explicit JSON key.
     */
    public static class MockSubjectListBean {
        @SerializedName("alias")
        private String alias;
        @SerializedName("applyStatus")
        private int applyStatus;
        @SerializedName("categoryId")
        private int categoryId;
        @SerializedName("categoryName")
        private String categoryName;
        @SerializedName("courseId")
        private long courseId;
        @SerializedName("examStatus")
        private int examStatus;
        @SerializedName("id")
        private long id;
        @SerializedName("intro")
        private String intro;
        /**
         * Unannotated, so Gson looks for a key spelled isResitApply; the accessor pair is
         * isResitApply() and setResitApply().
         */
        private boolean isResitApply;
        /**
         * Also unannotated: it is filled from a mockApplyId key or by the setter, and copied as is
         * into MockExam.mockApplyId.
         */
        private long mockApplyId;
        /**
         * toMockExam compares this against System.currentTimeMillis(), so it must hold epoch
         * milliseconds; a value in seconds would be far smaller and would mark every exam as past
         * its end.
         */
        @SerializedName("mockEndTime")
        private long mockEndTime;
        @SerializedName("mockExamId")
        private long mockExamId;
        @SerializedName("mockStartTime")
        private long mockStartTime;
        @SerializedName("paperId")
        private long paperId;
        @SerializedName("secondCategory")
        private int secondCategory;
        @SerializedName("sortNum")
        private int sortNum;

        public String getAlias() {
            return this.alias;
        }

        public int getApplyStatus() {
            return this.applyStatus;
        }

        public int getCategoryId() {
            return this.categoryId;
        }

        public String getCategoryName() {
            return this.categoryName;
        }

        public long getCourseId() {
            return this.courseId;
        }

        public int getExamStatus() {
            return this.examStatus;
        }

        public long getId() {
            return this.id;
        }

        public String getIntro() {
            return this.intro;
        }

        public long getMockApplyId() {
            return this.mockApplyId;
        }

        public long getMockEndTime() {
            return this.mockEndTime;
        }

        public long getMockExamId() {
            return this.mockExamId;
        }

        public long getMockStartTime() {
            return this.mockStartTime;
        }

        public long getPaperId() {
            return this.paperId;
        }

        public int getSecondCategory() {
            return this.secondCategory;
        }

        public int getSortNum() {
            return this.sortNum;
        }

        public boolean isResitApply() {
            return this.isResitApply;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setMockApplyId(long mockApplyId) {
            this.mockApplyId = mockApplyId;
        }

        public void setMockEndTime(long mockEndTime) {
            this.mockEndTime = mockEndTime;
        }

        public void setMockExamId(long mockExamId) {
            this.mockExamId = mockExamId;
        }

        public void setMockStartTime(long mockStartTime) {
            this.mockStartTime = mockStartTime;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public void setResitApply(boolean isResitApply) {
            this.isResitApply = isResitApply;
        }

        public void setSecondCategory(int secondCategory) {
            this.secondCategory = secondCategory;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        /**
         * Builds a fresh MockExam on each call, so edits to the result never reach this bean, and
         * later setter calls do not reach earlier results.
         */
        public TenThousandExamModel.MockExam toMockExam() {
            TenThousandExamModel.MockExam mockExam = new TenThousandExamModel.MockExam();
            mockExam.id = this.id;
            mockExam.alias = this.alias;
            mockExam.apply_status = this.applyStatus;
            mockExam.category_id = this.categoryId;
            mockExam.category_name = this.categoryName;
            mockExam.intro = this.intro;
            mockExam.mock_exam_id = this.mockExamId;
            mockExam.mock_start_time = this.mockStartTime;
            mockExam.mock_end_time = this.mockEndTime;
            mockExam.paper_id = this.paperId;
            mockExam.course_id = this.courseId;
            mockExam.second_category = this.secondCategory;
            // sortNum, examStatus and isResitApply are not copied, so they can be read only from
            // this bean.
            mockExam.mockApplyId = this.mockApplyId;
            // Past the end time the exam can only be taken as a resit
            if (System.currentTimeMillis() > this.mockEndTime) {
                // The test is strictly greater: with mockEndTime 1000, a clock of 1001 sets
                // isResit to 1, while a clock of 1000 leaves it at MockExam's own default. The
                // result depends on when the method runs, so the same bean can convert differently
                // later.
                mockExam.isResit = 1;
            }
            return mockExam;
        }
    }

    public long getId() {
        return this.id;
    }

    public String getMockName() {
        return this.mockName;
    }

    public List<MockSubjectListBean> getMockSubjectList() {
        return this.mockSubjectList;
    }

    public int getSecondCategory() {
        return this.secondCategory;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    /**
     * Stores the given reference as is, and a null list is accepted.
     */
    public void setMockSubjectList(List<MockSubjectListBean> mockSubjectList) {
        this.mockSubjectList = mockSubjectList;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }
}
