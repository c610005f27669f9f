/*
 * Caches categories in qa_categories, storing each one as its Gson JSON text plus id, parentId,
 * level and sort columns. A category is read back by id by parsing the json column. saveCategories
 * writes a whole batch in one transaction, while getCategory and getCategoryName look up one
 * category and return null when it is absent.
 */
package com.zaltenex.newclass.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velrono.data.server.entity.Category;
import com.google.gson.Gson;

import java.util.List;

/**
 * 分类数据存储类
 */
public class CategoryStorage extends UniBaseStorage{
    public Category getCategory(int categoryId) {
        String sql = "SELECT json FROM qa_categories WHERE id = ?";
        return queryObject(sql, new CategoryRowMapper(), new Object[] { categoryId });
    }

    public String getCategoryName(int categoryId){
        Category category=getCategory(categoryId);
        if(category!=null){
            return category.name;
        }
        return null;
    }

    public int countCategories() {
        String sql="SELECT COUNT(*) FROM qa_categories";
        // null params become an empty argument array in DbProxy, which suits this query because it
        // has no placeholders.
        return queryCount(sql, null);
    }

    public void saveCategories(List<Category> categories) {
        final Gson gson = new Gson();

        // A null or empty list writes nothing and opens no transaction.
        if (categories != null && categories.size() > 0) {
            beginWriteTransaction();
            try {
                // One compiled statement is reused for every row, and REPLACE overwrites any
                // existing row with the same id, which is the primary key.
                SQLiteStatement statement = getWritableDb().compileStatement(
                        "REPLACE INTO qa_categories (id,json,parentId,level,sort) VALUES (?,?,?,?,?)");
                for (Category category : categories){
                    if(category != null) {
                        statement.bindLong(1, category.id);
                        statement.bindString(2, gson.toJson(category));
                        statement.bindLong(3, category.parent_id);
                        statement.bindLong(4, category.level);
                        statement.bindLong(5, category.sort);

                        statement.execute();
                        // Clears the bound values before the next category is bound.
                        statement.clearBindings();
                    }
                }
                // Reached only if every row succeeded; an exception skips it, so
                // endWriteTransaction rolls back the whole batch.
                markTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                endWriteTransaction();
            }
        }

    }

    public static class CategoryRowMapper implements RowMapper<Category> {

        @Override
        public Category mapRow(Cursor cursor) throws Exception {
            return new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")), Category.class);
        }
    }
}
