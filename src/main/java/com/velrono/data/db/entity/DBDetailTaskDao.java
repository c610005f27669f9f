/*
 * Persists DBDetailTask objects in a twelve-column SQLite table via greenDAO's AbstractDao.
 * bindValues copies fields into insert and update statements at index ordinal + 1, and readEntity
 * rebuilds objects from cursor column offset + ordinal. readKey reads only the key, and
 * updateKeyAfterInsert stores the generated id back in the object. The four nullable fields
 * (DClasses, DTaskId, fkDownloadId, DTaskJson) are bound only when non-null and read through an
 * isNull check. Properties, the CREATE TABLE column list, the bind indexes and the cursor offsets
 * must all change together.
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
 * DAO for table "DBDETAIL_TASK".
 */
public class DBDetailTaskDao extends AbstractDao<DBDetailTask, Long> {

    public static final String TABLENAME = "DBDETAIL_TASK";

    /**
     * Properties of entity DBDetailTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE; Long and String types mark the
         * nullable columns, primitives the NOT NULL ones.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DCaid = new Property(1, int.class, "DCaid", false, "DCAID");
        public final static Property DClasses = new Property(2, String.class, "DClasses", false, "DCLASSES");
        public final static Property DEndTime = new Property(3, long.class, "DEndTime", false, "DEND_TIME");
        public final static Property DPhaseId = new Property(4, int.class, "DPhaseId", false, "DPHASE_ID");
        public final static Property DTaskId = new Property(5, Long.class, "DTaskId", false, "DTASK_ID");
        public final static Property DUnitId = new Property(6, int.class, "DUnitId", false, "DUNIT_ID");
        public final static Property FkDownloadId = new Property(7, Long.class, "fkDownloadId", false, "FK_DOWNLOAD_ID");
        public final static Property DTaskJson = new Property(8, String.class, "DTaskJson", false, "DTASK_JSON");
        public final static Property DStartTime = new Property(9, long.class, "DStartTime", false, "DSTART_TIME");
        public final static Property DFinishState = new Property(10, int.class, "DFinishState", false, "DFINISH_STATE");
        public final static Property DCategoryId = new Property(11, int.class, "DCategoryId", false, "DCATEGORY_ID");
    }

    public DBDetailTaskDao(DaoConfig config) {
        super(config);
    }

    public DBDetailTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a repeat call into a no-op; false makes SQLite fail if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBDETAIL_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DCAID\" INTEGER NOT NULL ," + // 1: DCaid
                "\"DCLASSES\" TEXT ," + // 2: DClasses
                "\"DEND_TIME\" INTEGER NOT NULL ," + // 3: DEndTime
                "\"DPHASE_ID\" INTEGER NOT NULL ," + // 4: DPhaseId
                "\"DTASK_ID\" INTEGER ," + // 5: DTaskId
                "\"DUNIT_ID\" INTEGER NOT NULL ," + // 6: DUnitId
                "\"FK_DOWNLOAD_ID\" INTEGER ," + // 7: fkDownloadId
                "\"DTASK_JSON\" TEXT ," + // 8: DTaskJson
                "\"DSTART_TIME\" INTEGER NOT NULL ," + // 9: DStartTime
                "\"DFINISH_STATE\" INTEGER NOT NULL ," + // 10: DFinishState
                "\"DCATEGORY_ID\" INTEGER NOT NULL);"); // 11: DCategoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and every row in it; with ifExists false, a missing table raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDETAIL_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBDetailTask entity) {
        // Clearing is required because the statement is reused and the null checks below skip
        // binding; without it, a null DTaskJson would keep the previous entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDCaid());

        String DClasses = entity.getDClasses();
        if (DClasses != null) {
            stmt.bindString(3, DClasses);
        }
        stmt.bindLong(4, entity.getDEndTime());
        stmt.bindLong(5, entity.getDPhaseId());
        // DTaskId is a Long: when it is null, index 6 stays unbound and the column gets NULL,
        // while DPhaseId and DUnitId are always bound.
        Long DTaskId = entity.getDTaskId();
        if (DTaskId != null) {
            stmt.bindLong(6, DTaskId);
        }
        stmt.bindLong(7, entity.getDUnitId());
        Long fkDownloadId = entity.getFkDownloadId();
        if (fkDownloadId != null) {
            stmt.bindLong(8, fkDownloadId);
        }

        // DTaskJson, ordinal 8, binds at index 9; every index here is ordinal + 1.
        String DTaskJson = entity.getDTaskJson();
        if (DTaskJson != null) {
            stmt.bindString(9, DTaskJson);
        }
        stmt.bindLong(10, entity.getDStartTime());
        stmt.bindLong(11, entity.getDFinishState());
        // DCategoryId is read through getDCategoryId, not getSafeDCategoryId; both return the same
        // int.
        stmt.bindLong(12, entity.getDCategoryId());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any change to one
     * body must go into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBDetailTask entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDCaid());

        String DClasses = entity.getDClasses();
        if (DClasses != null) {
            stmt.bindString(3, DClasses);
        }
        stmt.bindLong(4, entity.getDEndTime());
        stmt.bindLong(5, entity.getDPhaseId());
        Long DTaskId = entity.getDTaskId();
        if (DTaskId != null) {
            stmt.bindLong(6, DTaskId);
        }
        stmt.bindLong(7, entity.getDUnitId());
        Long fkDownloadId = entity.getFkDownloadId();
        if (fkDownloadId != null) {
            stmt.bindLong(8, fkDownloadId);
        }

        String DTaskJson = entity.getDTaskJson();
        if (DTaskJson != null) {
            stmt.bindString(9, DTaskJson);
        }
        stmt.bindLong(10, entity.getDStartTime());
        stmt.bindLong(11, entity.getDFinishState());
        stmt.bindLong(12, entity.getDCategoryId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id yields null instead of whatever getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBDetailTask readEntity(Cursor cursor, int offset) {
        DBDetailTask entity = new DBDetailTask();
        // Fills a fresh object through the three-argument overload so both overloads share one
        // mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBDetailTask entity, int offset) {
        // offset is the first column of this entity in the row; for example, with offset 4,
        // DTaskJson (ordinal 8) comes from column 12.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDCaid(cursor.getInt(offset + 1));
        entity.setDClasses(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDEndTime(cursor.getLong(offset + 3));
        entity.setDPhaseId(cursor.getInt(offset + 4));
        // Nullable columns go through isNull first so NULL becomes null; NOT NULL columns like
        // DUnitId are read directly.
        entity.setDTaskId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDUnitId(cursor.getInt(offset + 6));
        entity.setFkDownloadId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDTaskJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDStartTime(cursor.getLong(offset + 9));
        entity.setDFinishState(cursor.getInt(offset + 10));
        entity.setDCategoryId(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBDetailTask entity, long rowId) {
        // After an insert, the generated row id (for example 17) is written into the entity, so
        // getKey returns 17 for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBDetailTask entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBDetailTask entity) {
        // Needs a non-null entity; a null id means it was never inserted or never had a key set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as mutable, which matches updateKeyAfterInsert writing the id through
        // setId.
        return true;
    }

}
