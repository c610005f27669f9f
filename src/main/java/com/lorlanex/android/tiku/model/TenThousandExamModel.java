/*
 * Plain serializable data for one exam: its ids and name, plus a list of MockExam subjects with
 * their own fields.
 */
package com.lorlanex.android.tiku.model;

/**
 * A ten-thousand-candidate mock exam of an exam category (CommonDataLoader.loadTenThousandExam):
 * its id, name, the course goods offered after a sign-up, and its subjects.
 */
public class TenThousandExamModel implements java.io.Serializable {

    public long id;
    public java.lang.String name;
    public long goods_id;
    public java.util.List<MockExam> mock_exams;

    /**
     * One subject of the exam, with the paper and course it uses, its start and end times and its
     * sign-up fields.
     */
    public static class MockExam implements java.io.Serializable {
        public long id;
        public java.lang.String alias;
        public int apply_status;
        public int category_id;
        public java.lang.String category_name;
        public java.lang.String intro;
        public long mock_exam_id;
        public long mock_start_time;
        public long mock_end_time;
        public long paper_id;
        public long course_id;
        public int second_category;
        public long mockApplyId;
        public int isResit;
    }
}
