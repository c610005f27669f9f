/*
 * Persists DBDownloadFile objects through greenDAO's AbstractDao in a table whose single column is
 * the autoincrement primary key _id. Writes bind that key at index 1, and reads take it from
 * cursor column offset. After an insert, the assigned row id is copied into the object so it can
 * be updated or deleted by key.
 */
package com.velrono.data.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBDOWNLOAD_FILE".
 */
public class DBDownloadFileDao extends AbstractDao<DBDownloadFile, Long> {

    public static final String TABLENAME = "DBDOWNLOAD_FILE";

    /**
     * Properties of entity DBDownloadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property; its ordinal 0 fixes both the bind index and the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DBDownloadFileDao(DaoConfig config) {
        super(config);
    }

    public DBDownloadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBDOWNLOAD_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; ifExists false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDOWNLOAD_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBDownloadFile entity) {
        // Statements are reused, so clearing stops a previous id from surviving when this entity's
        // id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Binding an explicit id writes that key; leaving it unbound lets SQLite pick a new
            // one.
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBDownloadFile entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBDownloadFile readEntity(Cursor cursor, int offset) {
        // Builds an empty object and fills it with the shared three-argument overload.
        DBDownloadFile entity = new DBDownloadFile();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBDownloadFile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBDownloadFile entity, long rowId) {
        // Without this write-back, a freshly inserted object would keep a null id and hasKey would
        // report false.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBDownloadFile entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBDownloadFile entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
