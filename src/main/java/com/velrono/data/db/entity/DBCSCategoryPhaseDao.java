/*
 * Maps DBCSCategoryPhase objects to DBCSCATEGORY_PHASE rows for greenDAO's AbstractDao, which
 * calls these overrides on insert, update and load. One column layout appears in four places that
 * must stay in step: the Properties ordinals, the CREATE TABLE order, the bindValues indexes and
 * the readEntity offsets. A property with ordinal n binds at index n + 1 and is read at offset +
 * n. An insert binds the values first, and then updateKeyAfterInsert writes the new row id back
 * into the entity.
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
 * DAO for table "DBCSCATEGORY_PHASE".
 */
public class DBCSCategoryPhaseDao extends AbstractDao<DBCSCategoryPhase, Long> {

    /**
     * Must equal the table name written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "DBCSCATEGORY_PHASE";

    /**
     * Properties of entity DBCSCategoryPhase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position, the boolean marks the primary key,
         * and the last argument is the SQL column name, which for the key is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhaseId = new Property(1, int.class, "phaseId", false, "PHASE_ID");
        public final static Property PhaseName = new Property(2, String.class, "phaseName", false, "PHASE_NAME");
        public final static Property PhaseDescription = new Property(3, String.class, "phaseDescription", false, "PHASE_DESCRIPTION");
        public final static Property StartTime = new Property(4, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, long.class, "endTime", false, "END_TIME");
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
        public final static Property Complete = new Property(7, int.class, "complete", false, "COMPLETE");
        public final static Property Uncomplete = new Property(8, int.class, "uncomplete", false, "UNCOMPLETE");
        public final static Property Progress = new Property(9, int.class, "progress", false, "PROGRESS");
        public final static Property IsFinished = new Property(10, int.class, "isFinished", false, "IS_FINISHED");
    }

    public DBCSCategoryPhaseDao(DaoConfig config) {
        super(config);
    }

    public DBCSCategoryPhaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table is left untouched instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the AUTOINCREMENT key. PHASE_NAME and PHASE_DESCRIPTION are the only columns
        // without NOT NULL, matching the two String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCSCATEGORY_PHASE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHASE_ID\" INTEGER NOT NULL ," + // 1: phaseId
                "\"PHASE_NAME\" TEXT ," + // 2: phaseName
                "\"PHASE_DESCRIPTION\" TEXT ," + // 3: phaseDescription
                "\"START_TIME\" INTEGER NOT NULL ," + // 4: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: endTime
                "\"COUNT\" INTEGER NOT NULL ," + // 6: count
                "\"COMPLETE\" INTEGER NOT NULL ," + // 7: complete
                "\"UNCOMPLETE\" INTEGER NOT NULL ," + // 8: uncomplete
                "\"PROGRESS\" INTEGER NOT NULL ," + // 9: progress
                "\"IS_FINISHED\" INTEGER NOT NULL);"); // 10: isFinished
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCSCATEGORY_PHASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCSCategoryPhase entity) {
        // The statement is reused across entities. Clearing it first stops a name bound for the
        // previous entity from leaking into this one when the current value is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite treats parameter 1 as NULL and AUTOINCREMENT picks
        // the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based: phaseId, which has property ordinal 1, goes to index 2.
        stmt.bindLong(2, entity.getPhaseId());

        String phaseName = entity.getPhaseName();
        if (phaseName != null) {
            stmt.bindString(3, phaseName);
        }

        String phaseDescription = entity.getPhaseDescription();
        if (phaseDescription != null) {
            stmt.bindString(4, phaseDescription);
        }
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getComplete());
        stmt.bindLong(9, entity.getUncomplete());
        stmt.bindLong(10, entity.getProgress());
        stmt.bindLong(11, entity.getIsFinished());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCSCategoryPhase entity) {
        // Same bindings as the DatabaseStatement overload; a column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPhaseId());

        String phaseName = entity.getPhaseName();
        if (phaseName != null) {
            stmt.bindString(3, phaseName);
        }

        String phaseDescription = entity.getPhaseDescription();
        if (phaseDescription != null) {
            stmt.bindString(4, phaseDescription);
        }
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getComplete());
        stmt.bindLong(9, entity.getUncomplete());
        stmt.bindLong(10, entity.getProgress());
        stmt.bindLong(11, entity.getIsFinished());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; column 0, _id, gives null
        // when it is unset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBCSCategoryPhase readEntity(Cursor cursor, int offset) {
        DBCSCategoryPhase entity = new DBCSCategoryPhase();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCSCategoryPhase entity, int offset) {
        // Text columns are checked with isNull first, so a missing name comes back as null; the
        // NOT NULL integer columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhaseId(cursor.getInt(offset + 1));
        entity.setPhaseName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhaseDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setComplete(cursor.getInt(offset + 7));
        entity.setUncomplete(cursor.getInt(offset + 8));
        entity.setProgress(cursor.getInt(offset + 9));
        entity.setIsFinished(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBCSCategoryPhase entity, long rowId) {
        // Writes the row id into the entity so that later updates and deletes through getKey find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBCSCategoryPhase entity) {
        // Null-safe: a null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCSCategoryPhase entity) {
        // Unlike getKey, this calls getId directly, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true: updateKeyAfterInsert and the three-argument readEntity both change an
        // existing instance through its setters.
        return true;
    }

}
