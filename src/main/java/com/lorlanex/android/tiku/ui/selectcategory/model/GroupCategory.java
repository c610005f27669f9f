/*
 * A mutable pair with no checks: the fields start as false and null, and the setters replace them
 * as given. SelectJustExamActivity reads only categories, using its name as a title row and its
 * children as the exams under it.
 */
package com.lorlanex.android.tiku.ui.selectcategory.model;

import com.lorlanex.android.tiku.storage.bean.Categories;

/**
 * A group of the exam chooser: a level-1 category with its exams as children (isGroupStatus true),
 * or the group of the exams already chosen (false).
 */
public class GroupCategory {
    private boolean isGroupStatus;
    private Categories categories;

    public boolean isGroupStatus() {
        return isGroupStatus;
    }

    public void setGroupStatus(boolean groupStatus) {
        isGroupStatus = groupStatus;
    }

    public Categories getCategories() {
        return categories;
    }

    public void setCategories(Categories categories) {
        this.categories = categories;
    }
}
