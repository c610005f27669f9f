/*
 * Stores exam categories as a flat table in which each row carries a level and a parent id, so the
 * tree is walked one level at a time. Callers save or load the whole set, list the children of one
 * parent at one level, or look up a single level-3 row by id. How the categories are shown is kept
 * in shared preferences, not in this table.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.sp.SpUtils;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.dao.CategoriesDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CategoriesStorage {

    private CategoriesDao categoriesDao;

    private static CategoriesStorage instance;

    public static CategoriesStorage getInstance() {
        if (instance == null) {
            instance = new CategoriesStorage();
        }

        return instance;
    }

    private CategoriesStorage() {
        categoriesDao = TikuApp.getDbProxy().getCategoriesDao();
    }

    public void saveAll(List<Categories> datas) {
        categoriesDao.insertOrReplaceInTx(datas);
    }

    public List<Categories> loadAll() {
        return categoriesDao.loadAll();
    }

    /**
     * Both conditions are ANDed; for example parentId "5" with level 2 returns the level-2 rows
     * whose parent_id is "5".
     */
    public List<Categories> listByParentAndLevel(String parentId, int level) {
        QueryBuilder<Categories> queryBuilder = categoriesDao.queryBuilder();
        queryBuilder.where(CategoriesDao.Properties.Level.eq(level), CategoriesDao.Properties.Parent_id.eq(parentId));

        return queryBuilder.list();
    }

    /**
     * Returns the first match, or null when no level-3 row has this id, as with an id that exists
     * only at level 1.
     */
    public Categories findLevel3ById(long id) {
        QueryBuilder<Categories> queryBuilder = categoriesDao.queryBuilder();
        queryBuilder.where(CategoriesDao.Properties.Level.eq(3), CategoriesDao.Properties.Id.eq(id));

        List<Categories> data = queryBuilder.list();
        if (data != null && data.size() > 0) {
            return data.get(0);
        }

        return null;
    }

    /**
     * How the exam chooser shows the categories: 1 a flat list of the exams, else the exams under
     * their level-1 groups. The stored type, else the given default.
     */
    public int getShowType(int defaultType) {
        // The cast expects SpUtils to return an Integer, either the stored value or the boxed
        // default; any other type stored under this key throws ClassCastException.
        return (Integer) SpUtils.getValue(TikuApp.getInstance(), "category_show_type", defaultType);
    }

    public void deleteAll() {
        categoriesDao.deleteAll();
    }
}
