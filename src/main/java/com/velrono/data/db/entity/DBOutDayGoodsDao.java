/*
 * Maps DBOutDayGoods objects to the single-column DBOUT_DAY_GOODS table through greenDAO's
 * AbstractDao. createTable and dropTable issue the schema SQL. bindValues writes an entity into a
 * statement, and readEntity and readKey read it back from a cursor. updateKeyAfterInsert copies
 * the new row id onto the entity. Column position 0 is shared by the Properties entry, the CREATE
 * TABLE column order and the cursor offsets, so all three must change together.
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
 * DAO for table "DBOUT_DAY_GOODS".
 */
public class DBOutDayGoodsDao extends AbstractDao<DBOutDayGoods, Long> {

    public static final String TABLENAME = "DBOUT_DAY_GOODS";

    /**
     * Properties of entity DBOutDayGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and column name _id must match the first column created in createTable and the
         * offset + 0 reads below; true marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public DBOutDayGoodsDao(DaoConfig config) {
        super(config);
    }

    public DBOutDayGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBOUT_DAY_GOODS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBOUT_DAY_GOODS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBOutDayGoods entity) {
        // Clearing first means a null id leaves parameter 1 as NULL, so SQLite assigns the next
        // AUTOINCREMENT key instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBOutDayGoods entity) {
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
    public DBOutDayGoods readEntity(Cursor cursor, int offset) {
        DBOutDayGoods entity = new DBOutDayGoods();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBOutDayGoods entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBOutDayGoods entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBOutDayGoods entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBOutDayGoods entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
