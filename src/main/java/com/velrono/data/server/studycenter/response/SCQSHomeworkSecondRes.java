/*
 * Models a homework response whose data payload is one product (ids, name, type and category
 * numbers) carrying a list of lesson entries, each with answer counters, accuracy, a deadline and
 * question ids. SecondDTO is the payload, and each LessonBeanListDTO in its list can in turn hold
 * a SecondDTO reference. Values arrive only through the setters. The only logic sits in three
 * lesson getters that turn missing values into defaults (a formatted "0.0", a deadline of 0 and an
 * empty id list), so callers can read those three without null checks.
 */
package com.velrono.data.server.studycenter.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SCQSHomeworkSecondRes extends BaseRes {

    /**
     * Null until setData is called, and getData passes it through unchanged, so callers must check
     * for null before reading the product.
     */
    private SecondDTO data;

    public SecondDTO getData() {
        return data;
    }

    public void setData(SecondDTO data) {
        this.data = data;
    }

    public static class SecondDTO {

        private int buyOrderId;
        private int categoryId;
        private int goodsId;
        /**
         * Returned as stored, so it can be null when no list was set, unlike the lesson-level
         * question id list, whose getter swaps null for an empty list.
         */
        private List<LessonBeanListDTO> lessonBeanList;
        private int productId;
        private String productName;
        private int productType;
        private int secondCategory;

        public int getBuyOrderId() {
            return buyOrderId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public List<LessonBeanListDTO> getLessonBeanList() {
            return lessonBeanList;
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

        public int getSecondCategory() {
            return secondCategory;
        }

        public void setBuyOrderId(int buyOrderId) {
            this.buyOrderId = buyOrderId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setLessonBeanList(List<LessonBeanListDTO> lessonBeanList) {
            this.lessonBeanList = lessonBeanList;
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

        public void setSecondCategory(int secondCategory) {
            this.secondCategory = secondCategory;
        }

        public static class LessonBeanListDTO {

            /**
             * Boxed so that a missing value stays null; getAccuracyDecimal maps null to "0.0",
             * while getAccuracy hands the null back.
             */
            private Double accuracy;
            private int collectCount;
            /**
             * Boxed for the same reason; getDeadline unboxes it and reports 0 when it was never
             * set.
             */
            private Long deadline;
            private int errorCount;
            private int finishCount;
            private int lessonId;
            private String lessonName;
            private int productId;
            private List<Long> questionIds;
            private int recordCount;
            private int recordQuestionPosition;
            /**
             * Points to an object of the enclosing type, so a lesson and a product can reference
             * each other; code that walks or copies both links must allow for such a loop.
             */
            private SecondDTO secondDTO;
            private int status;
            private int totalCount;

            public Double getAccuracy() {
                return accuracy;
            }

            /**
             * Formats with the pattern "0.0": one digit after the point and at least one before
             * it, using DecimalFormat's default half-even rounding and the default locale's
             * decimal separator. For example, 87.26 gives "87.3" and 5 gives "5.0". A null
             * accuracy skips formatting and returns the literal "0.0".
             */
            public String getAccuracyDecimal() {
                if (accuracy != null) {
                    return new DecimalFormat("0.0").format(accuracy);
                }
                return "0.0";
            }

            public int getCollectCount() {
                return collectCount;
            }

            /**
             * Returns a primitive long so callers never unbox a null; 0 stands for an unset
             * deadline, so a real deadline of 0 can't be told apart from a missing one.
             */
            public long getDeadline() {
                if (deadline == null) {
                    return 0;
                }
                return deadline;
            }

            public int getErrorCount() {
                return errorCount;
            }

            public int getFinishCount() {
                return finishCount;
            }

            public int getLessonId() {
                return lessonId;
            }

            public String getLessonName() {
                return lessonName;
            }

            public int getProductId() {
                return productId;
            }

            /**
             * When the field is null, each call builds a new empty ArrayList without storing it,
             * so anything a caller adds is lost and the field stays null. When the field is set,
             * the stored list itself is returned and changes to it are shared.
             */
            public List<Long> getQuestionIds() {
                return questionIds == null ? new ArrayList<>() : questionIds;
            }

            public int getRecordCount() {
                return recordCount;
            }

            public int getRecordQuestionPosition() {
                return recordQuestionPosition;
            }

            public SecondDTO getSecondDTO() {
                return secondDTO;
            }

            public int getStatus() {
                return status;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setAccuracy(Double accuracy) {
                this.accuracy = accuracy;
            }

            public void setCollectCount(int collectCount) {
                this.collectCount = collectCount;
            }

            public void setDeadline(Long deadline) {
                this.deadline = deadline;
            }

            public void setErrorCount(int errorCount) {
                this.errorCount = errorCount;
            }

            public void setFinishCount(int finishCount) {
                this.finishCount = finishCount;
            }

            /**
             * Starts false and changes only through setHasHomeworkRecord; nothing in this class
             * derives it from recordCount or the other counters.
             */
            private boolean hasHomeworkRecord = false; //是否有作答记录

            public boolean isHasHomeworkRecord() {
                return hasHomeworkRecord;
            }

            public void setHasHomeworkRecord(boolean hasHomeworkRecord) {
                this.hasHomeworkRecord = hasHomeworkRecord;
            }

            public void setLessonId(int lessonId) {
                this.lessonId = lessonId;
            }

            public void setLessonName(String lessonName) {
                this.lessonName = lessonName;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setQuestionIds(List<Long> questionIds) {
                this.questionIds = questionIds;
            }

            public void setRecordCount(int recordCount) {
                this.recordCount = recordCount;
            }

            public void setRecordQuestionPosition(int recordQuestionPosition) {
                this.recordQuestionPosition = recordQuestionPosition;
            }

            public void setSecondDTO(SecondDTO secondDTO) {
                this.secondDTO = secondDTO;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }
        }
    }
}
