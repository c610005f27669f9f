/*
 * Stores SelectExamRecord objects in SELECT_EXAM_RECORD through AbstractDao. It is a two-column
 * table mapping a categoryId key to a createTime value. Because categoryId is the primary key, the
 * table holds at most one row per categoryId. bindValues, both readEntity overloads, readKey and
 * updateKeyAfterInsert share the column order categoryId then createTime.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.SelectExamRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SELECT_EXAM_RECORD".
 */
public class SelectExamRecordDao extends AbstractDao<SelectExamRecord, Long> {

    public static final String TABLENAME = "SELECT_EXAM_RECORD";

    /**
     * Properties of entity SelectExamRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CategoryId = new Property(0, Long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property CreateTime = new Property(1, Long.class, "createTime", false, "CREATE_TIME");
    }

    public SelectExamRecordDao(DaoConfig config) {
        super(config);
    }

    public SelectExamRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID as INTEGER PRIMARY KEY aliases the rowid, so an insert with a null
        // categoryId gets the next rowid as its categoryId.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_EXAM_RECORD\" (" +
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: categoryId
                "\"CREATE_TIME\" INTEGER);"); // 1: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECT_EXAM_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SelectExamRecord entity) {
        // Bindings are cleared because the statement is reused. A null createTime is then stored
        // as NULL.
        stmt.clearBindings();

        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelectExamRecord readEntity(Cursor cursor, int offset) {
        // Each conditional yields null for a NULL column and a boxed Long otherwise, so a missing
        // createTime stays null rather than 0.
        return new SelectExamRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : (Long) cursor.getLong(offset + 1)
        );
    }

    @Override
    public void readEntity(Cursor cursor, SelectExamRecord entity, int offset) {
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(SelectExamRecord entity, long rowId) {
        // Copies the rowid into categoryId. With a null categoryId, an insert placed in row 4
        // leaves categoryId as 4.
        entity.setCategoryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelectExamRecord entity) {
        if (entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
