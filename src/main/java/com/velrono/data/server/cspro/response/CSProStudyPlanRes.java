/*
 * Holds the study-plan reply: a list of daily plans, each with a date string, a stage and its
 * name, and targets for knowledge count and length.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class CSProStudyPlanRes extends BaseRes {

    private List<StudyPlan> data;

    public List<StudyPlan> getData() {
        return data;
    }

    public void setData(List<StudyPlan> data) {
        this.data = data;
    }

    public static class StudyPlan {

        /**
         * Kept as a raw string; no parsing happens here.
         */
        private String date;
        private int stage;
        private String stageName;
        private int targetKnowledgeCount;
        private int targetLength;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public int getTargetKnowledgeCount() {
            return targetKnowledgeCount;
        }

        public void setTargetKnowledgeCount(int targetKnowledgeCount) {
            this.targetKnowledgeCount = targetKnowledgeCount;
        }

        public int getTargetLength() {
            return targetLength;
        }

        public void setTargetLength(int targetLength) {
            this.targetLength = targetLength;
        }

        /**
         * True only when both targets are 0. For example, 0 items with 30 length gives false,
         * while 0 and 0 gives true, which is also how a plan with no targets set reads.
         */
        public boolean isUnCompleteStatus() {
            return targetKnowledgeCount == 0 && targetLength == 0;
        }
    }
}
