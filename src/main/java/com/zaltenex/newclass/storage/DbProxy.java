/*
 * Builds, migrates and queries one SQLite database on top of SQLiteOpenHelper. SQLiteOpenHelper
 * calls onCreate for a new file, onUpgrade when the stored version is lower than dbVersion, and
 * onDowngrade when it is higher. queryObject and queryCount run raw queries with their parameters
 * turned into strings and close the cursor before returning. execSql runs writes on the writable
 * database.
 */
package com.zaltenex.newclass.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.android.educommon.log.YLog;

/**
 * 根据DB的版本来判断
 * 子类需要实现的
 *  - upgradeSchema 有Db的时候更新DB
 *  - getCreateStatements 没有Db的时候创建Db
 *  - getTableNames 降级时需要删除的表
 */
public abstract class DbProxy extends SQLiteOpenHelper {

    protected DbProxy(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
    }

    /**
     * Runs the create statements in array order, so a statement that depends on another table must
     * come after it.
     */
    private void executeCreateStatements(SQLiteDatabase db) {
        String[] createStatements = this.getCreateStatements();

        for (int i = 0; i < createStatements.length; ++i) {
            db.execSQL(createStatements[i]);
        }
    }

    private void dropAllTables(SQLiteDatabase db) {
        String[] tableNames = getTableNames();

        for (String tableName : tableNames) {
            String drop = "DROP TABLE IF EXISTS " + tableName;
            db.execSQL(drop);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        executeCreateStatements(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除全部旧的表
        dropAllTables(db);
        // Recreating from the current statements after the drop leaves a schema that matches the
        // new version, but the downgrade discards all stored data.
        executeCreateStatements(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeSchema(db, oldVersion, newVersion);
    }

    public void execSql(String sql, Object[] params) {
        getWritableDatabase().execSQL(sql, params);
    }

    /**
     * rawQuery takes only String arguments, so each value goes through String.valueOf: {5, 1001L}
     * becomes {"5", "1001"}, and a null element becomes the text "null". A null or empty array
     * yields an empty String array.
     */
    private String[] toStringArray(Object[] params) {
        String[] paramsArray = null;
        if (params == null || params.length == 0) {
            paramsArray = new String[0];
        } else {
            paramsArray = new String[params.length];
            for (int i = 0, length = params.length; i < length; i++) {
                paramsArray[i] = String.valueOf(params[i]);
            }
        }

        return paramsArray;
    }

    /**
     * Maps only the first row. It returns null when there are no rows, when the cursor is null, or
     * when the mapper throws; the error is logged and a non-null cursor is closed in every case.
     */
    public <T> T queryObject(String sql, RowMapper<T> rowMapper, Object[] params) {

        Cursor cursor = getReadableDatabase().rawQuery(sql, toStringArray(params));

        if (cursor == null) {
            return null;
        }

        T object = null;

        try {
            if (cursor.moveToFirst()) {
                object = rowMapper.mapRow(cursor);
            }
        } catch (Exception e) {
            YLog.e(this, e);
        } finally {
            cursor.close();
        }

        return object;
    }

    public int queryCount(String sql, Object[] params) {

        int count = 0;
        Cursor cursor = getReadableDatabase().rawQuery(sql, toStringArray(params));

        try {
            if (cursor != null) {
                // If the result is empty, moveToFirst returns false and getInt throws; the
                // exception is logged and 0 is returned.
                cursor.moveToFirst();

                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            YLog.e(this, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    protected abstract void upgradeSchema(SQLiteDatabase db, int oldVersion, int newVersion);

    protected abstract String[] getCreateStatements();

    protected abstract String[] getTableNames();
}
