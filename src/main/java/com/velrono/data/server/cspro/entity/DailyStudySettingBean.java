/*
 * Pairs a category id with a daily study length, plus a product id, as one entry of a study plan's
 * daily settings. CSProStudyScheduleBean parses a list of these from JSON and treats a length of
 * exactly 0 as no schedule for that category.
 */
package com.velrono.data.server.cspro.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DailyStudySettingBean implements Serializable {
    @Expose
    private int categoryId;
    @Expose
    private float dailyStudyLength;
    @Expose
    private int productId;

    /**
     * This constructor leaves productId at 0; it has to be set separately.
     */
    public DailyStudySettingBean(int categoryId, float dailyStudyLength) {
        this.categoryId = categoryId;
        this.dailyStudyLength = dailyStudyLength;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public float getDailyStudyLength() {
        return dailyStudyLength;
    }

    public int getProductId() {
        return productId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDailyStudyLength(float dailyStudyLength) {
        this.dailyStudyLength = dailyStudyLength;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
