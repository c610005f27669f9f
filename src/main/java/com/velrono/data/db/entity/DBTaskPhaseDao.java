/*
 * Maps DBTaskPhase objects to rows of the DBTASK_PHASE table through greenDAO's AbstractDao.
 * createTable and dropTable issue the schema SQL, the two bindValues overloads copy an entity's
 * fields into an insert or update statement, and readKey and the readEntity pair rebuild keys and
 * entities from a cursor row. Three numberings must stay aligned: the Property ordinals, the
 * column order in the CREATE TABLE text, and the statement bind indexes, which are ordinal plus
 * one. Only _id and the three String columns may be NULL; the int columns are NOT NULL and always
 * bound. SQLite assigns the id on insert, and updateKeyAfterInsert writes it back into the entity.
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
 * DAO for table "DBTASK_PHASE".
 */
public class DBTaskPhaseDao extends AbstractDao<DBTaskPhase, Long> {

    /**
     * The DDL strings below spell the table name out literally, so changing this constant alone
     * does not rename the table that createTable and dropTable touch.
     */
    public static final String TABLENAME = "DBTASK_PHASE";

    /**
     * Properties of entity DBTaskPhase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set to true, and it maps to the _id column.
         * Each ordinal equals the column's position relative to the cursor offset, so TpJson,
         * ordinal 8, is read at offset + 8 and bound at index 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TpCaid = new Property(1, int.class, "tpCaid", false, "TP_CAID");
        public final static Property TpCategoryId = new Property(2, int.class, "tpCategoryId", false, "TP_CATEGORY_ID");
        public final static Property TpClasses = new Property(3, String.class, "tpClasses", false, "TP_CLASSES");
        public final static Property TpPhaseId = new Property(4, int.class, "tpPhaseId", false, "TP_PHASE_ID");
        public final static Property TpCategoryName = new Property(5, String.class, "tpCategoryName", false, "TP_CATEGORY_NAME");
        public final static Property TpTotalCount = new Property(6, int.class, "tpTotalCount", false, "TP_TOTAL_COUNT");
        public final static Property TpCompleteCount = new Property(7, int.class, "tpCompleteCount", false, "TP_COMPLETE_COUNT");
        public final static Property TpJson = new Property(8, String.class, "tpJson", false, "TP_JSON");
    }

    public DBTaskPhaseDao(DaoConfig config) {
        super(config);
    }

    public DBTaskPhaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "DBTASK_PHASE", so
        // running it against an existing table does nothing instead of failing; with false an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBTASK_PHASE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TP_CAID\" INTEGER NOT NULL ," + // 1: tpCaid
                "\"TP_CATEGORY_ID\" INTEGER NOT NULL ," + // 2: tpCategoryId
                "\"TP_CLASSES\" TEXT ," + // 3: tpClasses
                "\"TP_PHASE_ID\" INTEGER NOT NULL ," + // 4: tpPhaseId
                "\"TP_CATEGORY_NAME\" TEXT ," + // 5: tpCategoryName
                "\"TP_TOTAL_COUNT\" INTEGER NOT NULL ," + // 6: tpTotalCount
                "\"TP_COMPLETE_COUNT\" INTEGER NOT NULL ," + // 7: tpCompleteCount
                "\"TP_JSON\" TEXT);"); // 8: tpJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTASK_PHASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBTaskPhase entity) {
        // The same statement may be reused for many entities, so earlier bindings are cleared
        // first. A String field skipped below because it is null then stays unbound, which SQLite
        // stores as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // takes a new row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int fields back NOT NULL columns and are bound on every call; TpCaid has ordinal 1
        // and therefore bind index 2.
        stmt.bindLong(2, entity.getTpCaid());
        stmt.bindLong(3, entity.getTpCategoryId());

        String tpClasses = entity.getTpClasses();
        if (tpClasses != null) {
            stmt.bindString(4, tpClasses);
        }
        stmt.bindLong(5, entity.getTpPhaseId());

        String tpCategoryName = entity.getTpCategoryName();
        if (tpCategoryName != null) {
            stmt.bindString(6, tpCategoryName);
        }
        stmt.bindLong(7, entity.getTpTotalCount());
        stmt.bindLong(8, entity.getTpCompleteCount());

        String tpJson = entity.getTpJson();
        if (tpJson != null) {
            stmt.bindString(9, tpJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTaskPhase entity) {
        // Repeats the DatabaseStatement overload for the plain Android SQLiteStatement, so a
        // column added to one overload must be added to the other with the same index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTpCaid());
        stmt.bindLong(3, entity.getTpCategoryId());

        String tpClasses = entity.getTpClasses();
        if (tpClasses != null) {
            stmt.bindString(4, tpClasses);
        }
        stmt.bindLong(5, entity.getTpPhaseId());

        String tpCategoryName = entity.getTpCategoryName();
        if (tpCategoryName != null) {
            stmt.bindString(6, tpCategoryName);
        }
        stmt.bindLong(7, entity.getTpTotalCount());
        stmt.bindLong(8, entity.getTpCompleteCount());

        String tpJson = entity.getTpJson();
        if (tpJson != null) {
            stmt.bindString(9, tpJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, which is nonzero when a query
        // selects other columns first; a NULL _id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBTaskPhase readEntity(Cursor cursor, int offset) {
        DBTaskPhase entity = new DBTaskPhase();
        // Delegates to the three-argument overload so the column-to-field mapping exists in one
        // place only.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBTaskPhase entity, int offset) {
        // The nullable columns are checked with isNull before reading; the int columns are read
        // directly because the schema forbids NULL there. With offset 4, for example,
        // TP_CATEGORY_NAME is read from cursor column 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTpCaid(cursor.getInt(offset + 1));
        entity.setTpCategoryId(cursor.getInt(offset + 2));
        entity.setTpClasses(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTpPhaseId(cursor.getInt(offset + 4));
        entity.setTpCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTpTotalCount(cursor.getInt(offset + 6));
        entity.setTpCompleteCount(cursor.getInt(offset + 7));
        entity.setTpJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBTaskPhase entity, long rowId) {
        // Stores the SQLite row id on the object, so a later update or delete of the same instance
        // finds its row through getKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBTaskPhase entity) {
        // A null entity yields a null key here, while hasKey below calls getId on its argument and
        // so needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBTaskPhase entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks the entity class as mutable, which allows updateKeyAfterInsert to
        // set the id on the object after insert.
        return true;
    }

}
