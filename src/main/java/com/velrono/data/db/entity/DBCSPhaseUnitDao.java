/*
 * Translates between DBCSPhaseUnit objects and DBCSPHASE_UNIT rows; greenDAO's AbstractDao drives
 * these overrides during insert, update and query. The twelve columns are listed in four places:
 * Properties, the CREATE TABLE text, both bindValues methods and readEntity. Every list must
 * agree: a field at ordinal n binds at statement index n + 1 and is read from cursor column offset
 * + n. After an insert, updateKeyAfterInsert copies the new row id back into the entity.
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
 * DAO for table "DBCSPHASE_UNIT".
 */
public class DBCSPhaseUnitDao extends AbstractDao<DBCSPhaseUnit, Long> {

    /**
     * The same literal table name that createTable and dropTable spell out; change all three
     * together.
     */
    public static final String TABLENAME = "DBCSPHASE_UNIT";

    /**
     * Properties of entity DBCSPhaseUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the primary-key flag set to true and the column "_id"; the other
         * properties follow in column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property PhaseId = new Property(2, int.class, "phaseId", false, "PHASE_ID");
        public final static Property UnitId = new Property(3, int.class, "unitId", false, "UNIT_ID");
        public final static Property StartTime = new Property(4, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        public final static Property UnitName = new Property(7, String.class, "unitName", false, "UNIT_NAME");
        public final static Property UnitShortName = new Property(8, String.class, "unitShortName", false, "UNIT_SHORT_NAME");
        public final static Property UnitType = new Property(9, int.class, "unitType", false, "UNIT_TYPE");
        public final static Property Lock = new Property(10, int.class, "lock", false, "LOCK");
        public final static Property WeikeId = new Property(11, int.class, "weikeId", false, "WEIKE_ID");
    }

    /**
     * This constructor passes only the config, while the two-argument form also hands a DaoSession
     * to AbstractDao.
     */
    public DBCSPhaseUnitDao(DaoConfig config) {
        super(config);
    }

    public DBCSPhaseUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating a table that
        // already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides _id, only UNIT_NAME and UNIT_SHORT_NAME allow NULL, matching the two String
        // fields of the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSPHASE_UNIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: categoryId
                "\"PHASE_ID\" INTEGER NOT NULL ," + // 2: phaseId
                "\"UNIT_ID\" INTEGER NOT NULL ," + // 3: unitId
                "\"START_TIME\" INTEGER NOT NULL ," + // 4: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"SORT\" INTEGER NOT NULL ," + // 6: sort
                "\"UNIT_NAME\" TEXT ," + // 7: unitName
                "\"UNIT_SHORT_NAME\" TEXT ," + // 8: unitShortName
                "\"UNIT_TYPE\" INTEGER NOT NULL ," + // 9: unitType
                "\"LOCK\" INTEGER NOT NULL ," + // 10: lock
                "\"WEIKE_ID\" INTEGER NOT NULL);"); // 11: weikeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table becomes a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSPHASE_UNIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSPhaseUnit entity) {
        // Clears the values left from the previous entity. Without this, a null unitName would
        // keep the last bound name instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id means NULL, so the AUTOINCREMENT key gets a fresh value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The index rule in practice: categoryId has ordinal 1 and binds at 2, and weikeId has
        // ordinal 11 and binds at 12.
        stmt.bindLong(2, entity.getCategoryId());
        stmt.bindLong(3, entity.getPhaseId());
        stmt.bindLong(4, entity.getUnitId());
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getSort());

        String unitName = entity.getUnitName();
        // Null text is skipped, which leaves the parameter NULL.
        if (unitName != null) {
            stmt.bindString(8, unitName);
        }

        String unitShortName = entity.getUnitShortName();
        if (unitShortName != null) {
            stmt.bindString(9, unitShortName);
        }
        stmt.bindLong(10, entity.getUnitType());
        stmt.bindLong(11, entity.getLock());
        stmt.bindLong(12, entity.getWeikeId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSPhaseUnit entity) {
        // Mirrors the DatabaseStatement overload binding for binding; edit both when a column
        // changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCategoryId());
        stmt.bindLong(3, entity.getPhaseId());
        stmt.bindLong(4, entity.getUnitId());
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getSort());

        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(8, unitName);
        }

        String unitShortName = entity.getUnitShortName();
        if (unitShortName != null) {
            stmt.bindString(9, unitShortName);
        }
        stmt.bindLong(10, entity.getUnitType());
        stmt.bindLong(11, entity.getLock());
        stmt.bindLong(12, entity.getWeikeId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSPhaseUnit readEntity(Cursor cursor, int offset) {
        DBCSPhaseUnit entity = new DBCSPhaseUnit();
        // A fresh instance is filled by the three-argument readEntity, so the mapping exists in
        // one place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSPhaseUnit entity, int offset) {
        // Each setter takes the column at offset plus its ordinal. Nullable text is checked with
        // isNull, while NOT NULL integers are read without a check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.getInt(offset + 1));
        entity.setPhaseId(cursor.getInt(offset + 2));
        entity.setUnitId(cursor.getInt(offset + 3));
        entity.setStartTime(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
        entity.setUnitName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnitShortName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnitType(cursor.getInt(offset + 9));
        entity.setLock(cursor.getInt(offset + 10));
        entity.setWeikeId(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSPhaseUnit entity, long rowId) {
        // Stores the new row id on the entity and returns it as the key, so getKey and hasKey see
        // it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSPhaseUnit entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSPhaseUnit entity) {
        // Needs a non-null entity, because getId on null throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True: updateKeyAfterInsert and the three-argument readEntity change the entity in place.
        return true;
    }

}
