/*
 * Maps a category tips payload read by Gson: each field is bound to the JSON key named in its
 * @SerializedName, and reportInfo holds one ReportInfoDTO per reported category. Getters and
 * setters only copy values; nothing is computed or checked.
 */
package com.velrono.data.server.cspro.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CSProCategoryTips {

    /**
     * The annotation string, not the Java name, decides the match, so fields may be renamed but
     * keys such as "recommondCategoryId" must keep their exact spelling.
     */
    @SerializedName("examSpan")
    private int examSpan;
    @SerializedName("flag")
    private int flag;
    @SerializedName("recommondCategoryId")
    private int recommondCategoryId;
    @SerializedName("recommondCategoryName")
    private String recommondCategoryName;
    /**
     * Null when the key is absent and an empty list for an empty JSON array, so callers must
     * handle both.
     */
    @SerializedName("reportInfo")
    private List<ReportInfoDTO> reportInfo;

    public int getExamSpan() {
        return examSpan;
    }

    public void setExamSpan(int examSpan) {
        this.examSpan = examSpan;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRecommondCategoryId() {
        return recommondCategoryId;
    }

    public void setRecommondCategoryId(int recommondCategoryId) {
        this.recommondCategoryId = recommondCategoryId;
    }

    public String getRecommondCategoryName() {
        return recommondCategoryName;
    }

    public void setRecommondCategoryName(String recommondCategoryName) {
        this.recommondCategoryName = recommondCategoryName;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<ReportInfoDTO> getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(List<ReportInfoDTO> reportInfo) {
        this.reportInfo = reportInfo;
    }

    /**
     * Static nested so Gson can build it without an outer instance; each element describes one
     * category.
     */
    public static class ReportInfoDTO {

        @SerializedName("categoryId")
        private int categoryId;
        /**
         * The recommend value and the three rates are floats with no range enforced here, so they
         * are kept exactly as sent.
         */
        @SerializedName("recommondValue")
        private float recommondValue;
        @SerializedName("categoryName")
        private String categoryName;
        @SerializedName("completeRate")
        private float completeRate;
        @SerializedName("passRate")
        private float passRate;
        @SerializedName("rightRate")
        private float rightRate;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public float getRecommondValue() {
            return recommondValue;
        }

        public void setRecommondValue(float recommondValue) {
            this.recommondValue = recommondValue;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public float getCompleteRate() {
            return completeRate;
        }

        public void setCompleteRate(float completeRate) {
            this.completeRate = completeRate;
        }

        public float getPassRate() {
            return passRate;
        }

        public void setPassRate(float passRate) {
            this.passRate = passRate;
        }

        public float getRightRate() {
            return rightRate;
        }

        public void setRightRate(float rightRate) {
            this.rightRate = rightRate;
        }
    }
}
