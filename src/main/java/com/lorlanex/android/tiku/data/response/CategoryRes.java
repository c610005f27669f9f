/*
 * Carries the category list; its accessor is getCategories rather than getData, and it returns the
 * field as is, with levels left mixed.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.storage.bean.Categories;

import java.util.List;

/** The exam categories: the level-1 groups and their level-2 exams, in one flat list. */
public class CategoryRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public List<Categories> data;

    public List<Categories> getCategories() {
        return data;
    }
}
