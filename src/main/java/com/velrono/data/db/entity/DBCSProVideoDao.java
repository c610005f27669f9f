/*
 * Binds DBCSProVideo objects to the two-column DBCSPRO_VIDEO table for greenDAO's AbstractDao. _id
 * is at ordinal 0 and PRODUCT_ID at ordinal 1; they are bound at indexes 1 and 2 and read from
 * offset and offset + 1. Properties, the CREATE TABLE text, both bindValues methods and readEntity
 * must keep that order together.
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
 * DAO for table "DBCSPRO_VIDEO".
 */
public class DBCSProVideoDao extends AbstractDao<DBCSProVideo, Long> {

    public static final String TABLENAME = "DBCSPRO_VIDEO";

    /**
     * Properties of entity DBCSProVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, int.class, "productId", false, "PRODUCT_ID");
    }

    public DBCSProVideoDao(DaoConfig config) {
        super(config);
    }

    public DBCSProVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so an existing table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPRO_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_ID\" INTEGER NOT NULL);"); // 1: productId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPRO_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSProVideo entity) {
        // Resets earlier bindings so that a null id on this entity does not reuse the previous
        // entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving id unbound makes it NULL, and AUTOINCREMENT assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSProVideo entity) {
        // Same bindings as the overload above, for the SQLiteStatement path; keep both identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null when the _id column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSProVideo readEntity(Cursor cursor, int offset) {
        DBCSProVideo entity = new DBCSProVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSProVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // productId is NOT NULL, so it is read with getInt and no isNull check.
        entity.setProductId(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSProVideo entity, long rowId) {
        // Copies the inserted row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSProVideo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSProVideo entity) {
        // A null entity throws NullPointerException here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
