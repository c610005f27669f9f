/*
 * Base for storage classes: it holds the DbProxy given at construction and passes queries and SQL
 * to it, adding transaction helpers for batch writes. The expected order is beginWriteTransaction,
 * then the writes, then markTransactionSuccessful, with endWriteTransaction in a finally block.
 */
package com.zaltenex.newclass.storage;

import android.database.sqlite.SQLiteDatabase;

import com.yy.android.educommon.log.YLog;

public abstract class BaseStorage {
    private DbProxy proxy;

    public BaseStorage(DbProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * 标识着一组写操作的开始
     */
    protected void beginWriteTransaction() {
        this.proxy.getWritableDatabase().beginTransaction();
    }

    /**
     * 标识着一组写操作的结束，最后提交数据库的修改
     */
    protected void endWriteTransaction() {
        // endTransaction commits only if markTransactionSuccessful was called after the matching
        // begin; otherwise every write since the begin is rolled back.
        this.proxy.getWritableDatabase().endTransaction();
    }


    /**
     * 返回一个可写的数据库实例
     */
    protected SQLiteDatabase getWritableDb() {
        return this.proxy.getWritableDatabase();
    }

    /**
     * 标识该事务已经执行成功，这样才能将最后修改提交到数据库
     */
    protected void markTransactionSuccessful() {
        this.proxy.getWritableDatabase().setTransactionSuccessful();
    }

    public <T> T queryObject(String sql, RowMapper<T> rowMapper, Object[] params) {
        return proxy.queryObject(sql, rowMapper, params);
    }

    /**
     * Errors from the SQL are logged and swallowed, so callers get no sign that a write failed.
     */
    public void execSql(String sql, Object[] params) {
        try {
            proxy.execSql(sql, params);
        } catch (Exception e) {
            YLog.e(this, e);
        }
    }


    public int queryCount(String sql, Object[] params) {
        return proxy.queryCount(sql, params);
    }
}
