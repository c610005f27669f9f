/*
 * Keeps the category table behind a lazily created shared instance, reading and writing through
 * the application's category DAO. Several operations catch exceptions and turn them into a null,
 * zero or no-op result, so callers must check for null rather than expect an error. Lookup by id
 * first checks this table and then falls back to the level-3 entries held by CategoriesStorage.
 */
package com.lorlanex.android.tiku.storage;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.Category;
import com.lorlanex.android.tiku.storage.dao.CategoryDao;

import java.util.List;

public class CategoryStorage {

    private static CategoryStorage instance;
    private CategoryDao dao = TikuApp.getInstance().getCategoryDao();

    private CategoryStorage() {

    }

    public static CategoryStorage getInstance() {
        if (instance == null) {
            instance = new CategoryStorage();
        }
        return instance;
    }


    public void saveCategories(List<Category> categories) {
        try {
            dao.insertOrReplaceInTx(categories);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Category> getLevelTwoCategories() {
        // Filters on the Level column equal to 2; when no row matches, the result is an empty
        // list.
        return dao.queryBuilder().where(CategoryDao.Properties.Level.eq(2)).list();
    }

    public List<Category> getAllCategories() {
        try{
            return dao.loadAll();
        }catch (Exception e) {

            // Null here stands for a failed read, which is distinct from the empty list an empty
            // table gives.
            return null;
        }
    }

    public long countCategories() {
        try{
            return dao.queryBuilder().buildCount().count();
        }catch (Exception e) {
        }
        return 0;
    }

    public void clearCategories() {
        try{
            dao.deleteAll();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Category getCategoryById(long id) {
        try {
            List<Category> list = dao.queryBuilder().where(CategoryDao.Properties.Id.eq(id)).list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            // Fall back to the Categories table and convert the entry
            Categories categories = CategoriesStorage.getInstance().findLevel3ById(id);
            if (categories != null) {
                // The converted Category is built in memory only and is not saved, so each later
                // call for the same id repeats this fallback.
                Category category = new Category();
                category.setId(categories.getId());
                category.setAlias(categories.getAlias());
                category.setLevel(categories.getLevel());
                category.setName(categories.getName());
                category.setParent_id(categories.getParent_id());
                category.setParent_ids(categories.getParent_ids());
                return category;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
