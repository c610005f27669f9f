/*
 * Persists HomeItem entities, made of a Long id and a name, in the HOME_ITEM table. bindValues
 * copies the two fields into positions 1 and 2 of an insert or update statement. The readEntity
 * overloads copy columns offset and offset+1 back out of a cursor. updateKeyAfterInsert stores the
 * row id that SQLite generates.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.HomeItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOME_ITEM".
 */
public class HomeItemDao extends AbstractDao<HomeItem, Long> {

    public static final String TABLENAME = "HOME_ITEM";

    /**
     * Properties of entity HomeItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark ID as the primary key. The ordinals must match the
         * column order in createTable and the offsets used when reading.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public HomeItemDao(DaoConfig config) {
        super(config);
    }

    public HomeItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID the rowid alias, so leaving it unbound on insert lets
        // SQLite pick the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_ITEM\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HomeItem entity) {
        // Without this, a null name would leave the previous entity's name bound on the reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeItem readEntity(Cursor cursor, int offset) {
        HomeItem entity = new HomeItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeItem entity, int offset) {
        // Overwrites every field of an existing instance, so a field becomes null when its column
        // is NULL rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(HomeItem entity, long rowId) {
        // Example: inserting a HomeItem with id null that lands at row id 3 sets its id to 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeItem entity) {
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
