/*
 * Maps DBQuestion objects to the DBQUESTION table, which holds a generated key and a required
 * integer category id, using greenDAO's AbstractDao. On write, bindValues copies the entity into a
 * statement. On read, readEntity rebuilds it from a cursor. After an insert, updateKeyAfterInsert
 * stores the row id back on the entity so it can be addressed by key afterwards.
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
 * DAO for table "DBQUESTION".
 */
public class DBQuestionDao extends AbstractDao<DBQuestion, Long> {

    public static final String TABLENAME = "DBQUESTION";

    /**
     * Properties of entity DBQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 ties this property to the CATEGORY_ID column, statement parameter 2 and cursor
         * offset + 1; all these positions must stay aligned.
         */
        public final static Property CategoryId = new Property(1, int.class, "categoryId", false, "CATEGORY_ID");
    }

    public DBQuestionDao(DaoConfig config) {
        super(config);
    }

    public DBQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBQUESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" INTEGER NOT NULL);"); // 1: categoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBQUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBQuestion entity) {
        stmt.clearBindings();

        // A null id is left unbound so the insert lets SQLite pick the key; the clearBindings call
        // above keeps an older id from carrying over into this row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategoryId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBQuestion entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategoryId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBQuestion readEntity(Cursor cursor, int offset) {
        DBQuestion entity = new DBQuestion();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBQuestion entity, int offset) {
        // Reading relative to offset lets the columns start mid-row: with offset 3, the id comes
        // from column 3 and categoryId from column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBQuestion entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBQuestion entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBQuestion entity) {
        // True only once an id is present, either written by updateKeyAfterInsert or set by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
