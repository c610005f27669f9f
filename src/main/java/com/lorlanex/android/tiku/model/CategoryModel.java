/*
 * Builds a snapshot of the user's current first- and second-level categories, reading the saved
 * values from EduPrefStore. The first-level name is not stored; create looks it up through the app
 * service from the parsed id. Ids stay 0 when nothing is saved.
 */
package com.lorlanex.android.tiku.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/**
 * 一二级分类的Model
 */

public class CategoryModel{

    /**
     * Both ids default to 0 when create finds no saved value.
     */
    private int categoryId, secondCategoryId;
    private String categoryName, secondCategoryName;

    public static CategoryModel create(Context context) {
        CategoryModel model = new CategoryModel();

        // The id is stored as text; Integer.parseInt throws NumberFormatException if the saved
        // text is not a number, and create does not catch it.
        String secondCategoryStr = EduPrefStore.getInstance().getSecondCategoryId(context);
        if (!TextUtils.isEmpty(secondCategoryStr)) {
            int secondCategoryId = Integer.parseInt(secondCategoryStr);
            model.setSecondCategoryId(secondCategoryId);
        }
        // The second-level name is copied even when no second-level id was saved, so the name and
        // id can disagree.
        model.setSecondCategoryName(EduPrefStore.getInstance().getCategoryName(context));

        String questionCategoryStr = EduPrefStore.getInstance().getCurrentQuestionCategoryId(context);
        // When no first-level id is saved, categoryName stays null because the service lookup is
        // skipped.
        if (!TextUtils.isEmpty(questionCategoryStr)) {
            int categoryId = Integer.parseInt(questionCategoryStr);
            model.setCategoryId(categoryId);
            model.setCategoryName(ServiceFactory.getAppService().getCategoryName(categoryId));
        }

        return model;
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
}
