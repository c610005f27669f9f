/*
 * Maps Area objects to the AREA table through the same AbstractDao hooks. Here the key is the text
 * name, and id is an ordinary column. The Boolean permission is stored as an INTEGER 0 or 1 and
 * read back from it, and NULL is kept as a third state.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.Area;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AREA".
 */
public class AreaDao extends AbstractDao<Area, String> {

    public static final String TABLENAME = "AREA";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. NAME is TEXT PRIMARY KEY NOT NULL, so each name is stored once and
         * a row without a name can't be inserted.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        /**
         * Not a key, so two areas may share an id, and SQLite never generates one for this column.
         */
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Permission = new Property(2, Boolean.class, "permission", false, "PERMISSION");
    }

    public AreaDao(DaoConfig config) {
        super(config);
    }

    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no INTEGER PRIMARY KEY, so SQLite's hidden rowid is separate from NAME.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA\" (" +
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: name
                "\"ID\" INTEGER ," + // 1: id
                "\"PERMISSION\" INTEGER);"); // 2: permission
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Area entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            // A null name leaves parameter 1 NULL, and the insert then fails on NAME's NOT NULL
            // constraint.
            stmt.bindString(1, name);
        }

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Boolean permission = entity.getPermission();
        if (permission != null) {
            // true is written as 1 and false as 0. A null skips the bind and stays NULL, so all
            // three states survive a round trip.
            stmt.bindLong(3, permission ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // Any nonzero value in PERMISSION reads as true: 1 gives true, 0 gives false, and NULL
        // gives null through the isNull check.
        Area entity = new Area(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // Same conversion as the constructor form: nonzero means true, 0 means false and NULL
        // means null.
        entity.setPermission(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(Area entity, long rowId) {
        // The key is the name the caller set. The rowId SQLite returns is the hidden rowid, not
        // NAME, so it is ignored and the entity is left unchanged.
        return entity.getName();
    }

    @Override
    public String getKey(Area entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
