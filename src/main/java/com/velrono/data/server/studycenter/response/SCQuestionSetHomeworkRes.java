/*
 * Models a homework list response whose data is a list of per-product entries, each pairing four
 * counters (collect, error, finish, total) with four matching lists of lesson ids. Every field is
 * set and read as-is; nothing here computes a count from its list or checks that the two agree.
 */
package com.velrono.data.server.studycenter.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class SCQuestionSetHomeworkRes extends BaseRes {

    /**
     * Null until setData is called; the getter does not substitute an empty list.
     */
    private List<HomeworkListDto> data;

    public List<HomeworkListDto> getData() {
        return data;
    }

    public void setData(List<HomeworkListDto> data) {
        this.data = data;
    }

    /**
     * Each count and its id list are stored separately, so collectCount may differ from
     * collectLessonIds.size() if the source sends them that way. Code that needs a size should
     * pick one of the two and use it consistently.
     */
    public static class HomeworkListDto {
        private int collectCount;
        /**
         * The four id lists are returned as stored, so any of them may be null, and callers share
         * the same list object.
         */
        private List<Integer> collectLessonIds;
        private int errorCount;
        private List<Integer> errorLessonIds;
        private int finishCount;
        private List<Integer> finishLessonIds;
        private int productId;
        private String productName;
        private int productType;
        private int totalCount;
        private List<Integer> totalLessonIds;

        public int getCollectCount() {
            return collectCount;
        }

        public List<Integer> getCollectLessonIds() {
            return collectLessonIds;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public List<Integer> getErrorLessonIds() {
            return errorLessonIds;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public List<Integer> getFinishLessonIds() {
            return finishLessonIds;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getProductType() {
            return productType;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<Integer> getTotalLessonIds() {
            return totalLessonIds;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setCollectLessonIds(List<Integer> collectLessonIds) {
            this.collectLessonIds = collectLessonIds;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public void setErrorLessonIds(List<Integer> errorLessonIds) {
            this.errorLessonIds = errorLessonIds;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setFinishLessonIds(List<Integer> finishLessonIds) {
            this.finishLessonIds = finishLessonIds;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalLessonIds(List<Integer> totalLessonIds) {
            this.totalLessonIds = totalLessonIds;
        }
    }
}
