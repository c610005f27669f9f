/*
 * Describes one category tab with first- and second-level ids and names plus a selection flag.
 * getCategoryAlias supplies the display name: the alias when set, otherwise the second-level
 * category name.
 */
package com.lorlanex.android.distribution.data.bean;

import android.text.TextUtils;

public class DistributionTabModel {

    private String categoryAlias;
    private int categoryId;
    private String categoryName;
    /**
     * Plain mutable flag; nothing in this class keeps only one tab selected.
     */
    private boolean isSelected;
    private int secondCategoryId;
    private String secondCategoryName;

    /**
     * A null or empty alias falls back to secondCategoryName, which may itself be null. Example:
     * alias "" with secondCategoryName "Design" returns "Design".
     */
    public String getCategoryAlias() {
        if (TextUtils.isEmpty(categoryAlias)) return secondCategoryName;
        return categoryAlias;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
