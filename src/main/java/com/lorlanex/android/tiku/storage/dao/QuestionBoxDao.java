/*
 * Reads and writes QuestionBox objects in the QUESTION_BOX table through AbstractDao, with a Long
 * id as key. Each row holds a name, two category numbers, an integer permission and a boolean
 * isSelected flag kept as 0 or 1. The base class uses bindValues when saving and the readEntity
 * overloads when loading, and assigns new ids through updateKeyAfterInsert. All of these share the
 * column order id, name, category_id, second_category, permission, isSelected.
 */
package com.lorlanex.android.tiku.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorlanex.android.tiku.storage.bean.QuestionBox;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "QUESTION_BOX".
 */
public class QuestionBoxDao extends AbstractDao<QuestionBox, Long> {

    public static final String TABLENAME = "QUESTION_BOX";

    /**
     * Properties of entity QuestionBox.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike every other column, its SQL name is the lowercase _id, so raw queries must use
         * that exact name rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category_id = new Property(2, Integer.class, "category_id", false, "CATEGORY_ID");
        public final static Property Second_category = new Property(3, Integer.class, "second_category", false, "SECOND_CATEGORY");
        /**
         * permission is an Integer stored and read as a plain number, not in the 0/1 boolean form
         * that isSelected uses.
         */
        public final static Property Permission = new Property(4, Integer.class, "permission", false, "PERMISSION");
        public final static Property IsSelected = new Property(5, Boolean.class, "isSelected", false, "IS_SELECTED");
    }

    public QuestionBoxDao(DaoConfig config) {
        super(config);
    }

    public QuestionBoxDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_BOX\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"CATEGORY_ID\" INTEGER ," + // 2: category_id
                "\"SECOND_CATEGORY\" INTEGER ," + // 3: second_category
                "\"PERMISSION\" INTEGER ," + // 4: permission
                "\"IS_SELECTED\" INTEGER);"); // 5: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_BOX\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, QuestionBox entity) {
        // Statements are reused across entities, so bindings are cleared and each null field is
        // left unbound, which SQLite stores as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(3, category_id);
        }

        Integer second_category = entity.getSecond_category();
        if (second_category != null) {
            stmt.bindLong(4, second_category);
        }

        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(5, permission);
        }

        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            // true becomes 1 and false becomes 0, since SQLite has no boolean column type.
            stmt.bindLong(6, isSelected ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuestionBox readEntity(Cursor cursor, int offset) {
        // All six columns go through the constructor. isSelected is decoded with getShort != 0, so
        // a stored 2 would also read as true, while NULL stays null.
        QuestionBox entity = new QuestionBox(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionBox entity, int offset) {
        // Overwrites every field of an existing instance, including the id, from the row at the
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSecond_category(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPermission(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsSelected(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(QuestionBox entity, long rowId) {
        // The returned row id is the new _id. An entity saved with a null id that lands in row 15
        // gets id 15.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuestionBox entity) {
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
