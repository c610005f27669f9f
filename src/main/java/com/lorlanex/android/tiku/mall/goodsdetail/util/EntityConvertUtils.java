/*
 * Looks up a category's display name by id through the shared CategoryStorage singleton and gives
 * an empty string instead of null when no category matches.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.util;

import com.google.gson.Gson;
import com.lorlanex.android.tiku.storage.CategoryStorage;
import com.lorlanex.android.tiku.storage.bean.Category;

public class EntityConvertUtils {

    private static final Gson gson = new Gson();

    /**
     * 获取分类名称
     */
    public static String getCategoryName(int id) {
        Category category = CategoryStorage.getInstance().getCategory(id);
        return category != null ? category.getName() : "";
    }

}
