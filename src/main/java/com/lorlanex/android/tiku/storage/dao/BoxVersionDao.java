/*
 * Maps BoxVersion objects, each an id and a version, to the BOX_VERSION table through the same
 * AbstractDao hooks as the other DAOs. The id column is INTEGER PRIMARY KEY, so an insert without
 * an id gets a rowid that is copied back into the entity. Ordinals 0 and 1 must match the column
 * order, the bind indexes and the cursor offsets.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.BoxVersion;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOX_VERSION".
 */
public class BoxVersionDao extends AbstractDao<BoxVersion, Long> {

    public static final String TABLENAME = "BOX_VERSION";

    /**
     * Properties of entity BoxVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to ID, the rowid column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * VERSION has no NOT NULL constraint, so a null version is stored as NULL and read back as
         * null.
         */
        public final static Property Version = new Property(1, Long.class, "version", false, "VERSION");
    }

    public BoxVersionDao(DaoConfig config) {
        super(config);
    }

    public BoxVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as INTEGER PRIMARY KEY is the rowid itself, which is what lets updateKeyAfterInsert
        // take rowId as the id.
        db.execSQL("CREATE TABLE " + constraint + "\"BOX_VERSION\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" INTEGER);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOX_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BoxVersion entity) {
        // Clears the values left by the previous entity, so a null field below stays NULL rather
        // than repeating an older value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BoxVersion readEntity(Cursor cursor, int offset) {
        // isNull is checked before getLong, so a NULL VERSION gives null rather than a number.
        BoxVersion entity = new BoxVersion(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BoxVersion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(BoxVersion entity, long rowId) {
        // For example, inserting with a null id returns a rowId such as 5, and the entity's id
        // becomes 5 so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BoxVersion entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
