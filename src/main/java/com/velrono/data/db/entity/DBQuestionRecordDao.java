/*
 * Persists DBQuestionRecord objects in DBQUESTION_RECORD through greenDAO's AbstractDao. Each of
 * the five fields has one position, shared by the Properties ordinal, the CREATE TABLE column
 * order, the statement parameter (ordinal + 1) and the cursor offset. bindValues and readEntity
 * walk those positions in the same order. An insert fills the statement with bindValues, and the
 * new row id then returns to the entity through updateKeyAfterInsert.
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
 * DAO for table "DBQUESTION_RECORD".
 */
public class DBQuestionRecordDao extends AbstractDao<DBQuestionRecord, Long> {

    public static final String TABLENAME = "DBQUESTION_RECORD";

    /**
     * Properties of entity DBQuestionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonId = new Property(1, int.class, "lessonId", false, "LESSON_ID");
        public final static Property PaperId = new Property(2, int.class, "paperId", false, "PAPER_ID");
        public final static Property Source = new Property(3, int.class, "source", false, "SOURCE");
        /**
         * UserId is the only long-typed column here; it is bound with bindLong and read back with
         * getLong, while the other fields use getInt.
         */
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
    }

    public DBQuestionRecordDao(DaoConfig config) {
        super(config);
    }

    public DBQuestionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is NOT NULL, matching the primitive fields; only _id maps to a
        // nullable Long, so an unsaved record can carry no key.
        db.execSQL("CREATE TABLE " + constraint + "\"DBQUESTION_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" INTEGER NOT NULL ," + // 1: lessonId
                "\"PAPER_ID\" INTEGER NOT NULL ," + // 2: paperId
                "\"SOURCE\" INTEGER NOT NULL ," + // 3: source
                "\"USER_ID\" INTEGER NOT NULL);"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBQUESTION_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBQuestionRecord entity) {
        // Parameters are cleared first so that, when id is null, slot 1 is NULL and SQLite assigns
        // the key instead of a previous binding being kept.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter n holds property ordinal n - 1: lessonId (ordinal 1) goes to slot 2, and
        // userId (ordinal 4) goes to slot 5.
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getPaperId());
        stmt.bindLong(4, entity.getSource());
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBQuestionRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLessonId());
        stmt.bindLong(3, entity.getPaperId());
        stmt.bindLong(4, entity.getSource());
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBQuestionRecord readEntity(Cursor cursor, int offset) {
        DBQuestionRecord entity = new DBQuestionRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBQuestionRecord entity, int offset) {
        // Columns are read relative to offset; with offset 0, _id is column 0 and USER_ID is
        // column 4, and a NULL _id becomes a null id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.getInt(offset + 1));
        entity.setPaperId(cursor.getInt(offset + 2));
        entity.setSource(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBQuestionRecord entity, long rowId) {
        // The rowId from the insert is written onto the entity and returned as its key; for
        // example, rowId 12 makes getId() return 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBQuestionRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBQuestionRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
