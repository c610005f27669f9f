/*
 * Holds the study-target reply: one data object with knowledge counts (finished, target, total,
 * total finished), study lengths (current, total, average, target), a count of continuous study
 * days and a pass rate. Gson fills each field from the JSON key in its @SerializedName, so
 * renaming a field keeps the wire name. The class only stores and returns these values and
 * computes none of them.
 */
package com.velrono.data.server.cspro.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

public class CSProTargetRes extends BaseRes {

    /**
     * Null until setData is called or the reply is read, so callers check it before reading any
     * count.
     */
    private TargetBean data;

    public TargetBean getData() {
        return data;
    }

    public void setData(TargetBean data) {
        this.data = data;
    }

    public static class TargetBean {

        /**
         * finishKnowledgeCount and totalFinishKnowledgeCount are independent fields; nothing here
         * adds one into the other or checks either against targetKnowledgeCount or
         * totalKnowledgeCount.
         */
        @SerializedName("finishKnowledgeCount")
        private int finishKnowledgeCount;

        @SerializedName("targetKnowledgeCount")
        private int targetKnowledgeCount;

        @SerializedName("totalKnowledgeCount")
        private int totalKnowledgeCount;

        @SerializedName("totalFinishKnowledgeCount")
        private int totalFinishKnowledgeCount;

        @SerializedName("studyLength")
        private int studyLength;

        @SerializedName("totalStudyLength")
        private int totalStudyLength;

        @SerializedName("continuousStudyDays")
        private int continuousStudyDays;

        /**
         * An int stored as received; this class applies no range check or scaling.
         */
        @SerializedName("passRate")
        private int passRate;

        /**
         * Not derived from totalStudyLength and continuousStudyDays; it holds whatever the reply
         * sent, or 0 if the key was absent.
         */
        @SerializedName("avgStudyLength")
        private int avgStudyLength;

        @SerializedName("targetStudyLength")
        private int targetStudyLength;

        /**
         * Getters and setters follow alphabetical order rather than field order, and each one
         * returns or stores its field unchanged.
         */
        public int getAvgStudyLength() {
            return avgStudyLength;
        }

        public int getContinuousStudyDays() {
            return continuousStudyDays;
        }

        public int getFinishKnowledgeCount() {
            return finishKnowledgeCount;
        }

        public int getPassRate() {
            return passRate;
        }

        public int getStudyLength() {
            return studyLength;
        }

        public int getTargetKnowledgeCount() {
            return targetKnowledgeCount;
        }

        public int getTargetStudyLength() {
            return targetStudyLength;
        }

        public int getTotalFinishKnowledgeCount() {
            return totalFinishKnowledgeCount;
        }

        public int getTotalKnowledgeCount() {
            return totalKnowledgeCount;
        }

        public int getTotalStudyLength() {
            return totalStudyLength;
        }

        public void setAvgStudyLength(int avgStudyLength) {
            this.avgStudyLength = avgStudyLength;
        }

        public void setContinuousStudyDays(int continuousStudyDays) {
            this.continuousStudyDays = continuousStudyDays;
        }

        public void setFinishKnowledgeCount(int finishKnowledgeCount) {
            this.finishKnowledgeCount = finishKnowledgeCount;
        }

        public void setPassRate(int passRate) {
            this.passRate = passRate;
        }

        public void setStudyLength(int studyLength) {
            this.studyLength = studyLength;
        }

        public void setTargetKnowledgeCount(int targetKnowledgeCount) {
            this.targetKnowledgeCount = targetKnowledgeCount;
        }

        public void setTargetStudyLength(int targetStudyLength) {
            this.targetStudyLength = targetStudyLength;
        }

        public void setTotalFinishKnowledgeCount(int totalFinishKnowledgeCount) {
            this.totalFinishKnowledgeCount = totalFinishKnowledgeCount;
        }

        public void setTotalKnowledgeCount(int totalKnowledgeCount) {
            this.totalKnowledgeCount = totalKnowledgeCount;
        }

        public void setTotalStudyLength(int totalStudyLength) {
            this.totalStudyLength = totalStudyLength;
        }
    }
}
