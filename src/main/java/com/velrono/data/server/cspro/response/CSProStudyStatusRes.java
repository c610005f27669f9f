/*
 * Holds the study-status reply: counts of finished and total items, a started flag, a percent
 * string and a more-content flag, plus tests that turn the int codes into booleans.
 */
package com.velrono.data.server.cspro.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

public class CSProStudyStatusRes extends BaseRes {

    private StudyStatusBean data;

    public StudyStatusBean getData() {
        return data;
    }

    public void setData(StudyStatusBean data) {
        this.data = data;
    }

    public static class StudyStatusBean {
        @SerializedName("finishCount")
        private int finishCount;

        @SerializedName("totalCount")
        private int totalCount;

        @SerializedName("hasStudy")
        private int hasStudy;

        /**
         * Stored as received; it is not computed from finishCount and totalCount.
         */
        @SerializedName("percent")
        private String percent;
        @SerializedName("isMore")
        private int isMore;

        /**
         * True when there is at least one item or isMore is 1; with totalCount 0 and isMore 0 it
         * is false.
         */
        public boolean canStudy() {
            return totalCount > 0 || isMore();
        }

        public int getFinishCount() {
            return finishCount;
        }

        public int getHasStudy() {
            return hasStudy;
        }

        public int getIsMore() {
            return isMore;
        }

        public String getPercent() {
            return percent;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * An int code: only 1 means started, and 0 or any other value does not.
         */
        public boolean hasStartStudy() {
            return hasStudy == 1;
        }

        /**
         * Compares the counts for equality, so 0 finished of 0 total counts as finished, while 3
         * of 5 does not.
         */
        public boolean isFinished() {
            return finishCount == totalCount;
        }

        public boolean isMore() {
            return isMore == 1;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setHasStudy(int hasStudy) {
            this.hasStudy = hasStudy;
        }

        public void setIsMore(int isMore) {
            this.isMore = isMore;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
