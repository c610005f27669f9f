/*
 * Persists Materiale entities in the MATERIALE table: an auto-assigned Long id, a nullable Integer
 * category id and a name. bindValues fills statement positions 1 to 3 from the entity. The
 * readEntity overloads read columns offset to offset+2 back. updateKeyAfterInsert copies SQLite's
 * generated row id into the entity. The column order in Properties, createTable, bindValues and
 * both readers must stay identical.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.Materiale;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MATERIALE".
 */
public class MaterialeDao extends AbstractDao<Materiale, Long> {

    public static final String TABLENAME = "MATERIALE";

    /**
     * Properties of entity Materiale.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Typed as Integer, so the field may be null. It is stored in an INTEGER column and
         * widened to long when bound.
         */
        public final static Property Category_id = new Property(1, Integer.class, "category_id", false, "CATEGORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public MaterialeDao(DaoConfig config) {
        super(config);
    }

    public MaterialeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY is the rowid alias. CATEGORY_ID has no foreign-key constraint, so
        // any integer or NULL is accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIALE\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" INTEGER ," + // 1: category_id
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIALE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Materiale entity) {
        // Reused statements keep old bindings, so clearing ensures that null fields go in as SQL
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            // The Integer is unboxed and widened to long; for example, category 42 binds as 42L.
            stmt.bindLong(2, category_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Materiale readEntity(Cursor cursor, int offset) {
        Materiale entity = new Materiale(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Materiale entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read with getInt to match the Integer field type, keeping null for a NULL column.
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(Materiale entity, long rowId) {
        // Example: inserting with id null and getting row id 20 sets the entity's id to 20.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Materiale entity) {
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
